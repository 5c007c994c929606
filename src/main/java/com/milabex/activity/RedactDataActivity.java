/*
 * Lets the user edit their profile. initViews takes the UserBean from the launching intent, binds
 * the views and pages the user's photos into grids inside a ScrollLayout, and loadUserData then
 * copies the bean into those views. A single onClick switch handles the activity's buttons and the
 * buttons of the dialogs it builds for birthday, measurements, tags and photo actions, while
 * NumberPicker changes arrive through onValueChange. Saving, avatar loading, avatar upload, photo
 * deletion and user refresh each run on a new Thread whose runnable is given this activity; the
 * static accessors expose its private fields and user to code outside the class. Image picking
 * uses request codes 1 (gallery), 2 (camera), 3 and 4 (upload screen), all handled in
 * onActivityResult.
 */
package com.milabex.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.milabex.R;
import com.milabex.bean.JobTypeBean;
import com.milabex.bean.UserBean;
import com.milabex.bean.mode.PhotoBean;
import com.milabex.view.NumberPicker;
import com.milabex.view.ScrollLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AvatarLoadRunnable;
import unnamed.RedactDataHandler;
import unnamed.DeletePhotoRunnable;
import unnamed.BirthdayDateSetListener;
import unnamed.UserInfoRefreshRunnable;
import unnamed.AvatarUploadRunnable;
import unnamed.ProfileSaveRunnable;
import unnamed.KeywordAdapter;
import unnamed.PhotoGridAdapter;
import unnamed.LogUtil;
import unnamed.SerializableUtils;
import unnamed.InputUtils;
import unnamed.CharmUpdater;
import unnamed.OnPickerValueChangeListener;
import unnamed.OnScrollPageListener;
import unnamed.PhotoPopupWindow;
import unnamed.PhotoPickListener;
import unnamed.JobTypePopupWindow;
import unnamed.JobTypeSelectListener;

