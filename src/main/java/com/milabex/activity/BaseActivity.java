/*
 * Abstract base for the app's activities: onCreate drops the title bar, registers the activity
 * with ActivityStackManager, prepares a progress dialog and then runs the subclass's initViews and
 * loadData hooks in that order. onResume informs the EaseMob chat manager and swallows any
 * exception it throws.
 */
package com.milabex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.easemob.chat.EMChatManager;

import unnamed.ActivityStackManager;
import unnamed.ApiClient;

/**
 * activity基类
 */
public abstract class BaseActivity extends Activity {
	
	public ApiClient appManager;
	
	public abstract void initViews();//activity重要的view，加速load的布局
	public abstract void loadData();//load额外的数据
	
	public ProgressDialog progressDialog;
	
	public final String failureText="网络请求失败";
	
	public final String parseFailureText="json数据解析失败";
	
	//注册activity到ActivityStackManager中
	public void registerActivity(BaseActivity activity){
		if(activity!=null){
			ActivityStackManager.getInstance().addActivity(activity);
		}
	}
	
	//初始化进度对话框
	public void initProgressDialog(){
		progressDialog= new ProgressDialog(this);
		progressDialog.setOwnerActivity(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在加载,请等待...");
		// Not cancelable, so the back key does not dismiss it; code that shows it must also
		// dismiss it.
		progressDialog.setCancelable(false);
	}
	
	//隐藏软键盘
	public void hideKeyboard(){
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the resulting
			// NullPointerException is caught below and only logged.
			imm.hideSoftInputFromWindow(BaseActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			Log.e("appdev", "键盘退出异常");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//管理activity
		registerActivity(this);
		//初始化进度对话框
		initProgressDialog();
		//初始化控件
		initViews();
		// Assigned between the two hooks: initViews runs while appManager is still null, and
		// loadData sees it set.
		appManager=ApiClient.getInstance(getApplication());
		loadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//环信EM更新
		try {
	        EMChatManager.getInstance().activityResumed();
	    }catch (Exception e) {
	    }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

}
