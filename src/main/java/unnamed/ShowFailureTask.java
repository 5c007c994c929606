/*
 * Runs on the UI thread when the server rejects an upload, closing the progress dialog and showing
 * the server's message as a toast.
 */
package unnamed;

import android.widget.Toast;

class ShowFailureTask implements Runnable {
	
	final UploadPhotoTask owner;
	final String message;
	
	ShowFailureTask(UploadPhotoTask task, String message) {
		owner = task;
		this.message = message;
	}
	
	public void run() {
		owner.photo.progressDialog.dismiss();
		Toast.makeText(owner.photo.getActivity(), message,Toast.LENGTH_SHORT).show();
	}
	
}
