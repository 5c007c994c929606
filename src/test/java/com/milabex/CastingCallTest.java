/*
 * Tests casting calls across AnnunciateActivity, AnnunciateManage and ApplyList against the
 * per-test server. Test data is mostly made with get, which calls REST endpoints directly as
 * WXCApplication.currentUser, so switching currentUser changes whose request it is. The screens
 * are then started, their fragments' adapters inspected, rows bound with getView and buttons
 * clicked, with waitFor idling until the lists reload. Later tests cover row recycling with
 * Picasso, paging with a footer after fifteen rows, recovery after a failed page, and pages that
 * arrive after the screens are destroyed.
 */
package com.milabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milabex.activity.AnnunciateActivity;
import com.milabex.activity.AnnunciateManage;
import com.milabex.activity.ApplyList;
import com.milabex.activity.JobDetailActivity;
import com.milabex.activity.MainActivity;
import com.milabex.activity.PersonalDataActivity;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.JobBean;
import com.milabex.bean.UserBean;
import com.milabex.network.HttpURLUtil;
import com.milabex.service.UpdateService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.JobApplyTabsFragment;
import unnamed.ServerConfig;

/** Casting calls: post, edit and delete mine, review applicants, track my applications. */
public class CastingCallTest extends AppTest {

	/** A request as the current user, through the app's own HTTP helper. */
	static String get(String ep, String... kv) {
		// kv alternates keys and values; for example, ("jobid", id) adds one pair.
		LinkedList<NameValuePair> p = new LinkedList<NameValuePair>();
		for (int i = 0; i < kv.length; i += 2)
			p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		// ServerConfig.baseUrl is read at call time, so inside failing this goes to the dead
		// address; the call returns only once the body is here.
		return HttpURLUtil.executeGet(p, ServerConfig.baseUrl + "rest/v1.0/" + ep + "?").result;
	}

	static String postJob(String title) throws Exception {
		// The top salary defaults to 400; callers pass "" for a call without one, and its row then
		// shows empty text.
		return postJob(title, "400");
	}

	static String postJob(String title, String salaryTop) throws Exception {
		// Every field the endpoint takes is sent, with the blank ones as "", so only the title and
		// the top salary vary between calls.
		String body = get("job/post_job", "title", title, "jobtypeid", "3", "gender", "", "salary", "200",
				"salarytop", salaryTop, "hirenumber", "2", "worktime", "2030-01-01 09:00", "age", "", "height", "",
				"weight", "", "address", "片场", "contactor", "李", "phonenumber", "13800000000", "tag", "古装;群演",
				"jobdetail", "", "cityid", "1", "areaid", "1");
		// The new id comes from result.jobId; a reply without it throws JSONException and fails
		// the test.
		return new JSONObject(body).getJSONObject("result").getString("jobId");
	}

	static ListView list(Fragment f) {
		return (ListView) f.getView().findViewById(R.id.listView);
	}

	static int count(Fragment f) {
		return list(f).getAdapter().getCount();
	}

	static View row(Fragment f, int i) {
		ListView lv = list(f);
		// A freshly created row from the adapter, not one on screen, so it reflects the adapter's
		// data without any layout.
		return lv.getAdapter().getView(i, null, lv);
	}

	static boolean loaded(Fragment f) {
		// The first load counts as done once the fragment has a view and its list has an adapter.
		return f.getView() != null && list(f).getAdapter() != null;
	}

