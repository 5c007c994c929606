/*
 * Shows one job posting on two swipeable pages: the job itself (index 0) and the person who posted
 * it (index 1). The job arrives either as a serialized extra or, when that is absent, is fetched
 * by id on a background thread. The task classes are built with this activity and read or write
 * its private fields through the static accessors, including the handler. Clicks from the pages
 * and from both dialogs all go to the single onClick, which handles favoriting, applying,
 * contacting the poster and sharing.
 */
package com.milabex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;
import com.milabex.bean.JobBean;
import com.milabex.bean.ShareBean;
import com.milabex.bean.UserBean;

import java.io.InputStream;
import java.util.ArrayList;

import unnamed.AddCollectionTask;
import unnamed.ApplyJobTask;
import unnamed.BitmapUtils2;
import unnamed.CheckCollectionTask;
import unnamed.JobDetailHandler;
import unnamed.JobItemViewHolder;
import unnamed.JobListAdapter;
import unnamed.JobPageChangeListener;
import unnamed.JobPagerAdapter;
import unnamed.LoadActorImageTask;
import unnamed.LoadJobDetailTask;
import unnamed.LoadMyPostJobsTask;
import unnamed.LoadUserInfoTask;
import unnamed.LogUtil;
import unnamed.QQShareHelper;
import unnamed.RemoveCollectionTask;
import unnamed.RennShareHelper;
import unnamed.ServerConfig;
import unnamed.TagAdapter;
import unnamed.WeChatShareHelper;

