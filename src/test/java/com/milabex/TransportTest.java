package com.milabex;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.milabex.activity.WXCApplication;
import com.milabex.network.HttpURLUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ServerConfig;

/** The transport rules every job rests on: what executeGet adds and maps, and the photo upload. */
public class TransportTest extends AppTest {

	/** Sends params through executeGet to a peer that answers 200, and returns the query it received. */
	private static List<NameValuePair> sent(List<NameValuePair> params) throws Exception {
		HttpServer peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final URI[] got = new URI[1];
		peer.createContext("/", ex -> {
			got[0] = ex.getRequestURI();
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		peer.start();
		try {
			assertEquals("200", HttpURLUtil.executeGet(params, "http://127.0.0.1:" + peer.getAddress().getPort() + "/q?").respCode);
		} finally {
			peer.stop(0);
		}
		return URLEncodedUtils.parse(got[0], "UTF-8");
	}

	private static List<String> values(List<NameValuePair> query, String name) {
		List<String> out = new ArrayList<String>();
		for (NameValuePair p : query)
			if (p.getName().equals(name))
				out.add(p.getValue());
		return out;
	}

	@Test
	public void executeGetAddsIdentityDeviceAndSignature() throws Exception {
		List<NameValuePair> anonymous = sent(null);
		assertTrue(values(anonymous, "userid").isEmpty() && values(anonymous, "access_userid").isEmpty());

		String me = signUp("13900000301", "secret1").getUserid();
		List<NameValuePair> other = sent(new ArrayList<NameValuePair>(Arrays.asList(new BasicNameValuePair("userid", "7"))));
		assertEquals(Arrays.asList("7", me), values(other, "userid"));
		assertEquals(Arrays.asList(me), values(other, "access_userid"));
		assertTrue(values(other, "device").get(0).startsWith("Android "));
		assertTrue(values(other, "ak").get(0).matches("[0-9A-F]{16,}"));

		List<NameValuePair> self = sent(new ArrayList<NameValuePair>(Arrays.asList(new BasicNameValuePair("userid", me))));
		assertEquals(Arrays.asList(me), values(self, "userid"));
	}

	@Test
	public void signedQueryWithNobodyLoggedIn() throws Exception {
		WXCApplication.currentUser = null;
		String query = HttpURLUtil.buildSignedQuery(new HashMap<String, String>());
		assertFalse(query.contains("userid="));
		assertTrue(query.contains("device=Android"));
	}

	@Test
	public void executeGetMapsNon200To404() {
		assertEquals("404", HttpURLUtil.executeGet(null, ServerConfig.baseUrl + "rest/v1.0/no/such?").respCode);
		assertEquals("200", HttpURLUtil.executeGet(null, ServerConfig.baseUrl + "rest/v1.0/job/typelist?").respCode);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadBitmapDeliversTheImage() throws Exception {
		signUp("13900000302", "secret1");
		Bitmap sent = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		sent.eraseColor(Color.RED);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", WXCApplication.currentUser.getUserid());
		params.put("imgtype", "pic");
		// once alone, once after a form part the caller hands over as param
		for (String param : new String[] { null, "--*****\r\nContent-Disposition: form-data; name=\"text\"\r\n\r\nhi\r\n" }) {
			String path = ServerConfig.baseUrl + "/rest/v1.0/user/upload_photo?" + HttpURLUtil.buildSignedQuery(params);
			JSONObject answer = new JSONObject(HttpURLUtil.uploadBitmap(param, path, "pic.png", sent));
			assertEquals("0", answer.getString("respCode"));
			InputStream in = new URL(answer.getJSONObject("result").getString("url")).openStream();
			Bitmap back = BitmapFactory.decodeStream(in);
			in.close();
			assertEquals(40, back.getWidth());
			assertEquals(30, back.getHeight());
			assertTrue(Color.red(back.getPixel(20, 15)) > 240 && Color.green(back.getPixel(20, 15)) < 16);
		}
	}
}
