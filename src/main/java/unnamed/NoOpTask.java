package unnamed;

/**
 * Runnable whose run does nothing, so posting it has no effect.
 */
class NoOpTask implements Runnable {
	
	final VideoOwner owner;
	
	NoOpTask(VideoOwner owner) {
		this.owner = owner;
	}
	
	public void run() {
		
	}
}
