/*
 * Fragment-capable counterpart of the activity base: onCreate hides the title bar, prepares a
 * cancelable progress dialog, runs initViews and then fetches appManager. Unlike the plain base,
 * it does not register with ActivityStackManager or notify the chat manager, and it calls loadData
 * from onStart.
 */
package com.milabex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import unnamed.ApiClient;

/**
 * activity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	
	public ApiClient appManager;
	
	public abstract void initViews();//activity重要的view，加速load的布局
	public abstract void loadData();//load额外的数据
	
	public ProgressDialog progressDialog;
	
	public final String failureText="网络请求失败";
	
	public final String parseFailureText="json数据解析失败";
	
	//初始化进度对话框
	public void initProgressDialog(){
		progressDialog= new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在加载,请等待...");
		progressDialog.setCancelable(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//初始化进度对话框
		initProgressDialog();
		//初始化控件
		initViews();
		appManager=ApiClient.getInstance(getApplication());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so data reloads each time the activity becomes visible again, not
		// only after creation.
		loadData();
	}

}