public class RedactDataActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PopupWindow.OnDismissListener, OnPickerValueChangeListener,
		OnScrollPageListener,PhotoPickListener,JobTypeSelectListener {
	/**
	 * Built with this activity as the instance is constructed; it is public, so code outside the
	 * class can reach it.
	 */
	public Handler handler = new RedactDataHandler(this);
	private PhotoGridAdapter photoAdapter;
	private TextView sanweiTitle;
	private TextView birthdayTitle;
	private NumberPicker np_1;
	private NumberPicker np_2;
	private NumberPicker np_3;
	private NumberPicker np_birthday_1;
	private NumberPicker np_birthday_2;
	private NumberPicker np_birthday_3;
	private PhotoPopupWindow photoWindow;
	/**
	 * Resolved once, when the class loads, to the external storage root plus a slash; camera files
	 * are written directly under it.
	 */
	private static final String path = Environment.getExternalStorageDirectory().getPath()
			+ "/";
	private ScrollLayout photoScroll;
	private View allView;
	private ImageView phoneEyeImage;	
	private EditText nameEdit;
	private LinearLayout maleLayout;
	private LinearLayout femaleLayout;
	private ImageView maleImage;
	private ImageView femaleImage;
	private String sex;
	private EditText heightEdit;
	private EditText weightEdit;
	private TextView sanweiText;
	private EditText phoneEdit;
	private EditText emailEdit;
	private EditText addressEdit;
	private EditText schoolEdit;
	private EditText introEdit;
	private EditText experienceEdit;
	private String jobTypeId;
	private TextView tagText;
	private EditText tagEdit;
	private TextView typeText;
	private TextView birthdayText;
	/**
	 * Shared by the tag dialog and the long-press photo dialog. The confirm, cancel, edit and
	 * delete cases dismiss whichever of the two was built last.
	 */
	private Dialog dialog;
	private Dialog sanweiDialog;
	private Dialog birthdayDialog;
	private ArrayList<String> keywords;
	private GridView tagGrid;
	/**
	 * Created in initProgressDialog and shown before the save, avatar-upload and delete threads
	 * start, so onCreate must have run first.
	 */
	public ProgressDialog progressDialog;	
	public boolean ready = true;
	/**
	 * Absolute path the camera is told to write to. It is kept in the instance state so it
	 * survives a recreation of the activity while the camera app is in front.
	 */
	private String photoPath;
	private UserBean user;
	/**
	 * Holds 1 when the phone number is marked visible and 4 otherwise; the eye toggle switches
	 * between exactly these two values.
	 */
	private int phoneVisibility;
	DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(RedactDataActivity.this);
	/**
	 * Started on a new thread by the commit button, but only after every field check passes.
	 */
	Runnable commitTask=new ProfileSaveRunnable(RedactDataActivity.this);
	@Override
	public void onGallery(View view) {
		openGallery();
	}
	/**
	 * Hands the chosen image to UploadPhoto through its static selectedImageUri field rather than
	 * an extra, and passes an empty path extra. The upload screen's answer comes back as request
	 * 4. Any exception ends in a long toast instead of propagating.
	 */
	private void openPhotoUpload(Uri data) {
		try {
			Intent upload = new Intent(getActivity(),
					UploadPhoto.class);// 跳转到 保存头像 页面
			upload.putExtra("currentType", "pic");
			upload.putExtra("imagePaht","");
			UploadPhoto.selectedImageUri = data;
			startActivityForResult(upload, 4);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(),"选择的图片没有找到", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onCamera(View view) {
		openCamera();
	}

	/**
	 * Requires mounted external storage; otherwise it toasts and returns before building the
	 * intent.
	 */
	private void openCamera() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getActivity(), "请插入sd卡", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The name is a timestamp in the yyyyMMddhhmmss pattern with .jpg appended, so captures
		// taken in different seconds get different files.
		String filename = "";
		filename = DateFormat.format("yyyyMMddhhmmss",
				Calendar.getInstance(Locale.CHINA))
				+ ".jpg";
		File mediaFile = new File(path);
		if (!mediaFile.exists()) {
			mediaFile.mkdirs();
		}
		photoPath = path + filename;
		// EXTRA_OUTPUT makes the camera write the full image to this file, which is why request 2
		// in onActivityResult rebuilds the Uri from photoPath instead of reading the result
		// intent.
		take.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		startActivityForResult(take, 2);
	}

	private void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1 routes the chosen content Uri to openPhotoUpload in onActivityResult.
		startActivityForResult(intent, 1);
	}
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (picker.getId() == 1 || picker.getId() == 2 || picker.getId() == 3) {
			sanweiTitle.setText("选择,胸围："+ np_1.getValue()  + "腰围："+ np_2.getValue() + "臀围：" + np_3.getValue());
		} else {
			// The day picker's maximum follows the selected year and month. For example, month 2
			// of a non-leap year caps the day at 28 and month 4 caps it at 30.
			np_birthday_3.setMaxValue(getDaysInMonth(np_birthday_1.getValue(), np_birthday_2.getValue()));
			birthdayTitle.setText("时间选择:"+ np_birthday_1.getValue()+ "年"+ formatTwoDigits(np_birthday_2.getValue())+ "月"+ formatTwoDigits(np_birthday_3.getValue())+ "日");
		}
	}
	/**
	 * Builds a fresh dialog on each call. Years run from 1900 to the current year and default to
	 * the current year minus 24, months run 1 to 12, and days start at 1. The default title is
	 * written without zero padding; onValueChange later rewrites it with padded month and day.
	 */
	private void showBirthdayDialog()
	{
		birthdayDialog = new Dialog(this, R.style.mydialog);
		View contentView = getLayoutInflater().inflate(
				R.layout.layout_dialog_birthdy, null);
		contentView.findViewById(R.id.confirmBtnBirthday).setOnClickListener(
				this);
		contentView.findViewById(R.id.cancelBtnBirthday).setOnClickListener(
				this);
		birthdayTitle = (TextView) contentView.findViewById(R.id.title_birthday);//标题文件编辑
		np_birthday_1 = (NumberPicker) contentView.findViewById(R.id.np_birthday_1);
		np_birthday_1.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
		np_birthday_1.setMinValue(1900);
		np_birthday_1.setFocusable(true);
		np_birthday_1.setFocusableInTouchMode(true);
		np_birthday_1.setValue(Calendar.getInstance().get(Calendar.YEAR) - 24);
		np_birthday_1.setId(4);
		np_birthday_2 = (NumberPicker) contentView.findViewById(R.id.np_birthday_2);
		np_birthday_2.setMaxValue(12);
		np_birthday_2.setMinValue(1);
		np_birthday_2.setFocusable(true);
		np_birthday_2.setFocusableInTouchMode(true);
		np_birthday_2.setValue(1);
		np_birthday_2.setId(5);
		np_birthday_3 = (NumberPicker) contentView.findViewById(R.id.np_birthday_3);
		np_birthday_3.setMaxValue(getDaysInMonth(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH)));
		np_birthday_3.setMinValue(1);
		np_birthday_3.setFocusable(true);
		np_birthday_3.setFocusableInTouchMode(true);
		np_birthday_3.setId(6);
		np_birthday_3.setValue(1);
		birthdayTitle.setText("时间选择:" + np_birthday_1.getValue() + "年"+ np_birthday_2.getValue() + "月" + np_birthday_3.getValue() + "日");//默认显示
		np_birthday_1.setOnValueChangeListener(this);
		np_birthday_2.setOnValueChangeListener(this);
		np_birthday_3.setOnValueChangeListener(this);
		birthdayDialog.setContentView(contentView);
		birthdayDialog.show();
		
	}
	/**
	 * Builds a fresh dialog each time with ranges bust 60 to 110 (default 80), waist 40 to 100
	 * (default 60) and hip 60 to 110 (default 80), then preloads the pickers from the current
	 * measurement text.
	 */
	private void showSanweiDialog() {
		sanweiDialog = new Dialog(this, R.style.mydialog);
		View contentView = getLayoutInflater().inflate(
				R.layout.layout_dialog_sanwei, null);
		contentView.findViewById(R.id.confirmBtnSanwei).setOnClickListener(
				this);
		contentView.findViewById(R.id.cancelBtnSanwei).setOnClickListener(
				this);
		sanweiTitle = (TextView) contentView.findViewById(R.id.title);//标题文件编辑
		np_1 = (NumberPicker) contentView.findViewById(R.id.np_1);
		np_1.setMaxValue(110);
		np_1.setMinValue(60);
		np_1.setFocusable(true);
		np_1.setFocusableInTouchMode(true);
		np_1.setValue(80);
		np_1.setId(1);
		np_2 = (NumberPicker) contentView.findViewById(R.id.np_2);
		np_2.setMaxValue(100);
		np_2.setMinValue(40);
		np_2.setFocusable(true);
		np_2.setFocusableInTouchMode(true);
		np_2.setValue(60);
		np_2.setId(2);
		np_3 = (NumberPicker) contentView.findViewById(R.id.np_3);
		np_3.setMaxValue(110);
		np_3.setMinValue(60);
		np_3.setFocusable(true);
		np_3.setFocusableInTouchMode(true);
		np_3.setId(3);
		np_3.setValue(80);
		String str[] = null;
		// Computed before the emptiness check; the empty case is handled by the branch that
		// follows.
		boolean isNumber = isNumeric(sanweiText.getText().toString());
		// Text made only of digits, such as "906090", is cut into two-digit pieces; any other
		// text, such as the "90-60-90" form written by the confirm button, is split on hyphens.
		// Preloading assumes the text yields at least three numeric parts.
		if (!TextUtils.isEmpty(sanweiText.getText().toString())) {
			if (isNumber == true) {
				str = parseMeasurements(sanweiText.getText().toString());
			} else {
				str = sanweiText.getText().toString().split("-");
			}
			np_1.setValue(Integer.parseInt(str[0]));
			np_2.setValue(Integer.parseInt(str[1]));
			np_3.setValue(Integer.parseInt(str[2]));
		}
		sanweiTitle.setText("选择,胸围："+ np_1.getValue() + "腰围："+ np_2.getValue() + "臀围：" + np_3.getValue());//默认显示
		np_1.setOnValueChangeListener(this);
		np_2.setOnValueChangeListener(this);
		np_3.setOnValueChangeListener(this);
		sanweiDialog.setContentView(contentView);
		sanweiDialog.show();
	}
	/**
	 * matches() requires the whole string to consist of digits; the * also lets the empty string
	 * match.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	/**
	 * Collects non-overlapping two-digit runs from left to right. For example, "906090" gives 90,
	 * 60 and 90, "90609" gives only 90 and 60, and a three-digit run such as 100 contributes only
	 * "10".
	 */
	public String[] parseMeasurements(String str) {
		List<String> list = new ArrayList<String>();
		Pattern pattern = Pattern.compile("\\d\\d");
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			list.add(matcher.group());
		}
		return list.toArray(new String[list.size()]);
	}
	/**
	 * Zero-pads single-digit values for date display: 7 becomes "07" and 12 stays "12".
	 */
	public String formatTwoDigits(int num) {
		String strnum = "";
		if (num < 10) {
			strnum = "0" + num;
		} else {
			strnum = String.valueOf(num);
		}
		return strnum;
	}
	/**
	 * Expects month as 1 to 12, hence the minus one for Calendar's zero-based month.
	 */
	public int getDaysInMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, 1);
		// Rolling day 1 downward wraps to the last day of the same month without changing the
		// month, so the date read back is the month's length; in a leap year, month 2 yields 29.
		calendar.roll(Calendar.DAY_OF_MONTH, false);
		return calendar.get(Calendar.DATE);
	}
	/**
	 * No page handling is needed here, because the item click handlers read the current page from
	 * photoScroll directly.
	 */
	@Override
	public void onScrollPageChanged(int page) {
	}
	/**
	 * Opens the photo source menu at the bottom of the window and registers this activity so that
	 * onCamera or onGallery receives the choice.
	 */
	private void showPhotoPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.bottom_photo_popupwindow, null);
		photoWindow = new PhotoPopupWindow(this, layout);
		photoWindow.setAnimationStyle(R.style.PopupAnimation);
		photoWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);
		photoWindow.setPhotoListener(this);
		photoWindow.update();
	}
	/**
	 * The static accessors below return this instance's live views and values, not copies; setUser
	 * returns the bean it was given.
	 */
	public static UserBean getUser(RedactDataActivity activity){
		return activity.user;
	}
	public static UserBean setUser(RedactDataActivity activity,UserBean user){
		activity.user=user;
		return user;
	}
	public static ScrollLayout getPhotoScroll(RedactDataActivity activity){
		return activity.photoScroll;
	}
	public static void refreshPhotoGrid(RedactDataActivity activity){
		activity.buildPhotoGrid();
	}
	public static TextView getBirthdayText(RedactDataActivity activity){
		return activity.birthdayText;
	}
	public static EditText getHeightEdit(RedactDataActivity activity){
		return activity.heightEdit;
	}
	public static EditText getWeightEdit(RedactDataActivity activity){
		return activity.weightEdit;
	}
	public static TextView getSanweiText(RedactDataActivity activity){
		return activity.sanweiText;
	}
	public static EditText getAddressEdit(RedactDataActivity activity){
		return activity.addressEdit;
	}
	public static EditText getEmailEdit(RedactDataActivity activity){
		return activity.emailEdit;
	}
	public static TextView getTagText(RedactDataActivity activity){
		return activity.tagText;
	}
	public static EditText getIntroEdit(RedactDataActivity activity){
		return activity.introEdit;
	}
	public static EditText getExperienceEdit(RedactDataActivity activity){
		return activity.experienceEdit;
	}
	public  static String getJobTypeId(RedactDataActivity activity){
		return activity.jobTypeId;
	}
	public static int getPhoneVisibility(RedactDataActivity activity){
		return activity.phoneVisibility;
	}
	public static EditText getNameEdit(RedactDataActivity activity){
		return activity.nameEdit;
	}
	public static String getSex(RedactDataActivity activity){
		return activity.sex;
	}
	public static EditText getTagEdit(RedactDataActivity activity){
		return activity.tagEdit;
	}
	public static EditText getSchoolEdit(RedactDataActivity activity){
		return activity.schoolEdit;
	}
	
	/**
	 * Cancelable, so the user can dismiss it while background work continues.
	 */
	public void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在加载,请等待...");
		progressDialog.setCancelable(true);
	}
	/**
	 * Appends one placeholder entry to the user's photo list before paging, so the last entry is
	 * always the add-photo slot; onItemClick and onItemLongClick rely on that position being size
	 * minus one.
	 */
	private void buildPhotoGrid() {
		PhotoBean placeholder=new PhotoBean();
		placeholder.urlMin = "2130837505";
		user.getPhotos().add(placeholder);
		// Eight entries per page: 9 photos plus the placeholder make 10 entries, and ceil(10 /
		// 8.0) gives 2 pages.
		int pageCount = (int) Math.ceil(user.getPhotos().size() / 8.0f);
		photoScroll.removeAllViews();
		// More than four entries gets a third of the display height divided by 1.1 (height / 3.3);
		// four or fewer gets half of that.
		if (user.getPhotos().size()>4) {
			photoScroll.getLayoutParams().height=(int) (getWindowManager().getDefaultDisplay().getHeight()/3.3f);
		} else if (user.getPhotos().size()<=4&&user.getPhotos().size()!=0){
			photoScroll.getLayoutParams().height=(int) (getWindowManager().getDefaultDisplay().getHeight()/6.6f);
		}else{
			photoScroll.getLayoutParams().height=0;
		}
		
		// Each page has its own adapter, given the whole list and its page number j; photoAdapter
		// ends up holding only the last page's adapter.
		for (int j = 0; j < pageCount; j++) {
			GridView gridView = (GridView) getLayoutInflater().inflate(
					R.layout.photo_gridview, null);
			photoAdapter = new PhotoGridAdapter(user.getPhotos(),
					this, j);
			gridView.setAdapter(photoAdapter);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setOnItemClickListener(this);
			gridView.setOnItemLongClickListener(this);
			photoScroll.addView(gridView);
		}
	}
	/**
	 * Does nothing to the views when user is null, yet still starts the avatar loader. nullToEmpty
	 * keeps missing values from reaching the views as null.
	 */
	public void loadUserData() {
		if (user != null) {
			nameEdit.setText(InputUtils.nullToEmpty(user.getUserName()));
			// The stored sex string decides which radio image is pressed; any value other than the
			// two accepted ones clears both images and leaves sex empty.
			if(user.getActorBean().getSex().equals("男")){
				sex="男";
				maleImage.setImageResource(R.drawable.circle_pressed);
				femaleImage.setImageResource(R.drawable.circle_normal);
			}else if(user.getActorBean().getSex().equals("女")){
				sex="女";
				maleImage.setImageResource(R.drawable.circle_normal);
				femaleImage.setImageResource(R.drawable.circle_pressed);
				
			}else{
				sex="";
				maleImage.setImageResource(R.drawable.circle_normal);
				femaleImage.setImageResource(R.drawable.circle_normal);
				
			}
			heightEdit.setText(InputUtils.nullToEmpty(user.getActorBean().getHeight()));
			weightEdit.setText(InputUtils.nullToEmpty(user.getActorBean().getWeight()));
			sanweiText.setText(InputUtils.nullToEmpty(user.getActorBean().getSanwei()));
			addressEdit.setText(InputUtils.nullToEmpty(user.getActorBean().getAddress()));
			birthdayText.setText(InputUtils.nullToEmpty(user.getActorBean().getBirthday()));
			phoneEdit.setText(InputUtils.nullToEmpty(user.getMobilephone()));
			// Tags are stored separated by semicolons and shown separated by spaces.
			tagText.setText(InputUtils.nullToEmpty(user.getTag()).replace(";", " "));
			experienceEdit.setText(InputUtils.nullToEmpty(user.getExperience()));
			introEdit.setText(InputUtils.nullToEmpty(user.getJianJie()));
			emailEdit.setText(InputUtils.nullToEmpty(user.getEmail()));
			typeText.setText(InputUtils.nullToEmpty(user.getJobTypeBean().getTypeName()));
			jobTypeId=InputUtils.nullToEmpty(user.getJobTypeBean().getTypeID());
			schoolEdit.setText(user.getSchool());
			// A visible phone number is shown in opaque black and gets phoneVisibility 1; any
			// other value shows it greyed at alpha 100 and sets 4.
			if (user.getActorBean().getIsvisiblePhone().equals("1")) {
				phoneEyeImage.setImageResource(R.drawable.eye_pressed);// 图标
				phoneEdit.setTextColor(Color
						.argb(255, 0, 0, 0));// 字体黑色
				phoneVisibility = 1;
			} else {
				phoneEyeImage.setImageResource(R.drawable.eye_normal);
				phoneEdit.setTextColor(Color
						.argb(100, 0, 0, 0));// 字体灰色
				phoneVisibility = 4;
			}
		}
		new Thread(new AvatarLoadRunnable(RedactDataActivity.this)).start();
	}
	/**
	 * Must run before loadUserData, because it binds every view and reads the user that
	 * loadUserData fills from.
	 */
	public void initViews() {
		photoScroll = (ScrollLayout) findViewById(R.id.scr);
		photoScroll.setOnScrollPageListener(this);
		// The user bean arrives as a serializable extra under "user".
		user = (UserBean) getIntent().getSerializableExtra("user");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		allView = findViewById(R.id.viewAll);
		phoneEyeImage=(ImageView) findViewById(R.id.phoneEye);
		phoneEyeImage.setOnClickListener(this);
		nameEdit=(EditText) findViewById(R.id.info_username);
		maleLayout = (LinearLayout) findViewById(R.id.sex_nan);
		femaleLayout = (LinearLayout) findViewById(R.id.sex_nv);
		maleImage = (ImageView) findViewById(R.id.sex_nan_image);
		femaleImage = (ImageView) findViewById(R.id.sex_nv_image);
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
		heightEdit = (EditText) findViewById(R.id.info_height);
		weightEdit = (EditText) findViewById(R.id.info_weight);
		sanweiText = (TextView) findViewById(R.id.info_sanwei);
		sanweiText.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.info_phonenumber);
		emailEdit = (EditText) findViewById(R.id.info_email);
		addressEdit = (EditText) findViewById(R.id.info_address);
		schoolEdit = (EditText) findViewById(R.id.info_school);
		introEdit = (EditText) findViewById(R.id.info_jianjie);
		experienceEdit = (EditText) findViewById(R.id.info_jinli);
		tagText = (TextView) findViewById(R.id.info_tag);
		tagText.setOnClickListener(this);
		typeText = (TextView) findViewById(R.id.info_type);
		typeText.setOnClickListener(this);
		birthdayText = (TextView) findViewById(R.id.info_birthday);
		birthdayText.setOnClickListener(this);
		// Integer.valueOf throws NumberFormatException if the stored visibility string is not a
		// number.
		phoneVisibility = Integer.valueOf(user.getActorBean().getIsvisiblePhone());
		buildPhotoGrid();
	}
	/**
	 * A single dispatcher serves the activity's own views and the buttons inside every dialog
	 * built here, because each one registers this as its listener.
	 */
	@Override
	public void onClick(View v) { 
		
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.sex_ll://不选
			sex="";
			maleImage.setImageResource(R.drawable.circle_normal);
			femaleImage.setImageResource(R.drawable.circle_normal);
			break;
		case R.id.sex_nan:
			sex="男";
			maleImage.setImageResource(R.drawable.circle_pressed);
			femaleImage.setImageResource(R.drawable.circle_normal);
			break;
		case R.id.sex_nv:
			sex="女";
			maleImage.setImageResource(R.drawable.circle_normal);
			femaleImage.setImageResource(R.drawable.circle_pressed);
			break;
		// Checks run in order: name longer than 5 characters, intro longer than 40, height through
		// isValidLimit300, then weight through isValidLimit200. The first failure toasts and
		// stops; only when all pass is the save thread started and the progress dialog shown.
		case R.id.commit:
			if (nameEdit.getText().toString().length()>5) {
				Toast.makeText(getActivity(), "名字不能大于5个字", Toast.LENGTH_SHORT).show();
			}else if(introEdit.getText().toString().length()>40){
				Toast.makeText(getActivity(), "简介不能超过40个字", Toast.LENGTH_SHORT).show();
			}else if(!InputUtils.isValidLimit300(heightEdit)){
				Toast.makeText(getActivity(), "身高输入不合法", Toast.LENGTH_SHORT).show();
			}else if(!InputUtils.isValidLimit200(weightEdit)){
				Toast.makeText(getActivity(), "体重输入不合法", Toast.LENGTH_SHORT).show();
			}else{
				new Thread(commitTask).start();//提交数据
				progressDialog.show();
			}
			break;
		// allView is shown as an overlay while the job type popup is open; onDismiss hides it
		// again.
		case R.id.info_type:
				allView.setVisibility(View.VISIBLE);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(
						R.layout.list_popuwin, null);
				JobTypePopupWindow typeWindow = new JobTypePopupWindow(
						this, layout,false);
				typeWindow.showAsDropDown(findViewById(R.id.title));
				typeWindow.setJobTypeListener(this);
				typeWindow.setOnDismissListener(this);
				typeWindow.update();
			break;
		case R.id.info_birthday:
			 showBirthdayDialog();
			break;
		case R.id.info_sanwei:
			showSanweiDialog();
			break;
		case R.id.cancelBtnBirthday:
			birthdayDialog.dismiss();
			break;
		// Writes the year, month and day joined by hyphens, with month and day padded, so month 3
		// and day 7 become "03" and "07".
		case R.id.confirmBtnBirthday:
			birthdayText.setText(np_birthday_1.getValue() + "-"+ formatTwoDigits(np_birthday_2.getValue())+ "-"
					+ formatTwoDigits(np_birthday_3.getValue()));
			birthdayDialog.dismiss();
			break;
		case R.id.cancelBtnSanwei:
			sanweiDialog.dismiss();
			break;
		// The hyphen form written here is the one showSanweiDialog splits on "-" when it reopens.
		case R.id.confirmBtnSanwei:
			sanweiDialog.dismiss();
			sanweiText.setText(np_1.getValue() + "-" + np_2.getValue() + "-"+ np_3.getValue());
			break;
		// Flips between the two visibility states and recolours the number to match; any value
		// other than 4 counts as visible.
		case R.id.phoneEye:
			if (phoneVisibility==4) {
				phoneEyeImage.setImageResource(R.drawable.eye_pressed);// 图标
				phoneEdit.setTextColor(Color.argb(255, 0, 0, 0));// 字体变黑
				phoneVisibility = 1;
			} else {
				phoneEyeImage.setImageResource(R.drawable.eye_normal);// 图标
				phoneEdit.setTextColor(Color.argb(100, 0, 0, 0));// 字体变灰
				phoneVisibility = 4;
			}
			break;
		// Preloads the edit box with the current tags and puts the cursor at the end. Keyword
		// suggestions come from the serialized "keyword" file in the app's files directory, and
		// the grid gets an adapter only when that load returns a list.
		case R.id.info_tag:
			dialog = new Dialog(this, R.style.mydialog);
			View contentView = getLayoutInflater().inflate(
					R.layout.tag_dialog, null);
			tagGrid = (GridView) contentView.findViewById(R.id.gridview);//GridView
			tagEdit = (EditText) contentView.findViewById(R.id.tag_edit);
			tagEdit.setText(tagText.getText().toString());
			tagEdit.setSelection(tagEdit.getText().length());
			contentView.findViewById(R.id.confirmBtn).setOnClickListener(
					this);//确定
			contentView.findViewById(R.id.cancelBtn).setOnClickListener(
					this);//取消
			keywords = (ArrayList<String>) SerializableUtils
					.loadSerializable(getFilesDir(), "keyword");
			if (keywords != null) {
				tagGrid.setAdapter(new KeywordAdapter(this, keywords));
			}
			tagGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(contentView);
			dialog.show();
			break;
		case R.id.confirmBtn:
			// Splits on single spaces, so doubled spaces produce empty parts: "a  b" gives three
			// parts, "a", "" and "b". Any part longer than 4 characters rejects the whole input.
			for (int i = 0; i < tagEdit.getText().toString().split(" ").length; i++) {
				if (tagEdit.getText().toString().split(" ")[i].length() > 4) {
					Toast.makeText(getActivity(), "单个标签不能超过4个字",Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// The part count includes the empty parts from doubled spaces.
			if (tagEdit.getText().toString().split(" ").length > 9) {
				Toast.makeText(getActivity(), "最多只能填写8个标签",Toast.LENGTH_SHORT).show();
				return;
			}
				dialog.dismiss();
				// The backreference regex replaces each run of two or more spaces with one, so "a
				// b" is saved as "a b".
				tagText.setText(tagEdit.getText().toString().replaceAll("( )\\1+", " "));//连续的空格合并为一个
			break;
		case R.id.cancelBtn:
			dialog.dismiss();
			break;
		case R.id.cancel:
			dialog.dismiss();
			break;
		// The photo index comes from the view tag set in onItemLongClick. The dialog closes and
		// the progress dialog shows before the worker thread starts.
		case R.id.editHeadPortrait:
			dialog.dismiss();
			progressDialog.show();
			editHeadPortrait((Integer) v.getTag());
			break;
		case R.id.delPhoto:
			dialog.dismiss();
			progressDialog.show();
			deletePhoto((Integer) v.getTag());
			break;
		}
	}

	/**
	 * Runs the delete on a new thread, passing the absolute photo index.
	 */
	private void deletePhoto(int index) {
		new Thread(new DeletePhotoRunnable(RedactDataActivity.this, index)).start();
	}

	private void editHeadPortrait(int index) {
		new Thread(new AvatarUploadRunnable(RedactDataActivity.this, index)).start();
	}

	/**
	 * initViews has to come before loadUserData, and initProgressDialog before any click can show
	 * the progress dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redactdata);
		initViews();
		loadUserData();
		initProgressDialog();
		// Restores the camera target path when the activity is recreated, so that a later
		// request-2 result can find the file.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int currentPage = photoScroll.getCurrentPage();
		// Converts a position on the visible page into an index in the full list: position 2 on
		// page 1 gives 2 + 8 = 10.
		int index = position + (currentPage * 8);
		LogUtil.log("devlog", "PageCurrent:" + currentPage + "***index:" + position);
		// The last index is the placeholder appended by buildPhotoGrid, so tapping it opens the
		// photo source menu; any other index opens the viewer with that index and the whole user
		// bean.
		if (index==user.getPhotos().size()-1) {
			LogUtil.log("devlog", "添加图片");
			showPhotoPopup();
		} else {
			Intent intent = new Intent(RedactDataActivity.this,
					PhotoShowGallery.class);
			intent.putExtra("index", index);
			intent.putExtra("data", user);
			startActivity(intent);
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		int currentPage = photoScroll.getCurrentPage();
		int index = position + (currentPage * 8);
		LogUtil.log("devlog", "PageCurrent:" + currentPage + "***index:" + position);
		// Only real photos get the action dialog, because the placeholder at size minus one is
		// excluded.
		if (index<user.getPhotos().size()-1) {
			dialog = new Dialog(this, R.style.mydialog);
			View contentView = getLayoutInflater().inflate(
					R.layout.photo_operation, null);
			TextView headPortrait=(TextView) contentView.findViewById(R.id.editHeadPortrait);
			headPortrait.setOnClickListener(this);
			headPortrait.setTag(index);
			TextView delTextView=(TextView) contentView.findViewById(R.id.delPhoto);
			delTextView.setOnClickListener(this);
			delTextView.setTag(index);
			contentView.findViewById(R.id.cancel).setOnClickListener(
					this);
			dialog.setContentView(contentView);
			dialog.show();
		}
		// Always consumes the long press, so no click event follows it, even on the placeholder.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, including cancellations, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 相册
				// The gallery result carries the chosen content Uri in the result intent.
				openPhotoUpload(data.getData());
				break;
			case 2:// 照相机
				// Built from photoPath, because the camera wrote to that file instead of returning
				// data.
				Uri destination = Uri.fromFile(new File(photoPath));
				openPhotoUpload(destination);
				break;
			case 3:
				// Forwards the path from the "imagePaht" extra to the upload screen, whose own
				// result arrives as request 4.
				String path = data.getStringExtra("imagePaht");
				Intent upload = new Intent(
						this, UploadPhoto.class);// 跳转到上传头像页面
				upload.putExtra("currentType", "pic");
				upload.putExtra("imagePaht", path);
				startActivityForResult(upload, 4);
				break;
			case 4:
				if (data!=null) {
					// A "back" value of 200 from the upload screen counts as success: it adds
					// charm and starts a thread that refreshes the user's info.
					if (data.getIntExtra("back", 0)==200) {
						CharmUpdater.addCharm(this, "1");
						new Thread(new UserInfoRefreshRunnable(RedactDataActivity.this)).start();
					}
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Hides the overlay shown by the info_type case once the job type popup closes.
	 */
	@Override
	public void onDismiss() {
		allView.setVisibility(View.GONE);
	}
	/**
	 * Stores both the name shown and the id that getJobTypeId exposes.
	 */
	@Override
	public void onJobTypeSelected(JobTypeBean type) {
		typeText.setText(type.getTypeName());
		jobTypeId = type.getTypeID();
	}
	/**
	 * Returns this activity, which the toasts and intents in this class use as their Context.
	 */
	public Activity getActivity() {
		return this;
	}
	
}