public class JobDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton, starButton, sendMessageButton, callPhoneButton, noticeBackground, releaseBackground;
	private ImageView shareButton;
	private TextView applyJobButton;
	private RelativeLayout jobDetailLayout, releaseDetailLayout, contactLayout, applyListLayout;

	/**
	 * Set through setFavorite; decides whether a star click removes or adds the favorite.
	 */
	private boolean isFavorite = false;
	/**
	 * Started only from loadData, when the intent carried no job bean.
	 */
	private Runnable loadJobRunnable = new LoadJobDetailTask(this);
	private Handler handler = new JobDetailHandler(this);
	private ViewPager pager;
	/**
	 * Order matters: onClick switches pages with setCurrentItem(0) for the job view and
	 * setCurrentItem(1) for the release view.
	 */
	private ArrayList<View> pageViews;
	private View jobView, releaseView;
	private TextView jobNameText, jobTypeText, locationText, salaryText, workTimeText, jobLocationText, demandText, remarkText;
	private GridView gridView;
	/**
	 * Null until initViews reads the intent extra or setJob stores a loaded bean; most methods
	 * below dereference it without a check.
	 */
	private JobBean job;
	/**
	 * Filled only in the no-bean branch of loadData, before the load task starts, so getJobId
	 * returns null otherwise.
	 */
	private String jobId;
	private Runnable checkFavoriteRunnable = new CheckCollectionTask(this);
	private Runnable loadPostedJobsRunnable = new LoadMyPostJobsTask(this);
	private ImageView headPortrait;
	private TextView nameText, dataText, tongGaoText, phoneText, applyListText;

	// 供后台任务类读写字段
	public static Dialog setDialog(JobDetailActivity activity, Dialog dialog) {
		// Each setter returns the value it stored, so a caller can assign and use it in one
		// expression.
		activity.dialog = dialog;
		return dialog;
	}

	public static JobListAdapter setJobListAdapter(JobDetailActivity activity, JobListAdapter adapter) {
		activity.jobListAdapter = adapter;
		return adapter;
	}

	public static JobBean setJob(JobDetailActivity activity, JobBean job) {
		activity.job = job;
		return job;
	}

	public static UserBean setUser(JobDetailActivity activity, UserBean user) {
		activity.user = user;
		return user;
	}

	public static String getJobId(JobDetailActivity activity) {
		return activity.jobId;
	}

	public static ArrayList setJobList(JobDetailActivity activity, ArrayList list) {
		activity.jobList = list;
		return list;
	}

	public static boolean setFavorite(JobDetailActivity activity, boolean favorite) {
		activity.isFavorite = favorite;
		return favorite;
	}

	public static JobBean getJob(JobDetailActivity activity) {
		return activity.job;
	}

	public static Handler getHandler(JobDetailActivity activity) {
		return activity.handler;
	}

	public static UserBean getUser(JobDetailActivity activity) {
		return activity.user;
	}

	public static void refreshUserInfo(JobDetailActivity activity) {
		// Writes to views, so call it on the main thread, and only after user has been set, since
		// showUserInfo dereferences it.
		activity.showUserInfo();
	}

	public static ImageView getStarButton(JobDetailActivity activity) {
		return activity.starButton;
	}

	public static ImageView getHeadPortrait(JobDetailActivity activity) {
		return activity.headPortrait;
	}

	public static JobListAdapter getJobListAdapter(JobDetailActivity activity) {
		return activity.jobListAdapter;
	}

	public static ListView getListView(JobDetailActivity activity) {
		return activity.listView;
	}

	public static ImageView getNoticeBackground(JobDetailActivity activity) {
		return activity.noticeBackground;
	}

	public static ImageView getReleaseBackground(JobDetailActivity activity) {
		return activity.releaseBackground;
	}

	public static Runnable getCheckFavoriteRunnable(JobDetailActivity activity) {
		return activity.checkFavoriteRunnable;
	}

	public static Runnable getLoadPostedJobsRunnable(JobDetailActivity activity) {
		return activity.loadPostedJobsRunnable;
	}

	public static Dialog getDialog(JobDetailActivity activity) {
		return activity.dialog;
	}

	public static ArrayList getJobList(JobDetailActivity activity) {
		return activity.jobList;
	}

	// 拨打、发短信
	private void callPhone(String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
		// no call permission is needed.
		Uri uri = Uri.parse("tel:" + phoneNumber);
		startActivity(new Intent(Intent.ACTION_DIAL, uri));
	}

	private void sendSms(String phoneNumber) {
		// An smsto URI with ACTION_SENDTO opens a messaging app addressed to the number.
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phoneNumber, null)));
	}

	// 初始化控件
	private void initPageViews() {
		// Must run after initViews has inflated jobView and releaseView. Views are looked up on
		// those page views because they were inflated without a parent and are not yet in the
		// activity's hierarchy.
		jobNameText = (TextView) jobView.findViewById(R.id.job_name);
		jobTypeText = (TextView) jobView.findViewById(R.id.job_type);
		gridView = (GridView) jobView.findViewById(R.id.gridview);
		// A transparent selector keeps tapped tag cells from showing the default highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		locationText = (TextView) jobView.findViewById(R.id.location);
		salaryText = (TextView) jobView.findViewById(R.id.emolument);
		workTimeText = (TextView) jobView.findViewById(R.id.jobTime);
		jobLocationText = (TextView) jobView.findViewById(R.id.jobDetailsLocation);
		demandText = (TextView) jobView.findViewById(R.id.demand);
		remarkText = (TextView) jobView.findViewById(R.id.remark);

		starButton = (ImageView) jobView.findViewById(R.id.job_star);
		contactLayout = (RelativeLayout) jobView.findViewById(R.id.lianxiRl);
		sendMessageButton = (ImageView) jobView.findViewById(R.id.send_message);
		callPhoneButton = (ImageView) jobView.findViewById(R.id.call_phone);
		applyJobButton = (TextView) jobView.findViewById(R.id.apply_job);
		starButton.setOnClickListener(this);
		sendMessageButton.setOnClickListener(this);
		callPhoneButton.setOnClickListener(this);
		applyJobButton.setOnClickListener(this);

		applyListLayout = (RelativeLayout) jobView.findViewById(R.id.applyList);
		applyListText = (TextView) jobView.findViewById(R.id.apply_list);
		applyListText.setOnClickListener(this);

		nameText = (TextView) releaseView.findViewById(R.id.name);
		dataText = (TextView) releaseView.findViewById(R.id.data);
		tongGaoText = (TextView) releaseView.findViewById(R.id.alreadyTongGao);
		phoneText = (TextView) releaseView.findViewById(R.id.phoneNumber);

		listView = (ListView) releaseView.findViewById(R.id.listView);

		ratingBar = (RatingBar) releaseView.findViewById(R.id.room_ratingbar);
		headPortrait = (ImageView) releaseView.findViewById(R.id.headPortrait);
		// The default portrait is decoded scaled down and then cropped to a circle;
		// getHeadPortrait lets the background tasks reach this view.
		Bitmap head = loadScaledBitmap(R.drawable.default_touxiang);
		headPortrait.setImageBitmap(BitmapUtils2.toCircleBitmap(head));

		commentLayout = (RelativeLayout) releaseView.findViewById(R.id.pinglunLL);
		commentLayout.setOnClickListener(this);

		releaseView.findViewById(R.id.rl_1).setOnClickListener(this);
	}

	private void showUserInfo() {
		// Requires user and its actor bean to be non-null.
		nameText.setText("姓名:　" + user.getUserName());
		dataText.setText(user.getActorBean().getAddress());
		tongGaoText.setText("已经发布过" + user.getNumofjobs() + "次通告");
		phoneText.setText("电话:　" + user.getMobilephone());
		// 评分
		if (user.getScore()!=null&&!user.getScore().equals("null")) {
			ratingBar.setRating(Float.valueOf(user.getScore()));
		} else {
			ratingBar.setRating(4.5f);
		}

		// Starts only after the text fields are filled, on its own thread.
		new Thread(new LoadActorImageTask(this)).start();

	}

	private String buildRequirements() {
		StringBuffer requirements = new StringBuffer();
		if (!job.getGender().equals("不限")) {
			requirements.append(job.getGender()+"   ");
		}
		requirements.append(job.getHireCount()+"人　");
		if (!TextUtils.isEmpty(job.getAge())) {
			requirements.append("年龄" + job.getAge() + "岁左右　");
		}
		if (!TextUtils.isEmpty(job.getHeight())) {
			requirements.append("身高" + job.getHeight() + "左右　");
		}
		if (!TextUtils.isEmpty(job.getWeight())) {
			requirements.append("体重" + job.getWeight() + "左右　");
		}
		return requirements.toString();
	}

	private UserBean user;
	private RatingBar ratingBar;
	private ListView listView;
	private ArrayList<JobBean> jobList;
	private JobListAdapter jobListAdapter;
	private Dialog dialog;
	private RelativeLayout commentLayout;

	private ShareBean buildShareBean() {
		ShareBean shareBean = new ShareBean();
		shareBean.imageUrl = job.getImageUrl();
		shareBean.title = "分享通告";
		// With job id 42 the link is baseUrl followed by /share/v1.0/share/job?jobid=42; the
		// qita_ll case builds the same link by hand.
		shareBean.targetUrl = ServerConfig.baseUrl + "/share/v1.0/share/job?jobid=" + job.getJobId();
		shareBean.summary = job.getJobName();
		return shareBean;
	}

	private void showApplyDialog() {
		// Both dialog builders overwrite the one dialog field, so only the most recent dialog can
		// be dismissed from onClick.
		dialog = new Dialog(this, R.style.mydialog);
		View view = getLayoutInflater().inflate(R.layout.layout_dialog, null);
		TextView message = (TextView) view.findViewById(R.id.message);
		// This method sets no tag on the confirm button, so onClick treats the press as an
		// application.
		message.setText("你确定要参加报名<" + job.getJobName() + ">吗?");
		TextView cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
		TextView confirmBtn = (TextView) view.findViewById(R.id.confirmBtn);
		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		dialog.setContentView(view);
		dialog.show();
	}

	private void showShareDialog() {
		dialog = new Dialog(this, R.style.mydialog);
		View view = getLayoutInflater().inflate(R.layout.layout_share_dialog, null);
		LinearLayout weixing_ll = (LinearLayout) view.findViewById(R.id.weixing_ll);
		LinearLayout weixinghaoyou_ll = (LinearLayout) view.findViewById(R.id.weixinghaoyou_ll);
		LinearLayout qq_ll = (LinearLayout) view.findViewById(R.id.qq_ll);
		LinearLayout renren_ll = (LinearLayout) view.findViewById(R.id.renren_ll);
		LinearLayout qita_ll = (LinearLayout) view.findViewById(R.id.qita_ll);
		weixing_ll.setOnClickListener(this);
		weixinghaoyou_ll.setOnClickListener(this);
		qq_ll.setOnClickListener(this);
		renren_ll.setOnClickListener(this);
		qita_ll.setOnClickListener(this);
		// Uses the same cancelBtn id as the apply dialog, so one onClick case dismisses whichever
		// dialog is showing.
		Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(this);
		dialog.setContentView(view);
		dialog.show();
	}

	// 添加收藏
	private void addFavorite() {
		// The task gets this activity and can reach job, user, the star button and the handler
		// through the static accessors.
		new Thread(new AddCollectionTask(this)).start();
	}

	// 查找用户信息
	private void startLoadUser() {
		new Thread(new LoadUserInfoTask(this)).start();
	}

	// 取消收藏
	private void removeFavorite() {
		new Thread(new RemoveCollectionTask(this)).start();
	}

	public Bitmap loadScaledBitmap(int resourceId) {
		// Decodes in two passes: the first reads only the image size, the second decodes with a
		// sample size chosen from how many whole screens fit in each dimension.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		InputStream inputStream = getResources().openRawResource(resourceId);

		WindowManager wm = getWindowManager();
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		System.out.println("屏幕宽高：" + screenWidth + "~" + screenHeight);

		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, opts);
		int imageHeight = opts.outHeight;
		int imageWidth = opts.outWidth;
		System.out.println("图片宽高：" + imageWidth + "~" + imageHeight);
		// Integer division: a 2160x3840 image on a 1080x1920 screen gives 2 and 2, so the second
		// test picks 2. An image smaller than the screen gives 0 and keeps scale 1.
		int widthScale = imageWidth / screenWidth;
		int heightScale = imageHeight / screenHeight;
		int scale = 1;
		// A scale above 1 is chosen only when both ratios are at least 1; for 3000x1000 on
		// 1080x1920 the ratios are 2 and 0 and scale stays 1.
		if (widthScale > heightScale && heightScale >= 1) {
			scale = widthScale;
			System.out.println("按照水平方向缩放:比例：" + widthScale);

		}
		if (heightScale >= widthScale && widthScale >= 1) {
			scale = heightScale;
			System.out.println("按照竖直方向缩放:比例：" + heightScale);
		}

		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
		// bitmap's memory.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inInputShareable = true;
		opts.inPurgeable = true;
		opts.inSampleSize = scale;
		opts.inJustDecodeBounds = false;
		// The stream is reopened because the bounds-only pass has already read the first one.
		inputStream = getResources().openRawResource(resourceId);
		return (BitmapFactory.decodeStream(inputStream, null, opts));
	}

	@Override
	public void initViews() {
		// The layout must be set before any findViewById. The job extra may be null, and loadData
		// handles that case.
		setContentView(R.layout.activity_jobdetail);
		job = (JobBean) getIntent().getSerializableExtra("jobBean");
		pager = ((ViewPager) findViewById(R.id.viewPage));
		noticeBackground = (ImageView) findViewById(R.id.noticeDetail_bj);
		releaseBackground = (ImageView) findViewById(R.id.releaseDetail_bj);
		backButton = (ImageView) findViewById(R.id.back_btn);
		shareButton = (ImageView) findViewById(R.id.share_btn);
		jobDetailLayout = (RelativeLayout) findViewById(R.id.jobDetailRl);
		releaseDetailLayout = (RelativeLayout) findViewById(R.id.releaseDetailRl);

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		jobDetailLayout.setOnClickListener(this);
		releaseDetailLayout.setOnClickListener(this);

		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		jobView = inflater.inflate(R.layout.jobdetail, null);
		releaseView = inflater.inflate(R.layout.releasedetail, null);

		pageViews.add(jobView);
		pageViews.add(releaseView);

		// The pager gets both pages before initPageViews runs; loadData then writes into the views
		// found there.
		pager.setAdapter(new JobPagerAdapter(this, pageViews));
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new JobPageChangeListener(this));
		initPageViews();
	}

	@Override
	public void loadData() {
		if (job != null) {
			jobNameText.setText(job.getJobName());
			jobTypeText.setText(job.getJobTypeBean().getTypeName());
			LogUtil.log("ygs", job.getTag());
			try {
				// A tag of "a;b;" splits to [a, b] and fills the grid. A blank first entry leaves
				// the grid without an adapter. Any exception, such as from a null tag, is
				// swallowed, and the grid stays empty.
				if (!job.getTag().split(";")[0].trim().equals("")) {
					gridView.setAdapter(new TagAdapter(getActivity(), job.getTag().split(";")));
				}
				
			} catch (Exception e) {
					
			}
			
			locationText.setText(job.getAreaBean().getProvinceName() + " " + job.getAreaBean().getCityName());
			// Shown as bottom-top, for example 100-200.
			salaryText.setText(job.getSalary() + "-" + job.getSalarytop());

			workTimeText.setText(job.getWorkTime());
			jobLocationText.setText(job.getAddress());
			demandText.setText(buildRequirements());

			remarkText.setText(job.getDetail());
			// 通告用户
			if (WXCApplication.currentUser != null && WXCApplication.currentUser.getUserid().equals(job.getUserid())) {
				contactLayout.setVisibility(View.GONE);
				applyListLayout.setVisibility(View.VISIBLE);
			} else {
				contactLayout.setVisibility(View.VISIBLE);
				applyListLayout.setVisibility(View.GONE);
			}

			// An isValid of 0 turns the apply button into a disabled, red expired label. The value
			// must not be null.
			if (job.getIsValid().equals("0")) {
				applyJobButton.setText("已过期");
				applyJobButton.setBackgroundResource(R.drawable.button_red);
				applyJobButton.setTextColor(getResources().getColor(R.color.wei_title_red));
				applyJobButton.setEnabled(false);
			}

		} else {
			// With no bean, the job is fetched by id while the progress dialog is shown.
			jobId = getIntent().getStringExtra("jobid");
			new Thread(loadJobRunnable).start();
			progressDialog.show();
		}

		// 关联用户
		if (WXCApplication.currentUser != null&&job!=null) {
			startLoadUser();
			new Thread(checkFavoriteRunnable).start();
		}

	}

	public BaseActivity getActivity() {
		return this;
	}

	@Override
	public void onClick(View view) {
		// Buttons from the activity, both pages and both dialogs are dispatched here by view id.
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.share_btn:
			showShareDialog();
			break;
		case R.id.jobDetailRl:
			pager.setCurrentItem(0, true);
			break;
		case R.id.releaseDetailRl:
			pager.setCurrentItem(1, true);
			break;

		case R.id.rl_1:
			// Ignored until the user has been loaded.
			if (user != null) {
				Intent intent = new Intent(this, PersonalDataActivity.class);
				intent.putExtra("user", user);
				startActivity(intent);
			}
			break;

		// 对话框确定
		case R.id.confirmBtn:
			dialog.dismiss();
			// A confirm button tagged 1 opens AnnunciateManage instead of applying; the dialog is
			// dismissed first in both cases.
			if (view.getTag() != null && String.valueOf(view.getTag()).equals("1")) {
				startActivity(new Intent(this, AnnunciateManage.class));
			} else {
				progressDialog.show();
				new Thread(applyRunnable).start();
			}

			break;
		case R.id.cancelBtn: // 分享dialog取消，apply取消
			dialog.dismiss();
			break;
		case R.id.job_star:
			// When logged out, this case only shows a toast, while the contact and apply cases
			// also open the login screen.
			if (WXCApplication.currentUser != null) {
				if (isFavorite) {
					removeFavorite();
				} else {
					addFavorite();
				}
			} else {
				Toast.makeText(this, "请登录后在操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.send_message:
			if (WXCApplication.currentUser != null) {
				sendSms(job.getCompanyPhone());
			} else {
				Toast.makeText(this, "请登录后在操作", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.enter_belowtotop, R.anim.backactivity);
			}

			break;
		case R.id.call_phone:
			if (WXCApplication.currentUser != null) {
				callPhone(job.getCompanyPhone());
			} else {
				Toast.makeText(this, "请登录后在操作", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.enter_belowtotop, R.anim.backactivity);
			}

			break;
		case R.id.apply_job:
			if (WXCApplication.currentUser != null) {
				showApplyDialog();

			} else {
				Toast.makeText(this, "请登录后在操作", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.enter_belowtotop, R.anim.backactivity);
			}
			break;
		case R.id.apply_list:
			// Reached only from applyListText, which loadData makes visible only to the job's
			// poster.
			Intent intent = new Intent(this, ApplyList.class);
			intent.putExtra("jobid", job.getJobId());
			startActivity(intent);
			break;
		case R.id.weixing_ll:
			dialog.dismiss();
			// The two WeChatShareHelper cases differ only in the boolean argument.
			new WeChatShareHelper(this, true, buildShareBean());
			break;
		case R.id.weixinghaoyou_ll: // 分享
			dialog.dismiss();
			new WeChatShareHelper(this, false, buildShareBean());
			break;
		case R.id.qq_ll:
			dialog.dismiss();
			new QQShareHelper(this).share(buildShareBean());
			break;
		case R.id.renren_ll:
			dialog.dismiss();
			new RennShareHelper(this, buildShareBean());
			break;
		case R.id.qita_ll:
			dialog.dismiss();
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			shareIntent.setType("*/*");
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"分享通告<" + job.getJobName() + "> " + ServerConfig.baseUrl + "/share/v1.0/share/job?jobid=" + job.getJobId());
			startActivity(Intent.createChooser(shareIntent, getTitle()));
			break;
		case R.id.pinglunLL:
			Intent pinglun = new Intent(this,CommentActivity.class);
			// Passes an empty id if the poster has not loaded yet, and the current rating as text,
			// for example "4.5".
			pinglun.putExtra("commented_userid", user==null?"":user.getUserid());
			pinglun.putExtra("room_ratingbar", ratingBar.getRating()+"");
			startActivity(pinglun);
			break;
		default:
			break;
		}
	}
	// 工作申请
	private Runnable applyRunnable = new ApplyJobTask(this);
	public JobItemViewHolder holder;
	public boolean enabled = true;

	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one in onResume so start and end pair up; the page end is
		// recorded before the session pause.
		MobclickAgent.onPageEnd("JobDetail"); 
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("JobDetail");
		MobclickAgent.onResume(this);
	}
}
