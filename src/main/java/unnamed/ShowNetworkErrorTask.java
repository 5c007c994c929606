/*
 * Shows a fixed short toast in the activity held by the CommentPostTask; it reads only
 * host.activity.
 */
package unnamed;

import android.widget.Toast;

/**
 * Failure toast for the comment post.
 */
class ShowNetworkErrorTask implements Runnable {
	final CommentPostTask host;

	ShowNetworkErrorTask(CommentPostTask host) {
		this.host = host;
	}

	public void run() {
		Toast.makeText(host.activity, "网络连接失败", Toast.LENGTH_SHORT).show();
	}
}
