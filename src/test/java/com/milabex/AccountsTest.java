/*
 * Drives the account screens end to end against the per-test server from AppTest. Each test taps
 * buttons, types into fields, then waits on the main looper for worker-thread results before
 * reading the latest toast and WXCApplication.currentUser. The verification code is read by
 * reflection from RegisterActivity's private verificationCode field, because no SMS arrives in a
 * test. The last two tests send broadcasts to the application instead of opening screens.
 */
package com.milabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.milabex.activity.LoginActivity;
import com.milabex.activity.MainActivity;
import com.milabex.activity.RegisterActivity;
import com.milabex.activity.WXCApplication;
import com.milabex.service.UpdateService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Register, log in, forgot password and the SMS receiver, through the screens and the manifest. */
public class AccountsTest extends AppTest {

	/**
	 * Replaces the field's whole text, so earlier input never lingers in it.
	 */
	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Fills both login fields and presses login; the answer arrives asynchronously, so callers
	 * wait for a toast or for isFinishing.
	 */
	private static void logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.phoneNumber, phone);
		type(login, R.id.password, password);
		login.findViewById(R.id.loginBtn).performClick();
	}

	@Test
	public void registerThenLogIn() {
		String phone = "13900000401";
		// MainActivity only fires an intent; Robolectric records it, and start replays it into a
		// real RegisterActivity.
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.registerBtn).performClick();
		RegisterActivity reg = start(RegisterActivity.class, shadowOf(main).getNextStartedActivity());
		type(reg, R.id.phoneNumber, phone);
		// Asks the server for a code; verificationCode stays null until that request's result is
		// posted back.
		reg.findViewById(R.id.next).performClick();
		// before the server's code has come, no code is right
		type(reg, R.id.verification, "0000");
		type(reg, R.id.password, "secret1");
		reg.findViewById(R.id.register).performClick();
		assertEquals("验证号不正确", ShadowToast.getTextOfLatestToast());
		// waitFor keeps idling the main looper until the request's result has been delivered to
		// the activity.
		waitFor(() -> ReflectionHelpers.getField(reg, "verificationCode") != null);
		// A prefixed digit gives the right digits at the wrong length, and the test expects this
		// to be refused too, so only an exact match passes.
		type(reg, R.id.verification, "9" + ReflectionHelpers.getField(reg, "verificationCode"));
		// Reset so that the next assertion reads a toast from this click, not the one left over
		// from the first refusal.
		ShadowToast.reset();
		reg.findViewById(R.id.register).performClick();
		assertEquals("验证号不正确", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.verification, (String) ReflectionHelpers.getField(reg, "verificationCode"));
		reg.findViewById(R.id.register).performClick();
		// The screen finishes only after the server has accepted the registration; the toast is
		// read after that.
		waitFor(reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		String userid = WXCApplication.currentUser.getUserid();
		assertEquals(phone, WXCApplication.currentUser.getMobilephone());

		// Logged out by hand, so the later equal user ids show that login loaded the user again.
		WXCApplication.currentUser = null;
		main.findViewById(R.id.loginBtn).performClick();
		LoginActivity login = start(LoginActivity.class, shadowOf(main).getNextStartedActivity());
		logIn(login, phone, "secret1");
		waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(userid, WXCApplication.currentUser.getUserid());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		signUp("13900000402", "secret1");
		WXCApplication.currentUser = null;
		LoginActivity login = start(LoginActivity.class, new Intent());
		// The empty password is refused before any request is made, so the toast can be asserted
		// without waiting.
		logIn(login, "13900000402", "");
		assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
		logIn(login, "13900000402", "secret2");
		// The wrong password does go to the server, so the test waits for the server's message
		// after the round trip.
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(WXCApplication.currentUser);
	}

	@Test
	public void forgotPasswordOpensRegisterMarked() {
		String phone = "13900000403";
		signUp(phone, "secret1");
		WXCApplication.currentUser = null;
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.forgetPassword).performClick();
		// Forgot password reuses RegisterActivity; the code flow there resets the password, which
		// the two later logins check.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		RegisterActivity reg = start(RegisterActivity.class, next);
		type(reg, R.id.phoneNumber, phone);
		reg.findViewById(R.id.next).performClick();
		waitFor(() -> ReflectionHelpers.getField(reg, "verificationCode") != null);
		type(reg, R.id.verification, (String) ReflectionHelpers.getField(reg, "verificationCode"));
		type(reg, R.id.password, "secret2");
		reg.findViewById(R.id.register).performClick();
		waitFor(reg::isFinishing);
		assertEquals(phone, WXCApplication.currentUser.getMobilephone());

		WXCApplication.currentUser = null;
		LoginActivity again = start(LoginActivity.class, new Intent());
		// The old password must now fail and the new one must succeed.
		logIn(again, phone, "secret1");
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		logIn(again, phone, "secret2");
		waitFor(again::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	/** A GSM SMS-DELIVER PDU from 10690000 with a UCS-2 body. */
	private static byte[] pdu(String body) {
		// UCS-2 for these characters is the same as UTF-16BE; the 22-character body becomes 44
		// bytes of user data.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The header's last byte is text.length; the cast wraps above 255, so bodies must stay
		// under 128 characters. The write(b, off, len) form of ByteArrayOutputStream declares no
		// IOException.
		out.write(new byte[] { 0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
				0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) text.length }, 0, 18);
		out.write(text, 0, text.length);
		return out.toByteArray();
	}

	@Test
	public void smsReceiverFindsTheCode() {
		RegisterActivity reg = start(RegisterActivity.class, new Intent());
		type(reg, R.id.phoneNumber, "13900000404");
		reg.findViewById(R.id.next).performClick();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The pdus extra is an Object[] of byte[] PDUs, the shape the platform delivers; the six
		// digits in the body are what the verification field must end up holding.
		sms.putExtra("pdus", new Object[] { pdu("【微星辰】您的验证码是482913，请勿泄露") });
		// Sent to the application, so it reaches every matching receiver, including the
		// manifest's.
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		waitFor(() -> "482913".equals(((EditText) reg.findViewById(R.id.verification)).getText().toString()));
	}

	@Test
	public void bootStartsUpdateService() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
		// A condition that is always true just idles the main looper once, which delivers the
		// broadcast before the started service is read.
		waitFor(() -> true);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
	}
}
