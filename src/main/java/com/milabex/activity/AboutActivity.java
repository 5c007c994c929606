/*
 * Shows the about screen: initViews loads the layout, wires the back and call buttons to listener
 * objects, and puts the installed version name into the label. dialNumber is the static route by
 * which outside code reaches the private dial method.
 */
package com.milabex.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.widget.TextView;

import com.milabex.R;

import unnamed.AboutCloseListener;
import unnamed.CallPhoneClickListener;

/**
 * 关于我们页面
 */
public class AboutActivity extends BaseActivity{
	TextView versionView;



	/**
	 * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
	 * call.
	 */
	private void dial(String num) {
		Uri uri = Uri.parse("tel:" + num);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_about);
		findViewById(R.id.back).setOnClickListener(new AboutCloseListener(this));
		findViewById(R.id.callPhone).setOnClickListener(new CallPhoneClickListener(this));
		versionView = (TextView)findViewById(R.id.versionName);
		PackageManager pakManager = this.getPackageManager();
		PackageInfo pakInfo;
		try {
			// Looks up this app's own package; if the lookup throws, the label keeps whatever text
			// the layout gave it.
			pakInfo = pakManager.getPackageInfo(this.getPackageName(), 0);
			String  versionName = pakInfo.versionName;
			versionView.setText("版本  "+versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void loadData() {
	}
	
	
	

	public static void dialNumber(AboutActivity activity, String num) {
		activity.dial(num);
	}
}
