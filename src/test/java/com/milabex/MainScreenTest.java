/*
 * Runs the app end to end under Robolectric against the test server held by the base class:
 * launching through the splash screen into the main screen, then checking the job list's rows,
 * paging, filters and search, the banner, the side menus, the version dialog and the daily charm
 * bonus. Most tests start with launch, which returns only once the job list fragment has taken in
 * its first page. The list is then read through jobList, list and titles, which look the fragment
 * up again among the activity's fragments on every call. Jobs are added with postJob before
 * launching, so the first fetch already carries them. Background work advances by idling the main
 * looper and polling with waitFor.
 */
package com.milabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milabex.activity.JobDetailActivity;
import com.milabex.activity.MainActivity;
import com.milabex.activity.WXCApplication;
import com.milabex.activity.fragment.BannerPage1;
import com.milabex.activity.fragment.BannerPage2;
import com.milabex.bean.JobBean;
import com.milabex.network.HttpURLUtil;
import com.milabex.service.UpdateService;
import com.milabex.view.AdvertisementViewPager;
import com.milabex.view.LoadListView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.HomeFragment;
import unnamed.JobListFragment;
import unnamed.MainPagerFragment;
import unnamed.SerializableUtils;
import unnamed.ServerConfig;

/** Start (splash, main screen), the version check, the job list with its filters and search, the daily bonus. */
public class MainScreenTest extends AppTest {

	/** The manifest's launcher; the splash hands over after its timer or, with skip, on a tap. */
	private MainActivity launch(boolean skip) {
		// The launcher intent comes from the package manager, so the test starts whatever activity
		// the manifest declares as the entry point.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.milabex");
		// activityClass turns the intent's component name into the class that start needs.
		Activity splash = start(activityClass(launcher), launcher);
		// A click on the splash layout stands for the user tapping past the wait; without skip the
		// hand-over waits for the splash's own timer.
		if (skip)
			splash.findViewById(R.id.welcemo_ll).performClick();
		// A one-element array lets the lambda record the intent it found, since a lambda may only
		// capture effectively final locals.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the poll keeps the first start
		// it sees in next[0].
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		// Empties the queue of started intents, so no second start by the splash is left to be
		// mistaken later for a start made by the main screen.
		while (shadowOf(splash).getNextStartedActivity() != null)
			; // the timer may have fired before the tap
		// The splash must have finished itself by the time it hands over.
		assertTrue(splash.isFinishing());
		// The main screen is started from the exact intent the splash sent, so any extras it set
		// reach it.
		MainActivity main = start(MainActivity.class, next[0]);
		// Ready once the fragment's view and adapter exist and pageNum has moved past 1, meaning
		// the first page came in; list and jobList return null before then, so the checks run in
		// this order.
		waitFor(() -> list(main) != null && list(main).getAdapter() != null && jobList(main).pageNum > 1);
		return main;
	}

