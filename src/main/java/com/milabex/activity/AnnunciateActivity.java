/*
 * Collects a job posting in a form and hands it to a background task. loadData either fills the
 * fields from a JobBean passed as the "jobBean" extra, or fills defaults from the first cached job
 * type, the located province and city, and the current user. The popups for job type, province and
 * city call back into this activity, which keeps typeId, provinceId and cityId in step with the
 * visible text. A mask view is shown while a popup is open and hidden in onDismiss. Submit shows
 * the progress dialog and runs submitTask on a new thread.
 */
package com.milabex.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;
import com.milabex.bean.CityBean;
import com.milabex.bean.JobBean;
import com.milabex.bean.JobTypeBean;
import com.milabex.bean.LocationBean;
import com.milabex.bean.mode.ProvinceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.AnnunciateDateListener;
import unnamed.AnnunciateHandler;
import unnamed.AnnunciateKeywordAdapter;
import unnamed.AnnunciateTimeSetListener;
import unnamed.CitySelectListener;
import unnamed.CityPopupWindow;
import unnamed.CityPopupWindow2;
import unnamed.WorkDateTimeSetListener;
import unnamed.DateTimeDialog;
import unnamed.JobTypePopupWindow;
import unnamed.JobTypeSelectListener;
import unnamed.LogUtil;
import unnamed.OnCitySelectedListener;
import unnamed.PostJobRunnable;
import unnamed.SerializableUtils;

/**
 * 发布招聘页面
 */
public class AnnunciateActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, OnCitySelectedListener, CitySelectListener, JobTypeSelectListener {


	private TextView typeView;
	private LinearLayout sexNanLayout;
	private LinearLayout sexNvLayout;
	private ImageView sexImage;
	private ImageView sexNanImage;
	private ImageView sexNvImage;
	private EditText salaryEdit;
	private EditText salaryTopEdit;
	private EditText personNumberEdit;
	private EditText ageEdit;
	private EditText heightEdit;
	private EditText weightEdit;
	private TextView workAddressView;
	private EditText addressEdit;
	private TextView workTimeView;
	private EditText contactsEdit;
	private EditText phoneEdit;
	private EditText remarkEdit;
	private EditText nameEdit;
	private TextView commitButton;
	private  EditText tagEdit;
	private TextView tagView;//职位标签
	/**
	 * provinceId and cityId come from the location, the edited job or the popups, and stay null
	 * when none of these has run.
	 */
	private String provinceId;
	private String cityId;
	/**
	 * Filled from the "keyword" file each time the tag dialog opens.
	 */
	private ArrayList<String> keywords;
	private Dialog tagDialog;
	private ImageView backButton;
	private LinearLayout sexLayout;

	private GridView tagGrid;
	private View maskView;

	private JobBean job;
	/**
	 * The empty string stands for the first sex option (sex_ll). onClick and loadData keep it in
	 * step with whichever of the three images shows circle_pressed.
	 */
	private String gender = "";//工作性别
	/**
	 * Starts as "001". It is replaced by the first cached job type, by the edited job's type, or
	 * by the type picked in the popup.
	 */
	private String typeId = "001";
	//传送消息标识
	private Handler handler = new AnnunciateHandler(this);
	public boolean isEnabled = true;//发布按钮

	//对外暴露，获取
	public BaseActivity getHostActivity(){
		return AnnunciateActivity.this;
	}


	/**
	 * 显示时间日历
	 */
	public void showTimeDialog() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// 默认时间为明天9点
		c.add(Calendar.DAY_OF_YEAR, 1);
		c.set(Calendar.HOUR_OF_DAY, 9);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		DateTimeDialog dialog=new DateTimeDialog(getHostActivity(), c
				.getTimeInMillis());

