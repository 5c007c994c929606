/*
 * Runs a two-step phone registration on a ViewFlipper; the same flow is used for a password reset
 * when the "isforget" extra is true. Step 1 checks the phone number. Moving on starts a one-second
 * Timer countdown and runs sendCodeRunnable on a new thread. Step 2 checks the typed SMS code
 * against verificationCode before running registerRunnable on a new thread. Static accessors
 * expose the inputs, the countdown and a setter for the expected code to code outside the class.
 * The screen can also take a photo or pick one from the gallery and pass it to CropImage.
 * onDestroy undoes the receiver registration and the timer.
 */
package com.milabex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;
import com.milabex.cropphoto.CropImage;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CountdownTimerTask;
import unnamed.PhotoPickListener;
import unnamed.RegisterHandler;
import unnamed.RegisterRunnable;
import unnamed.SendCodeRunnable;
import unnamed.SmsCodeReceiver;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, PhotoPickListener{
	private ViewFlipper viewFlipper;
	private TextView titleText, nextButton, registerButton;
	private ImageView backButton;
	private EditText phoneInput, codeInput, passwordInput;
	private TextView getCodeButton;
	private ImageView showPassButton;
	
	private Timer timer;
	private TimerTask countdownTask;
	
	private Animation slideInLeft, slideOutLeft, slideInRight, slideOutRight;
	private Dialog dialog;
	
	/**
	 * Seconds shown on the resend button; decremented through decrementCountdown and set back to
	 * 60 by the resend button.
	 */
	private int countdownSeconds = 60;
	/**
	 * Stays null until setVerificationCode stores a value; until then no typed code passes the
	 * equals test in the register branch.
	 */
	private String verificationCode;
	/**
	 * 1 while the phone page shows, 2 on the code and password page; back moves down one page, or
	 * finishes the activity at 1.
	 */
	private int step = 1;
	private boolean passwordHidden = true;
	private boolean isForget;
	private SmsCodeReceiver smsCodeReceiver;
	public Handler handler = new RegisterHandler(this);
	private Runnable registerRunnable = new RegisterRunnable(this);
	private Runnable sendCodeRunnable = new SendCodeRunnable(this);

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register);

		// A java.util.Timer runs its tasks on its own background thread, not the UI thread.
		timer = new Timer();
		slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_lefttoright);
		slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.out_lefttoright);
		slideInRight = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_righttoleft);
		slideOutRight = AnimationUtils.loadAnimation(getActivity(), R.anim.out_righttoleft);

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		titleText = (TextView) findViewById(R.id.titleText);
		backButton = (ImageView) findViewById(R.id.back_btn);
		phoneInput = (EditText) findViewById(R.id.phoneNumber);
		nextButton = (TextView) findViewById(R.id.next);
		codeInput = (EditText) findViewById(R.id.verification);
		getCodeButton = (TextView) findViewById(R.id.getVerification);
		registerButton = (TextView) findViewById(R.id.register);
		showPassButton = (ImageView) findViewById(R.id.isShowPass);
		
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		showPassButton.setOnClickListener(this);
		
		passwordInput = (EditText) findViewById(R.id.password);
		isForget = getIntent().getBooleanExtra("isforget", false);
		// Kept in a field so onDestroy can unregister the same instance.
		registerReceiver(smsCodeReceiver = new SmsCodeReceiver(this), new IntentFilter(SmsCodeReceiver.ACTION));
	}

	@Override
	public void loadData() {
	}
	
	public BaseActivity getActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		// The task and timer are cancelled only if a countdown was ever started.
		if (countdownTask != null) {
			countdownTask.cancel();
			timer.cancel();
			timer = null;
			countdownTask = null;
		}
		unregisterReceiver(smsCodeReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			if (step == 1) {
				finish();
				overridePendingTransition(R.anim.backactivity, R.anim.enter_toptobelowl);
			} else {
				viewFlipper.setInAnimation(slideInLeft);
				viewFlipper.setOutAnimation(slideOutLeft);
				viewFlipper.showPrevious();
				step = step - 1;
			}
			// Set in both branches, because going back always lands on the first page or leaves
			// the screen.
			titleText.setText("用户注册(1/2)");
			break;
		case R.id.next:
			// Accepts 11 digits starting with 13, 15, 17 or 18. A number starting 13 with eight
			// more digits passes; one starting 12, or 10 digits long, shows the toast.
			if (!phoneInput.getText().toString().matches("^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$")) {
				Toast.makeText(getActivity(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
			} else {
				hideKeyboard();
				// Locks the resend button and starts the countdown before the request goes out, so
				// it cannot be pressed again during the first minute.
				getCodeButton.setClickable(false);
				getCodeButton.setText("60秒");
				startCountdown();
				// The code request runs on a new thread, off the UI thread.
				new Thread(sendCodeRunnable).start();
				
				viewFlipper.setInAnimation(slideInRight);
				viewFlipper.setOutAnimation(slideOutRight);
				viewFlipper.showNext();
				step++;
				titleText.setText("用户注册(2/2)");
			}
			break;
		case R.id.getVerification:
			getCodeButton.setClickable(false);
			getCodeButton.setText("60秒");
			// Reset so each resend counts a full 60 seconds again.
			countdownSeconds = 60;
			startCountdown();
			new Thread(sendCodeRunnable).start();
			break;
		case R.id.isShowPass:
			if (passwordHidden) {
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordHidden = false;
				showPassButton.setImageResource(R.drawable.eye_pressed);
			} else {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordHidden = true;
				showPassButton.setImageResource(R.drawable.eye_normal);
			}
			// Changing the input type can move the cursor, so it is put back at the end of the
			// text.
			passwordInput.setSelection(passwordInput.getText().length());
			break;
		case R.id.register:
			// The typed code must equal the stored one exactly; it is compared as a plain string.
			if (!codeInput.getText().toString().equals(verificationCode)) {
				Toast.makeText(getActivity(), "验证号不正确", Toast.LENGTH_SHORT).show();
			} else {
				// progressDialog comes from BaseActivity and is shown while the registration
				// thread runs.
				progressDialog.show();
				hideKeyboard();
				new Thread(registerRunnable).start();
			}
			break;
		case R.id.confirmBtn:
			// The confirm button belongs to the dialog built in showSingleButtonDialog; pressing
			// it closes that dialog and the whole screen.
			if (dialog != null) {
				dialog.dismiss();
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	public static TextView getCodeButtonOf(RegisterActivity act){
		return act.getCodeButton;
	}
	
	public static void showDialogFor(RegisterActivity act, String message) {
		act.showSingleButtonDialog(message);
	}
	
	public static int getCountdownSeconds(RegisterActivity act){
		return act.countdownSeconds;
	}
	
	/**
	 * Returns its argument so the caller can store the code and use it in one expression.
	 */
	public static String setVerificationCode(RegisterActivity act, String verificationCode) {
		act.verificationCode = verificationCode;
		return verificationCode;
	}
	
	public static EditText getPhoneInput(RegisterActivity act) {
		return act.phoneInput;
	}
	
	public static EditText getPasswordInput(RegisterActivity act) {
		return act.passwordInput;
	}
	
	public static EditText getCodeInput(RegisterActivity act) {
		return act.codeInput;
	}
	
	public static boolean isForget(RegisterActivity act) {
		return act.isForget;
	}
	
	// ============== 验证号倒计时
	
	private void startCountdown() {
		countdownTask = new CountdownTimerTask(this);
		// The first tick fires after 1000 ms, then one every 1000 ms until the task is cancelled.
		timer.schedule(countdownTask, 1000, 1000);
	}
	
	public static int decrementCountdown(RegisterActivity act) {
		// A post-decrement, so it returns the value before the change: at 60 it returns 60 and
		// leaves 59.
		return act.countdownSeconds--;
	}
	
	public static TimerTask getCountdownTask(RegisterActivity act) {
		return act.countdownTask;
	}
	
	// ============ 选取图片
	
	private static final String photoDirectory = Environment.getExternalStorageDirectory()
			.getPath() + "/";
	private String photoPath;
	
	@Override
	public void onGallery(View v) {
		pickImageFromGallery();
	}

	@Override
	public void onCamera(View v) {
		takePhoto();
	}
	
	private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is matched in onActivityResult and sends the returned content Uri to
        // cropImage.
        startActivityForResult(intent, 1);
    }
	
	private void takePhoto() {
    	if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    		Toast.makeText(getActivity(), "请插入sd卡", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	// 文件以时间命名
    	String timestamp = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
    	// 缓存目录
    	File cacheDir = new File(photoDirectory);
    	if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}		
		// Kept in a field because the camera writes to EXTRA_OUTPUT, and onActivityResult rebuilds
		// the Uri from this path rather than reading the result intent.
		photoPath = photoDirectory+timestamp;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		startActivityForResult(intent, 2);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Canceled or failed results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				cropImage(data.getData());
				break;
			case 2:
				cropImage(Uri.fromFile(new File(photoPath)));
				break;
			default:
				break;
			}
		}
	}
	
	private void cropImage(Uri uri) {
		// Crop output is a square as wide as the screen: a 720-pixel-wide display gives 720 by
		// 720.
		int size = getWindowManager().getDefaultDisplay().getWidth();//选择框的宽高一致：为屏幕宽度
		
		Intent intent = new Intent(this, CropImage.class);
		Bundle bundle = new Bundle();
		bundle.putInt("aspectX", 1);
		bundle.putInt("aspectY", 1);
		bundle.putInt("outputX", size);
		bundle.putInt("outputY", size);
		// The temporary crop name is the current time in milliseconds as a string.
		String cropImagePath = System.currentTimeMillis()+"";
		bundle.putString("tempImage", cropImagePath);
		bundle.putBoolean("scale", true);
		intent.setDataAndType(uri, "image/*");
		intent.putExtras(bundle);
		// Request code 3 falls to the default branch in onActivityResult, so nothing here handles
		// the cropped result.
		startActivityForResult(intent, 3);
	}
	
	// ======== Dialog
	
	private void showSingleButtonDialog(String message) {
		// Stored in a field so the confirm click in onClick can dismiss it.
		dialog = new Dialog(this, R.style.mydialog);
		View view = getLayoutInflater().inflate(R.layout.layout_dialog_single, null);
		((TextView)view.findViewById(R.id.message)).setText(message);
		((Button)view.findViewById(R.id.confirmBtn)).setOnClickListener(this);
		dialog.setContentView(view);
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = false;
		// Back does what back_btn does, and returns true to consume the key, so the system does
		// not close the screen at step 2.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (step == 1) {
				finish();
				overridePendingTransition(R.anim.backactivity, R.anim.enter_toptobelowl);
			} else {
				viewFlipper.setInAnimation(slideInLeft);
				viewFlipper.setOutAnimation(slideOutLeft);
				viewFlipper.showPrevious();
				step = step - 1;
			}
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Register");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Register");
		MobclickAgent.onResume(this);
	}
}
