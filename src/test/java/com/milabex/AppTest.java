/*
 * Base of every test class: each test gets its own BackendServer, and before the test runs,
 * ServerConfig.baseUrl and ApiClient's static singleton are pointed at it; afterwards currentUser
 * and hasLocated are cleared and the server is stopped. The helpers drive the app from the test
 * thread while its worker threads post results to the main looper, so they alternate idling the
 * looper with polling. waitFor is the general wait, recycle exercises row reuse against Picasso's
 * asynchronous loads, failing swaps in a dead address for one step, and tapRow and scrollToEnd
 * move a ListView the way a user would.
 */
package com.milabex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.milabex.activity.WXCApplication;
import com.milabex.bean.UserBean;
import com.milabex.network.HttpURLUtil;
import com.squareup.picasso.Picasso;

import java.time.Duration;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import unnamed.ApiClient;
import unnamed.ServerConfig;

/** Shared set-up: a fresh backend stand-in per test, the app pointed at it as DebugActivity's custom field does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Replaced by a new server in every test, so no stored data crosses from one test to another.
	 */
	protected BackendServer server;

	@Before
	public void startServer() {
		// The app is only ever given server.baseUrl(), so whatever address start(0) binds to is
		// the one the app calls.
		server = BackendServer.start(0);
		ServerConfig.baseUrl = server.baseUrl();
		// An ApiClient of this test's Application, whatever an earlier test's threads still call.
		ReflectionHelpers.setStaticField(ApiClient.class, "appContext", RuntimeEnvironment.getApplication());
		// The new instance replaces the cached singleton, so getInstance hands out a client built
		// on this test's Application.
		ReflectionHelpers.setStaticField(ApiClient.class, "instance", ReflectionHelpers.callConstructor(ApiClient.class,
				ReflectionHelpers.ClassParameter.from(android.content.Context.class, RuntimeEnvironment.getApplication())));
	}

	@After
	public void stopServer() {
		// Static fields outlive a test within the same JVM, so they are reset here.
		WXCApplication.currentUser = null;
		WXCApplication.hasLocated = false; // a posted casting call sets it for the next job list
		server.stop();
	}

	/** Registers a phone on the server through the app's own register call; the user becomes currentUser. */
	protected UserBean signUp(String phone, String password) {
		// The same endpoint the register screen uses, called from the test thread; reading .result
		// means the body is already here when register parses it.
		LinkedList<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("phonenum", phone));
		params.add(new BasicNameValuePair("password", password));
		String body = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/user/register?").result;
		ApiClient.getInstance(RuntimeEnvironment.getApplication()).register(body, password);
		// The body is the failure message, so a refused registration shows the server's reply.
		assertTrue(body, WXCApplication.currentUser != null);
		return WXCApplication.currentUser;
	}

	/**
	 * Runs the main looper until the condition holds: the app's threads post their results there. A
	 * condition that throws is not there yet; the last exception is the cause on a time-out.
	 */
	protected static void waitFor(Callable<Boolean> condition) {
		// Every wait has a 30 s ceiling and polls every 20 ms.
		long end = System.currentTimeMillis() + 30000;
		Throwable last = null;
		while (true) {
			// Idling comes before the check, so a result that is already queued is seen on the
			// first pass.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.call())
					return;
			} catch (Exception | AssertionError e) {
				last = e;
			}
			// The deadline is checked after the condition, so a condition that becomes true right
			// at the limit still passes.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out", last);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A picture the server serves, to be set as an avatar. */
	protected String picture() {
		return server.baseUrl() + "files/ad1.png";
	}

	/**
	 * Binds item {@code with} of {@code from} into two rows of the list, then binds both, as a list recycles rows, to
	 * item {@code without} of {@code to}: the first while Picasso still loads {@link #picture()} into its image views
	 * {@code images}, the second once the picture shows there. Returns the two rows.
	 */
	protected View[] recycle(Adapter from, int with, Adapter to, int without, ViewGroup parent, int... images) {
		// Evicts the picture from Picasso's memory cache, so both rows have to load it again
		// instead of showing it at once.
		Picasso.with(RuntimeEnvironment.getApplication()).invalidate(picture());
		// rows made beforehand, so that both loads start before either can finish
		View loading = to.getView(without, null, parent), shown = to.getView(without, null, parent);
		// shown is bound first and loading second; both loads are then pending together.
		from.getView(with, shown, parent);
		from.getView(with, loading, parent);
		// loading is rebound to the item without a picture while its load is still running, the
		// case where a late result would paint the wrong row.
		to.getView(without, loading, parent);
		waitFor(() -> {
			// Picasso hands its results over in batches after a delay: let the clock run
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Done only when every listed view in shown has a drawable that is not the default
			// avatar, meaning the loaded picture arrived.
			for (int id : images)
				if (((ImageView) shown.findViewById(id)).getDrawable() == null || showsDefault(shown, id))
					return false;
			return true;
		});
		// shown is rebound only after its picture arrived, the case where the old drawable would
		// otherwise stay; callers then check that both rows look plain.
		to.getView(without, shown, parent);
		return new View[] { loading, shown };
	}

	/** Whether the image view shows the app's default avatar. */
	protected static boolean showsDefault(View row, int id) {
		Drawable d = ((ImageView) row.findViewById(id)).getDrawable();
		// getCreatedFromResId is Robolectric's record of the resource a drawable came from; a null
		// drawable counts as not default.
		return d != null && shadowOf(d).getCreatedFromResId() == R.drawable.default_touxiang;
	}

	/**
	 * Waits, without running the main looper, until a thread running the named class is blocked on
	 * a monitor the test holds, and returns that thread.
	 */
	protected static Thread blockedIn(String className) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		// Only stack traces are read and the main looper is never idled, so a thread blocked on
		// the caller's monitor stays blocked until the caller lets go.
		while (System.currentTimeMillis() < end) {
			// A match on any frame counts, so the thread may be blocked deeper inside a call made
			// from that class.
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
				if (t.getKey().getState() == Thread.State.BLOCKED)
					for (StackTraceElement frame : t.getValue())
						if (frame.getClassName().equals(className))
							return t.getKey();
			Thread.sleep(20);
		}
		throw new AssertionError("no " + className + " thread waits");
	}

	/**
	 * Takes the step against a server that has stopped, so that its requests fail, until the
	 * failure shows; then the app is pointed at this test's server again.
	 */
	protected static void failing(Runnable step, Callable<Boolean> failed) {
		// Kept so the live address can be restored after the step.
		String url = ServerConfig.baseUrl;
		// A server started and stopped at once leaves an address that nothing answers on, so the
		// step's requests fail.
		BackendServer gone = BackendServer.start(0);
		gone.stop();
		ServerConfig.baseUrl = gone.baseUrl();
		// Cleared so that a toast checked by failed can only come from this step.
		ShadowToast.reset();
		step.run();
		waitFor(failed);
		// Restored only after the failure has shown; if waitFor throws, the rest of that test
		// keeps the dead address.
		ServerConfig.baseUrl = url;
	}

	/** A finger tap on the list's row at this position, once it is shown (below the row before it). */
	protected static void tapRow(ListView list, int position) {
		// Selecting the row before puts the target row on screen just below it; for example,
		// position 15 selects 14, so the footer at 15 is laid out.
		list.setSelection(Math.max(position - 1, 0)); // a footer row cannot be selected itself
		shadowOf(Looper.getMainLooper()).idle();
		// Child indices count from the first visible row, so subtracting getFirstVisiblePosition
		// gives the row's view.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The row's centre in the list's coordinates, where the touch lands.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart make a tap that goes through the list's own touch handling,
		// not performItemClick, so the list's rules for which rows respond still apply.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Half a second of clock lets the list's delayed click handling run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The list scrolled from its top to its last row, the way a fling ends there. */
	protected static void scrollToEnd(ListView list) {
		// Starting from the top makes the smooth scroll travel the whole list, so the scroll
		// listener sees the movement all the way to the end.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The scroll itself runs on the main looper; callers wait for its effects.
		list.smoothScrollToPosition(list.getCount() - 1);
	}

	/** Starts the activity the intent names, through its whole visible life cycle. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so views and fragments exist
		// when this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
