/*
 * Side menu that shows either login and register buttons or the current user's profile, chosen by
 * whether WXCApplication.currentUser is set. onCreateView inflates the layout, and initViews binds
 * the views, shows the unread chat count, sets a round default avatar and wires the click
 * listeners. onStart repeats the panel choice, fills the profile from the current user and
 * LocationBean, and starts a thread running LoadAvatarRunnable. onClick opens register or login
 * directly, while every other item opens its screen only when a user is logged in and otherwise
 * sends the user to login.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.milabex.R;
import com.milabex.activity.AnnunciateActivity;
import com.milabex.activity.AnnunciateManage;
import com.milabex.activity.LoginActivity;
import com.milabex.activity.MainActivity;
import com.milabex.activity.MyAttention;
import com.milabex.activity.MyFans;
import com.milabex.activity.PersonalDataActivity;
import com.milabex.activity.PrivateMsgActivity;
import com.milabex.activity.RegisterActivity;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.LocationBean;

public class LeftFragment extends Fragment implements View.OnClickListener {
	private ImageView privateMessageIcon;// 私信图标
	private ImageView noticeIcon;// 发布通告
	private ImageView fansIcon;// 我的粉丝
	private ImageView attentionIcon;// 我的关注
	private ImageView manageIcon;// 通告管理
	private ImageView settingIcon;// 系统设置
	private RelativeLayout userDataLayout;// 用户信息界面
	private RelativeLayout loginLayout;// 登录界面
	private TextView registerButton;// 注册button
	private TextView loginButton;// 登录button
	private TextView nameText;// 用户昵称
	private TextView ageText;// 用户年龄
	private TextView sexText;// 用户性别
	private TextView siteText;// 用户位置信息
	private TextView followText;// 用户关注数
	private TextView fansText;// 用户粉丝数
	private TextView charmText;// 用户魅力指数
	/**
	 * Left without private, so other classes in this package can set the avatar image.
	 */
	ImageView avatar;
	private ProgressBar integrityBar;
	private RelativeLayout userDataTouchLayout;
	/**
	 * Public, so code outside this class can change the unread count badge.
	 */
	public TextView unreadMessages;

	private void initViews(View view) {
		privateMessageIcon = (ImageView) view.findViewById(R.id.private_message);
		noticeIcon = (ImageView) view.findViewById(R.id.sendNotice);
		fansIcon = (ImageView) view.findViewById(R.id.myFenSi);
		attentionIcon = (ImageView) view.findViewById(R.id.myGuanZhu);
		manageIcon = (ImageView) view.findViewById(R.id.myManage);
		settingIcon = (ImageView) view.findViewById(R.id.setting);
		avatar = (ImageView) view.findViewById(R.id.headPortrait);
		userDataLayout = (RelativeLayout) view.findViewById(R.id.userData);
		loginLayout = (RelativeLayout) view.findViewById(R.id.userLogin);
		registerButton = (TextView) view.findViewById(R.id.registerBtn);
		loginButton = (TextView) view.findViewById(R.id.loginBtn);
		nameText = (TextView) view.findViewById(R.id.name);
		ageText = (TextView) view.findViewById(R.id.age);
		sexText = (TextView) view.findViewById(R.id.sex);
		siteText = (TextView) view.findViewById(R.id.site);
		followText = (TextView) view.findViewById(R.id.guanzhu);
		fansText = (TextView) view.findViewById(R.id.fensi);
		integrityBar = (ProgressBar) view.findViewById(R.id.dataIntegrity);
		// This looks up the same id as userDataLayout, so both fields hold one view, and taps on
		// it reach the userData case in onClick.
		userDataTouchLayout = (RelativeLayout) view.findViewById(R.id.userData);
        unreadMessages = (TextView) view.findViewById(R.id.newMsg);
        charmText=(TextView)view.findViewById(R.id.charmValue);
        // The unread total is read from the chat manager once, when the view is built, and onStart
        // does not refresh it.
        int count = EMChatManager.getInstance().getUnreadMsgsCount();
        unreadMessages.setText(count+"");

		userDataTouchLayout.setOnClickListener(this);
		// A circle-cropped default avatar is shown until a user avatar is loaded.
		Bitmap map = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_touxiang);
		map = BitmapUtils2.toCircleBitmap(map);
		avatar.setImageBitmap(map);
		privateMessageIcon.setOnClickListener(this);
		noticeIcon.setOnClickListener(this);
		fansIcon.setOnClickListener(this);
		attentionIcon.setOnClickListener(this);
		manageIcon.setOnClickListener(this);
		// Settings has its own listener, so onClick never handles the settings id.
		settingIcon.setOnClickListener(new SettingsClickListener(this));
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// This picks the login panel or the profile panel by login state; onStart makes the same
		// choice again and also fills in the profile.
		if (WXCApplication.currentUser == null) {
			loginLayout.setVisibility(View.VISIBLE);
			userDataLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.GONE);
			userDataLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Register and login open without checking the login state, both with the same slide-in
		// animation pair.
		if (v.getId() == R.id.registerBtn) {
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			getActivity().overridePendingTransition(R.anim.enter_belowtotop,
					R.anim.backactivity);
		} else if (v.getId() == R.id.loginBtn) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			getActivity().overridePendingTransition(R.anim.enter_belowtotop,
					R.anim.backactivity);
		} else {
			// Every other item needs a logged-in user, and without one the tap opens the login
			// screen instead; ids that match no case do nothing.
			if (WXCApplication.currentUser != null) {
				Intent intent = null;
				switch (v.getId()) {
				case R.id.userData:
					intent = new Intent(getActivity(),
							PersonalDataActivity.class);
					// Passes the current user object to the profile screen under the key user.
					intent.putExtra("user", WXCApplication.currentUser);
					startActivity(intent);
					break;
				case R.id.private_message:// 私信
					// Hides this badge and the one on the main activity's center fragment; the
					// cast requires the host activity to be a MainActivity.
					unreadMessages.setVisibility(View.GONE);
					((MainActivity) getActivity()).centerFragment.newMsg
							.setVisibility(View.GONE);
					intent = new Intent(getActivity(), PrivateMsgActivity.class);
					startActivity(intent);
					break;
				case R.id.sendNotice:// 发布通告
					intent = new Intent(getActivity(), AnnunciateActivity.class);
					startActivity(intent);
					break;

				case R.id.myFenSi:
					startActivity(new Intent(getActivity(), MyFans.class));
					break;
				case R.id.myGuanZhu:
					startActivity(new Intent(getActivity(), MyAttention.class));
					break;
				case R.id.myManage:
					startActivity(new Intent(getActivity(),
							AnnunciateManage.class));
					break;
				}
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.enter_belowtotop,
						R.anim.backactivity);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout file's root layout parameters are not
		// resolved against container.
		View view = inflater.inflate(R.layout.left, null);
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only logs here; the profile refresh is done in onStart.
		LogUtil.log("ygs", "leftFragement");
		
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs each time the fragment comes back into view, so returning from login or
		// registration shows the filled profile without rebuilding the view.
		if (WXCApplication.currentUser != null) {
			loginLayout.setVisibility(View.GONE);
			userDataLayout.setVisibility(View.VISIBLE);
			nameText.setText(WXCApplication.currentUser.getUserName());
			if (!TextUtils.isEmpty(WXCApplication.currentUser.getActorBean().getAge())) {
				ageText.setText(WXCApplication.currentUser.getActorBean().getAge());
			} else {
				ageText.setVisibility(View.GONE);
			}
			// getSex must not be null here because equals is called on it, and values other than
			// the two expected ones hide the sex icon.
			if (WXCApplication.currentUser.getActorBean().getSex().equals("男")) {
				sexText.setBackgroundResource(R.drawable.boy);
				ageText.setBackgroundResource(R.drawable.boy_age_bj);
			} else if (WXCApplication.currentUser.getActorBean().getSex().equals("女")) {
				sexText.setBackgroundResource(R.drawable.girl);
				ageText.setBackgroundResource(R.drawable.girl_age_bj);
			} else {
				sexText.setVisibility(View.GONE);
			}
			LocationBean locationBean = LocationBean.getInstance();
			// The location text is set only when both province and city are known; otherwise the
			// earlier text stays.
			if (locationBean.getProvince() != null
					&& locationBean.getCity() != null) {
				siteText.setText(locationBean.getProvince() + "-"
						+ locationBean.getCity());
			}
			charmText.setText(WXCApplication.currentUser.getCharmIndex());
			followText.setText("关注数　" + WXCApplication.currentUser.getGuanzhu());
			fansText.setText("粉丝数　" + WXCApplication.currentUser.getFans());
			if (!TextUtils.isEmpty(WXCApplication.currentUser.getInfoCompleteness())) {
				// Non-empty completeness text must parse as an integer, or Integer.valueOf throws
				// NumberFormatException; the parsed value becomes the bar's progress.
				Integer integrity = Integer.valueOf(WXCApplication.currentUser
						.getInfoCompleteness());
				integrityBar.setProgress(integrity);
			}
			// The view resets to the round default avatar first, then starts a new thread running
			// LoadAvatarRunnable on every onStart while a user is logged in.
			Bitmap map = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_touxiang);
			map = BitmapUtils2.toCircleBitmap(map);
			avatar.setImageBitmap(map);
			new Thread(new LoadAvatarRunnable(this)).start();
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			userDataLayout.setVisibility(View.GONE);
		}
	}

	
}