	static void pick(int position) {
		// Each call acts on the newest popup window, so a second call right after reaches a popup
		// that the first pick opened.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = (ListView) w.getContentView().findViewById(R.id.listView);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	static void type(AnnunciateActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** My posted jobs: the manage screen as the left menu opens it, on its right tab. */
	static AnnunciateManage myPostedJobs() {
		// Started with a plain intent, the same way the left menu starts it.
		AnnunciateManage m = start(AnnunciateManage.class, new Intent(RuntimeEnvironment.getApplication(), AnnunciateManage.class));
		// The right tab holds the posted jobs in applyFragment; its first load is awaited before
		// returning.
		m.findViewById(R.id.menu_right).performClick();
		waitFor(() -> loaded(m.applyFragment));
		return m;
	}

	@Test
	public void postACallAndFindItInMyPostedJobs() {
		signUp("13910000001", "secret1");
		// The service runs once, and the test waits for the keyword file it writes, so that file
		// exists before the post screen opens.
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		waitFor(() -> RuntimeEnvironment.getApplication().getFileStreamPath("keyword").exists());
		MainActivity main = start(MainActivity.class, new Intent());
		main.leftFragment.getView().findViewById(R.id.sendNotice).performClick();
		// The intent fired by the menu's send button is replayed into a real AnnunciateActivity.
		AnnunciateActivity a = start(AnnunciateActivity.class, shadowOf(main).getNextStartedActivity());

		a.findViewById(R.id.type).performClick();
		// Picks type row 1, which is later compared with WXCApplication.jobTypes.get(1).
		pick(1);
		a.findViewById(R.id.work_address).performClick();
		pick(0);
		pick(0);
		a.findViewById(R.id.workTime).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idles the looper once so the dialog button's handlers run before the next tap.
		waitFor(() -> true);
		a.findViewById(R.id.tag).performClick();
		Dialog tags = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) tags.findViewById(R.id.gridview);
		// The first suggested tag is clicked and a second one is typed after it; the row later
		// shows both, 模特 then 武打.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.tagName).performClick();
		((EditText) tags.findViewById(R.id.tag_edit)).append(" 武打");
		tags.findViewById(R.id.confirmBtn).performClick();
		type(a, R.id.name, "古装剧群演");
		type(a, R.id.salary, "100");
		type(a, R.id.salaryTop, "300");
		type(a, R.id.personNumber, "5");
		type(a, R.id.address, "影视城");
		type(a, R.id.contacts, "王导");
		a.findViewById(R.id.sex_nv).performClick();
		a.findViewById(R.id.commitBtn).performClick();
		// The screen finishes only after the server accepts the post, and the toast is read only
		// then.
		waitFor(a::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		main.leftFragment.getView().findViewById(R.id.myManage).performClick();
		// The menu item opens AnnunciateManage; myPostedJobs opens a separate instance on the same
		// tab.
		assertEquals(AnnunciateManage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		AnnunciateManage m = myPostedJobs();
		assertEquals(1, count(m.applyFragment));
		View row = row(m.applyFragment, 0);
		assertEquals("古装剧群演", text(row, R.id.item_name));
		assertEquals(WXCApplication.jobTypes.get(1).getTypeName(), text(row, R.id.item_memo3));
		// tag1 and tag2 hold the two tags in the order chosen.
		assertEquals("模特 武打", text(row, R.id.tag1) + " " + text(row, R.id.tag2));
		list(m.applyFragment).performItemClick(row, 0, 0);
		assertEquals(JobDetailActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPostMissingARequiredFieldIsRefused() {
		signUp("13910000002", "secret1");
		AnnunciateActivity a = start(AnnunciateActivity.class, new Intent(RuntimeEnvironment.getApplication(), AnnunciateActivity.class));
		type(a, R.id.name, "平面模特");
		// Only the name is filled, so the check stops at the minimum salary field before any
		// request is sent.
		a.findViewById(R.id.commitBtn).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("最低薪资不能为空", ShadowToast.getTextOfLatestToast());
		// Refused on the device: the screen stays open and no progress dialog is showing.
		assertFalse(a.isFinishing() || a.progressDialog.isShowing());
		// The server's list of posted jobs is still an empty result array.
		assertTrue(get("hire/my_post_jobs", "pagesize", "15", "pagenum", "1").contains("\"result\":[]"));
	}

	@Test
	public void editAPostedCall() throws Exception {
		signUp("13910000003", "secret1");
		postJob("广告模特");
		AnnunciateManage m = myPostedJobs();
		ListView lv = list(m.applyFragment);
		// The long press goes straight through the list's listener and opens a dialog with edit
		// and delete.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(m.applyFragment, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.editAnnunciate).performClick();
		Intent edit = shadowOf(m).getNextStartedActivity();
		AnnunciateActivity a = start(AnnunciateActivity.class, edit);
		// The edit screen opens already filled with the posted job's data.
		assertEquals("广告模特", text(a.getWindow().getDecorView(), R.id.name));
		type(a, R.id.salaryTop, "800");
		a.findViewById(R.id.commitBtn).performClick();
		waitFor(a::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// The edit screen's result is handed back by hand, since Robolectric does not deliver it;
		// the manage screen then finishes itself.
		shadowOf(m).receiveResult(edit, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertTrue(m.isFinishing());

		// A fresh manage screen reloads from the server: still one job, now with the new top
		// salary.
		AnnunciateManage again = myPostedJobs();
		assertEquals(1, count(again.applyFragment));
		assertEquals("800", text(row(again.applyFragment, 0), R.id.salarytop));
	}

	@Test
	public void deleteAPostedCall() throws Exception {
		signUp("13910000004", "secret1");
		String jobId = postJob("酒会主持");
		AnnunciateManage m = myPostedJobs();
		ListView lv = list(m.applyFragment);
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(m.applyFragment, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delAnnunciate).performClick();
		// The row disappears once the server confirms, and the server's list no longer holds the
		// id.
		waitFor(() -> count(m.applyFragment) == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(get("hire/my_post_jobs", "pagesize", "15", "pagenum", "1").contains(jobId));
	}

	@Test
	public void posterPassesOneApplicantAndRejectsAnother() throws Exception {
		UserBean poster = signUp("13910000005", "secret1");
		String jobId = postJob("广告模特");
		// Each signUp makes the new user current, so each apply call is sent as that applicant;
		// afterwards the poster is made current again to review them.
		signUp("13910000006", "secret2");
		get("job/apply_job", "jobid", jobId);
		signUp("13910000007", "secret3");
		get("job/apply_job", "jobid", jobId);
		WXCApplication.currentUser = poster;
		AnnunciateManage m = myPostedJobs();
		// showAnnunciate opens the applicant list for this job.
		row(m.applyFragment, 0).findViewById(R.id.showAnnunciate).performClick();
		ApplyList a = start(ApplyList.class, shadowOf(m).getNextStartedActivity());
		// Both tabs set their adapters in the background, so the wait covers both.
		waitFor(() -> a.pendingFragment.adapter != null && a.processedFragment.adapter != null);
		assertEquals(2, count(a.pendingFragment));
		View pass = a.pendingFragment.getView().findViewById(R.id.passBtn);
		// Pass with nothing selected only shows a toast and sends no request, so no progress
		// dialog appears.
		pass.performClick();
		assertEquals("请选择通过的名单", ShadowToast.getTextOfLatestToast());
		assertFalse(a.progressDialog.isShowing());

		// edit_btn turns on selection; one row is selected and passed, which moves it from pending
		// to processed.
		a.findViewById(R.id.edit_btn).performClick();
		row(a.pendingFragment, 0).findViewById(R.id.select_image).performClick();
		pass.performClick();
		waitFor(() -> count(a.pendingFragment) == 1);
		assertEquals("已录用", text(row(a.processedFragment, 0), R.id.apply_status));
		a.findViewById(R.id.edit_btn).performClick();
		row(a.pendingFragment, 0).findViewById(R.id.select_image).performClick();
		a.pendingFragment.getView().findViewById(R.id.rejectBtn).performClick();
		waitFor(() -> count(a.pendingFragment) == 0);
		// The rejected applicant is row 1, because the hired one already holds row 0.
		assertEquals("不录用", text(row(a.processedFragment, 1), R.id.apply_status));

		// reopened, the lists come from the server: both applicants are processed
		ApplyList again = start(ApplyList.class, a.getIntent());
		waitFor(() -> again.pendingFragment.adapter != null && again.processedFragment.adapter != null);
		assertEquals(0, count(again.pendingFragment));
		assertEquals(2, count(again.processedFragment));
	}

	@Test
	public void applicantConfirmsParticipation() throws Exception {
		UserBean poster = signUp("13910000008", "secret1");
		String jobId = postJob("古装剧群演");
		UserBean actor = signUp("13910000009", "secret2");
		get("job/apply_job", "jobid", jobId);
		// apply_status 0 lists the actor's pending applications, which gives the id of this one.
		String applyId = new JSONObject(get("job/my_applied_jobs", "pagesize", "15", "pagenum", "1", "apply_status", "0"))
				.getJSONArray("result").getJSONObject(0).getString("jobApplyId");
		// The hire is sent as the poster, then the screen is viewed as the actor.
		WXCApplication.currentUser = poster;
		get("job/confirm_hire", "apply_id", applyId, "action", "1");
		WXCApplication.currentUser = actor;

		AnnunciateManage m = start(AnnunciateManage.class, new Intent(RuntimeEnvironment.getApplication(), AnnunciateManage.class));
		waitFor(() -> loaded(m.annunciateFragment.appliedFragment) && loaded(m.annunciateFragment.rejectedFragment));
		// Switches tabs before counting; the hired application is listed in appliedFragment.
		m.annunciateFragment.getView().findViewById(R.id.yichuliLL).performClick();
		assertEquals(1, count(m.annunciateFragment.appliedFragment));
		row(m.annunciateFragment.appliedFragment, 0).findViewById(R.id.affirmJoin).performClick();
		// Confirming in the dialog moves the row from appliedFragment to rejectedFragment, with
		// the confirmed status.
		ShadowDialog.getLatestDialog().findViewById(R.id.join).performClick();
		waitFor(() -> count(m.annunciateFragment.appliedFragment) == 0);
		assertEquals(1, count(m.annunciateFragment.rejectedFragment));
		assertEquals("已确认参加", text(row(m.annunciateFragment.rejectedFragment, 0), R.id.apply_status));
		// The server lists the job under apply_status 2 as well.
		assertTrue(get("job/my_applied_jobs", "pagesize", "15", "pagenum", "1", "apply_status", "2").contains(jobId));
	}

	/** The poster, as current user, hires everyone who applied for the job. */
	static void hireAll(String jobId) throws Exception {
		// apply_status 0 selects the applications still pending, and each is hired in its own
		// request.
		JSONArray applied = new JSONObject(get("actors/list_by_job", "jobid", jobId, "apply_status", "0"))
				.getJSONArray("result");
		for (int i = 0; i < applied.length(); i++)
			get("job/confirm_hire", "apply_id", applied.getJSONObject(i).getString("jobApplyId"), "action", "1");
	}

	/** The current user confirms taking part in the job that hired them. */
	static void takePart(String jobId) throws Exception {
		// view_job, called as the hired user, carries that user's jobApplyId, which
		// confirm_participate needs.
		JSONObject job = new JSONObject(get("job/view_job", "jobid", jobId)).getJSONObject("result");
		get("job/confirm_participate", "apply_id", job.getString("jobApplyId"), "action", "1");
	}

	/** The rows of a list of two, recycled from its item with {@link #picture()} to the other one. */
	View[] recycled(Fragment f, int image) {
		ListView lv = list(f);
		Object first = lv.getAdapter().getItem(0);
		// The item carrying picture() is the source, found through the job's image or the
		// applicant's actor image; for example, if item 0 is plain then with is 1 and the rows
		// move from item 1 to item 0.
		int with = picture().equals(first instanceof JobBean ? ((JobBean) first).getImageUrl()
				: ((UserBean) first).getActorBean().getImageUrl()) ? 0 : 1;
		return recycle(lv.getAdapter(), with, lv.getAdapter(), 1 - with, lv, image);
	}

	static void assertPlainJob(View row) {
		// A plain job: the default image, an empty top salary, and fengexian gone.
		assertTrue(showsDefault(row, R.id.item_image));
		assertEquals("", text(row, R.id.salarytop));
		assertEquals(View.GONE, row.findViewById(R.id.fengexian).getVisibility());
	}

	@Test
	public void recycledRowsShowTheirOwnJobOrApplicant() throws Exception {
		// a poster with an avatar posts jobs with a top salary, another one jobs without either
		UserBean posterA = signUp("13910000011", "secret1");
		get("user/edit_info", "touxiang", picture());
		String[] pictured = { postJob("平面模特1"), postJob("平面模特2"), postJob("平面模特3") };
		postJob("平面模特4", "");
		UserBean posterB = signUp("13910000012", "secret2");
		String[] plain = { postJob("群演1", ""), postJob("群演2", ""), postJob("群演3", "") };
		// two applicants, one with an avatar and no sex given, one man without an avatar
		UserBean[] actors = { signUp("13910000013", "secret3"), null };
		get("user/edit_info", "touxiang", picture());
		for (String job : pictured)
			get("job/apply_job", "jobid", job);
		actors[1] = signUp("13910000014", "secret4");
		get("user/edit_info", "gender", "男");
		for (String job : pictured)
			get("job/apply_job", "jobid", job);
		for (String job : plain)
			get("job/apply_job", "jobid", job);
		// of each three jobs the first stays pending, the second hires, the third hires and is confirmed
		for (String[] jobs : new String[][] { pictured, plain }) {
			WXCApplication.currentUser = jobs == pictured ? posterA : posterB;
			hireAll(jobs[1]);
			hireAll(jobs[2]);
		}
		// Both applicants confirm pictured[2], and the man also confirms plain[2], so each set's
		// third job ends up confirmed.
		WXCApplication.currentUser = actors[0];
		takePart(pictured[2]);
		WXCApplication.currentUser = actors[1];
		takePart(pictured[2]);
		takePart(plain[2]);

		// the man's applications, pending, hired and confirmed: two jobs on each tab
		JobApplyTabsFragment tabs = start(AnnunciateManage.class,
				new Intent(RuntimeEnvironment.getApplication(), AnnunciateManage.class)).annunciateFragment;
		waitFor(() -> loaded(tabs.pendingFragment) && loaded(tabs.appliedFragment) && loaded(tabs.rejectedFragment));
		// Every row, recycled from the pictured job to the plain one, must show the plain look.
		for (Fragment f : new Fragment[] { tabs.pendingFragment, tabs.appliedFragment, tabs.rejectedFragment })
			for (View row : recycled(f, R.id.item_image))
				assertPlainJob(row);

		// the first poster's jobs, then again once the avatar is gone: its last job has no top salary either
		WXCApplication.currentUser = posterA;
		// The list is loaded before and after the avatar is cleared; item 0 of the second list
		// must be the last job posted, because assertPlainJob expects an empty top salary.
		ListView before = list(myPostedJobs().applyFragment);
		get("user/edit_info", "touxiang", "");
		ListView after = list(myPostedJobs().applyFragment);
		for (View row : recycle(before.getAdapter(), 1, after.getAdapter(), 0, before, R.id.item_image))
			assertPlainJob(row);

		// each pictured job's applicants: both pending, both hired, both confirmed
		for (int k = 0; k < 3; k++) {
			ApplyList a = start(ApplyList.class,
					new Intent(RuntimeEnvironment.getApplication(), ApplyList.class).putExtra("jobid", pictured[k]));
			Fragment f = new Fragment[] { a.pendingFragment, a.processedFragment, a.confirmedFragment }[k];
			// A count of 2 ensures both applicants are listed before rows are recycled.
			waitFor(() -> loaded(f) && count(f) == 2);
			// Rows are recycled from the applicant with the avatar and no sex to the man, so the
			// default head and a visible sex view must both show.
			for (View row : recycled(f, R.id.headPortrait)) {
				assertTrue(showsDefault(row, R.id.headPortrait));
				assertEquals(View.VISIBLE, row.findViewById(R.id.sex).getVisibility());
			}
		}
	}

	static Intent applicants(String jobId) {
		return new Intent(RuntimeEnvironment.getApplication(), ApplyList.class).putExtra("jobid", jobId);
	}

	@Test
	public void fullPagesOfApplicantsKeepTheirFooterUntappableAndPageOnAfterAFailure() throws Exception {
		// Sixteen applicants, one more than a page of 15; the phone numbers run from 13910000110
		// to 13910000125.
		UserBean poster = signUp("13910000011", "secret1");
		String jobId = postJob("古装剧群演");
		for (int k = 0; k < 16; k++) {
			signUp("139100001" + (10 + k), "secret2");
			get("job/apply_job", "jobid", jobId);
		}
		WXCApplication.currentUser = poster;
		ApplyList a = start(ApplyList.class, applicants(jobId));
		waitFor(() -> a.pendingFragment.adapter != null);
		ListView pending = list(a.pendingFragment);
		assertEquals(15 + 1, pending.getCount()); // a full page and the "loading" footer
		// The footer at position 15 responds to no tap, so no screen starts.
		tapRow(pending, 15);
		assertNull(shadowOf(a).getNextStartedActivity());
		tapRow(pending, 0);
		assertEquals(PersonalDataActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// all of them hired: the processed list has the full page
		JSONArray all = new JSONObject(get("actors/list_by_job", "pagesize", "20", "pagenum", "1", "apply_status", "0", "jobid", jobId))
				.getJSONArray("result");
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < all.length(); i++)
			ids.append(i == 0 ? "" : ",").append(all.getJSONObject(i).getString("jobApplyId"));
		get("job/confirm_hire", "apply_id", ids.toString(), "action", "1");
		ApplyList b = start(ApplyList.class, applicants(jobId));
		waitFor(() -> b.processedFragment.adapter != null);
		ListView done = list(b.processedFragment);
		assertEquals(15 + 1, done.getCount());
		tapRow(done, 15);
		assertNull(shadowOf(b).getNextStartedActivity());
		// its second page fails once, then comes at the next scroll to the bottom
		failing(() -> scrollToEnd(done), () -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
		scrollToEnd(done);
		// The next scroll loads the last row from the live server, and the footer goes away.
		waitFor(() -> done.getCount() == 16 && done.getFooterViewsCount() == 0);
	}

	@Test
	public void fullPagesOfMyJobsKeepTheirFooterUntappableAndPageOnAfterAFailure() throws Exception {
		UserBean poster = signUp("13910000012", "secret1");
		List<String> jobIds = new ArrayList<String>();
		// Sixteen jobs, all applied for by one applicant, so that applicant's pending tab gets a
		// full page plus a footer.
		for (int k = 0; k < 16; k++)
			jobIds.add(postJob("通告" + k));
		signUp("13910000013", "secret2");
		for (String id : jobIds)
			get("job/apply_job", "jobid", id);
		// Opened as the applicant, who is still the current user.
		AnnunciateManage m = start(AnnunciateManage.class, new Intent(RuntimeEnvironment.getApplication(), AnnunciateManage.class));
		Fragment pendingJobs = m.annunciateFragment.pendingFragment;
		waitFor(() -> loaded(pendingJobs));
		ListView pending = list(pendingJobs);
		assertEquals(15 + 1, pending.getCount());
		tapRow(pending, 15);
		assertNull(shadowOf(m).getNextStartedActivity());
		// the second page fails once (nothing is shown), then comes at the next scroll to the bottom
		failing(() -> {
			pending.setSelection(14); // the footer shown, the list comes to rest there
			shadowOf(Looper.getMainLooper()).idle();
			((AbsListView.OnScrollListener) pendingJobs).onScrollStateChanged(pending, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}, () -> ReflectionHelpers.<Boolean>getField(pendingJobs, "canLoadMore"));
		scrollToEnd(pending);
		waitFor(() -> pending.getCount() == 16 && pending.getFooterViewsCount() == 0);

		// The poster's own list pages the same way: a full page, a footer that ignores taps, and
		// rows that open the job detail.
		WXCApplication.currentUser = poster;
		AnnunciateManage mine = myPostedJobs();
		ListView jobs = list(mine.applyFragment);
		assertEquals(15 + 1, jobs.getCount());
		tapRow(jobs, 15);
		assertNull(shadowOf(mine).getNextStartedActivity());
		tapRow(jobs, 0);
		assertEquals(JobDetailActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pagesThatArriveAfterTheScreenIsLeftAreDropped() throws Exception {
		signUp("13910000014", "secret1");
		String jobId = postJob("广告模特");
		// Built as controllers so the test can drive the screens' destruction itself.
		ActivityController<AnnunciateManage> manage = Robolectric.buildActivity(AnnunciateManage.class,
				new Intent(RuntimeEnvironment.getApplication(), AnnunciateManage.class)).setup();
		ActivityController<ApplyList> applicants = Robolectric.buildActivity(ApplyList.class, applicants(jobId)).setup();
		AnnunciateManage m = manage.get();
		ApplyList a = applicants.get();
		Fragment[] lists = { m.applyFragment, m.annunciateFragment.pendingFragment, m.annunciateFragment.appliedFragment,
				m.annunciateFragment.rejectedFragment, a.pendingFragment, a.processedFragment, a.confirmedFragment };
		// Every list's first page must land before destruction, so the messages sent afterwards
		// are not taken for a first load.
		for (Fragment f : lists)
			waitFor(() -> loaded(f));
		manage.pause().stop().destroy();
		applicants.pause().stop().destroy();
		// a page, and a failed one, that the lists' loaders post once their requests come back
		for (Fragment f : lists) {
			// Once destroyed, each fragment is detached from its activity.
			assertNull(f.getActivity());
			// Messages with what 1, carrying an empty page, and what 404 are sent straight to the
			// fragment's handler; idling runs them with no activity present, and an exception
			// there would fail the test.
			Handler h = ReflectionHelpers.getField(f, "handler");
			h.sendMessage(h.obtainMessage(1, new ArrayList<Object>()));
			h.sendMessage(h.obtainMessage(404));
			shadowOf(Looper.getMainLooper()).idle();
			// Neither message may still be queued after idling.
			assertFalse(h.hasMessages(1) || h.hasMessages(404));
		}
	}
}