	/**
	 * Class.forName on the component's class name; a missing class becomes an AssertionError, so
	 * the test fails with the cause instead of needing a checked exception.
	 */
	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Scans the activity's fragments for the first JobListFragment; the result is null until the
	 * main screen has added one.
	 */
	private static JobListFragment jobList(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof JobListFragment)
				return (JobListFragment) f;
		return null;
	}

	/**
	 * The list inside that fragment, or null while the fragment or its view does not exist yet;
	 * callers that poll rely on this null.
	 */
	private static LoadListView list(MainActivity main) {
		JobListFragment f = jobList(main);
		return f == null || f.getView() == null ? null : (LoadListView) f.getView().findViewById(R.id.listView);
	}

	/** The titles of the jobs the list holds, in order. */
	private static List<String> titles(MainActivity main) {
		// The adapter includes header and footer rows; only JobBean items are kept, so the count
		// is the number of jobs alone.
		ListView list = list(main);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof JobBean)
				titles.add(((JobBean) list.getAdapter().getItem(i)).getJobName());
		return titles;
	}

	private static PopupWindow popup() {
		// The popup window most recently recorded for the application; callers read it right after
		// the click that should open one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** A finger's tap on the view, through its window. */
	private static void tap(View view) {
		// Unlike performClick, the tap travels through touch dispatch from the root, so parents
		// such as a ViewPager or a list take part in hit testing.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The view's centre in window coordinates: a view at (0, 200) of size 720 by 300 is tapped
		// at (360, 350).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Lists and other views post their click instead of running it on the up event; running
		// the main looper 500 ms lets that click happen before the caller looks for started
		// activities.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Posts a job in the second city through the app's own request, with any more fields given. */
	private void postJob(String userid, String title, String worktime, String... more) {
		// Fixed fields put every job in job type 2, city 3 and area 302; more is read in pairs,
		// key then value, so it needs an even length.
		LinkedList<NameValuePair> q = new LinkedList<NameValuePair>();
		for (String[] kv : new String[][] { { "userid", userid }, { "title", title }, { "jobtypeid", "2" },
				{ "worktime", worktime }, { "cityid", "3" }, { "areaid", "302" } })
			q.add(new BasicNameValuePair(kv[0], kv[1]));
		for (int i = 0; i < more.length; i += 2)
			q.add(new BasicNameValuePair(more[i], more[i + 1]));
		// Goes through the app's own HttpURLUtil, so the request is made the way the app makes it;
		// any answer code other than 200 fails the test.
		assertEquals("200", HttpURLUtil.executeGet(q, ServerConfig.baseUrl + "/rest/v1.0/job/post_job?").respCode);
	}

	@Test
	public void splashHandsOverToJobListWithBanner() {
		// Without skip the hand-over goes through the splash's timer.
		MainActivity main = launch(false);
		// Only the server's two seeded jobs, in this order.
		assertEquals(Arrays.asList("电视剧群众演员", "服装平面模特"), titles(main));
		// the banner: the server's two ads, their images loaded, and the notice
		ViewGroup banner = (ViewGroup) main.findViewById(R.id.viewPager);
		// The ad images load asynchronously; each poll runs the looper 200 ms so loading callbacks
		// can land, until the first banner page's ImageView holds a drawable.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return ((ImageView) banner.getChildAt(0)).getDrawable() != null;
		});
		assertEquals(2, ((android.support.v4.view.ViewPager) banner).getAdapter().getCount());
		// the banner turns by itself and shows the notices
		TextView notice = (TextView) main.findViewById(R.id.tv_title);
		// The notice text changes only as the banner turns by itself, so this wait runs through
		// its timer.
		waitFor(() -> notice.getText().toString().equals("欢迎使用, 发布通告请先完善资料"));
		// a tap on the banner opens its ad's job, a tap on a row opens that job
		tap(banner);
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), ad.getComponent().getClassName());
		ListView list = list(main);
		// The two jobs sit at positions 2 and 3 of the list's adapter; which ad was current at the
		// tap decides which id the intent carries.
		String adJob = ad.getStringExtra("jobid");
		assertTrue(adJob, adJob.equals(((JobBean) list.getAdapter().getItem(2)).getJobId())
				|| adJob.equals(((JobBean) list.getAdapter().getItem(3)).getJobId()));
		// getChildAt counts only laid-out rows from the first visible one, so this index picks the
		// row for the first adapter position after the headers: with 2 headers and no scrolling it
		// is child 2.
		tap(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
		// A row hands on the whole JobBean as a serializable extra, while the ad above sends only
		// the jobid string.
		assertEquals("电视剧群众演员", ((JobBean) detail.getSerializableExtra("jobBean")).getJobName());
		// The seeded server version is not newer than the app's, so the dialog field stays null.
		assertNull("no update dialog for the version the app has", main.updateDialog);
	}

	/** The row the list's adapter makes for the job with this title. */
	private static View row(MainActivity main, String title) {
		ListView list = list(main);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof JobBean
					&& title.equals(((JobBean) list.getAdapter().getItem(i)).getJobName()))
				return list.getAdapter().getView(i, null, list);
		throw new AssertionError("no row " + title);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void workDaysNamedAcrossTheMonthsEnd() {
		// a clock that reads about noon on the last day of a month, the one nearer to today
		Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// After the 15th the end of this month is nearer; otherwise going back by the day of the
		// month lands on the last day of the month before: on the 10th, adding -10 days gives the
		// previous month's last day.
		if (noon.get(Calendar.DAY_OF_MONTH) > 15)
			noon.set(Calendar.DAY_OF_MONTH, noon.getActualMaximum(Calendar.DAY_OF_MONTH));
		else
			noon.add(Calendar.DAY_OF_MONTH, -noon.get(Calendar.DAY_OF_MONTH));
		// Only the hour is set; minutes and seconds stay those of now.
		noon.set(Calendar.HOUR_OF_DAY, 12);
		TimeZone zone = TimeZone.getDefault();
		// The default zone becomes a fixed offset of that noon minus now, so local clocks read
		// about noon on that last day while real time runs on. The shift is at most about 16 days,
		// about 1,382,400,000 ms, which fits the int cast.
		TimeZone.setDefault(new SimpleTimeZone((int) (noon.getTimeInMillis() - System.currentTimeMillis()), "month's end"));
		// The finally restores the previous zone, so later tests are not shifted.
		try {
			SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
			// In the shifted zone today is a month's last day, so the steps below cross into the
			// next month.
			Calendar day = Calendar.getInstance();
			String today = date.format(day.getTime());
			day.set(Calendar.DAY_OF_MONTH, 1);
			String first = date.format(day.getTime());
			// The first of this month plus one month is the first of the next, which is tomorrow:
			// on a 31st, tomorrow is the next month's 1st and the day after its 2nd.
			day.add(Calendar.MONTH, 1);
			String tomorrow = date.format(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, 1);
			String dayAfter = date.format(day.getTime());
			// The same month and day one year earlier, made by lowering the leading year of the
			// yyyy-MM-dd text.
			String lastYear = (Integer.parseInt(today.substring(0, 4)) - 1) + today.substring(4);
			// signUp leaves this user current, so every job below is posted by them.
			String me = signUp("13900001103", "secret3").getUserid();
			postJob(me, "今天", today + " 18:00");
			postJob(me, "本月一号", first + " 09:00");
			postJob(me, "明天", tomorrow + " 09:00");
			postJob(me, "后天", dayAfter + " 10:00");
			postJob(me, "去年今天", lastYear + " 09:00");
			MainActivity main = launch(true);
			// Today, tomorrow and the day after are named in words joined to the time; other days
			// show MM-dd, a space, then the time. substring(5) strips the "yyyy-" part.
			assertEquals("今天18:00", text(row(main, "今天"), R.id.item_memo1));
			assertEquals(first.substring(5) + " 09:00", text(row(main, "本月一号"), R.id.item_memo1));
			assertEquals("明天09:00", text(row(main, "明天"), R.id.item_memo1));
			assertEquals("后天10:00", text(row(main, "后天"), R.id.item_memo1));
			// The same day and month a year earlier still shows as a date, so the naming compares
			// whole dates and not only the day of the month.
			assertEquals(today.substring(5) + " 09:00", text(row(main, "去年今天"), R.id.item_memo1));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void releaseDateWithoutATimeStillShowsItsJob() {
		// the server gives a job's release as a day without a time
		Object job = ((Map<String, Object>) ReflectionHelpers.getField(server, "jobs")).values().iterator().next();
		// A release value with a day only, no time of day.
		ReflectionHelpers.setField(job, "releaseDate", "2020-05-01");
		String title = ((Map<String, String>) ReflectionHelpers.getField(job, "p")).get("title");
		MainActivity main = launch(true);
		// Both jobs are still listed; the changed one did not drop out.
		assertEquals(Arrays.asList("电视剧群众演员", "服装平面模特"), titles(main));
		View row = row(main, title);
		assertEquals(title, text(row, R.id.item_name));
		// The deadline memo is still built from that date and ends with its usual suffix.
		assertTrue(text(row, R.id.item_memo4).endsWith("后截止"));
	}

	@Test
	public void menuButtonSlidesTheSideMenuInAndOut() {
		MainActivity main = launch(true);
		View content = main.findViewById(R.id.center_frame), viewAll = main.findViewById(R.id.viewAll);
		// The slide distance is the left frame's width; opening ends with the content at minus
		// that width.
		int menuWidth = main.findViewById(R.id.left_frame).getWidth();
		content.scrollTo(0, 30); // a content scrolled down slides sideways only
		main.findViewById(R.id.showLeft).performClick();
		waitFor(() -> { // frames pass; each draw steps the slide
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The test draws nothing, so computeScroll is called by hand; each call steps the
			// sliding menu's scroller one frame.
			main.slidingMenu.computeScroll();
			// A negative horizontal scroll shifts the content right, uncovering the left menu.
			return content.getScrollX() == -menuWidth;
		});
		// The vertical scroll set before the slide is kept.
		assertEquals(30, content.getScrollY());
		assertTrue(main.findViewById(R.id.loginBtn).isShown());
		assertEquals("the content is masked while the menu is out", View.VISIBLE, viewAll.getVisibility());
		// The mask takes the tap and closes the menu.
		viewAll.performClick();
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			main.slidingMenu.computeScroll();
			return content.getScrollX() == 0;
		});
		// The mask hides again once the menu is closed.
		assertEquals(View.GONE, viewAll.getVisibility());
		assertEquals(30, content.getScrollY());
	}

	/** A finger's horizontal drag across the window at height y, in ten steps. */
	private static void drag(View root, float fromX, float toX, float y) {
		// Ten moves 20 ms apart, each a tenth of the way: from 715 to 115 the finger passes 655,
		// 595 and so on to 115, and lifts 20 ms after the last move.
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 10; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX, y, 0));
	}

	/** Runs frames until the condition holds: the slides step on each draw. */
	private static void slideUntil(MainActivity main, View scrolled, Callable<Boolean> done) {
		// Besides the menu's scroller, steps the given view too, since a ViewPager also settles
		// its page inside computeScroll.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			main.slidingMenu.computeScroll();
			scrolled.computeScroll();
			return done.call();
		});
	}

	@Test
	public void dragOnTheActorPageOpensAndClosesTheRightMenu() {
		MainActivity main = launch(true);
		View content = main.findViewById(R.id.center_frame), bar = main.findViewById(R.id.head_layout), root = bar.getRootView();
		ViewPager pages = (ViewPager) main.findViewById(R.id.pager);
		// menu_right turns the centre pager to its second page; the wait ends once that page sits
		// fully in place, with the pager scrolled by its own width.
		main.findViewById(R.id.menu_right).performClick();
		slideUntil(main, pages, () -> pages.getScrollX() == pages.getWidth());
		int menuWidth = main.findViewById(R.id.right_frame).getWidth();
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		// The title bar's vertical centre in window coordinates; both menu drags run along it.
		float y = at[1] + bar.getHeight() / 2f, width = root.getWidth();
		// a leftward drag along the title bar pulls the right menu out
		drag(root, width - 5, width - 5 - menuWidth, y);
		// A positive horizontal scroll moves the content left, uncovering the right menu.
		slideUntil(main, pages, () -> content.getScrollX() == menuWidth);
		assertTrue(main.findViewById(R.id.right_frame).isShown());
		assertFalse("the drag is no tap on the search button", main.findViewById(R.id.search_rl).isShown());
		// a rightward drag on the content left beside it pushes it back
		drag(root, (width - menuWidth) / 2, width - 5, y);
		slideUntil(main, pages, () -> content.getScrollX() == 0);
		// a leftward swipe on the rankings turns their page, the menu stays in
		ViewPager rankings = (ViewPager) main.findViewById(R.id.viewPage);
		rankings.getLocationInWindow(at);
		// Right to left across nearly the whole width, at the vertical centre of the rankings
		// pager.
		drag(root, width - 5, 5, at[1] + rankings.getHeight() / 2f);
		slideUntil(main, rankings, () -> rankings.getCurrentItem() == 1);
		// The content stayed unscrolled: the inner pager took the swipe.
		assertEquals(0, content.getScrollX());
	}

	@Test
	public void scrollingLoadsTheNextPage() {
		String me = signUp("13900001101", "secret1").getUserid();
		// Fourteen new jobs plus the two seeded ones make 16; the first page shows 15, leaving one
		// for page 2.
		for (int i = 1; i <= 14; i++)
			postJob(me, "广告拍摄" + i, "2031-01-01 09:00");
		MainActivity main = launch(true);
		assertEquals(15, titles(main).size());
		LoadListView list = list(main);
		// a tap on the "more" row at the foot opens nothing
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		tap(list.getChildAt(list.getChildCount() - 1));
		assertNull(shadowOf(main).getNextStartedActivity());
		// page 2 fails once, then comes at the next scroll to the bottom
		failing(() -> list.fling(100000), () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return "网络连接失败".equals(ShadowToast.getTextOfLatestToast());
		});
		// A second trip to the bottom must ask again, so one failed page does not stop the paging.
		scrollToEnd(list);
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return titles(main).size() == 16;
		});
		// The one job left for page 2 is the seeded model job.
		assertEquals("服装平面模特", titles(main).get(15));
	}

	@Test
	public void cityFilterNarrowsTheList() {
		MainActivity main = launch(true);
		// choose_ll1 opens the province popup.
		main.findViewById(R.id.choose_ll1).performClick();
		PopupWindow provinces = popup();
		View letters = provinces.getContentView().findViewById(R.id.planeticket_cityitme_myletterlistview);
		ListView provinceList = (ListView) provinces.getContentView().findViewById(R.id.listView);
		// Idling lays the popup out, so the letter bar has a height to divide.
		shadowOf(Looper.getMainLooper()).idle();
		// the letter bar jumps to the provinces under B
		float y = letters.getHeight() * 1.5f / 26;
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		// The index of Beijing in the shared province list; it stays -1 if none matches, which
		// fails the assertion.
		int beijing = -1;
		for (int i = 0; i < WXCApplication.provinces.size(); i++)
			if (WXCApplication.provinces.get(i).getProvinceName().equals("北京"))
				beijing = i;
		assertEquals(beijing, provinceList.getSelectedItemPosition());
		// Picking a province opens a second popup for its cities; assertNotSame proves it is a new
		// window.
		provinceList.performItemClick(null, beijing, beijing);
		PopupWindow cities = popup();
		assertNotSame(provinces, cities);
		ListView cityList = (ListView) cities.getContentView().findViewById(R.id.listView);
		cityList.performItemClick(null, 0, 0); // 全城
		// Only the job posted in that province remains.
		waitFor(() -> titles(main).size() == 1);
		assertEquals("服装平面模特", titles(main).get(0));
		// The label joins the province and the city choice with a hyphen.
		assertEquals("北京-全城", ((TextView) main.findViewById(R.id.choose_tv1)).getText().toString());
	}

	@Test
	public void keywordFromTheSearchBarNarrowsTheList() {
		MainActivity main = launch(true);
		// filtrate shows the search bar, which starts hidden.
		main.findViewById(R.id.filtrate).performClick();
		EditText keyword = (EditText) main.findViewById(R.id.searchEditText);
		assertTrue(keyword.isShown());
		keyword.setText("古装");
		// Acts as the keyboard's search key; the search starts on this action, not while typing.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> titles(main).size() == 1);
		assertEquals("电视剧群众演员", titles(main).get(0));
		// The bar hides again after the search.
		assertFalse(keyword.isShown());
	}

	@Test
	public void jobTypeThenTheAdvancedFilterNarrowTheList() {
		MainActivity main = launch(true);
		// the splash started the background sync that fetches the job types; the host runs it
		Robolectric.buildService(UpdateService.class, new Intent()).create().startCommand(0, 1);
		// jobTypes stays null until the service's fetch fills it.
		waitFor(() -> WXCApplication.jobTypes != null);
		main.findViewById(R.id.choose_ll2).performClick();
		ListView types = (ListView) popup().getContentView().findViewById(R.id.listView);
		assertEquals("the popup's own row, not the shared list's", "模特", WXCApplication.jobTypes.get(0).getTypeName());
		types.performItemClick(null, 3, 3); // after 所有类型: 模特, 演员, 群众演员
		// Compared as a whole ordered list, so any extra job fails.
		waitFor(() -> titles(main).equals(Arrays.asList("电视剧群众演员")));
		main.findViewById(R.id.filtrate).performClick();
		// The advanced filter popup has a list of groups and a list of choices for the group
		// picked.
		main.findViewById(R.id.searchMoreImage).performClick();
		PopupWindow filter = popup();
		ListView groups = (ListView) filter.getContentView().findViewById(R.id.listView1);
		ListView items = (ListView) filter.getContentView().findViewById(R.id.listView2);
		// Idling lays out both lists, so getChildAt returns real rows for the clicks.
		shadowOf(Looper.getMainLooper()).idle();
		groups.performItemClick(groups.getChildAt(2), 2, 2); // 类型
		items.performItemClick(items.getChildAt(1), 1, 1); // after 不限: 模特
		// Dismissing the popup applies the choice; the new type replaces the earlier one and its
		// label.
		filter.dismiss();
		waitFor(() -> titles(main).equals(Arrays.asList("服装平面模特")));
		assertEquals("模特", ((TextView) main.findViewById(R.id.choose_tv2)).getText().toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void newerServerVersionShowsTheUpdateDialog() {
		// The server's version map, changed in place, so the version check reads code 2 and this
		// description.
		Map<String, String> version = (Map<String, String>) ReflectionHelpers.getField(server, "version");
		version.put("versionCode", "2");
		version.put("desc", "新版本");
		MainActivity main = launch(true);
		// The dialog appears only once the check's request returns, so the test polls for it.
		waitFor(() -> main.updateDialog != null);
		Dialog dialog = main.updateDialog;
		assertTrue(dialog.isShowing());
		assertEquals("新版本", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// Confirming starts a view intent for the apk under the server's base address and closes
		// the dialog.
		dialog.findViewById(R.id.confirmBtn).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.baseUrl() + "files/milabex.apk", view.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void dailyBonusAddsOnceADay() {
		signUp("13900001102", "secret2");
		// The charm index is kept as text, so it is parsed before the sums.
		int charm = Integer.parseInt(WXCApplication.currentUser.getCharmIndex());
		launch(true);
		// The first launch of the day adds 2.
		assertEquals(charm + 2, Integer.parseInt(WXCApplication.currentUser.getCharmIndex()));
		launch(true);
		// A second launch on the same day adds nothing.
		assertEquals("once a day", charm + 2, Integer.parseInt(WXCApplication.currentUser.getCharmIndex()));
		// the bonus was last given on another day of the month (here a later one, as in the month before)
		int today = Calendar.getInstance().get(Calendar.DATE);
		// The day file in the app's files directory holds a day of the month; today % 31 + 1 is
		// never today's number: on the 5th it writes 6, on the 31st it writes 1.
		SerializableUtils.saveSerializable(today % 31 + 1, RuntimeEnvironment.getApplication().getFilesDir(), "day");
		launch(true);
		assertEquals(charm + 4, Integer.parseInt(WXCApplication.currentUser.getCharmIndex()));
		// the bonus was last given on this day of the month, a month or more before
		SerializableUtils.saveSerializable(today, RuntimeEnvironment.getApplication().getFilesDir(), "day");
		// A third bonus is expected although the file now holds today's day number.
		launch(true);
		assertEquals(charm + 6, Integer.parseInt(WXCApplication.currentUser.getCharmIndex()));
	}

	@Test
	public void requestsEndingAfterTheMainScreenIsGoneAreTakenIn() {
		// Built directly, without the splash; setup runs the activity through create, start and
		// resume.
		org.robolectric.android.controller.ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		waitFor(() -> jobList(controller.get()) != null && jobList(controller.get()).pageNum > 1);
		JobListFragment page = jobList(controller.get());
		// The fragment object is kept in page, so its loaders can still be called after the screen
		// is destroyed.
		controller.pause().stop().destroy();
		// what the list's worker threads run, answered after the screen has gone
		page.loadAds();
		// Each of these must still return after its views are gone.
		page.loadAppliedNotice();
		page.pageNum = 1; // as a filter's reload of the first page
		page.loadData();
		// pageNum back at 2 shows the first page's answer was taken in after the screen was
		// destroyed.
		waitFor(() -> page.pageNum == 2);
		// The banner pager's scheduler, read through AdvertisementViewPager's accessor from the
		// fragment's bannerPager field.
		ScheduledExecutorService timer = AdvertisementViewPager.getScheduler(ReflectionHelpers.getField(page, "bannerPager"));
		assertTrue(timer == null || timer.isShutdown()); // the banner that went starts no timer
		page.pageNum = 5; // paged on, then pulled to refresh: the reload starts on its thread
		page.onRefresh();
		// The refresh resets paging from 5; when the reload lands, pageNum reads 2 again.
		waitFor(() -> page.pageNum == 2);
	}

	@Test
	public void pagersKeepTheirTwoPagesWhenTheirViewsAreMadeAgain() {
		MainActivity main = launch(true);
		FragmentManager fm = main.getSupportFragmentManager();
		MainPagerFragment centre = main.centerFragment;
		// The actor page's fragment, kept in the centre fragment's presenterFragment field.
		HomeFragment home = ReflectionHelpers.getField(centre, "presenterFragment");
		// Each detach and attach pair tears down and remakes a fragment's view while the fragment
		// stays added; commitNow runs each step at once. The inner fragment goes first, then its
		// parent.
		fm.beginTransaction().detach(home).commitNow();
		fm.beginTransaction().attach(home).commitNow();
		fm.beginTransaction().detach(centre).commitNow();
		fm.beginTransaction().attach(centre).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager homePager = home.getView().findViewById(R.id.viewPage);
		// Each pager still has its two pages after its view was made again.
		assertEquals(2, homePager.getAdapter().getCount());
		ViewPager centrePager = centre.getView().findViewById(R.id.pager);
		assertEquals(2, centrePager.getAdapter().getCount());
		// the pages the manager holds are the ones the screen searches and filters through
		assertSame(jobList(main), ReflectionHelpers.getField(centre, "announcementFragment"));
		// The actor page itself is still added to the manager.
		assertTrue(((Fragment) ReflectionHelpers.getField(centre, "presenterFragment")).isAdded());
		// The hot and new tabs under the remade home view are still added.
		assertTrue(home.hotFragment.isAdded() && home.newFragment.isAdded());
	}

	@Test
	public void bannerPagesTurnTheirPager() {
		// Built in code with the application context and no attributes.
		BannerPage1 first = new BannerPage1(RuntimeEnvironment.getApplication(), null);
		((Handler) ReflectionHelpers.getField(first, "autoScrollHandler")).sendEmptyMessage(2);
		BannerPage2 second = new BannerPage2(RuntimeEnvironment.getApplication(), null);
		((Handler) ReflectionHelpers.getField(second, "autoScrollHandler")).sendEmptyMessage(2);
		// Idling runs both handlers' messages before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		// The static accessor must return the same child that findViewById sees, with id
		// viewPager.
		assertSame(first.findViewById(R.id.viewPager), BannerPage1.getViewPager(first));
		assertSame(second.findViewById(R.id.viewPager), BannerPage2.getViewPager(second));
	}

	@Test
	public void jobRowRecycledForAJobWithoutPictureOrTopSalary() {
		// A job by a user with no picture, posted without a top salary.
		postJob(signUp("13900001103", "secret3").getUserid(), "路人", "2031-01-01 09:00");
		String pictured = signUp("13900001104", "secret4").getUserid();
		LinkedList<NameValuePair> avatar = new LinkedList<NameValuePair>();
		// Sets the second user's picture through the profile call; signUp left that user current.
		avatar.add(new BasicNameValuePair("touxiang", picture()));
		HttpURLUtil.executeGet(avatar, ServerConfig.baseUrl + "/rest/v1.0/user/edit_info?");
		// The pictured user's job also gets a top salary of 900 through the extra fields.
		postJob(pictured, "广告拍摄", "2031-01-01 09:00", "salarytop", "900");
		MainActivity main = launch(true);
		ListView list = list(main);
		// The wrapped adapter holds no header rows, so indices in titles serve as its positions.
		ListAdapter jobs = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// A row first made for the pictured, top-salary job is handed on to the plain one; every
		// row returned must show the plain defaults: default image, empty top salary and the
		// divider gone.
		for (View row : recycle(jobs, titles(main).indexOf("广告拍摄"), jobs, titles(main).indexOf("路人"), list,
				R.id.item_image)) {
			assertTrue(showsDefault(row, R.id.item_image));
			assertEquals("", ((TextView) row.findViewById(R.id.salarytop)).getText().toString());
			assertEquals(View.GONE, row.findViewById(R.id.fengexian).getVisibility());
		}
	}
}
