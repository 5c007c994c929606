package com.milabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.milabex.activity.AboutActivity;
import com.milabex.activity.JobDetailActivity;
import com.milabex.activity.ServerAgreementActivity;
import com.milabex.activity.SetActivity;
import com.milabex.activity.UserFeedback;
import com.milabex.activity.WXCApplication;
import com.milabex.debugging.DebugActivity;
import com.milabex.network.HttpURLUtil;
import com.milabex.service.UpdateService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import unnamed.FileCache;
import unnamed.SerializableUtils;
import unnamed.ServerConfig;

/** Settings, feedback, about, disclaimer, debug endpoint, push and background sync (jobs J31-J37). */
public class SettingsTest extends AppTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The message of the shown single-button dialog; null while the progress dialog (no such view) is the latest. */
	private static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d.isShowing() ? (TextView) d.findViewById(R.id.message) : null;
		return message == null ? null : message.getText().toString();
	}

	@Test
	public void clearsImageCache() throws Exception {
		File cached = new FileCache(app).getCacheFile("http://example.invalid/a.png");
		new FileOutputStream(cached).close();
		SetActivity set = start(SetActivity.class, new Intent());
		set.findViewById(R.id.rl_clear).performClick();
		assertFalse(cached.exists());
		assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
	}

	private static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void switchDragTakenByItsParentLeavesItsState() {
		SetActivity set = start(SetActivity.class, new Intent());
		View sw = set.findViewById(R.id.switch1);
		Bitmap on = drawn(sw);
		long t = SystemClock.uptimeMillis();
		sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sw.getWidth() - 2, 2, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 2, 2, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 2, 2, 0));
		assertTrue("the slider is back at on", drawn(sw).sameAs(on));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void versionCheck() {
		SetActivity set = start(SetActivity.class, new Intent());
		set.findViewById(R.id.rl_version_update).performClick();
		waitFor(() -> "已经是最新版本".equals(dialogMessage()));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();

		Map<String, String> version = ReflectionHelpers.getField(server, "version");
		version.put("versionCode", "2");
		version.put("desc", "新版本: 修复若干问题");
		set.findViewById(R.id.rl_version_update).performClick();
		waitFor(() -> "新版本: 修复若干问题".equals(dialogMessage()));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
		Intent view = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.baseUrl() + "files/milabex.apk", view.getDataString());
	}

	@Test
	public void logsOut() {
		signUp("13900001001", "pw1234");
		File userinfo = new File(app.getFilesDir(), "userinfo");
		assertTrue(userinfo.exists());
		SetActivity set = start(SetActivity.class, new Intent());
		set.findViewById(R.id.login_out).performClick();
		assertNull(WXCApplication.currentUser);
		assertFalse(userinfo.exists());
		assertFalse(((WXCApplication) app).isLogin());
		assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
		assertTrue(set.isFinishing());
	}

	@Test
	public void feedbackReachesServer() {
		signUp("13900001002", "pw1234");
		SetActivity set = start(SetActivity.class, new Intent());
		set.findViewById(R.id.rl_feedback).performClick();
		UserFeedback f = start(UserFeedback.class, shadowOf(set).getNextStartedActivity());
		f.feedbackInput.setText("筛选能否按日期");
		f.findViewById(R.id.commit).performClick();
		waitFor(f::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> got = ReflectionHelpers.getField(server, "feedback");
		assertEquals("筛选能否按日期", got.get(0).get("advise"));
		assertEquals(WXCApplication.currentUser.getUserid(), got.get(0).get("userid"));
	}

	@Test
	public void feedbackWithNetworkDownShowsFailure() {
		UserFeedback f = start(UserFeedback.class, new Intent());
		server.stop();
		f.feedbackInput.setText("反馈");
		f.findViewById(R.id.commit).performClick();
		waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(f.isFinishing());
	}

	@Test
	public void aboutDialsHotline() {
		SetActivity set = start(SetActivity.class, new Intent());
		set.findViewById(R.id.rl_about).performClick();
		AboutActivity about = start(AboutActivity.class, shadowOf(set).getNextStartedActivity());
		assertEquals("版本  1.0", text(about, R.id.versionName));
		about.findViewById(R.id.callPhone).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01000000000", dial.getDataString());
	}

	@Test
	public void showsDisclaimer() {
		SetActivity set = start(SetActivity.class, new Intent());
		set.findViewById(R.id.rl_mianzeShengming).performClick();
		ServerAgreementActivity s = start(ServerAgreementActivity.class, shadowOf(set).getNextStartedActivity());
		assertTrue(text(s, R.id.webview_text).startsWith("免责声明"));
	}

	@Test
	public void debugFieldMovesRequests() {
		BackendServer old = server;
		server = BackendServer.start(0);
		old.stop();
		DebugActivity debug = start(DebugActivity.class, new Intent());
		debug.customIpEdit.setText(server.baseUrl());
		debug.findViewById(R.id.ip5).performClick();
		assertEquals(server.baseUrl(), ServerConfig.baseUrl);
		// the old server is gone: the version check answers only from the new one
		SetActivity set = start(SetActivity.class, new Intent());
		set.findViewById(R.id.rl_version_update).performClick();
		waitFor(() -> "已经是最新版本".equals(dialogMessage()));
	}

	@Test
	public void pushBindsAndOpensJob() throws Exception {
		signUp("13900001003", "pw1234");
		PushManager.startWork(app, 0, "key");
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("push_registered", false));

		String list = HttpURLUtil.executeGet(null, ServerConfig.baseUrl + "/rest/v1.0/job/list_jobs?").result;
		JSONObject job = new JSONObject(list).getJSONArray("result").getJSONObject(0);
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
				.putExtra("message", job.getString("jobId") + "@C001@你关注的通告有更新"));
		waitFor(() -> true);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(JobDetailActivity.class.getName(), open.getComponent().getClassName());
		JobDetailActivity detail = start(JobDetailActivity.class, open);
		waitFor(() -> job.getString("title").equals(text(detail, R.id.job_name)));
	}

	/** Two jobs' pushes, the second without its text: the one notification opens the second job. */
	@Test
	public void aSecondPushWithoutTextOpensItsJob() throws Exception {
		String list = HttpURLUtil.executeGet(null, ServerConfig.baseUrl + "/rest/v1.0/job/list_jobs?").result;
		String first = new JSONObject(list).getJSONArray("result").getJSONObject(0).getString("jobId");
		String second = new JSONObject(list).getJSONArray("result").getJSONObject(1).getString("jobId");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
				.putExtra("message", first + "@C001@你关注的通告有更新"));
		waitFor(() -> shadowOf(nm).getNotification(1) != null);
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
				.putExtra("message", second + "@C001"));
		waitFor(() -> second.equals(shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getStringExtra("jobid")));
		assertEquals(JobDetailActivity.class.getName(),
				shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void updateServiceSyncs() {
		WXCApplication.jobTypes = null;
		new File(app.getFilesDir(), "keyword").delete();
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		waitFor(() -> WXCApplication.jobTypes != null && new File(app.getFilesDir(), "keyword").exists());
		assertEquals(6, WXCApplication.jobTypes.size());
		waitFor(() -> SerializableUtils.loadSerializable(app.getFilesDir(), "keyword") != null);
		assertTrue(((ArrayList<?>) SerializableUtils.loadSerializable(app.getFilesDir(), "keyword")).contains("模特"));
	}
}
