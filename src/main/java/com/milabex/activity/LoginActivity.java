/*
 * Collects a phone number and password, checks them locally, and runs the login task on a
 * background thread while a progress dialog shows. The task is built with this activity, and its
 * handler is exposed through the static getHandler. The register and forgot-password links both
 * open RegisterActivity, the second with an isforget flag, and close this screen. The back key and
 * the back button leave with the same exit animation.
 */
package com.milabex.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;

import unnamed.LoginHandler;
import unnamed.LoginTask;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	ImageView backButton;
	public EditText phoneInput, passwordInput;
	TextView registerButton, forgetButton, loginButton;
	private Handler handler = new LoginHandler(this);
	private Runnable loginRunnable = new LoginTask(this);

	private void login() {
		String phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		// This toast appears when either field is empty.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
			Toast.makeText(getActivity(), "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
		} else {
			// Accepts exactly 11 digits starting with 13, 15, 17 or 18: 13812345678 passes,
			// 12812345678 fails.
			if (!phoneInput.getText().toString().matches("^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$")) {
				Toast.makeText(getActivity(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is shown before the thread starts, so it is already up when the task
				// begins.
				progressDialog.show();
				new Thread(loginRunnable).start();
			}

		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_login);
		backButton = (ImageView) findViewById(R.id.back_btn);
		phoneInput = (EditText) findViewById(R.id.phoneNumber);
		passwordInput = (EditText) findViewById(R.id.password);
		registerButton = (TextView) findViewById(R.id.goRegister);
		forgetButton = (TextView) findViewById(R.id.forgetPassword);
		loginButton = (TextView) findViewById(R.id.loginBtn);

		backButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void loadData() {

	}

	public BaseActivity getActivity() {
		return this;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			overridePendingTransition(R.anim.backactivity,R.anim.enter_toptobelowl);
			break;
		case R.id.goRegister:
			startActivity(new Intent(this, RegisterActivity.class));
			// Finishing means returning from registration does not land back here.
			finish();
			break;
		case R.id.forgetPassword:
			Intent intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("isforget", true);
			startActivity(intent);
			finish();
			break;
		case R.id.loginBtn:
			login();
			break;
		default:
			break;
		}
	}

	public static Handler getHandler(LoginActivity loginActivity) {
		return loginActivity.handler;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key with the back button's own exit animation; other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.backactivity,R.anim.enter_toptobelowl);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Login"); 
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Login");
		MobclickAgent.onResume(this);
	}
}
