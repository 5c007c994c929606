/*
 * Exercises JobDetailActivity and CommentActivity against the test server's seed data. listedJob
 * fetches the job list over HTTP and parses it with the app's ApiClient, and open starts the
 * detail screen with that bean as the "jobBean" extra. When a screen needs a session, the test
 * signs a user up first; it then clicks views and waits on loads, toasts and started intents. Some
 * tests change what the app reaches: a raw socket that cuts its first image reply short, an
 * HttpServer that answers every path with an error code, and edits through reflection to the
 * server's user map.
 */
package com.milabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.milabex.activity.AnnunciateManage;
import com.milabex.activity.CommentActivity;
import com.milabex.activity.JobDetailActivity;
import com.milabex.activity.LoginActivity;
import com.milabex.bean.JobBean;
import com.milabex.bean.mode.CommentBean;
import com.milabex.network.HttpURLUtil;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import share.QQApi;
import unnamed.ApiClient;
import unnamed.FileCache;
import unnamed.ServerConfig;

/** Job detail (jobs J9-J14), opened on a seed job that the seed publisher (星探, 13800000001) posted. */
public class JobDetailTest extends AppTest {

	/** The first job of the list, parsed by the app as the job list row hands it on. */
	private JobBean listedJob() {
		// With null params the request carries only the URL, and result holds the raw response
		// body.
		String body = HttpURLUtil.executeGet(null, ServerConfig.baseUrl + "/rest/v1.0/job/list_jobs?").result;
		// Parses with the app's own parser, so the bean has the same fields a job list row would
		// pass on.
		return (JobBean) ApiClient.getInstance(RuntimeEnvironment.getApplication()).parseJobList(body).data.get(0);
	}

	private JobDetailActivity open(JobBean job) {
		return start(JobDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("jobBean", job));
	}