		dialog.setOnDateTimeSetListener(new WorkDateTimeSetListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Handles every view registered in initViews, plus the confirm and cancel buttons that the
		// tag case wires inside the dialog.
		switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.type:
				// The mask goes up before the popup opens. onDismiss takes it down again, because
				// this activity is set as the popup's dismiss listener.
				maskView.setVisibility(View.VISIBLE);
				LinearLayout layout = (LinearLayout)((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_popuwin, null);
				JobTypePopupWindow typeWindow = new JobTypePopupWindow(this,layout,false);
				typeWindow.showAsDropDown(findViewById(R.id.rl));
				typeWindow.setJobTypeListener(this);
				typeWindow.update();
				typeWindow.setOnDismissListener(this);
				break;
			case R.id.sex_ll:
				// The three sex rows act as one radio group: each case sets gender and marks only
				// its own image as pressed.
				gender = "";
				sexImage.setImageResource(R.drawable.circle_pressed);
				sexNanImage.setImageResource(R.drawable.circle_normal);
				sexNvImage.setImageResource(R.drawable.circle_normal);
				break;
			case R.id.sex_nan:
				gender = "男";
				sexImage.setImageResource(R.drawable.circle_normal);
				sexNanImage.setImageResource(R.drawable.circle_pressed);
				sexNvImage.setImageResource(R.drawable.circle_normal);
				break;
			case R.id.sex_nv:
				gender = "女";
				sexImage.setImageResource(R.drawable.circle_normal);
				sexNanImage.setImageResource(R.drawable.circle_normal);
				sexNvImage.setImageResource(R.drawable.circle_pressed);
				break;
			case R.id.work_address:
				showAddressPopup();
				break;
			case R.id.workTime:
				showTimeDialog();
				break;
			case R.id.tag:
				// A new dialog, grid and tagEdit are built on every tap, so tagEdit stays null
				// until the tag row has been tapped once.
				tagDialog = new Dialog(this, R.style.mydialog);

				View dialogView = getLayoutInflater().inflate(R.layout.tag_dialog, null);
				tagGrid = (GridView)dialogView.findViewById(R.id.gridview);
				tagEdit = (EditText)dialogView.findViewById(R.id.tag_edit);
				dialogView.findViewById(R.id.confirmBtn).setOnClickListener(this);
				dialogView.findViewById(R.id.cancelBtn).setOnClickListener(this);
				keywords = (ArrayList<String>)SerializableUtils.loadSerializable(getFilesDir(), "keyword");
				// When the file yields null, the grid is shown with no adapter, and only free text
				// can be entered.
				if(keywords!=null){
					AnnunciateKeywordAdapter holder = new AnnunciateKeywordAdapter(this, keywords);
					tagGrid.setAdapter(holder);
				}
				//设置点击后背景色为透明,去掉黑色背景
				tagGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				tagDialog.setContentView(dialogView);
				tagDialog.show();
				break;
			case R.id.commitBtn:
				// Each tap shows the progress dialog and starts a fresh thread that runs the same
				// submitTask instance.
				progressDialog.show();
				new Thread(submitTask).start();
				break;


			case R.id.confirmBtn://标签输入的确定按钮
				// Splits the text on single spaces and checks each piece. If any piece is longer
				// than 4 characters, a toast is shown and the method returns with the dialog still
				// open.
				for (int i = 0; i < tagEdit.getText().toString().split(" ").length; i++) {
					if (tagEdit.getText().toString().split(" ")[i].length()> 4){
						Toast.makeText(getHostActivity(),"单个标签不能超过4个字",Toast.LENGTH_SHORT).show();
						return ;
					};
				}
				// More than 9 pieces also leaves the dialog open. Two adjacent spaces produce an
				// empty piece, and that piece counts toward this limit.
				if (tagEdit.getText().toString().split(" ").length>9){
					Toast.makeText(getHostActivity(),"最多只能填写8个标签",Toast.LENGTH_SHORT).show();
					break ;
				}
				tagDialog.dismiss();
				//设置标签内容
				tagView.setText(tagEdit.getText().toString().replaceAll("( )\\1+"," "));
				break;
			case R.id.cancelBtn://标签输入的取消按钮
				tagDialog.dismiss();
				break;
		}
	}

