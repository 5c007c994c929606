/*
 * Exercises the people side of the app against the test server: the actor rankings with search and
 * filter, profiles opened from them, following, the follows and fans lists with their search and
 * paging, and the photo viewers. Users are made with named, which signs up and sets a name through
 * call, the same signed request the app's tasks send as WXCApplication.currentUser; tests switch
 * that field before each call meant to act as someone else. launch goes through the splash and
 * runs its sync service by hand, and hotList turns to the actor page. views, texts, shownText and
 * cellOf read what lists show by walking the view tree, counting only visible views.
 */
package com.milabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milabex.activity.MainActivity;
import com.milabex.activity.MyAttention;
import com.milabex.activity.MyFans;
import com.milabex.activity.PersonalDataActivity;
import com.milabex.activity.PhotoShow;
import com.milabex.activity.PhotoShowGallery;
import com.milabex.activity.WXCApplication;
import com.milabex.activity.WelActivity;
import com.milabex.bean.UserBean;
import com.milabex.network.HttpURLUtil;
import com.milabex.service.UpdateService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AttentionSearchTask;
import unnamed.FansSearchFilter;
import unnamed.HomeFragment;
import unnamed.PhotoPagerAdapter;
import unnamed.ServerConfig;

/** People: actor rankings, profiles, follow, my follows and fans, photos full screen. */
public class PeopleTest extends AppTest {

	/** Registers a phone and names it through the profile call; the user stays current. */
	private UserBean named(String phone, String name) {
		// signUp leaves this user current, so the edit_info call names them; the name is also set
		// on the returned bean, which the call does not touch.
		UserBean u = signUp(phone, "123456");
		call("user/edit_info", "username", name);
		u.setUserName(name);
		return u;
	}

	/** One signed call as the current user, the way the app's tasks make it. */
	private static void call(String path, String key, String value) {
		// One key and value under rest/v1.0; the answer is not checked.
		LinkedList<NameValuePair> p = new LinkedList<NameValuePair>();
		p.add(new BasicNameValuePair(key, value));
		HttpURLUtil.executeGet(p, ServerConfig.baseUrl + "rest/v1.0/" + path + "?");
	}

	/** Starts the app from its splash screen with the sync service it starts; returns the main screen. */
	private MainActivity launch() {
		// The splash is started directly; the service intent it started is taken and run through
		// Robolectric's service controller.
		WelActivity wel = start(WelActivity.class, new Intent());
		Robolectric.buildService(UpdateService.class, shadowOf(wel).getNextStartedService()).create().startCommand(0, 1);
		// peek leaves the intent queued, so the next line can still take it.
		waitFor(() -> shadowOf(wel).peekNextStartedActivity() != null);
		return start(MainActivity.class, shadowOf(wel).getNextStartedActivity());
	}

	/** The hot ranking list of the 微演员 tab, once its first page is shown. */
	private static ListView hotList(MainActivity main) {
		// menu_right turns the centre pager to the actor page.
		main.findViewById(R.id.menu_right).performClick();
		HomeFragment home = ReflectionHelpers.getField(main.centerFragment, "presenterFragment");
		// The hot tab's list inside the actor page; its adapter is set once the first page
		// arrives.
		ListView hot = home.hotFragment.getView().findViewById(R.id.listView);
		waitFor(() -> hot.getAdapter() != null);
		return hot;
	}

