/*
 * Shows the bundled asset "disclaimer.html" as HTML in a TextView. The back button then reopens
 * the page named by the "ACTIVITY_NAME_KEY" extra and closes this one. loadData writes into
 * contentText, which initViews looks up, so it depends on initViews having run first.
 */
package com.milabex.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class ServerAgreementActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView contentText;
	
	/**
	 * Holds "RegisterActivity" or "SetActivity"; SetActivity passes the latter when opening this
	 * page.
	 */
	private String sourceActivityName; // 记录从哪个页面跳转到本页面的

	@Override
	public void initViews() {
		setContentView(R.layout.activity_server_agreement);
		backButton = (ImageView) findViewById(R.id.back_btn);
		contentText = (TextView) findViewById(R.id.webview_text);
		backButton.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		// 初始化源活动名称
		Intent intent = getIntent();
		sourceActivityName = intent.getStringExtra("ACTIVITY_NAME_KEY");
		String agreementText = readAssetText("disclaimer.html");
		contentText.setText(Html.fromHtml(agreementText));
	}
	
	/**
	 * Reads the whole asset with one read into a buffer sized by available(), closes the stream in
	 * finally, and decodes the bytes as GBK.
	 */
	private String readAssetText(String fileName) {
		byte[] buffer = null;
		InputStream is = null;
		try {
			is = getResources().getAssets().open(fileName);
			int lenth = is.available();
			buffer = new byte[lenth];
			is.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return EncodingUtils.getString(buffer, "gbk");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// 点击返回时，要根据源activity判断返回到哪里
			if (sourceActivityName.equals("RegisterActivity")) {
				startActivity(new Intent(this, RegisterActivity.class));
			} else if (sourceActivityName.equals("SetActivity")) {
				startActivity(new Intent(this, SetActivity.class));
			}
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ServerAgreementActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ServerAgreementActivity");
		MobclickAgent.onResume(this);
	}
}
