/*
 * Hosts the main screen: a ViewPager with a job list page and a home page, a header with two tab
 * buttons, and a search bar that replaces the header. initViews, run from onCreateView, wires the
 * views, builds the page list once and sets the adapter. onPageSelected keeps currentTab and the
 * tab colours in step with the pager. currentTab then decides which page receives searches and the
 * more button, and which search title is shown. The header's left button is wired in
 * onActivityCreated, which needs onCreateView to have run first.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.milabex.R;
import com.milabex.activity.MainActivity;
import com.milabex.view.ViewPagerNotSlide;

import java.util.ArrayList;

/**
 * 用来设置主界面的pager View
 */
public class MainPagerFragment extends Fragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, TextView.OnEditorActionListener{


    private ViewPager pager;
    private TextView announcementTab;
    private TextView presenterTab;
    private ImageView menuLeft;
    private ImageView menuRight;
    private MainPagerAdapter pagerAdapter;
    private PageSelectListener pageListener;
    private JobListFragment announcementFragment;
    private HomeFragment presenterFragment;
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    // 新消息
    public TextView newMsg;
    public RelativeLayout headLayout;
    public RelativeLayout searchLayout;
    public  View viewAll;
    private TextView filtrateButton;
    private EditText searchEdit;
    private ImageView showLeftButton;
    /**
     * Kept across view recreations; onCreateView detaches it from any old parent before inflating
     * a new one.
     */
    View rootView;
    /**
     * 0 for the job list page and 1 for the home page; it is set only in onPageSelected.
     */
    private int currentTab = 0;

    private void initViews(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.head_layout).setOnClickListener(this); // 阻隔穿透
        showLeftButton = (ImageView) view.findViewById(R.id.showLeft);
        filtrateButton = (TextView) view.findViewById(R.id.filtrate);
        viewAll = view.findViewById(R.id.viewAll);
        viewAll.setOnClickListener(this);
        filtrateButton.setOnClickListener(this);
        pager = (ViewPagerNotSlide) view.findViewById(R.id.pager);
        menuLeft = (ImageView) view.findViewById(R.id.menu_left);
        searchLayout = (RelativeLayout) view.findViewById(R.id.search_rl);
        searchLayout.setOnClickListener(this);
        searchEdit = (EditText) view.findViewById(R.id.searchEditText);
        searchEdit.setOnEditorActionListener(this);
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        menuLeft.setOnClickListener(this);
        menuRight = (ImageView) view.findViewById(R.id.menu_right);
        menuRight.setOnClickListener(this);
        announcementTab = (TextView) view.findViewById(R.id.weitonggao);
        presenterTab = (TextView) view.findViewById(R.id.weiyanyuan);
        newMsg = (TextView) view.findViewById(R.id.newMsg);
        // The badge is set once per view creation from the SDK's total unread count.
        int unReadMessageNum = EMChatManager.getInstance()
               .getUnreadMsgsCount();
        newMsg.setText(unReadMessageNum+"");

        // List order is the page index: 0 is JobListFragment, 1 is HomeFragment. currentTab,
        // menu_left/menu_right and onPageSelected all rely on this order.
        // Made once: for a new view the adapter finds these same pages in the manager by tag.
        if (fragments.isEmpty()) {
            announcementFragment = new JobListFragment();
            presenterFragment = new HomeFragment();
            fragments.add(announcementFragment);
            fragments.add(presenterFragment);
        }
        

        // A new adapter is built for each view, but over the same fragment list, using the manager
        // this fragment is attached to.
        pagerAdapter = new MainPagerAdapter(this, getFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
    }

    /**
     * Returns to the normal header. It hides the keyboard through MainActivity, which must be the
     * host activity, then hides the search bar and the viewAll view.
     */
    public void closeSearch() {
        ((MainActivity) getActivity()).hideKeyboard();
        searchLayout.setVisibility(View.GONE);
        headLayout.setVisibility(View.VISIBLE);
        viewAll.setVisibility(View.GONE);
    }

    public void setPageListener(PageSelectListener listener) {
        this.pageListener = listener;
    }