	/** Starts the activity that the given one asked for last. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each start is matched only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/**
	 * Depth-first, in tree order; a view that is not VISIBLE is skipped with all its children, so
	 * hidden rows and controls never count.
	 */
	private static List<View> views(View root, int id) {
		List<View> out = new ArrayList<View>();
		if (root.getVisibility() != View.VISIBLE)
			return out;
		if (root.getId() == id)
			out.add(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				out.addAll(views(((ViewGroup) root).getChildAt(i), id));
		return out;
	}

	/** The texts of the shown views with this id, in order, comma-separated. */
	private static String texts(ListView list, int id) {
		// populateItems makes the list lay out its rows before the walk; each text is followed by
		// a comma, so one name reads "甲演员," and none reads "".
		shadowOf(list).populateItems();
		StringBuilder b = new StringBuilder();
		for (View v : views(list, id))
			b.append(((TextView) v).getText()).append(',');
		return b.toString();
	}

	/** All text the visible views under root show. */
	private static String shownText(View root) {
		// Like views, a hidden subtree adds nothing; every visible TextView adds its text and a
		// comma.
		if (root.getVisibility() != View.VISIBLE)
			return "";
		String s = root instanceof TextView ? ((TextView) root).getText() + "," : "";
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				s += shownText(((ViewGroup) root).getChildAt(i));
		return s;
	}

	/** The user's half of a two-column ranking row. */
	private static View cellOf(ListView list, UserBean u) {
		// Each ranking row has a left and a right half whose tag is that half's UserBean; halves
		// match on user id, and all left halves are searched before any right one.
		shadowOf(list).populateItems();
		for (int id : new int[] { R.id.left_rl, R.id.right_rl })
			for (View v : views(list, id))
				if (((UserBean) v.getTag()).getUserid().equals(u.getUserid()))
					return v;
		throw new AssertionError("no cell for " + u.getUserName());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void rankingsListBothUsersAndSearchOrFilterNarrowsThem() {
		named("13900000701", "甲演员");
		named("13900000702", "乙演员");
		// This runs as 乙演员, the user signed up last, so only that user becomes a woman.
		call("user/edit_info", "gender", "女");
		MainActivity main = launch();
		ListView hot = hotList(main);
		// Names sit in both columns of a row, so the two id lists are joined.
		String shown = texts(hot, R.id.actor_name) + texts(hot, R.id.actor_name_right);
		assertTrue(shown, shown.contains("甲演员") && shown.contains("乙演员"));

		main.findViewById(R.id.filtrate).performClick();
		EditText box = main.findViewById(R.id.searchEditText);
		box.setText("甲");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// After the search only one name shows, in the left column.
		waitFor(() -> "甲演员,".equals(texts(hot, R.id.actor_name) + texts(hot, R.id.actor_name_right)));

		// the new-actors tab lists them too; its filter keeps the women
		main.findViewById(R.id.new_ll).performClick();
		HomeFragment home = ReflectionHelpers.getField(main.centerFragment, "presenterFragment");
		ListView fresh = home.newFragment.getView().findViewById(R.id.listView);
		waitFor(() -> fresh.getAdapter() != null);
		shown = texts(fresh, R.id.actor_name) + texts(fresh, R.id.actor_name_right);
		assertTrue(shown, shown.contains("甲演员") && shown.contains("乙演员"));
		main.findViewById(R.id.filtrate).performClick();
		main.findViewById(R.id.searchMoreImage).performClick();
		PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView groups = filter.getContentView().findViewById(R.id.listView1);
		// Waits until the popup's group list has rows before clicking them.
		waitFor(() -> groups.getChildCount() > 0);
		shadowOf(groups).performItemClick(1); // 性别
		shadowOf((ListView) filter.getContentView().findViewById(R.id.listView2)).performItemClick(2); // 女
		filter.dismiss();
		// Only the woman remains on the new-actors tab.
		waitFor(() -> "乙演员,".equals(texts(fresh, R.id.actor_name) + texts(fresh, R.id.actor_name_right)));
	}

	@Test
	public void profileFromRankingsShowsTheUserAndAsksToLogInToFollow() {
		UserBean a = named("13900000711", "甲演员");
		call("user/edit_info", "jianjie", "话剧演员");
		// Signed out before launch, so the profile is seen as a guest.
		WXCApplication.currentUser = null;
		MainActivity main = launch();
		cellOf(hotList(main), a).performClick();
		PersonalDataActivity profile = next(main, PersonalDataActivity.class);
		assertEquals("甲演员", text(profile, R.id.info_username));
		// startsWith, since the introduction may show more text after the one set.
		assertTrue(text(profile, R.id.info_Introduction).startsWith("话剧演员"));
		// Another user's profile offers sending a message and hides the edit control.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.sengMessage).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.updateData).getVisibility());

		profile.findViewById(R.id.guanzhu).performClick();
		// A guest's follow only shows the login toast.
		assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followShowsInMyFollowsAndInTheirFansWithTheCountMoved() {
		UserBean a = named("13900000721", "甲演员");
		// 乙演员 signed up last and stays current, so that user does the following.
		UserBean b = named("13900000722", "乙演员");
		MainActivity main = launch();
		cellOf(hotList(main), a).performClick();
		PersonalDataActivity profile = next(main, PersonalDataActivity.class);
		TextView follow = profile.findViewById(R.id.guanzhu);
		// The fans label ends with the count: 0 before, 1 after.
		assertTrue(text(profile, R.id.info_fans).endsWith("0"));
		follow.performClick();
		// The button text changes only once the follow request returns.
		waitFor(() -> follow.getText().toString().equals("已关注"));
		assertTrue(text(profile, R.id.info_fans).endsWith("1"));

		// myGuanZhu in the main screen's menu opens MyAttention.
		main.findViewById(R.id.myGuanZhu).performClick();
		ListView follows = next(main, MyAttention.class).findViewById(R.id.listView);
		waitFor(() -> follows.getAdapter() != null);
		assertEquals("甲演员,", texts(follows, R.id.name));

		// Acting as 甲演员 to see their fans.
		WXCApplication.currentUser = a;
		MyFans fans = start(MyFans.class, new Intent());
		ListView list = fans.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("乙演员,", texts(list, R.id.name));
		// the fans list has no unfollow control: neither its star nor its word shows
		assertTrue(views(list, R.id.star).isEmpty());
		assertFalse(shownText(list).contains("取消关注"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		PersonalDataActivity other = next(fans, PersonalDataActivity.class);
		// The profile opened is the fan's, read through the static getUser.
		assertEquals(b.getUserid(), PersonalDataActivity.getUser(other).getUserid());
	}

	@Test
	public void searchMyFollowsThenUnfollowFromTheList() {
		UserBean a = named("13900000731", "甲演员");
		UserBean b = named("13900000732", "乙演员");
		// 丙 is current and follows both users.
		named("13900000733", "丙");
		call("user/addcollection", "collected_userid", a.getUserid());
		call("user/addcollection", "collected_userid", b.getUserid());
		MyAttention att = start(MyAttention.class, new Intent());
		ListView list = att.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null);
		// Newest follow first.
		assertEquals("乙演员,甲演员,", texts(list, R.id.name));

		((EditText) att.findViewById(R.id.search_edit)).setText("甲");
		waitFor(() -> texts(list, R.id.name).equals("甲演员,"));
		// The only row's star asks for confirmation before unfollowing.
		views(list, R.id.star).get(0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
		// The list empties, since its only match was unfollowed.
		waitFor(() -> list.getAdapter().getCount() == 0);
		((EditText) att.findViewById(R.id.search_edit)).setText("演员");
		waitFor(() -> texts(list, R.id.name).equals("乙演员,"));
		// the server no longer has the follow: a fresh screen lists only the other one
		ListView again = start(MyAttention.class, new Intent()).findViewById(R.id.listView);
		waitFor(() -> again.getAdapter() != null);
		assertEquals("乙演员,", texts(again, R.id.name));
	}

	@Test
	public void fansSearchOpensTheFanThatWasTapped() throws Exception {
		UserBean a = named("13900000741", "甲粉丝");
		UserBean b = named("13900000742", "乙粉丝");
		UserBean me = named("13900000743", "我");
		for (UserBean fan : new UserBean[] { a, b }) {
			// Each fan in turn becomes current to follow me.
			WXCApplication.currentUser = fan;
			call("user/addcollection", "collected_userid", me.getUserid());
		}
		WXCApplication.currentUser = me;
		MyFans fans = start(MyFans.class, new Intent());
		ListView list = fans.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("乙粉丝,甲粉丝,", texts(list, R.id.name));
		// MessageQueue enqueue synchronizes on the queue, so while this block holds its monitor
		// the search thread cannot post its result.
		synchronized (Looper.getMainLooper().getQueue()) { // the search has its result but waits to post it
			((EditText) fans.findViewById(R.id.search_edit)).setText("甲");
			blockedIn("unnamed.FansSearchFilter");
			// The click lands while the unfiltered list still shows.
			list.performItemClick(list.getChildAt(0), 0, 0); // the row still shown
		}
		// The tap opens the fan shown at the moment of the tap, 乙粉丝, not the search's later first
		// row.
		assertEquals("乙粉丝", text(next(fans, PersonalDataActivity.class), R.id.info_username));
		// After the lock is let go the filtered result posts.
		waitFor(() -> texts(list, R.id.name).equals("甲粉丝,"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		PersonalDataActivity profile = next(fans, PersonalDataActivity.class);
		assertEquals("甲粉丝", text(profile, R.id.info_username));
	}

	/** "我" on this phone and n actors 演员0, 演员1, ... (from the phone ten on) follow each other; "我" is the current user. */
	private void followingEachOther(String phone, int n) {
		UserBean me = named(phone, "我");
		List<UserBean> others = new ArrayList<UserBean>();
		for (int k = 0; k < n; k++) {
			// Long, since the phone number exceeds int.
			others.add(named(String.valueOf(Long.parseLong(phone) + 10 + k), "演员" + k));
			call("user/addcollection", "collected_userid", me.getUserid());
		}
		WXCApplication.currentUser = me;
		for (UserBean u : others)
			call("user/addcollection", "collected_userid", u.getUserid());
	}

	@Test
	public void listsLoadTheirNextPageAtTheBottom() {
		// 17 each way: a page of 15, then 2.
		followingEachOther("13900000750", 17);
		for (Activity screen : new Activity[] { start(MyAttention.class, new Intent()), start(MyFans.class, new Intent()) }) {
			ListView list = screen.findViewById(R.id.listView);
			waitFor(() -> list.getAdapter() != null);
			assertEquals(15 + 1, list.getCount()); // a full page and the "loading" footer
			list.smoothScrollToPosition(list.getCount() - 1);
			waitFor(() -> list.getCount() == 17); // both rows of page 2, the footer gone
			// The regex keeps only the tail, the two oldest names last: "...演员2,演员1,演员0," becomes
			// "演员1,演员0,".
			assertEquals("演员1,演员0,", texts(list, R.id.name).replaceAll(".*,(演员1,演员0,)$", "$1"));
		}
		// the rankings: 15 of the 19 actors, two to a row, then the other 4
		ListView hot = hotList(launch());
		ListAdapter rows = ((HeaderViewListAdapter) hot.getAdapter()).getWrappedAdapter();
		// Seven full rows and one half row hold the first 15.
		assertEquals(8, rows.getCount());
		// the next page fails once, then comes at the next scroll
		failing(() -> hot.smoothScrollToPosition(hot.getCount() - 1), () -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		scrollToEnd(hot);
		// Ten rows once all 19 users are shown.
		waitFor(() -> rows.getCount() == 10);
	}

	@Test
	public void followsAndFansPageOnAfterAPageThatCameDuringAnEmptySearchOrFailed() {
		// 31 each way: pages of 15, 15 and 1.
		followingEachOther("13900000800", 31);
		MyAttention att = start(MyAttention.class, new Intent());
		MyFans fans = start(MyFans.class, new Intent());
		// The search tasks are built directly from the screen and keyword and run below on this
		// thread, in the order the test chooses.
		Runnable[] noOne = { new AttentionSearchTask(att, "无此人"), new FansSearchFilter(fans, "无此人") };
		Runnable[] everyone = { new AttentionSearchTask(att, ""), new FansSearchFilter(fans, "") };
		Activity[] screens = { att, fans };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = screens[i];
			ListView list = screen.findViewById(R.id.listView);
			waitFor(() -> list.getAdapter() != null);
			assertEquals(15 + 1, list.getCount()); // a full page and the "loading" footer
			// Position 15 is the footer; tapping it opens nothing.
			tapRow(list, 15);
			assertNull(shadowOf(screen).getNextStartedActivity());
			// at the bottom page 2 is asked for; before it comes, a search that finds no one empties the list
			list.setSelection(14);
			shadowOf(Looper.getMainLooper()).idle();
			((AbsListView.OnScrollListener) screen).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			// the searches run here, in this order; the field holds the keyword that each is for
			EditText field = screen.findViewById(R.id.search_edit);
			field.removeTextChangedListener((TextWatcher) screen);
			field.setText("无此人");
			noOne[i].run();
			waitFor(() -> list.getCount() >= 15);
			assertEquals(15 + 1, list.getCount()); // page 2 in place of the empty list, the footer kept
			field.setText("");
			// An empty keyword brings back the full list.
			everyone[i].run();
			// page 3 fails once, then comes at the next scroll to the bottom
			failing(() -> scrollToEnd(list), () -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
			scrollToEnd(list);
			// Page 3's one row makes 16, and the footer goes since no more pages follow.
			waitFor(() -> list.getCount() == 16 && list.getFooterViewsCount() == 0); // page 3's one row, the footer gone
		}
	}

	@Test
	public void photoTappedOnAProfileOpensFullScreen() {
		UserBean a = named("13900000781", "甲演员");
		// Two uploads as 甲演员, each with its caption in the signed query and a 200 by 300 bitmap.
		for (String caption : new String[] { "定妆照", "剧照" }) {
			HashMap<String, String> q = new HashMap<String, String>();
			q.put("text", caption);
			try {
				HttpURLUtil.uploadBitmap(null, ServerConfig.baseUrl + "rest/v1.0/user/upload_photo?" + HttpURLUtil.buildSignedQuery(q),
						"pic.png", Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		named("13900000782", "乙演员");
		MainActivity main = launch();
		cellOf(hotList(main), a).performClick();
		PersonalDataActivity profile = next(main, PersonalDataActivity.class);
		// The photo grid is the first child of scr.
		GridView page = (GridView) ((ViewGroup) profile.findViewById(R.id.scr)).getChildAt(0);
		assertEquals(2, page.getAdapter().getCount());
		// Position 1, the second photo.
		page.performItemClick(null, 1, 0);

		// peek leaves the intent for next() and keeps a copy for starting the pager viewer later.
		Intent full = shadowOf(profile).peekNextStartedActivity();
		PhotoShowGallery gallery = next(profile, PhotoShowGallery.class);
		// The gallery's adapter view is the first child of its content.
		AdapterView<?> pics = (AdapterView<?>) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		View shown = pics.getSelectedView();
		ImageView photo = shown.findViewById(R.id.photoImageView);
		// Picasso hands results over in batches after a delay on its own looper: let the clock run
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shown.findViewById(R.id.pb_loading).getVisibility() != View.VISIBLE;
		});
		// The counter reads position plus one over the count.
		assertEquals("2/2", ((TextView) shown.findViewById(R.id.pageNumber)).getText().toString());
		assertEquals("剧照", ((TextView) shown.findViewById(R.id.jingli)).getText().toString());
		assertTrue(((TextView) shown.findViewById(R.id.data)).getText().toString().startsWith("甲演员"));
		// Height 300 matches the uploaded bitmap, so the full picture loaded.
		assertEquals(300, photo.getDrawable().getIntrinsicHeight());
		// Tapping the shown photo closes the gallery.
		pics.performItemClick(shown, 1, 1);
		assertTrue(gallery.isFinishing());

		// the pager viewer, which the host starts with the same extras
		PhotoShow show = start(PhotoShow.class, new Intent(full).setClass(gallery, PhotoShow.class));
		ViewPager pager = (ViewPager) ((ViewGroup) show.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, pager.getCurrentItem());
		// The adapter keeps its page views in its pages list.
		View second = ((PhotoPagerAdapter) pager.getAdapter()).pages.get(1);
		assertEquals("2/2", ((TextView) second.findViewById(R.id.pageNumber)).getText().toString());
		// Tapping a page closes the viewer.
		second.performClick();
		assertTrue(show.isFinishing());
	}

	@Test
	public void rankingRowsRecycledForUsersWithoutPictureOrWithSex() {
		// newest first: two users with pictures and no sex given on row 0, two men without pictures on row 1
		for (String phone : new String[] { "13900000791", "13900000792" }) {
			signUp(phone, "123456");
			call("user/edit_info", "gender", "男");
		}
		for (String phone : new String[] { "13900000793", "13900000794" }) {
			signUp(phone, "123456");
			call("user/edit_info", "touxiang", picture());
		}
		WXCApplication.currentUser = null; // no daily bonus to move anyone up the hot list
		MainActivity main = launch();
		ListView hot = hotList(main);
		main.findViewById(R.id.new_ll).performClick();
		HomeFragment home = ReflectionHelpers.getField(main.centerFragment, "presenterFragment");
		ListView fresh = home.newFragment.getView().findViewById(R.id.listView);
		waitFor(() -> fresh.getAdapter() != null);
		for (ListView list : new ListView[] { hot, fresh }) {
			ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			// Rows 0 and 1 are recycled into each other; every row must show default covers on
			// both halves and both sex icons.
			for (View row : recycle(rows, 0, rows, 1, list, R.id.cover_image, R.id.cover_image_right)) {
				assertTrue(showsDefault(row, R.id.cover_image) && showsDefault(row, R.id.cover_image_right));
				assertEquals(View.VISIBLE, row.findViewById(R.id.sex_left).getVisibility());
				assertEquals(View.VISIBLE, row.findViewById(R.id.sex_right).getVisibility());
			}
		}
	}

	@Test
	public void followAndFanRowsRecycledForAUserWithoutPictureOrWithSex() {
		// a man without a picture and a user with a picture and no sex given: each follows me, and I them
		UserBean man = named("13900000751", "男演员");
		call("user/edit_info", "gender", "男");
		UserBean pictured = named("13900000752", "有照片");
		call("user/edit_info", "touxiang", picture());
		UserBean me = named("13900000753", "我");
		for (UserBean u : new UserBean[] { man, pictured }) {
			WXCApplication.currentUser = u;
			call("user/addcollection", "collected_userid", me.getUserid());
			WXCApplication.currentUser = me;
			call("user/addcollection", "collected_userid", u.getUserid());
		}
		for (Class<? extends Activity> screen : new Class[] { MyAttention.class, MyFans.class }) {
			ListView list = start(screen, new Intent()).findViewById(R.id.listView);
			waitFor(() -> list.getAdapter() != null);
			// Which row holds the pictured user depends on the list's order, so it is found by
			// name.
			int with = texts(list, R.id.name).startsWith("有照片") ? 0 : 1;
			// Rows for the two users are recycled into each other; each must show the default
			// portrait and a visible sex icon.
			for (View row : recycle(list.getAdapter(), with, list.getAdapter(), 1 - with, list, R.id.headPortrait)) {
				assertTrue(showsDefault(row, R.id.headPortrait));
				assertEquals(View.VISIBLE, row.findViewById(R.id.sex).getVisibility());
			}
		}
	}
}
