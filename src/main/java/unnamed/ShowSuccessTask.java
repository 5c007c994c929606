/*
 * Runs on the UI thread after an accepted upload. It shows the server message, returns RESULT_OK
 * with extra back=200 to the caller and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

class ShowSuccessTask implements Runnable {
	
	final UploadPhotoTask owner;
	final String message;
	
	ShowSuccessTask(UploadPhotoTask task, String message) {
		owner = task;
		this.message = message;
	}
	
	public void run() {
		owner.photo.progressDialog.dismiss();
		Toast.makeText(owner.photo.getActivity(), message,Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.putExtra("back", 200);
		// The result must be set before finish for the calling activity to receive it.
		owner.photo.setResult(Activity.RESULT_OK, intent);
		owner.photo.finish();
	}
	
}
