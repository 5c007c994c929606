/*
 * Pull-to-refresh work. doInBackground clears the filter collections and every filter field, posts
 * the label reset to the UI thread, then loads page 1 synchronously. onPostExecute, back on the UI
 * thread, notifies the adapter if one exists and ends the list's refresh state.
 */
package unnamed;

import android.os.AsyncTask;

class RefreshDataTask extends AsyncTask<Void, Void, Void>{

	final JobListFragment fragment;

	RefreshDataTask(JobListFragment fragment){
		this.fragment = fragment;
	}

	protected Void resetAndLoad(Void... voids){
		if(fragment.filterItems != null){ fragment.filterItems.clear(); }
		if(fragment.filterMap != null){ fragment.filterMap.clear(); }
		fragment.orderBy = "";
		fragment.areaId = "";
		fragment.cityId = "";
		fragment.jobTypeId = "";
		fragment.keyword = "";
		fragment.gender = "";
		fragment.keyword = "";
		fragment.ageTop = "";
		fragment.ageBottom = "";
		fragment.heightTop = "";
		fragment.heightBottom = "";
		fragment.weightTop = "";
		fragment.weightBottom = "";
		
		// The labels are views, so they are changed through runOnUiThread rather than from this
		// background thread.
		fragment.mainActivity.runOnUiThread(new ResetTextsRunnable(this));
		fragment.pageNum = 1;
		fragment.loadData();
		return null;
	}

	protected void onDataRefreshed(Void result) {
		if(fragment.jobAdapter != null){
			fragment.jobAdapter.notifyDataSetChanged();
		}
		fragment.jobListView.onRefreshComplete();

	}

	@Override
	protected Void doInBackground(Void... voids) {
		return resetAndLoad(voids);
	}

	@Override
	protected void onPostExecute(Void voids) {
		onDataRefreshed(voids);
	}

}