	private static TextView text(android.app.Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	private static void click(Dialog d, int id) {
		assertTrue(d.findViewById(id).performClick());
	}

	private int starRes(JobDetailActivity a) {
		// Tells the star's state by the drawable resource it was created from: star_pressed or
		// star_normal.
		return shadowOf(((ImageView) a.findViewById(R.id.job_star)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsJobAndPublisher() {
		signUp("13900000501", "pw1234");
		JobBean job = listedJob();
		JobDetailActivity a = open(job);
		assertEquals(job.getJobName(), text(a, R.id.job_name).getText().toString());
		waitFor(() -> text(a, R.id.name).getText().toString().contains("星探"));
		assertTrue(text(a, R.id.phoneNumber).getText().toString().contains("13800000001"));
		// Opening the publisher section lists the publisher's other jobs, which number two in the
		// seed data.
		a.findViewById(R.id.releaseDetailRl).performClick();
		ListView others = (ListView) a.findViewById(R.id.listView);
		waitFor(() -> others.getAdapter() != null && others.getAdapter().getCount() == 2);

		// from a push or a banner: only the id
		JobDetailActivity b = start(JobDetailActivity.class,
				new Intent().putExtra("jobid", job.getJobId()));
		waitFor(() -> job.getJobName().equals(text(b, R.id.job_name).getText().toString())
				&& text(b, R.id.name).getText().toString().contains("星探"));
	}

	private static Bitmap portrait(JobDetailActivity a) {
		// Reads the bitmap behind the head portrait, whose width tells the 120-pixel downloaded
		// portrait from the smaller default.
		return ((BitmapDrawable) JobDetailActivity.getHeadPortrait(a).getDrawable()).getBitmap();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void portraitCutOffMidwayIsFetchedAgain() throws Exception {
		// A 120 by 120 image of random pixels with a fixed seed, so the same JPEG bytes come out
		// on every run. Noise compresses poorly, so half of the bytes ends partway through the
		// image.
		BufferedImage noise = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int x = 0; x < 120; x++)
			for (int y = 0; y < 120; y++)
				noise.setRGB(x, y, random.nextInt());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(noise, "jpg", jpeg);
		byte[] full = jpeg.toByteArray();
		// the publisher's portrait lies on a host whose first answer breaks off halfway
		ServerSocket host = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		String url = "http://127.0.0.1:" + host.getLocalPort() + "/portrait.jpg";
		// The file that FileCache keeps for this URL. It is watched to learn when the app has
		// written the first half.
		File cached = new FileCache(RuntimeEnvironment.getApplication()).getCacheFile(url);
		AtomicInteger answered = new AtomicInteger();
		new Thread(() -> {
			try {
				while (true) {
					try (Socket s = host.accept()) {
						BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
						// Reads the request headers and throws them away, up to the blank line
						// that ends them.
						while (!request.readLine().isEmpty())
							;
						// Only the first connection is cut short; every later one gets the whole
						// image.
						boolean cut = answered.get() == 0;
						OutputStream out = s.getOutputStream();
						out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/jpeg\r\nContent-Length: " + full.length
								+ "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
						// The header always declares the full length. For a 10,000-byte image, the
						// first reply still sends only 5,000 bytes.
						out.write(full, 0, cut ? full.length / 2 : full.length);
						out.flush();
						// Keeps the socket open until the app has cached the half. Linger 0 then
						// makes the close send a reset instead of an orderly end.
						while (cut && cached.length() < full.length / 2)
							Thread.sleep(10);
						if (cut)
							s.setSoLinger(true, 0); // the connection is reset
					}
					answered.incrementAndGet();
				}
			} catch (Exception closed) {
			}
		}).start();
		try {
			signUp("13900000507", "pw1234");
			JobBean job = listedJob();
			// Points the publisher's "touxiang" field at the local host through the server's user
			// map, so the detail page fetches the portrait from there.
			Object publisher = ((Map<String, Object>) ReflectionHelpers.getField(server, "users")).get(job.getUserid());
			((Map<String, String>) ReflectionHelpers.getField(publisher, "p")).put("touxiang", url);
			JobDetailActivity a = open(job);
			// the default portrait is smaller than the publisher's 120 x 120 one
			waitFor(() -> answered.get() == 1 && (!cached.exists() || portrait(a).getWidth() == 120));
			// opened again, the page shows the whole portrait
			JobDetailActivity b = open(job);
			waitFor(() -> portrait(b).getWidth() == 120);
			// The cache ends up holding exactly the full bytes, so the partial file was replaced.
			assertArrayEquals(full, Files.readAllBytes(cached.toPath()));
		} finally {
			host.close();
		}
	}

	/** Real bitmaps: the publisher's default portrait is decoded from its resource and cut to a circle. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void showsTheDefaultPortraitInACircle() {
		JobDetailActivity a = open(listedJob());
		ImageView head = (ImageView) a.findViewById(R.id.headPortrait);
		Bitmap portrait = ((BitmapDrawable) head.getDrawable()).getBitmap();
		assertEquals(portrait.getWidth(), portrait.getHeight());
		// The corner pixel is fully transparent and the centre pixel is opaque. On a 100-pixel
		// square, (0,0) lies outside the radius of 50 while (50,50) is the centre.
		assertEquals("outside the circle", 0, Color.alpha(portrait.getPixel(0, 0)));
		assertEquals("inside", 255, Color.alpha(portrait.getPixel(portrait.getWidth() / 2, portrait.getHeight() / 2)));
	}

	@Test
	public void favouriteThenUnfavourite() {
		signUp("13900000502", "pw1234");
		JobBean job = listedJob();
		JobDetailActivity a = open(job);
		waitFor(() -> text(a, R.id.name).getText().length() > 0);
		a.findViewById(R.id.job_star).performClick();
		// Waits for the change, because the star changes only after the favourite request
		// completes.
		waitFor(() -> starRes(a) == R.drawable.star_pressed);
		// opened again, the star shows the saved state on the job's own page and takes it back
		JobDetailActivity b = open(job);
		waitFor(() -> starRes(b) == R.drawable.star_pressed);
		b.findViewById(R.id.job_star).performClick();
		waitFor(() -> starRes(b) == R.drawable.star_normal);
		// Confirms through isCollected on the server: "0" means the job is no longer saved,
		// whatever the icon shows.
		String saved = HttpURLUtil.executeGet(null,
				ServerConfig.baseUrl + "/rest/v1.0/job/isCollected?jobid=" + job.getJobId() + "&").result;
		assertEquals("0", ApiClient.getInstance(a).parseModifyResult(saved).result);
	}

	@Test
	public void refusedUnfavouriteKeepsTheStar() throws Exception {
		signUp("13900000507", "pw1234");
		JobDetailActivity a = open(listedJob());
		waitFor(() -> text(a, R.id.name).getText().length() > 0);
		a.findViewById(R.id.job_star).performClick();
		waitFor(() -> starRes(a) == R.drawable.star_pressed);
		// the server refuses with an error code of its own
		HttpServer peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		peer.createContext("/", ex -> {
			// HTTP 200 on every path with respCode "1001", so only the code in the body marks the
			// refusal.
			byte[] body = "{\"respCode\":\"1001\",\"result\":{\"status\":\"busy\"}}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		peer.start();
		// From here the app's requests go to the refusing server.
		ServerConfig.baseUrl = "http://127.0.0.1:" + peer.getAddress().getPort() + "/";
		try {
			a.findViewById(R.id.job_star).performClick();
			waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			peer.stop(0);
		}
		// The star is still pressed after the refusal, so the screen kept the saved state.
		assertEquals(R.drawable.star_pressed, starRes(a));
	}

	@Test
	public void applyThenOpenMyApplications() {
		signUp("13900000503", "pw1234");
		JobDetailActivity a = open(listedJob());
		a.findViewById(R.id.apply_job).performClick();
		// The first confirm sends the application. The dialog that follows the success toast
		// leads, on confirm, to AnnunciateManage.
		click(ShadowDialog.getLatestDialog(), R.id.confirmBtn);
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		click(ShadowDialog.getLatestDialog(), R.id.confirmBtn);
		assertEquals(AnnunciateManage.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void applySignedOutAsksForLogin() {
		JobDetailActivity a = open(listedJob());
		a.findViewById(R.id.apply_job).performClick();
		// Signed out, applying shows the login toast and starts LoginActivity instead of a dialog.
		assertEquals("请登录后在操作", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dialsPublisher() {
		signUp("13900000504", "pw1234");
		JobDetailActivity a = open(listedJob());
		a.findViewById(R.id.call_phone).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		// A dial intent carrying the seed publisher's number, which the user still has to confirm.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000001", dial.getDataString());
	}

	@Test
	public void sharesToQQ() {
		JobBean job = listedJob();
		JobDetailActivity a = open(job);
		// QQApi.sent builds up across tests, so the new share is found from the list's size before
		// the click.
		int before = QQApi.sent.size();
		a.findViewById(R.id.share_btn).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.qq_ll);
		assertEquals(before + 1, QQApi.sent.size());
		QQApi share = QQApi.sent.get(before);
		assertEquals(job.getJobName(), share.summary);
		// The share link must end in the job's own share path with its id.
		assertTrue(share.url, share.url.endsWith("share/job?jobid=" + job.getJobId()));
	}

	@Test
	public void commentsOnPublisher() {
		signUp("13900000505", "pw1234");
		JobDetailActivity a = open(listedJob());
		waitFor(() -> text(a, R.id.name).getText().toString().contains("星探"));
		a.findViewById(R.id.pinglunLL).performClick();
		Intent toComment = shadowOf(a).getNextStartedActivity();
		// The same intent is started a second time below, to read the comment back on a new
		// screen.
		CommentActivity c = start(CommentActivity.class, toComment);
		ListView list = (ListView) c.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null);
		((RatingBar) c.findViewById(R.id.ratingbar)).setRating(4);
		text(c, R.id.comment).setText("准时结款");
		c.findViewById(R.id.commit).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

		CommentActivity again = start(CommentActivity.class, toComment);
		ListView list2 = (ListView) again.findViewById(R.id.listView);
		waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
		CommentBean listed = (CommentBean) list2.getAdapter().getItem(0);
		assertEquals("准时结款", listed.comment);
		// The rating of 4 comes back from the server as the string "4".
		assertEquals("4", listed.score);
	}

	/** Opened before the publisher has loaded: no one to list comments of, and a scroll finds no list to page. */
	@Test
	public void commentScreenWithoutAPublisherTakesAScroll() {
		// An empty commented_userid stands for a publisher that has not loaded yet.
		CommentActivity c = start(CommentActivity.class, new Intent()
				.putExtra("commented_userid", "").putExtra("room_ratingbar", "0.0"));
		ListView list = (ListView) c.findViewById(R.id.listView);
		// Scroll callbacks with no items must neither create an adapter nor finish the screen.
		c.onScroll(list, 0, 0, 0);
		c.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertNull(CommentActivity.getAdapter(c));
		assertFalse(c.isFinishing());
	}

	@Test
	public void commentListPagesOn() {
		signUp("13900000506", "pw1234");
		String publisher = listedJob().getUserid();
		// Posts 21 comments, one more than the first page of 20.
		for (int i = 0; i < 21; i++)
			HttpURLUtil.executeGet(null, ServerConfig.baseUrl + "/rest/v1.0/user/user_comment?commented_userid="
					+ publisher + "&score=5&comment=c" + i + "&");
		CommentActivity c = start(CommentActivity.class, new Intent()
				.putExtra("commented_userid", publisher).putExtra("room_ratingbar", "5.0"));
		ListView list = (ListView) c.findViewById(R.id.listView);
		waitFor(() -> CommentActivity.getAdapter(c) != null);
		assertEquals(20, CommentActivity.getAdapter(c).getCount());
		// scrolled to the very end, the footer on screen: the next page is asked for
		c.onScroll(list, list.getCount() - 5, 5, list.getCount());
		c.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> CommentActivity.getAdapter(c).getCount() != 20);
		// The added item is c0, the first comment posted, so pages run from newest to oldest.
		assertEquals(21, CommentActivity.getAdapter(c).getCount());
		assertEquals("c0", ((CommentBean) CommentActivity.getAdapter(c).getItem(20)).comment);
	}

	/** A request as the current user, through the app's own HTTP helper. */
	private static void call(String path, String... kv) {
		LinkedList<NameValuePair> q = new LinkedList<NameValuePair>();
		for (int i = 0; i < kv.length; i += 2)
			q.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		// Checks respCode "200", so a failed setup call stops the test straight away.
		assertEquals("200", HttpURLUtil.executeGet(q, ServerConfig.baseUrl + "/rest/v1.0/" + path + "?").respCode);
	}

	/** The publisher's other jobs, as the detail page lists them. */
	private ListView publisherJobs() {
		JobDetailActivity a = open(listedJob());
		a.findViewById(R.id.releaseDetailRl).performClick();
		ListView jobs = (ListView) a.findViewById(R.id.listView);
		waitFor(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 2);
		return jobs;
	}

	@Test
	public void publisherJobRowsRecycledForAJobWithoutPictureOrTopSalary() {
		signUp("13900000507", "pw1234");
		call("user/edit_info", "touxiang", picture());
		// Posts two jobs, one with a top salary of 400 and one with an empty top salary. The
		// second, posted later, is the newest.
		for (String top : new String[] { "400", "" })
			call("job/post_job", "title", "model " + top, "jobtypeid", "1", "salary", "200", "salarytop", top,
					"worktime", "2031-01-01 09:00", "cityid", "1", "areaid", "103");
		// the page before and after the publisher drops the avatar: the newest job, first, has no top salary
		ListView before = publisherJobs();
		call("user/edit_info", "touxiang", "");
		ListView after = publisherJobs();
		// Whatever the reused row showed before, it must now show the default picture, an empty
		// top salary and a hidden separator.
		for (View row : recycle(before.getAdapter(), 1, after.getAdapter(), 0, before, R.id.item_image)) {
			assertTrue(showsDefault(row, R.id.item_image));
			assertEquals("", ((TextView) row.findViewById(R.id.salarytop)).getText().toString());
			assertEquals(View.GONE, row.findViewById(R.id.fengexian).getVisibility());
		}
	}
}
