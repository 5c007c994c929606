/*
 * Runs WXCApplication.onCreate again on the test's Application after clearing everything it
 * restores, and supplies the location fix through stub.location system properties. The first test
 * then checks the restored user, the order of the province list, the province and city ids matched
 * to the fix, and the chat notification listener. A second test checks getProvinceInitial on
 * Chinese and Latin names.
 */
package com.milabex;

import static org.junit.Assert.*;

import com.easemob.chat.EMChatManager;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.LocationBean;
import com.milabex.bean.mode.ProvinceBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.NotificationClickListener;

/** The manifest's Application start: saved user, sorted provinces, the location fix matched to ids, chat set up. */
public class ApplicationTest extends AppTest {

	@Test
	public void startRestoresUserProvincesAndLocation() {
		// Signing up leaves a user for onCreate to restore; currentUser is then cleared, so only
		// onCreate can bring it back.
		String userid = signUp("13900000201", "secret1").getUserid();
		WXCApplication.currentUser = null;
		// These are cleared so that each value checked below must have been set by this onCreate,
		// not left over from signUp.
		LocationBean.getInstance().setProvinceId(null);
		LocationBean.getInstance().setCityID(null);
		EMChatManager.getInstance().getChatOptions().setOnNotificationClickListener(null);
		System.setProperty("stub.location.lat", "22.54");
		System.setProperty("stub.location.lng", "114.06");
		System.setProperty("stub.location.province", "广东省");
		System.setProperty("stub.location.city", "深圳市");
		// Cleared in finally, so a timed-out wait does not leave the fix set for later tests in
		// the JVM.
		try {
			WXCApplication app = (WXCApplication) RuntimeEnvironment.getApplication();
			app.onCreate();
			// Waits for the city id, which arrives asynchronously and is the last of the ids
			// checked.
			waitFor(() -> LocationBean.getInstance().getCityID() != null);
		} finally {
			for (String key : new String[] { "lat", "lng", "province", "city" })
				System.clearProperty("stub.location." + key);
		}
		assertEquals(userid, WXCApplication.currentUser.getUserid());
		assertEquals(10, WXCApplication.provinces.size());
		// Every neighbouring pair must be in compareTo order, so the list is sorted by
		// ProvinceBean's natural order.
		for (int i = 1; i < WXCApplication.provinces.size(); i++) {
			ProvinceBean a = WXCApplication.provinces.get(i - 1), b = WXCApplication.provinces.get(i);
			assertTrue(a.getProvinceName() + " before " + b.getProvinceName(), a.compareTo(b) <= 0);
		}
		assertEquals("广东", LocationBean.getInstance().getProvince());
		assertEquals("5", LocationBean.getInstance().getProvinceId());
		assertEquals("502", LocationBean.getInstance().getCityID());
		Object click = ReflectionHelpers.getField(EMChatManager.getInstance().getChatOptions(), "clickListener");
		assertTrue(click instanceof NotificationClickListener);
	}

	@Test
	public void provinceInitial() {
		// 长春 and 重庆 both give C while 湖南 gives the two letters HU, and a Latin name keeps its own
		// lower-case first letter.
		assertEquals("C", WXCApplication.getProvinceInitial("长春"));
		assertEquals("C", WXCApplication.getProvinceInitial("重庆"));
		assertEquals("HU", WXCApplication.getProvinceInitial("湖南"));
		assertEquals("g", WXCApplication.getProvinceInitial("guangdong"));
	}
}
