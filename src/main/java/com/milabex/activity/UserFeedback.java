/*
 * Feedback screen with a text box and submit button. Back and submit clicks are handled by
 * separate listener classes that receive this activity, and a FeedbackHandler built with the
 * activity is reachable through getHandler. The page is tracked for Umeng analytics between
 * onResume and onPause.
 */
package com.milabex.activity;

import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;

import unnamed.FeedbackBackListener;
import unnamed.FeedbackHandler;
import unnamed.FeedbackSubmitListener;

public class UserFeedback extends BaseActivity  {
	ImageView backButton;
	Button commitButton;
	public EditText feedbackInput;
	private Handler handler=new FeedbackHandler(this);
	@Override
	public void initViews(){
		setContentView(R.layout.activity_feedback);

		backButton = (ImageView)this.findViewById(R.id.back_btn);
		commitButton = (Button)this.findViewById(R.id.commit);
		feedbackInput = (EditText)this.findViewById(R.id.editText1);

		backButton.setOnClickListener(new FeedbackBackListener(this));
		commitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}
	
	@Override
	public void loadData(){}
	
	public  void onPause() {
		//umeng友盟
		super.onPause();
		// The page name must match the one given to onPageStart in onResume.
		MobclickAgent.onPageEnd("UserFeedBack");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		//umeng友盟
		super.onResume();
		MobclickAgent.onPageStart("UserFeedBack");
		MobclickAgent.onResume(this);
	}
	/**
	 * Static accessor so other classes can post to this activity's handler.
	 */
	public static Handler getHandler(UserFeedback inst){
		return inst.handler;
	}
}
