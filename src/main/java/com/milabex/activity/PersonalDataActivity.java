/*
 * Shows the profile of the user passed in the intent under "user": name, counts, body
 * measurements, contact details, tags and a paged grid of photos. It also offers follow, message,
 * hire, reject and share actions. initViews binds the views and starts the avatar loader on its
 * own thread. onStart calls loadData on every start; loadData works out whether the viewer owns
 * the profile or came from an application list, and fills in the views. Network work runs on
 * background threads, and confirmHire reports back through the shared handler with codes 200, 304
 * or 404. Static accessors let helper classes reach private fields.
 */
package com.milabex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;
import com.milabex.bean.ShareBean;
import com.milabex.bean.UserBean;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;
import com.milabex.view.ScrollLayout;

import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PersonalAvatarLoader;
import unnamed.HirePersonRunnable;
import unnamed.RejectPersonRunnable;
import unnamed.PersonalDataMessageHandler;
import unnamed.CollectionStatusChecker;
import unnamed.AddCollectionRequest;
import unnamed.DeleteCollectionRequest;
import unnamed.PhotoGridAdapter;
import unnamed.TagAdapter;
import unnamed.ServerConfig;
import unnamed.QQShareHelper;
import unnamed.RennShareHelper;
import unnamed.WeChatShareHelper;
import unnamed.OnScrollPageListener;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnScrollPageListener {
	private ImageView backButton, shareButton;
	private Button updateDataButton, followButton, sendMessageButton, hireButton, rejectButton;
	private TextView usernameText, attentionText, fansText;
	private UserBean user;
	private ScrollLayout photoLayout;
	private ImageView sexImage;
	private TextView ageText, typeText, heightText, weightText, bwhText, phoneText, addressText, emailText, introductionText, experienceText, schoolText;
	private GridView tagGrid;
	/**
	 * isSelf is set only by loadData, isFollowed only through setFollowed, and isApplyList only
	 * from the intent extra.
	 */
	private boolean isSelf = false, isFollowed = false, isApplyList = false;

	/**
	 * Request action for hiring. onClick sets "1" for hire and "4" for reject before starting the
	 * worker thread, so that thread sees the new value. confirmHire sends its own parameter, which
	 * shadows this field.
	 */
	public String action;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_personaldata);
		// loadData and the click handlers use user without null checks, so the intent must carry a
		// UserBean under "user".
		user = (UserBean) getIntent().getSerializableExtra("user");
		isApplyList = getIntent().getBooleanExtra("isApplyList", false);// 作为参数传递过来

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		usernameText = (TextView) findViewById(R.id.info_username);
		attentionText = (TextView) findViewById(R.id.info_attention);
		fansText = (TextView) findViewById(R.id.info_fans);
		photoLayout = (ScrollLayout) findViewById(R.id.scr);
		updateDataButton = (Button) findViewById(R.id.updateData);
		photoLayout.setOnScrollPageListener(this);
		updateDataButton.setOnClickListener(this);

		sexImage = (ImageView) findViewById(R.id.info_person_sex);
		ageText = (TextView) findViewById(R.id.info_person_age);

		typeText = (TextView) findViewById(R.id.type);

		tagGrid = (GridView) findViewById(R.id.sign_gv);
		tagGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		heightText = (TextView) findViewById(R.id.info_height);
		weightText = (TextView) findViewById(R.id.info_weight);
		bwhText = (TextView) findViewById(R.id.info_bwh);

		emailText = (TextView) findViewById(R.id.info_email);
		phoneText = (TextView) findViewById(R.id.info_phone);
		addressText = (TextView) findViewById(R.id.info_address);

		introductionText = (TextView) findViewById(R.id.info_Introduction);
		experienceText = (TextView) findViewById(R.id.info_Experience);

		schoolText = (TextView) findViewById(R.id.infoSchool);

		sendMessageButton = (Button) findViewById(R.id.sengMessage);
		followButton = (Button) findViewById(R.id.guanzhu);

		hireButton = (Button) findViewById(R.id.hirePerson);
		rejectButton = (Button) findViewById(R.id.rejectPerson);
		hireButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);

		followButton.setOnClickListener(this);
		sendMessageButton.setOnClickListener(this);

		// The avatar loads off the main thread as soon as the views are bound, before loadData
		// runs in onStart.
		new Thread(new PersonalAvatarLoader(this)).start();

	}

	/**
	 * Nothing to do here. onItemClick reads the current page straight from photoLayout when it
	 * needs it.
	 */
	@Override
	public void onScrollPageChanged(int pagePosition) {

	}

	/**
	 * Gets results from the background threads. confirmHire sends 200 for success, 304 with the
	 * nested "result" object as JSON text when the body contains "-1", and 404 when the response
	 * code is not "200".
	 */
	Handler handler = new PersonalDataMessageHandler(this);
	/**
	 * loadData starts refreshRunnable only for a logged-in user viewing someone else's profile.
	 * The follow button starts followRunnable or unfollowRunnable depending on isFollowed.
	 */
	Runnable refreshRunnable = new CollectionStatusChecker(this);
	Runnable followRunnable = new AddCollectionRequest(this);
	Runnable unfollowRunnable = new DeleteCollectionRequest(this);

	private Dialog shareDialog;

	/**
	 * Builds a new dialog on each call and sends every option and the cancel button to onClick.
	 * The field keeps the latest dialog so onClick can dismiss it.
	 */
	private void showShareDialog() {
		shareDialog = new Dialog(PersonalDataActivity.this, R.style.mydialog);
		View shareV = getLayoutInflater().inflate(R.layout.layout_share_dialog, null);

		LinearLayout wechatLayout = (LinearLayout) shareV.findViewById(R.id.weixing_ll);
		LinearLayout wechatFriendLayout = (LinearLayout) shareV.findViewById(R.id.weixinghaoyou_ll);
		LinearLayout qqLayout = (LinearLayout) shareV.findViewById(R.id.qq_ll);
		LinearLayout renrenLayout = (LinearLayout) shareV.findViewById(R.id.renren_ll);
		LinearLayout otherLayout = (LinearLayout) shareV.findViewById(R.id.qita_ll);
		wechatLayout.setOnClickListener(this);
		wechatFriendLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		renrenLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);

		Button cancelBtn = (Button) shareV.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(this);

		shareDialog.setContentView(shareV);
		shareDialog.show();

	}

	/**
	 * Sends the request synchronously and reports only through handler, so it belongs on a
	 * background thread. For example, action "1" sends apply_id=<job apply id>&action=1 to
	 * job/confirm_hire.
	 */
	public void confirmHire(String action) {
		LinkedList<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("apply_id", user.getJobApplyId()));
		nameValuePairs.add(new BasicNameValuePair("action", action));
		RequestMsg msg = HttpURLUtil.executeGet(nameValuePairs, ServerConfig.baseUrl + "rest/v1.0/job/confirm_hire?");
		if (msg.respCode.equals("200")) {
			// This is a plain substring test on the raw body, so "-1" anywhere in it takes this
			// branch. If the JSON does not parse, the stack trace is printed and no message is
			// sent.
			if (msg.result.contains("-1")) {
				try {
					JSONObject object = new JSONObject(msg.result);
					handler.sendMessage(handler.obtainMessage(304, object.getJSONObject("result").toString()));
				} catch (JSONException e) {

					e.printStackTrace();
				}
			} else {
				handler.sendMessage(handler.obtainMessage(200));
			}

		} else {
			// Any response code other than "200" is reported as 404, whatever the server actually
			// returned.
			handler.sendMessage(handler.obtainMessage(404));

		}

	}

	@Override
	public void loadData() {
		// When the logged-in user opens their own profile, the application's current user object
		// replaces the intent copy. The fields below are then filled from that object.
		if (WXCApplication.currentUser != null && WXCApplication.currentUser.getUserid().equals(user.getUserid())) {
			user = WXCApplication.currentUser;
			isSelf = true;// 自己查看自己的个人资料，不需要关注和发信息
		}

		// Only a logged-in viewer of someone else's profile needs the follow status checked.
		if (WXCApplication.currentUser != null && !isSelf) {
			new Thread(refreshRunnable).start();
		}

		// 年龄的设置
		if (!TextUtils.isEmpty(user.getActorBean().getAge())) {
			// A null or empty age hides the age badge completely.
			ageText.setVisibility(View.VISIBLE);
			ageText.setText(user.getActorBean().getAge());
		} else {
			ageText.setVisibility(View.GONE);
		}
		// 性别的设置
		if (user.getActorBean().getSex().equals("男")) {
			// Only the exact strings "男" and "女" choose a gender icon and age background. Any
			// other value hides the icon, and the age badge keeps its existing background.
			sexImage.setBackgroundResource(R.drawable.boy);
			ageText.setBackgroundResource(R.drawable.boy_age_bj);
		} else if (user.getActorBean().getSex().equals("女")) {
			sexImage.setBackgroundResource(R.drawable.girl);
			ageText.setBackgroundResource(R.drawable.girl_age_bj);
		} else {
			sexImage.setVisibility(View.GONE);
		}

		// 类型的设置
		if (!user.getJobTypeBean().getTypeName().equals("")) {
			typeText.setText(user.getJobTypeBean().getTypeName());
		} else {
			typeText.setVisibility(View.GONE);
		}
		// 学校的设置
		schoolText.setText(user.getSchool());

		// The owner gets the edit button. Others get message and follow, unless they came from the
		// application list, where they get hire, reject and message instead. This block only sets
		// views to VISIBLE and never hides them again.
		if (isSelf) {
			updateDataButton.setVisibility(View.VISIBLE);
		} else if (!isApplyList) {
			sendMessageButton.setVisibility(View.VISIBLE);
			followButton.setVisibility(View.VISIBLE);

		} else if (isApplyList) {// 点击从“应征名单”过来的
			hireButton.setVisibility(View.VISIBLE);
			rejectButton.setVisibility(View.VISIBLE);
			sendMessageButton.setVisibility(View.VISIBLE);
		}

		usernameText.setText(user.getUserName());
		attentionText.setText("关注: " + user.getGuanzhu() + " | ");
		fansText.setText("粉丝: " + user.getFans());
		// 信息的设置 身高+体重+三围+地址
		heightText.setText(user.getActorBean().getHeight());
		weightText.setText(user.getActorBean().getWeight());
		bwhText.setText(user.getActorBean().getSanwei());
		emailText.setText(user.getEmail());
		phoneText.setText(user.getMobilephone().trim());// 去空格

		addressText.setText(user.getActorBean().getAddress());

		// A trailing CRLF is added to both text blocks.
		experienceText.setText(user.getExperience() + "\r\n");
		introductionText.setText(user.getJianJie() + "\r\n");

		// 标签的列表
		if (!user.getTag().split(";")[0].trim().equals("")) {
			tagGrid.setVisibility(View.VISIBLE);
			tagGrid.setAdapter(new TagAdapter(getActivity(), user.getTag().split(";")));
		} else
			tagGrid.setVisibility(View.GONE);

		// Each page holds 8 photos. For example, 9 photos give ceil(9/8f) = 2 pages, and 0 photos
		// give 0 pages.
		int grids = (int) Math.ceil((user.getPhotos().size()) / 8f);

		// More than 4 photos use a third of the screen height divided by 1.1 (1920 px gives 581).
		// One to four photos use half of that (290). No photos collapse the layout to 0.
		if (user.getPhotos().size() > 4) {
			photoLayout.getLayoutParams().height = (int) (getWindowManager().getDefaultDisplay().getHeight() / 3.3f);
		} else if (user.getPhotos().size() <= 4 && user.getPhotos().size() != 0) {
			photoLayout.getLayoutParams().height = (int) (getWindowManager().getDefaultDisplay().getHeight() / 6.6f);
		} else {
			photoLayout.getLayoutParams().height = 0;
		}
		// loadData runs on every onStart, so the old pages must be removed or they would pile up.
		photoLayout.removeAllViews();

		for (int i = 0; i < grids; i++) {
			GridView photoGridView = (GridView) getLayoutInflater().inflate(R.layout.photo_gridview, null);
			// Each page's adapter gets the full photo list and its own page index i.
			photoGridView.setAdapter(new PhotoGridAdapter(user.getPhotos(), this, i));
			photoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			photoGridView.setOnItemClickListener(this);
			photoLayout.addView(photoGridView);
		}

	}

	public BaseActivity getActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// Handles both the screen's own buttons and the items in the share dialog.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.share:
			showShareDialog();
			break;
		case R.id.sengMessage:
			// A non-owner who is logged in opens a chat. The owner opens RedactDataActivity
			// instead, without the user extra that updateData passes.
			if (!isSelf) {
				if (WXCApplication.currentUser != null) {// 用户登录了
					Intent it = new Intent(getActivity(), ChatActivity.class);
					// The chat target id is the user id with the "milabex_" prefix, e.g.
					// "milabex_42".
					it.putExtra("userId", "milabex_" + user.getUserid());
					it.putExtra("userName", user.getUserName());
					startActivity(it);
				} else {
					// 用户未登录
					Toast.makeText(getActivity(), "请登录后操作", Toast.LENGTH_SHORT).show();
				}

			} else {
				startActivity(new Intent(getActivity(), RedactDataActivity.class));
			}

			break;
		case R.id.guanzhu:
			// A tap from the owner does nothing. For everyone else, isFollowed decides whether to
			// unfollow or follow.
			if (!isSelf) {
				if (WXCApplication.currentUser != null) {// 用户登录了
					// 不是自己
					if (isFollowed) {
						// 已经收藏，点击后取消
						progressDialog.show();
						new Thread(unfollowRunnable).start();

					} else {
						progressDialog.show();
						new Thread(followRunnable).start();

					}
				} else {
					// 用户未登录
					Toast.makeText(getActivity(), "请登录后操作", Toast.LENGTH_SHORT).show();
				}

			}

			break;
		case R.id.updateData:
			// 调用RedactDataActivity
			Intent intent = new Intent(this, RedactDataActivity.class);
			intent.putExtra("user", user);// 传递被点击的那个对象
			startActivity(intent);
			break;

		case R.id.hirePerson:
			progressDialog.show();
			// The action is assigned before Thread.start, so the new thread reads "1".
			action = "1";
			new Thread(new HirePersonRunnable(this)).start();
			break;

		case R.id.rejectPerson:
			progressDialog.show();
			action = "4";
			new Thread(new RejectPersonRunnable(this)).start();
			break;

		case R.id.cancelBtn:

			// shareDialog is set only by showShareDialog, and the cancel and share items exist
			// only inside that dialog.
			shareDialog.dismiss();
			break;

		case R.id.weixing_ll:// 微信
			shareDialog.dismiss();
			// The two WeChat options differ only in the boolean flag: true for weixing_ll, false
			// for weixinghaoyou_ll.
			new WeChatShareHelper(PersonalDataActivity.this, true, buildShareBean());
			break;
		case R.id.weixinghaoyou_ll:// 微信好友
			shareDialog.dismiss();
			new WeChatShareHelper(PersonalDataActivity.this, false, buildShareBean());
			break;
		case R.id.qq_ll:// qq好友
			shareDialog.dismiss();
			new QQShareHelper(this).share(buildShareBean());
			break;
		case R.id.renren_ll:
			shareDialog.dismiss();
			new RennShareHelper(this, buildShareBean());
			break;
		case R.id.qita_ll:// 其他方式
			shareDialog.dismiss();
			// Sends the profile link as text through the system chooser. It uses the same share
			// URL that buildShareBean puts in targetUrl.
			Intent it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_SUBJECT, "分享");
			it.setType("*/*");
			it.putExtra(android.content.Intent.EXTRA_TEXT, "分享个人资料<" + user.getUserName() + "> " + ServerConfig.baseUrl + "/share/v1.0/share/user?userid=" + user.getUserid());
			startActivity(Intent.createChooser(it, getTitle()));
			break;
		}

	}

	/**
	 * Builds a new bean on each call, so every share target gets current values from user.
	 */
	private ShareBean buildShareBean() {
		ShareBean shareBean = new ShareBean();
		shareBean.imageUrl = user.getActorBean().getImageUrl();
		shareBean.title = "分享个人资料";
		shareBean.targetUrl = ServerConfig.baseUrl + "/share/v1.0/share/user?userid=" + user.getUserid();

		shareBean.summary = user.getUserName();
		return shareBean;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the photo pages and drops the references to the layout and the user when the
		// activity is destroyed.
		photoLayout.removeAllViews();
		photoLayout = null;
		user = null;
		System.gc();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Gives the photo's position in the full list, using the 8-per-page split from loadData.
		// For example, page 1, cell 3 gives 1 * 8 + 3 = 11.
		int index = photoLayout.getCurrentScreen() * 8 + position;
		Intent it = new Intent(PersonalDataActivity.this, PhotoShowGallery.class);
		it.putExtra("index", index);
		it.putExtra("data", user);
		startActivity(it);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The owner is tracked as "MyMine" and everyone else as "Mine". isSelf is settled in
		// loadData during onStart, before onResume, so each start and end pair uses the same page
		// name.
		if (isSelf) {
			MobclickAgent.onPageEnd("MyMine");
			MobclickAgent.onPause(this);
		} else {
			MobclickAgent.onPageEnd("Mine");
			MobclickAgent.onPause(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isSelf) {
			MobclickAgent.onPageStart("MyMine");
			MobclickAgent.onResume(this);
		} else {
			MobclickAgent.onPageStart("Mine");
			MobclickAgent.onResume(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The profile is refilled on every start, including when the user comes back from editing
		// or chatting.
		loadData();
	}

	/**
	 * Static accessors give helper classes access to private fields of a given instance.
	 */
	public static Button getFollowButton(PersonalDataActivity o) {
		return o.followButton;
	}

	public static Button getHireButton(PersonalDataActivity o) {
		return o.hireButton;
	}

	public static Button getRejectButton(PersonalDataActivity o) {
		return o.rejectButton;
	}

	public static TextView getFansText(PersonalDataActivity o) {
		return o.fansText;
	}

	public static ScrollLayout getPhotoLayout(PersonalDataActivity o) {
		return o.photoLayout;
	}

	/**
	 * Stores the follow state read by the follow button and returns the value it was given.
	 */
	public static boolean setFollowed(PersonalDataActivity o, boolean value) {
		o.isFollowed = value;
		return value;
	}

	public static UserBean getUser(PersonalDataActivity o) {
		return o.user;
	}
}
