/*
 * Builds and sends the app's HTTP requests. executeGet adds the current user's id, a device
 * description and an "ak" token to the caller's parameters, sends a GET and turns the outcome into
 * a RequestMsg. The token comes from encryptToHex, which DES-encrypts the millisecond timestamp
 * with the shared static signKey through desEncrypt and renders the ciphertext as upper-case hex
 * through bytesToHex. buildSignedQuery builds a similar query string from a map, but its ak is the
 * plain timestamp. uploadBitmap posts a JPEG as multipart form data and returns the trimmed
 * response body.
 */
package com.milabex.network;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.milabex.activity.WXCApplication;
import com.milabex.bean.mode.RequestMsg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import unnamed.LogUtil;

public class HttpURLUtil {
	/**
	 * Shared by every call. It is filled on the first executeGet and read from then on by
	 * encryptToHex.
	 */
	public static String signKey;

	private static native String getKey();

	public HttpURLUtil() {
	}

	/**
	 * The query is appended straight after path with nothing in between, so path must already end
	 * with the query separator. A null extraParams sends only the parameters added here.
	 */
	public static RequestMsg executeGet(List<? extends NameValuePair> extraParams,
			String path) {
		LinkedList<NameValuePair> params = new LinkedList<NameValuePair>();
		if (extraParams != null)
			params.addAll(extraParams);
		if (signKey == null) {
			signKey = "YOUR_SIGN_KEY";
		} else if (signKey == null)
			signKey = getKey();

		if (WXCApplication.currentUser != null) {
			params.add(new BasicNameValuePair("access_userid",
					WXCApplication.currentUser.getUserid()));
			// BasicNameValuePair equality compares both name and value. A caller's userid with a
			// different value therefore does not match, and both pairs are sent.
			if(!params.contains(new BasicNameValuePair("userid",WXCApplication.currentUser.getUserid())))
				params.add(new BasicNameValuePair("userid",WXCApplication.currentUser.getUserid()));
		}

		// For example, release 4.4, model Nexus 5 and SDK 19 give "Android 4.4;Nexus 5-19".
		params.add(new BasicNameValuePair("device", "Android "
				+ android.os.Build.VERSION.RELEASE + ";" + Build.MODEL + "-"
				+ android.os.Build.VERSION.SDK));

		// request signature: DES-encrypted current timestamp, hex encoded
		String ak = encryptToHex("" + System.currentTimeMillis(), signKey);
		params.add(new BasicNameValuePair("ak", ak));
		String query = URLEncodedUtils.format(params, HTTP.UTF_8);
		LogUtil.log("url",path + query);
		HttpGet get = new HttpGet(path + query);
		HttpClient httpClient = new DefaultHttpClient();
		RequestMsg reqMsg = new RequestMsg();

		try {
			HttpResponse response = httpClient.execute(get);
			// Only status 200 counts as success. Any other status and any exception both yield
			// respCode "404" with the same fixed message, so callers cannot tell them apart.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				reqMsg.respCode = "200";
				reqMsg.result = EntityUtils.toString(response.getEntity(),
						"utf-8");
			} else {
				reqMsg.respCode = "404";
				reqMsg.result = "网络请求失败";
			}
		} catch (Exception e) {
			e.printStackTrace();
			reqMsg.respCode = "404";
			reqMsg.result = "网络请求失败";
		}
		return reqMsg;
	}

	/**
	 * A null plainText returns null. Key or cipher failures come back as an unchecked
	 * RuntimeException, including from desEncrypt.
	 */
	public static final String encryptToHex(String plainText, String skey) {
		try {
			if (plainText != null) {
				byte[] rawKey = skey.getBytes();
				byte[] result = desEncrypt(plainText.getBytes(), rawKey);
				return bytesToHex(result);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return null;
	}

	/**
	 * The body is laid out as follows: the raw param bytes before the first boundary, then a
	 * boundary line, a part header for field "file1", a blank line, the JPEG bytes, CRLF and the
	 * closing boundary. On any exception the error is logged and an empty string is returned.
	 */
	public static String uploadBitmap(String param, String urlPath,
			String filename, Bitmap bitmap) {

		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		String result = "";
		try {
			URL url = new URL(urlPath);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url
					.openConnection();

			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setUseCaches(false);

			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");
			httpUrlConnection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);

			DataOutputStream dataOutputStream = new DataOutputStream(
					httpUrlConnection.getOutputStream());

			if (param != null)
				dataOutputStream.write(param.getBytes());

			dataOutputStream.writeBytes(twoHyphens + boundary + end);

			dataOutputStream
					.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\""
							+ filename + "\"" + end);
			dataOutputStream.writeBytes(end);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			if (bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}

			InputStream is = new ByteArrayInputStream(baos.toByteArray());

			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				dataOutputStream.write(buffer, 0, len);
			}

			dataOutputStream.writeBytes(end);

			dataOutputStream.writeBytes(twoHyphens + boundary + twoHyphens
					+ end);

			is.close();
			dataOutputStream.flush();

			// Asking for the input stream completes the request. The response is then read one
			// byte at a time, and each byte is appended as one char.
			InputStream in = httpUrlConnection.getInputStream();
			StringBuffer bffer = new StringBuffer();
			while ((len = in.read()) != -1) {
				bffer.append((char) len);
			}

			dataOutputStream.close();

			return bffer.toString().trim();
		} catch (Exception e) {
			Log.e("dz", "上传失败" + e);
		}

		return result;

	}

	/**
	 * The caller's map is changed in place. userid is added only when absent and the current user
	 * has one. device uses "-" where executeGet uses ";". Pair order follows the map's iteration
	 * order. A null value makes URLEncoder.encode throw.
	 */
	public static String buildSignedQuery(Map<String, String> map)
			throws UnsupportedEncodingException {
		if (map.get("userid") == null && WXCApplication.currentUser != null && WXCApplication.currentUser.getUserid()!=null)
			map.put("userid", WXCApplication.currentUser.getUserid());
		map.put("device", "Android " + android.os.Build.VERSION.RELEASE + "-"
				+ Build.MODEL + "-" + android.os.Build.VERSION.SDK);
		map.put("ak", System.currentTimeMillis() + "");
		StringBuffer buffer = new StringBuffer();
		Iterator<String> keys = map.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = map.get(key);
			buffer.append(key).append("=")
					.append(URLEncoder.encode(value, "utf-8"));
			// The separator is written only between pairs, so the string never ends with "&".
			if (keys.hasNext())
				buffer.append("&");
		}
		return buffer.toString();
	}

	/**
	 * Each byte is masked to 0–255 and padded to two digits. For example, byte -1 gives "ff" and
	 * then "FF", and byte 10 gives "a", padded to "0A". A null array gives an empty string.
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; bytes != null && i < bytes.length; i++) {
			int v = bytes[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() == 1)
				stringBuilder.append('0');
			stringBuilder.append(hv);
		}
		return stringBuilder.toString().toUpperCase();
	}

	public static byte[] desEncrypt(byte[] data, byte[] key) {
		try {
			SecureRandom sr = new SecureRandom();
			// DESKeySpec reads the first 8 bytes of key and throws if there are fewer than 8. The
			// cipher's mode and padding are the provider's defaults for "DES".
			DESKeySpec dks = new DESKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
