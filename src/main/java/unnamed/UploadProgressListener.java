/*
 * Converts the byte count to a truncated percentage of the task's content length; 512 of 2,048
 * bytes gives 25.
 */
package unnamed;

class UploadProgressListener implements ProgressListener {
	final UploadTask task;
	UploadProgressListener(UploadTask task){
		this.task=task;
	}
	@Override
	public void onProgress(long progress) {
		task.publishUploadProgress((int)(progress/(float)task.contentLength*100));
	}
}
