/*
 * Handles the result of a version check for SetActivity. Code 1 carries a map with versionCode,
 * url and desc, which opens either an update dialog or an up-to-date dialog. Codes 404 and 304
 * show network and parsing failure toasts, and any other code only closes the progress dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milabex.R;
import com.milabex.activity.SetActivity;

import java.util.HashMap;

public class VersionCheckHandler extends Handler {

	final SetActivity activity;
	
	public VersionCheckHandler(SetActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissed before the switch, so every code, including unhandled ones, closes it.
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			// parseInt throws if versionCode is missing or not numeric, and nothing here catches
			// it.
			int versionCode = Integer.parseInt(map.get("versionCode"));
			// Only a strictly higher server code offers an update. For example, 12 against an
			// installed 11 shows desc, while 11 against 11 shows the up-to-date message.
			if(versionCode > SetActivity.fetchVersionCode(activity)){
				// updateUrl is set only in this branch, and both the confirm and cancel clicks go
				// to the activity.
				activity.updateUrl = map.get("url");
				activity.dialog = new Dialog(activity,R.style.mydialog);
				LayoutInflater inflater = activity.getLayoutInflater();
				View view = inflater.inflate(R.layout.layout_dialog, null);
				TextView message = (TextView) view.findViewById(R.id.message);
				message.setText(map.get("desc"));
				TextView confirm = (TextView) view.findViewById(R.id.confirmBtn);
				TextView cancle = (TextView) view.findViewById(R.id.cancelBtn);
				confirm.setOnClickListener(activity);
				cancle.setOnClickListener(activity);
				activity.dialog.setContentView(view);
				activity.dialog.show();
			}else{
				activity.dialog = new Dialog(activity,R.style.mydialog);
				LayoutInflater inflater = activity.getLayoutInflater();
				View view = inflater.inflate(R.layout.layout_dialog, null);
				TextView message = (TextView) view.findViewById(R.id.message);
				message.setText("已经是最新版本");
				TextView confirm = (TextView) view.findViewById(R.id.confirmBtn);
				// The cancel button is hidden, so the up-to-date dialog offers only confirm.
				View cancle = view.findViewById(R.id.cancelBtn);
				cancle.setVisibility(View.GONE);
				confirm.setOnClickListener(activity);
				activity.dialog.setContentView(view);
				activity.dialog.show();
			}
			break;

		case 404:
			Toast.makeText(activity.getActivity(), "网络请求失败", Toast.LENGTH_LONG).show();
			break;

		case 304:
			Toast.makeText(activity.getActivity(), "数据解析失败", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}
}
