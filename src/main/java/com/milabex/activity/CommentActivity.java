/*
 * Shows a user's comments in a paged list and lets the signed-in user post a new comment with a
 * rating. The static accessors, each taking the activity as an argument, expose the private list,
 * paging and input state. A CommentListTask runs from loadData when a commented user id is
 * present, and again when scrolling stops at the last row while canLoadMore is set. Posting runs a
 * CommentPostTask only when WXCApplication.currentUser is set; otherwise the login screen opens.
 */
package com.milabex.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.milabex.R;
import com.milabex.bean.mode.CommentBean;

import java.util.ArrayList;

import unnamed.CommentHandler;
import unnamed.CommentListAdapter;
import unnamed.CommentListTask;
import unnamed.CommentPostTask;

public class CommentActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener {
	
	private RatingBar ratingBar, roomRatingBar;
	
	private String commentedUserId;
	
	private EditText commentInput;
	private Button commitButton;
	
	//供后台任务和handler访问的静态方法
	public static int getPageIndex(CommentActivity activity) {
		return activity.pageIndex;
	}
	
	public static CommentListAdapter setAdapter(CommentActivity activity, CommentListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}
	
	public static ArrayList setComments(CommentActivity activity, ArrayList comments) {
		activity.comments = comments;
		return comments;
	}
	
	public static boolean setCanLoadMore(CommentActivity activity, boolean canLoadMore) {
		activity.canLoadMore = canLoadMore;
		return canLoadMore;
	}
	
	public static ArrayList getComments(CommentActivity activity) {
		return activity.comments;
	}
	
	public static int getPageSize(CommentActivity activity) {
		return activity.pageSize;
	}
	
	public static ListView getListView(CommentActivity activity) {
		return activity.listView;
	}
	
	public static View getFooterView(CommentActivity activity) {
		return activity.footerView;
	}
	
	public static CommentListAdapter getAdapter(CommentActivity activity) {
		return activity.adapter;
	}
	
	//返回递增前的页码
	public static int incrementPageIndex(CommentActivity activity) {
		// For example, with pageIndex 1 the caller gets 1 and the field becomes 2.
		return activity.pageIndex++;
	}
	
	public static String getCommentedUserId(CommentActivity activity) {
		return activity.commentedUserId;
	}
	
	public static EditText getCommentInput(CommentActivity activity) {
		return activity.commentInput;
	}
	
	public static RatingBar getRatingBar(CommentActivity activity) {
		return activity.ratingBar;
	}
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_comment);
		//评分
		roomRatingBar = (RatingBar)findViewById(R.id.room_ratingbar);
		//评论list
		listView = (ListView)findViewById(R.id.listView);
		//被评论者id
		commentedUserId = getIntent().getStringExtra("commented_userid");
		//footview
		footerView = getLayoutInflater().inflate(
    			R.layout.listview_foot_view, null);
		//滚动监听
		listView.setOnScrollListener(this);
		//评分条
		ratingBar = (RatingBar)findViewById(R.id.ratingbar);
		//评论输入框
		commentInput = (EditText)findViewById(R.id.comment);
		//提交按钮
		commitButton = (Button)findViewById(R.id.commit);
		commitButton.setOnClickListener(this);
		//返回按钮
		findViewById(R.id.back_btn).setOnClickListener(this);
		
		
	}

	/**
	 * The intent must carry room_ratingbar as a numeric string, since Float.valueOf throws on null
	 * or on text it cannot parse.
	 */
	@Override
	public void loadData() {
		//评分
		roomRatingBar.setRating(Float.valueOf(getIntent().getStringExtra("room_ratingbar")));
		//评论list
		if (commentedUserId != null && !commentedUserId.equals("")) {
			// Skipped when the intent has no commented_userid or it is empty, so no first page is
			// requested.
			new Thread(loadTask).start();
		}
		
	}
	
	
	private ArrayList<CommentBean> comments;//评论的list
	private CommentListAdapter adapter;//评论list的adpter
	private ListView listView;//评论list的list view
	private int pageSize = 20;//评论条数限制
	private int pageIndex = 1;//评论请求阶段
	private View footerView;
	private boolean canLoadMore = false;//可加载更多的标志
	int lastVisibleEnd;
	//子线程
	Runnable loadTask = new CommentListTask(this);
	
	public Handler handler = new CommentHandler(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			if (WXCApplication.currentUser != null) {
				//请求发表评论
				new Thread(commitTask).start();
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				//动画
	        	overridePendingTransition(R.anim.enter_belowtotop, R.anim.backactivity);
			}
			break;

		case R.id.back_btn:
			//返回键
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Instance field initializers run during construction, before onCreate, so loadTask and
	 * commitTask already exist when loadData or onClick start them.
	 */
	Runnable commitTask = new CommentPostTask(this);
	
	//滚动加载
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// One past the last visible row, the footer counted; at the bottom it equals the list
		// view's count, the adapter's rows plus the footer.
		lastVisibleEnd = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//当滑到底部时，自动加载
		if (lastVisibleEnd == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footerView != null) {
			// Requests another page only when the adapter holds at least a full page and
			// canLoadMore is set; for example, with pageSize 20, a first page of 15 comments never
			// triggers another request.
			if (adapter != null && adapter.getCount() >= pageSize && canLoadMore) {
				// Cleared before the thread starts, so further idle events at the bottom cannot
				// start a second load at the same time; only setCanLoadMore sets it again.
				canLoadMore = false;
				new Thread(loadTask).start();
			}
		}
	}


}