	/**
	 * 弹出城市列表
	 * @param position 当前所在行position
	 */
	private void showCityPopup(int position) {
		// position comes from onCitySelected(ProvinceBean, int) and is passed to CityPopupWindow
		// unchanged.
		LinearLayout popupView = (LinearLayout)((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_popuwin, null);
		CityPopupWindow cityPopupWindow = new CityPopupWindow(this, popupView,position);
		cityPopupWindow.showAsDropDown(findViewById(R.id.rl));
		cityPopupWindow.setOnCitySelectedListener(this);
		cityPopupWindow.setOnDismissListener(this);
		cityPopupWindow.update();
	}

	/**
	 * 弹出省市区列表
	 */
	private void showAddressPopup() {
		// First stage of picking an address: the province chosen here arrives in
		// onCitySelected(ProvinceBean, int), which then opens the city list.
		LinearLayout popupView = (LinearLayout)((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pinyin_list_popuwin, null);
		CityPopupWindow2 window = new CityPopupWindow2(this, popupView);
		window.showAsDropDown(findViewById(R.id.rl));
		window.setCityListener(this);
		window.setOnDismissListener(this);
		window.update();
	}

	//提交招聘信息的线程
	private Runnable submitTask = new PostJobRunnable(this);

	DatePickerDialog.OnDateSetListener dateSetListener = new AnnunciateDateListener(this);

	/**
	 * Pads a value below 10 with one leading zero: 7 gives "07", while 12 stays "12".
	 */
	public String formatTwoDigits(int data){
		if(data<10){
			return "0"+data;
		}
		return String.valueOf(data);
	}

	public String formatTime(Long timeMillis){
		String finalDate="";
		// A time earlier than now shows a toast and returns "", so callers receive the empty
		// string as the sign of rejection. Otherwise the result has minute precision and the
		// seconds are dropped.
		if(timeMillis<System.currentTimeMillis()){
			Toast.makeText(AnnunciateActivity.this, "不能低于当前日期", Toast.LENGTH_LONG).show();
			return finalDate;
		}else{
			// 时间格式(yyyy-MM-dd HH:mm)
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd "+"HH:mm");
			finalDate=sdf.format(timeMillis);
			return finalDate;
		}
	}

	public TimePickerDialog.OnTimeSetListener timeSetListener = new AnnunciateTimeSetListener(this);

	@Override
	public void initViews() {
		// Only the views on the page itself are wired here. The tag dialog's buttons are wired
		// each time the dialog is built in onClick.
		setContentView(R.layout.activity_annunciate);

		backButton = (ImageView)findViewById(R.id.back);
		maskView = findViewById(R.id.viewAll);
		commitButton = (TextView)findViewById(R.id.commitBtn);
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		nameEdit = (EditText)findViewById(R.id.name);
		typeView = (TextView)findViewById(R.id.type);
		salaryEdit = (EditText)findViewById(R.id.salary);
		salaryTopEdit = (EditText) findViewById(R.id.salaryTop);
		sexLayout = (LinearLayout)findViewById(R.id.sex_ll);
		sexNanLayout = (LinearLayout)findViewById(R.id.sex_nan);
		sexNvLayout = (LinearLayout)findViewById(R.id.sex_nv);
		sexImage = (ImageView)findViewById(R.id.sex_image);
		sexNanImage = (ImageView)findViewById(R.id.sex_nan_image);
		sexNvImage = (ImageView)findViewById(R.id.sex_nv_image);
		workAddressView = (TextView)findViewById(R.id.work_address);
		addressEdit = (EditText)findViewById(R.id.address);
		workTimeView = (TextView)findViewById(R.id.workTime);
		contactsEdit = (EditText)findViewById(R.id.contacts);
		phoneEdit = (EditText)findViewById(R.id.phoneNumber);
		tagView = (TextView)findViewById(R.id.tag);
		remarkEdit = (EditText)findViewById(R.id.remark);
		personNumberEdit = (EditText)findViewById(R.id.personNumber);
		ageEdit = (EditText)findViewById(R.id.age);
		heightEdit = (EditText)findViewById(R.id.height);
		weightEdit = (EditText)findViewById(R.id.weight);
		typeView.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		sexNanLayout.setOnClickListener(this);
		sexNvLayout.setOnClickListener(this);
		workTimeView.setOnClickListener(this);
		tagView.setOnClickListener(this);
		workAddressView.setOnClickListener(this);

	}


	@Override
	public void loadData() {
		// A non-null job means the form is filled for editing. Null means it is a new posting with
		// defaults.
		job = (JobBean)getIntent().getSerializableExtra("jobBean");
		/**
		 * 没有值传过来得时候得默认值
		 */
		if(job==null){
			if(WXCApplication.jobTypes!=null){
				// get(0) needs a non-empty list; only null is checked.
				typeView.setText(WXCApplication.jobTypes.get(0).getTypeName());
				typeId = WXCApplication.jobTypes.get(0).getTypeID();
			}
			LocationBean location = LocationBean.getInstance();
            //当定位的省和城市都不为空时
			if(location.getProvince()!=null && location.getCity()!=null){
				workAddressView.setText(location.getProvince()+"-"+location.getCity());
				addressEdit.setText(location.getAddress());
				provinceId = location.getProvinceId();
				cityId = location.getCityID();
				LogUtil.log("ygs", "provinceId = " +provinceId+"***cityId = "+cityId);
			}
			//将联系电话和人穿进去
			contactsEdit.setText(WXCApplication.currentUser.getActorBean().getName());
			phoneEdit.setText(WXCApplication.currentUser.getMobilephone());

		}else{
			nameEdit.setText(job.getJobName());
			typeView.setText(job.getJobTypeBean().getTypeName());
			typeId = job.getJobTypeBean().getTypeID();
			salaryEdit.setText(job.getSalary());
			salaryTopEdit.setText(job.getSalarytop());


			// equals is called on the job's gender, so it must be non-null. Any value other than 男
			// or 女 selects the empty option.
			if(job.getGender().equals("男")){
				gender = "男";
				sexImage.setImageResource(R.drawable.circle_normal);
				sexNanImage.setImageResource(R.drawable.circle_pressed);
				sexNvImage.setImageResource(R.drawable.circle_normal);

			}else if(job.getGender().equals("女")){
				gender =  "女";
				sexImage.setImageResource(R.drawable.circle_normal);
				sexNanImage.setImageResource(R.drawable.circle_normal);
				sexNvImage.setImageResource(R.drawable.circle_pressed);
				
			}else{
				gender = "";
				sexImage.setImageResource(R.drawable.circle_pressed);
				sexNanImage.setImageResource(R.drawable.circle_normal);
				sexNvImage.setImageResource(R.drawable.circle_normal);
			}
			personNumberEdit.setText(job.getHireCount());
			ageEdit.setText(job.getAge());
			heightEdit.setText(job.getHeight());
			weightEdit.setText(job.getWeight());
			addressEdit.setText(job.getAddress());
			// The address text is built in the same "Province-City" shape that the two popup
			// callbacks produce.
			workAddressView.setText(job.getAreaBean().getProvinceName()+"-"+job.getAreaBean().getCityName());
			provinceId = job.getAreaBean().getProvinceId();
			cityId = job.getAreaBean().getCityId();
			workTimeView.setText(job.getWorkTime());
			phoneEdit.setText(job.getCompanyPhone());
			contactsEdit.setText(job.getContactor());
			// Tags are stored with ";" between them and shown with spaces, so "日结;包吃" is shown as
			// "日结 包吃".
			tagView.setText(job.getTag().replace(";"," "));
			remarkEdit.setText(job.getDetail());
		}

	}
	
	@Override
	public void onDismiss() {

		// Shared by every popup opened from this activity.
		maskView.setVisibility(View.GONE);
	}
	
	@Override
	public void onJobTypeSelected(JobTypeBean type) {
		typeView.setText(type.getTypeName());
		typeId = type.getTypeID();
	}

	@Override
	public void onCitySelected(ProvinceBean province, int position) {
		// Passing the id through Integer drops leading zeros, so "010" becomes "10". A non-numeric
		// id throws NumberFormatException.
		provinceId = ""+Integer.valueOf(province.getProvinceId());
		// The trailing "-" is left in place so that onCitySelected(CityBean) can append the city
		// name after it.
		workAddressView.setText(province.getProvinceName()+"-");
		// Shows the mask again so it covers the page while the city list opens.
		maskView.setVisibility(View.VISIBLE);
		showCityPopup(position);
	}

	@Override
	public void onCitySelected(CityBean bean) {
		cityId = ""+bean.getCityId();
		// Appends to whatever text is showing, so choosing a city twice without choosing a new
		// province adds a second city name.
		workAddressView.setText(workAddressView.getText()+bean.getCityName());
	}
	@Override
	public void onPause() {
		super.onPause();
		// Ends the "ReleaseJob" page that onResume started, so the two page names must match.
		MobclickAgent.onPageEnd("ReleaseJob");
		MobclickAgent.onPause(this); 
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReleaseJob");
		MobclickAgent.onResume(this);
	}

	/**
	 * These static accessors give code outside the class read access to the private fields, and
	 * they return the live views themselves.
	 */
	public static Handler getHandler(AnnunciateActivity o) {
		return o.handler;
	}

	public static EditText getNameEdit(AnnunciateActivity o) {
		return o.nameEdit;
	}

	public static EditText getSalaryEdit(AnnunciateActivity o) {
		return o.salaryEdit;
	}

	public static EditText getSalaryTopEdit(AnnunciateActivity o) {
		return o.salaryTopEdit;
	}

	public static EditText getPersonNumberEdit(AnnunciateActivity o) {
		return o.personNumberEdit;
	}

	public static EditText getAgeEdit(AnnunciateActivity o) {
		return o.ageEdit;
	}

	public static EditText getHeightEdit(AnnunciateActivity o) {
		return o.heightEdit;
	}

	public static EditText getWeightEdit(AnnunciateActivity o) {
		return o.weightEdit;
	}

	public static EditText getAddressEdit(AnnunciateActivity o) {
		return o.addressEdit;
	}

	public static EditText getContactsEdit(AnnunciateActivity o) {
		return o.contactsEdit;
	}

	public static EditText getPhoneEdit(AnnunciateActivity o) {
		return o.phoneEdit;
	}

	public static EditText getRemarkEdit(AnnunciateActivity o) {
		return o.remarkEdit;
	}

	/**
	 * Returns null until the tag dialog has been opened once.
	 */
	public static EditText getTagEdit(AnnunciateActivity o) {
		return o.tagEdit;
	}

	public static TextView getWorkTimeView(AnnunciateActivity o) {
		return o.workTimeView;
	}

	public static TextView getTagView(AnnunciateActivity o) {
		return o.tagView;
	}

	public static JobBean getJob(AnnunciateActivity o) {
		return o.job;
	}

	public static String getGender(AnnunciateActivity o) {
		return o.gender;
	}

	public static String getTypeId(AnnunciateActivity o) {
		return o.typeId;
	}

	public static String getProvinceId(AnnunciateActivity o) {
		return o.provinceId;
	}

	public static String getCityId(AnnunciateActivity o) {
		return o.cityId;
	}
}
