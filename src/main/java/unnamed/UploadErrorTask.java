/*
 * Runs on the UI thread when the upload response gave no result map, closing the progress dialog
 * and showing a generic error toast.
 */
package unnamed;

import android.widget.Toast;

class UploadErrorTask implements Runnable {
	
	final UploadPhotoTask owner;
	
	UploadErrorTask(UploadPhotoTask task) {
		owner = task;
	}
	
	public void run() {
		owner.photo.progressDialog.dismiss();
		Toast.makeText(owner.photo.getActivity(), "上传出错了",Toast.LENGTH_SHORT).show();
	}
	
}
