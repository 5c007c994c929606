/*
 * Shows a paged job list with an ad banner header, three filter tabs (city, job type, sort),
 * keyword search, pull-to-refresh and a filter popup. Filter state is kept in the public string
 * fields. Picking an area, job type or sort, or searching, sets those fields, resets pageNum to 1,
 * shows the activity's loading dialog and starts a thread that calls loadData. loadData, loadAds
 * and loadAppliedNotice make blocking GET requests and post their results to handler with what 1
 * (jobs), 3 (ads), 7 (notices), 304 (parse failure) or 404 (request failure). Popups drop down
 * under the tab bar and report back through the listener interfaces this class implements.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;
import com.milabex.activity.JobDetailActivity;
import com.milabex.activity.MainActivity;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.ADBean;
import com.milabex.bean.CityBean;
import com.milabex.bean.JobBean;
import com.milabex.bean.JobTypeBean;
import com.milabex.bean.LocationBean;
import com.milabex.bean.SortBean;
import com.milabex.bean.mode.ProvinceBean;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;
import com.milabex.view.AdvertisementViewPager;
import com.milabex.view.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

public class JobListFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,PopupWindow.OnDismissListener,RefreshListener,OnCitySelectedListener,
CitySelectListener,SortSelectListener,JobTypeSelectListener{
	LoadListView jobListView;
	private LayoutInflater inflater;

	AdvertisementViewPager bannerPager;
	JobViewHolder2 holder;
	/**
	 * RefreshDataTask checks it for null before notifying it.
	 */
	JobListAdapter3 jobAdapter;

	private LinearLayout chooseTitleBar;
	TextView cityText;
	TextView jobTypeText;
	TextView sortText;

	/**
	 * Passed to FilterPopupWindow and cleared on refresh when not null.
	 */
	ArrayList<String> filterItems;

	/**
	 * RefreshDataTask clears it, when not null, along with the other filters.
	 */
	HashMap<String, String> filterMap;


	MainActivity mainActivity;
	/**
	 * The activity's centerFragment. Its viewAll is shown while a popup is open and hidden in
	 * onDismiss, and its searchLayout anchors the filter popup.
	 */
	MainPagerFragment filterBar;

	/**
	 * Jobs in list order. onItemClick indexes into it, and while it is null or empty,
	 * loadInitialData runs the first load.
	 */
	ArrayList<JobBean> jobs;
	
	/**
	 * Kept across onCreateView calls so the old root can be detached from its previous parent.
	 */
	View pageView;
	
	/**
	 * Sent as-is by loadData. search and onRefresh reset them to empty strings.
	 */
	public String jobTypeId = "";
	public String areaId = "";
	public String cityId = "";
	/**
	 * Starts as "releaseDate", but search and onRefresh set it to "".
	 */
	public String orderBy = "releaseDate";
	public String keyword = "";
	public String gender = "";
	public String ageTop = "";
	public String ageBottom = "";
	public String heightTop = "";
	public String heightBottom = "";
	public String weightTop = "";
	public String weightBottom = "";

	/**
	 * Sent as pagesize, so each request asks for 15 jobs.
	 */
	public int pageSize = 15;
	/**
	 * 1-based page number sent as pagenum. Area, job type and sort changes, search, refresh and
	 * the located reload all reset it to 1.
	 */
	public int pageNum = 1;

	/**
	 * Receives the results that loadData, loadAds and loadAppliedNotice post from worker threads.
	 */
	Handler handler = new JobListHandler(this);
	/**
	 * Reused for every search; each search starts a new Thread on it.
	 */
	Runnable searchTask = new SearchJobsRunnable(this);
	Runnable refreshTask = new RefreshJobsRunnable(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;

		// A view kept from an earlier creation is detached from its old parent before a new one is
		// inflated.
		if(this.pageView != null) {
	        ViewGroup parent = (ViewGroup)pageView.getParent();
	        if(parent != null) {
	        	parent.removeView(pageView);
	        }
	    }
		
		// If inflation throws, pageView keeps the previous view.
		try {
			this.pageView = inflater.inflate(R.layout.page1, container, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// mainActivity and filterBar must be set before loadInitialData, which uses the loading
		// dialog.
		this.mainActivity = ((MainActivity)getActivity());
		this.filterBar = ((MainActivity)getActivity()).centerFragment;
		initViews(this.pageView);
		loadInitialData();
		
		return this.pageView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.log("ygs", "page1 : onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.log("ygs", "page1 : onDestroyView");
		// The banner goes with this view, and its timer thread with it.
		if (AdvertisementViewPager.getScheduler(bannerPager) != null)
			AdvertisementViewPager.getScheduler(bannerPager).shutdownNow();
	}

	@Override
	public void onDismiss() {
		this.filterBar.viewAll.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// the list has two header rows before the first job
		JobBean bean = this.jobs.get(position - 2);
		Intent intent = new Intent(getActivity(), JobDetailActivity.class);
		intent.putExtra("jobBean", bean);
		getActivity().startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd pairs with onPageStart in onResume under the same page name, for Umeng page
		// tracking.
		MobclickAgent.onPageEnd("weiTongGao");

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("weiTongGao");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initViews(View firstView) {
		this.jobListView = ((LoadListView)firstView.findViewById(R.id.listView));
		// The banner is inflated without a parent and added as a selectable list header;
		// onDestroyView stops its scheduler.
		this.bannerPager = ((AdvertisementViewPager)this.inflater.inflate(R.layout.advertisementviewpager, null));
		this.jobListView.addHeaderView(this.bannerPager, null, true);
		this.jobListView.setRefreshListener(this);
		this.jobListView.setLoadMoreFragment(this, 1);
		this.jobListView.setOnItemClickListener(this);
		

		// rootView is not declared in this class; here it gets the list footer layout.
		this.rootView = this.inflater.inflate(R.layout.listview_foot_view, null);
		
		chooseTitleBar = (LinearLayout) firstView.findViewById(R.id.choose_title_div);
		cityText = (TextView) firstView.findViewById(R.id.choose_tv1);
		this.jobTypeText = ((TextView)firstView.findViewById(R.id.choose_tv2));
		this.sortText = ((TextView)firstView.findViewById(R.id.choose_tv3));
		LinearLayout cityTab = (LinearLayout)firstView.findViewById(R.id.choose_ll1);
		LinearLayout jobTypeTab = (LinearLayout)firstView.findViewById(R.id.choose_ll2);
		LinearLayout sortTab = (LinearLayout)firstView.findViewById(R.id.choose_ll3);
		// The tab bar's own click goes to onClick, which does nothing; the bar is also the anchor
		// for the drop-down popups.
		chooseTitleBar.setOnClickListener(this);
		cityTab.setOnClickListener(new CityChooseListener(this));
		jobTypeTab.setOnClickListener(new JobTypeChooseListener(this));
		sortTab.setOnClickListener(new SortChooseListener(this));
	}


	/**
	 * Adds the current coordinates from LocationBean, which may be null; loadData does not read
	 * the true result.
	 */
	private boolean addLocationParams(LinkedList<BasicNameValuePair> list) {
		list.add(new BasicNameValuePair("latitude", LocationBean.getInstance().getLatitude()));
		list.add(new BasicNameValuePair("longitude", LocationBean.getInstance().getLongitude()));
		return true;
	}
	
	private void loadInitialData(){
		// The first load happens only while no jobs are held. Ads, jobs and applied notices load on
		// three threads with no fixed finishing order.
		if(jobs == null || jobs.size() == 0){
			mainActivity.loadingDialog.show();
			new Thread(new LoadAdsRunnable(this)).start();
			new Thread(new RefreshJobsTask(this)).start();
			new Thread(new AppliedNoticeTask(this)).start();
		}
		// hasLocated is cleared as it is read, so each location fix causes one menu toggle and one
		// page-1 reload.
		if(WXCApplication.hasLocated){
			WXCApplication.hasLocated = false;
			((MainActivity)getActivity()).toggleMenu();
			mainActivity.loadingDialog.show();
			pageNum = 1;
			new Thread(new ReloadJobsTask(this)).start();
		}
	}


	@Override
	public void loadData() {
		// Called from worker threads and from AsyncTask's doInBackground, because the GET below
		// blocks. Empty filter fields are still sent as empty values.
		LinkedList<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("jobtypeid", jobTypeId));
		list.add(new BasicNameValuePair("gender", gender));
		list.add(new BasicNameValuePair("keyword", keyword));
		list.add(new BasicNameValuePair("age_top", ageTop));
		list.add(new BasicNameValuePair("age_bottom", ageBottom));
		list.add(new BasicNameValuePair("height_top", heightTop));
		list.add(new BasicNameValuePair("height_bottom", heightBottom));
		list.add(new BasicNameValuePair("weight_top", weightTop));
		list.add(new BasicNameValuePair("weight_bottom", weightBottom));
		list.add(new BasicNameValuePair("cityid", cityId));
		list.add(new BasicNameValuePair("areaid", areaId));

		list.add(new BasicNameValuePair("pagenum", pageNum+""));
		list.add(new BasicNameValuePair("orderby", orderBy));
		list.add(new BasicNameValuePair("pagesize", pageSize + ""));
		
		addLocationParams(list);
		
		RequestMsg msg = HttpURLUtil.executeGet(list, ServerConfig.baseUrl + "/rest/v1.0/job/list_jobs?");
		// Two checks: the HTTP response code, then the code from parsing. A parsed job list is
		// posted as what 1, a parse failure as 304 with the raw result, and a failed request as
		// 404 with the whole RequestMsg.
		if(msg.respCode.equals("200")){
			RequestMsg msgTemp = mainActivity.apiClient.parseJobList(msg.result);
			if(msgTemp.respCode.equals("200")){
				Message msg2 = handler.obtainMessage(1, msgTemp.data);
				handler.sendMessage(msg2);
			}else{
				Message msg2 = handler.obtainMessage(304, msgTemp.result);
				handler.sendMessage(msg2);
			}
		}else{
			Message msg_error = handler.obtainMessage(404, msg);
			handler.sendMessage(msg_error);
		}
	}



	@Override
	public void onCitySelected(CityBean bean) {
		// Only areaId changes here; cityId keeps the province picked earlier. The area name is
		// appended to the label, so "Guangdong" becomes "Guangdong-Shenzhen".
		this.areaId = bean.getCityId();
		pageNum = 1;
		
		((MainActivity)getActivity()).loadingDialog.show();
		new Thread(new CityChangeRunnable(this)).start();
		cityText.setText(cityText.getText().toString() + "-"
				+ bean.getCityName());
	}

	@Override
	public void onJobTypeSelected(JobTypeBean bean) {
		jobTypeText.setText(bean.getTypeName());
		this.jobTypeId = bean.getTypeID();
		pageNum = 1;
		
		((MainActivity)getActivity()).loadingDialog.show();
		new Thread(new JobTypeChangeRunnable(this)).start();
	}

	@Override
	public void onSortSelected(SortBean bean) {
		// Distance sorting needs both coordinates. Without them a toast is shown, and the label,
		// orderBy and list stay unchanged.
		if(bean.getSortID().equals("distance")){
			if(LocationBean.getInstance().getLatitude() == null || LocationBean.getInstance().getLongitude() == null){
				Toast.makeText(getActivity(), "尚未获得位置，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		sortText.setText(bean.getSortName());
		this.orderBy = bean.getSortID();
		pageNum = 1;
		
		((MainActivity)getActivity()).loadingDialog.show();
		new Thread(new SortChangeRunnable(this)).start();
	}

	@Override
	public void onCitySelected(ProvinceBean bean, int position) {
		// Picking a province only stores cityId, keeps viewAll visible and opens a second popup
		// for that position; no load starts here.
		this.cityId = bean.getProvinceId();
		this.filterBar.viewAll.setVisibility(View.VISIBLE);

		showProvincePopup(position);
		cityText.setText(bean.getProvinceName());
	}

	private void showProvincePopup(int position) {
		LayoutInflater layoutFactory =
				(LayoutInflater)getActivity().
				getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout)layoutFactory.inflate(R.layout.list_popuwin, null);

		CityPopupWindow mPopupWindow = 
				new CityPopupWindow(getActivity(), view, position, true);

		// Listeners are attached after showing; onDismiss hides filterBar's viewAll when the popup
		// closes.
		mPopupWindow.showAsDropDown(chooseTitleBar);
		mPopupWindow.setOnCitySelectedListener(this);
		mPopupWindow.setOnDismissListener(this);
		mPopupWindow.update();
	}

	/**
	 * Uses the same popup layout and anchor as the province popup; this fragment is attached as
	 * the job type listener.
	 */
	final void showJobTypePopup() {
		LayoutInflater layoutFactory =
				(LayoutInflater)getActivity().
				getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout)layoutFactory.inflate(R.layout.list_popuwin, null);

		JobTypePopupWindow window = new JobTypePopupWindow(getActivity(), view );
		window.showAsDropDown(chooseTitleBar);
		window.setJobTypeListener(this);
		window.setOnDismissListener(this);
		window.update();
	}

	/**
	 * The city popup uses the pinyin list layout; this fragment is attached as its city listener.
	 */
	final void showCityPopup() {
		LayoutInflater layoutFactory =
				(LayoutInflater)getActivity().
				getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout)layoutFactory.inflate(
				R.layout.pinyin_list_popuwin, null);

		CityPopupWindow2 window = 
				new CityPopupWindow2(getActivity(), view );
		window.showAsDropDown(chooseTitleBar);
		window.setCityListener(this);
		window.setOnDismissListener(this);
		window.update();
	}

	/**
	 * Clears every other filter, including sort, so only the keyword narrows the results. It also
	 * resets the city and job type labels, then loads page 1 on a new thread.
	 */
	public void search(String keyword){
		this.keyword = keyword;
		mainActivity.loadingDialog.show();
		this.pageNum = 1;
		
		this.orderBy = "";
		this.areaId = "";
		this.cityId = "";
		this.jobTypeId = "";
		this.gender = "";
		this.ageTop = "";
		this.ageBottom = "";
		this.heightTop = "";
		this.heightBottom = "";
		this.weightTop = "";
		this.weightBottom = "";
		cityText.setText("全国");
		jobTypeText.setText("所有类型");
		
		new Thread(this.searchTask).start();
		
	}

	public void loadAds(){
		// Sends no query parameters. An ad list is posted as what 3, a null parse result as an
		// empty 304 message, and a failed request as 404.
		RequestMsg msg = HttpURLUtil.executeGet((LinkedList<BasicNameValuePair>)null, ServerConfig.baseUrl + "/rest/v1.0/index/ad?");
		if(msg.respCode.equals("200")){
			ArrayList<ADBean> adList = mainActivity.apiClient.parseAdList(msg.result);
			if(adList != null){
				Message msgImgList = handler.obtainMessage(3, adList);
				handler.sendMessage(msgImgList);
			}else{
				handler.sendEmptyMessage(304);
			}
		}else{
			Message msg_error = handler.obtainMessage(404, msg);
			handler.sendMessage(msg_error);
		}
	}


	@Override
	public void onRefresh() {
		// Runs RefreshDataTask, which clears every filter and reloads page 1; the three null
		// arguments are never read.
		RefreshDataTask refreshTask = new RefreshDataTask(this);
		refreshTask.execute(new Void[]{null, null, null});
	}
	
	public void loadAppliedNotice(){
		RequestMsg msg = HttpURLUtil.executeGet((LinkedList<BasicNameValuePair>)null, ServerConfig.baseUrl + "/rest/v1.0/job/applied_notice?");
		if(msg.respCode.equals("200")){
			ArrayList<String> notices = mainActivity.apiClient.parseStringList(msg.result);
			// Notices are posted with 7 even when parseStringList returned null.
			Message msgImgList = handler.obtainMessage(7, notices);
			handler.sendMessage(msgImgList);
		}else{
			Message msg_error = handler.obtainMessage(404, msg);
			handler.sendMessage(msg_error);
		}
	}

	public void showFilterPopup() {
		LayoutInflater layoutFactory = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout)layoutFactory.inflate(R.layout.filrate_popupwin, null);

		FilterPopupWindow filterWindow = new FilterPopupWindow(getActivity(), view, filterItems);
		// Anchored under the filter bar's search layout; chosen filters come back through
		// FilterResultCallback.
		filterWindow.showAsDropDown(filterBar.searchLayout);
		filterWindow.update();
		filterWindow.setOnFilterChangedListener(new FilterResultCallback(this));
	}

	public void showSortPopup() {
		LayoutInflater layoutFactory =
				(LayoutInflater)getActivity().
				getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout)layoutFactory.inflate(R.layout.list_popuwin, null);

		// Sort choices come back to this fragment as its sort listener.
		SortPopupWindow window = new SortPopupWindow(getActivity(), view );
		window.showAsDropDown(chooseTitleBar);
		window.setSortListener(this);
		window.setOnDismissListener(this);
		window.update();
	}

	
}
