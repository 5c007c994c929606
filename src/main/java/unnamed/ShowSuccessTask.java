package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

class ShowSuccessTask implements Runnable {
	
	final UploadPhotoTask owner;
	final String message;
	
	ShowSuccessTask(UploadPhotoTask u, String m) {
		owner = u;
		message = m;
	}
	
	public void run() {
		owner.photo.progressDialog.dismiss();
		Toast.makeText(owner.photo.getActivity(), message,Toast.LENGTH_SHORT).show();
		Intent i = new Intent();
		// The caller receives RESULT_OK with extra "back" set to 200, then this screen closes.
		i.putExtra("back", 200);
		owner.photo.setResult(Activity.RESULT_OK, i);
		owner.photo.finish();
	}
	
}
