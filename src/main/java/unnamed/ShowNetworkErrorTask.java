package unnamed;

import android.widget.Toast;

/**
 * Failure toast for the comment post. Duration 0 is Toast.LENGTH_SHORT.
 */
class ShowNetworkErrorTask implements Runnable {
	final CommentPostTask host;

	ShowNetworkErrorTask(CommentPostTask host) {
		this.host = host;
	}

	public void run() {
		Toast.makeText(host.activity, "网络连接失败", 0).show();
	}
}
