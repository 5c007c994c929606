/*
 * Resets the city, job type and sort labels to their default texts on the UI thread during a
 * refresh.
 */
package unnamed;

class ResetTextsRunnable implements Runnable{
	
	final RefreshDataTask task;
	
	ResetTextsRunnable(RefreshDataTask task){
		this.task = task;
	}

	@Override
	public void run() {
		this.task.fragment.jobTypeText.setText("所有类型");
		this.task.fragment.cityText.setText("全国");
		this.task.fragment.sortText.setText("最新发布");
	}

}
