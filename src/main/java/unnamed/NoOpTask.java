/*
 * A Runnable whose run does nothing; it only holds its VideoDownloadCallback.
 */
package unnamed;

class NoOpTask implements Runnable {
	
	final VideoDownloadCallback owner;
	
	NoOpTask(VideoDownloadCallback owner) {
		this.owner = owner;
	}
	
	public void run() {
		
	}
}
