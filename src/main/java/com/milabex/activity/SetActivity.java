/*
 * A settings screen offering feedback, a version check, cache clearing, an about page, the
 * disclaimer and logout, plus a slip switch that only shows a toast with its state. The version
 * check shows progressDialog and runs UpdateCheckRunnable on a new thread, and the public dialog
 * and updateUrl fields are then read by the confirm and cancel clicks in onClick. Logout ends the
 * chat session, then deletes the local user files and login state, then closes the screen.
 */
package com.milabex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.umeng.analytics.MobclickAgent;
import com.milabex.R;
import com.milabex.view.MySlipSwitch;

import java.io.File;

import unnamed.FileCache;
import unnamed.OnPickerStateListener;
import unnamed.UpdateCheckRunnable;
import unnamed.VersionCheckHandler;

public class SetActivity extends BaseActivity implements View.OnClickListener,
		OnPickerStateListener {
	ImageView backButton;
	RelativeLayout feedbackLayout, versionLayout, clearLayout, aboutLayout;
	Button logoutButton;
	private RelativeLayout disclaimerLayout;
	/**
	 * Dismissed by both confirmBtn and cancelBtn, so it must be set before either button can be
	 * clicked.
	 */
	public Dialog dialog;
	/**
	 * If null when confirm is pressed, the dialog just closes and no browser opens.
	 */
	public String updateUrl;
	
	MySlipSwitch slipSwitch;
	
	public Handler handler = new VersionCheckHandler(this);
	private Runnable updateRunnable = new UpdateCheckRunnable(this);

	@Override
	public void initViews() {
		setContentView(R.layout.activity_setting);

		backButton = (ImageView) findViewById(R.id.back_btn);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
		versionLayout = (RelativeLayout) findViewById(R.id.rl_version_update);
		clearLayout = (RelativeLayout) findViewById(R.id.rl_clear);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
		logoutButton = (Button) findViewById(R.id.login_out);
		disclaimerLayout = (RelativeLayout) findViewById(R.id.rl_mianzeShengming);

		feedbackLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		disclaimerLayout.setOnClickListener(this);
		// Logout is hidden when no user is stored in WXCApplication.currentUser.
		if (WXCApplication.currentUser == null) {
			logoutButton.setVisibility(View.GONE);
		}
		logoutButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		slipSwitch = (MySlipSwitch) findViewById(R.id.switch1);
		slipSwitch.setBitmaps(R.drawable.button_on, R.drawable.button_off,
				R.drawable.button_round);
		// The switch always starts on; nothing here reads a saved state.
		slipSwitch.setChecked(true);
		slipSwitch.setSwitchListener(this);
	}

	@Override
	public void onStateChanged(int switchId, boolean state) {
		// Only events from switch1 are handled; others are ignored.
		if (switchId == R.id.switch1) {
			if (state) {
				Toast.makeText(this, "开关已经开启", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "开关已经关闭", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void loadData() {
	}

	public BaseActivity getActivity() {
		return this;
	}

	public void showUpdateDialog() {
		progressDialog.show();
		new Thread(updateRunnable).start(); // 开始检查更新
	}

	/**
	 * Deletes "userinfo" and "MessageContacts" from the files directory; the latter is the file
	 * PrivateMsgActivity reads, so its chat list comes back empty. It then clears the image cache,
	 * drops the static current user and saves a logged-out state with no user name.
	 */
	private void clearUserData() {
		File userInfoDir = getFilesDir();
		// 清除用户信息文件
		File file = new File(userInfoDir, "userinfo");
		if (file.exists())
			file.delete();
		// 清除会话相关好友列表
		File contactsFile = new File(userInfoDir, "MessageContacts");
		if (contactsFile.exists())
			contactsFile.delete();
		// 清除缓存图片
		FileCache fileCache = new FileCache(getActivity());
		fileCache.clear();
		// 删除单例
		WXCApplication.currentUser = null;
		// 更新配置：未登录
		((WXCApplication) getApplication()).saveLoginState(false);
		((WXCApplication) getApplication()).saveUserName(null);
	}
	
	public void logoutChat() {
		EMChatManager.getInstance().logout();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.rl_feedback:
			intent = new Intent(this, UserFeedback.class);
			startActivity(intent);
			break;
		case R.id.rl_version_update:
			showUpdateDialog();
			break;
		case R.id.rl_clear:
			FileCache fileCache = new FileCache(getActivity());
			fileCache.clear();
			Toast.makeText(getActivity(), "清理完毕", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_about:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_mianzeShengming:
			intent = new Intent(this, ServerAgreementActivity.class);
			intent.putExtra("ACTIVITY_NAME_KEY", "SetActivity");
			startActivity(intent);
			break;
		case R.id.login_out:
			// The chat session is ended before the local data is wiped, then the screen closes.
			logoutChat();
			clearUserData();
			Toast.makeText(getActivity(), "退出登录", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case R.id.confirmBtn:
			if (updateUrl != null) {
				Uri uri = Uri.parse(updateUrl);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK lets the download link open in whatever app handles ACTION_VIEW.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			dialog.dismiss();
			break;
		case R.id.cancelBtn:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	public static int fetchVersionCode(SetActivity act) {
		return act.getVersionCode();
	}

	/**
	 * Returns the versionCode of this package, or 1 if the package lookup throws
	 * NameNotFoundException.
	 */
	private int getVersionCode() {
		int versionCode = 1;
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Setting");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Setting");
		MobclickAgent.onResume(this);
	}
}
