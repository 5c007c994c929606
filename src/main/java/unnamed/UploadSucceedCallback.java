/*
 * Reacts to the outcome of the UploadCertify upload. Success opens a dialog whose confirm button
 * sends clicks to the activity, and an error shows its text as a toast.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.milabex.R;
import com.milabex.activity.UploadCertify;

public class UploadSucceedCallback implements UploadCallback {

	final UploadCertify activity;

	public UploadSucceedCallback(UploadCertify activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// The new dialog is stored in the activity's confirmDialog field and replaces any earlier
		// one.
		activity.confirmDialog = new Dialog(activity.getActivity(), R.style.mydialog);
		View view = activity.getActivity().getLayoutInflater().inflate(R.layout.upload_succeed_dialog, null);
		View confirm = view.findViewById(R.id.confirmBtn);
		confirm.setOnClickListener(activity);
		activity.confirmDialog.setContentView(view);
		activity.confirmDialog.show();
	}

	@Override
	public void onError(String error) {
		Toast.makeText(activity.getActivity(), error, Toast.LENGTH_SHORT).show();
	}

}