    public void updateTabColors(boolean isAnnouncement) {
        if (isAnnouncement) {
            announcementTab.setTextColor(Color.parseColor("#ee5859"));
            presenterTab.setTextColor(Color.parseColor("#ffffff"));
            menuLeft.setBackgroundResource(R.drawable.menu_left_pressed);
            menuRight.setBackgroundResource(R.drawable.menu_right);
        } else {
            announcementTab.setTextColor(Color.parseColor("#ffffff"));
            presenterTab.setTextColor(Color.parseColor("#ee5859"));
            menuLeft.setBackgroundResource(R.drawable.menu_left);
            menuRight.setBackgroundResource(R.drawable.menu_right_pressed);
        }
    }

    /**
     * Shows the search bar in place of the header and titles it for the current tab. It hooks the
     * bar's back and more buttons to onClick and shows viewAll, so that a tap there closes the
     * search.
     */
    public void openSearch(){

        //更改状态
        searchLayout.setVisibility(View.VISIBLE);
        headLayout.setVisibility(View.GONE);

        //设置监听器
        TextView searchTitle = (TextView) searchLayout.findViewById(R.id.searchTitle);
        ImageView backPager = (ImageView) searchLayout.findViewById(R.id.backPager);
        ImageView searchMore = (ImageView) searchLayout.findViewById(R.id.searchMoreImage);
        backPager.setOnClickListener(this);

        searchMore.setOnClickListener(this);
        if(currentTab == 0){
            searchTitle.setText("搜通告");
        }else{
            searchTitle.setText("搜演员");
        }
        viewAll.setVisibility(View.VISIBLE);

    }

    public boolean isFirstPage() {

        return pager.getCurrentItem() == 0;
    }

    public boolean isLastPage() {
        return pager.getCurrentItem() == fragments.size() - 1;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showLeftButton is only assigned in initViews, so this relies on onCreateView having run
        // before it.
        showLeftButton.setOnClickListener(new SearchButtonClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewAll:{
                // While the search bar is open, a tap on viewAll closes it. Otherwise the tap
                // toggles MainActivity's menu.
                if(searchLayout.getVisibility()==View.VISIBLE){
                    closeSearch();
                }else {
                    ((MainActivity) getActivity()).toggleMenu();
                }
                break;
            }
            // 切换到微通告界面
            case R.id.menu_left:
                // Changing the page triggers onPageSelected, which updates currentTab and the tab
                // colours; these buttons do not set them directly.
                pager.setCurrentItem(0, true);
                break;
            // 切换到微演员界面
            case R.id.menu_right:
                pager.setCurrentItem(1, true);
                break;
            case R.id.filtrate:{
                  openSearch();
                break;
            }

            case R.id.backPager:{
                closeSearch();
                break;
            }
            case R.id.searchMoreImage:{
                  // The more button acts on the current page: the job list opens its filter popup,
                  // and the home page refreshes.
                  if(currentTab == 0){
                      announcementFragment.showFilterPopup();
                  }else{
                      presenterFragment.refresh();
                  }
                break;
            }

         }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so a rootView kept from an earlier creation is detached
        // before a new one is inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        try {
            rootView = inflater.inflate(R.layout.view_pager,container,false);
         } catch (Exception e) {
            e.printStackTrace();
        }
        initViews(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        LogUtil.info("ygs", v.getText().toString());

        // The search bar closes on every editor action, even one that is not a search, before the
        // action is checked.
        closeSearch();
        // Only the IME search action or an Enter key event counts, and event is null for actions
        // sent without a key event. The typed text goes to the current page's search, and
        // returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
              if(currentTab == 0){
                  announcementFragment.search(v.getText().toString());
              }else{
                  presenterFragment.search(v.getText().toString());
              }
            return true;
         }
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.info("onpageSelected", "结束滑动");
    }

    @Override
    public void onPageSelected(int position) {
        // The external listener, if set, hears each page change before this fragment updates its
        // own state.
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
        // Position 1 selects the home tab; any other position is treated as the job list tab.
        if (position == 1) {
            updateTabColors(false);
            currentTab = 1;
         } else {
            updateTabColors(true);
            currentTab = 0;
         }
    }
}
