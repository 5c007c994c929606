/*
 * Shows a short network-failure toast on the activity of the CommentListTask that posted it.
 */
package unnamed;

import android.widget.Toast;

class NetworkErrorToast
	implements Runnable
{
	NetworkErrorToast(CommentListTask commentListTask)
	{
		task = commentListTask;
	}
	
	final CommentListTask task;
	
	public void run() {
		Toast.makeText(task.activity, "网络连接失败", Toast.LENGTH_SHORT).show();
	}
}
