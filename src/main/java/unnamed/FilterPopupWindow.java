/*
 * Shows a focusable popup with a list of filter groups and a second list whose rows are taken as
 * items of the selected group. Choices are kept in selectedTags as "group-item" strings. The
 * adapters and click listeners read and change this window's fields directly. When the window is
 * dismissed, it turns the tags into a map of request parameters and hands that map, along with the
 * tags, to the OnFilterChangedListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.milabex.R;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.mode.FilrateBean;
import com.milabex.bean.mode.FilrateItemBean;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

	private OnFilterChangedListener listener;
	ListView groupList;
	private ListView itemList;
	FilterGroupAdapter groupAdapter;
	ChooseItemAdapter itemAdapter;
	
	/**
	 * Index into filrates of the group the item list chooses from; it stays 0 until a group is
	 * tapped or restored from the tags.
	 */
	int selectedGroup=0;
	/**
	 * Row currently shaded in the group list; null means the shading is still on row 0.
	 */
	View selectedView;
	Context context;
	public ArrayList<FilrateBean> filrates;
	/**
	 * Each entry is "groupIndex-itemIndex". The list passed in is kept and changed in place.
	 */
	public ArrayList<String> selectedTags; 
	
	@SuppressWarnings("deprecation")
	public FilterPopupWindow(Context context, View contentView, ArrayList<String> selectedTags){
		super(contentView,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);  
		
		this.context=context;
		
		if (selectedTags!=null){
			this.selectedTags=selectedTags;
			// Reopens on the group of the first stored tag; for example, ["4-3"] selects group 4.
			if(this.selectedTags.size()>0){
				this.selectedGroup=Integer.valueOf(this.selectedTags.get(0).split("-")[0]);
			}
		}
		else{
			this.selectedTags = new ArrayList<String>();
		}		
		
		this.setBackgroundDrawable(new BitmapDrawable());
		
		// Groups must exist before initViews, because the group adapter reads filrates.
		this.initFilrates();
		
		this.initViews(contentView);
		
		this.setOnDismissListener(this);
	}
	
	/**
	 * Builds six groups in a fixed order, which matters because onDismiss maps group indexes 1 to
	 * 5 to parameter names. Every group starts with an unrestricted option at index 0. The age,
	 * height and weight items carry "min-max" range flags.
	 */
	private void initFilrates(){
		filrates = new ArrayList<FilrateBean>();
		
		FilrateBean filrate=new FilrateBean();
		filrate.filrate="全部不限";
		
		ArrayList<FilrateItemBean> items=new ArrayList<FilrateItemBean>();
		items.add(new FilrateItemBean("不限",""));

		filrate.items=items;
		
		filrates.add(filrate);
		
		FilrateBean filrate1=new FilrateBean();
		filrate1.filrate="性别";
		
		ArrayList<FilrateItemBean> items1=new ArrayList<FilrateItemBean>();
		
		items1.add(new FilrateItemBean("不限",""));
		items1.add(new FilrateItemBean("男","男"));
		items1.add(new FilrateItemBean("女","女"));

		filrate1.items=items1;
		
		filrates.add(filrate1);
		
		FilrateBean filrate2=new FilrateBean();
		filrate2.filrate="类型";
		
		ArrayList<FilrateItemBean> items2=new ArrayList<FilrateItemBean>();
		items2.add(new FilrateItemBean("不限",""));
		// Type options come from the application's job type list, using each type's name as the
		// label and its id as the flag.
		for(int i=0;i<WXCApplication.jobTypes.size();i++){
			items2.add(new FilrateItemBean(WXCApplication.jobTypes.get(i).getTypeName(),WXCApplication.jobTypes.get(i).getTypeID()));
		}
		
		filrate2.items=items2;
		
		filrates.add(filrate2);
		
		FilrateBean filrate3=new FilrateBean();
		filrate3.filrate="年龄段";
		
		ArrayList<FilrateItemBean> items3=new ArrayList<FilrateItemBean>();
		items3.add(new FilrateItemBean("不限",""));
		items3.add(new FilrateItemBean("0-5(婴幼儿)","0-5"));
		items3.add(new FilrateItemBean("6-11(少儿)","6-11"));
		items3.add(new FilrateItemBean("12-17(青少年)","12-17"));
		items3.add(new FilrateItemBean("18-29(青年)","18-29"));
		items3.add(new FilrateItemBean("30-45(中年)","30-45"));
		items3.add(new FilrateItemBean("45以上(老年)","45-100"));
		
		filrate3.items=items3;
		
		filrates.add(filrate3);
		
		FilrateBean filrate4=new FilrateBean();
		filrate4.filrate="身高范围(cm)";
				
		ArrayList<FilrateItemBean> items4=new ArrayList<FilrateItemBean>();
		items4.add(new FilrateItemBean("不限",""));
		items4.add(new FilrateItemBean("160以下","0-160"));
		items4.add(new FilrateItemBean("160-170","160-170"));
		items4.add(new FilrateItemBean("170-180","170-180"));
		items4.add(new FilrateItemBean("180-190","180-190"));
		items4.add(new FilrateItemBean("190以上","190-300"));
		
		filrate4.items=items4;
		
		filrates.add(filrate4);
				
		FilrateBean filrate5=new FilrateBean();
		filrate5.filrate="体重范围(kg)";
				
		ArrayList<FilrateItemBean> items5=new ArrayList<FilrateItemBean>();
		items5.add(new FilrateItemBean("不限",""));
		items5.add(new FilrateItemBean("50以下","10-50"));
		items5.add(new FilrateItemBean("50-60","50-60"));
		items5.add(new FilrateItemBean("60-70","60-70"));
		items5.add(new FilrateItemBean("70-80"  ,"70-80"));
		items5.add(new FilrateItemBean("80-90"  ,"80-90"));
		items5.add(new FilrateItemBean("90-100" ,"90-100"));
		items5.add(new FilrateItemBean("100以上","100-200"));
		
		filrate5.items=items5;
		
		filrates.add(filrate5);
	}	
	

	private void initViews(View contentView) {
		groupList = (ListView) contentView.findViewById(R.id.listView1);
		groupList.setOnItemClickListener(new FilterGroupClickListener(this));
		
		itemList = (ListView) contentView.findViewById(R.id.listView2);
		itemList.setOnItemClickListener(new FilterItemClickListener(this));
		
		groupAdapter = new FilterGroupAdapter(this);
		itemAdapter = new ChooseItemAdapter(this);
		
		groupList.setAdapter(groupAdapter);
		itemList.setAdapter(itemAdapter);
						
		// Posted to the group list's queue instead of run now, so the row-0 lookup happens after
		// this setup returns.
		groupList.post(new FilterInitRunnable(this));
	}	
	
	public void setOnFilterChangedListener(OnFilterChangedListener listener){
		this.listener = listener;
	}

	@Override
	public void onDismiss() {
		// The group index picks the parameter: 1 gender, 2 typeid, 3 age, 4 height, 5 weight. Item
		// 0 maps to an empty value, a type choice sends "name-id", and other choices send the item
		// flag. For example, "3-2" gives age=6-11 and "4-5" gives height=190-300.
		HashMap<String, String> filters=new HashMap<String, String>();
		for(int i=0;i<this.selectedTags.size();i++){
			String selectTag=this.selectedTags.get(i);
			FilrateBean filrate= this.filrates.get(Integer.valueOf(selectTag.split("-")[0]));
			String param = null;
			
			if(selectTag.split("-")[0].equals("1")){
				param = "gender";
			}
			else if(selectTag.split("-")[0].equals("2")){
				param = "typeid";
			}
			else if(selectTag.split("-")[0].equals("3")){
				param = "age";
			}
			else if(selectTag.split("-")[0].equals("4")){
				param = "height";
			}
			else if(selectTag.split("-")[0].equals("5")){
				param = "weight";
			}
			
			if(Integer.valueOf(selectTag.split("-")[1])==0){			
				filters.put(param, "");
			}
			else if(param.equals("typeid")){
				
				filters.put(param, filrate.items.get(Integer.valueOf(selectTag.split("-")[1])).item+"-"+filrate.items.get(Integer.valueOf(selectTag.split("-")[1])).itemFlag);
			}
			else{
				filters.put(param, filrate.items.get(Integer.valueOf(selectTag.split("-")[1])).itemFlag);
			}
		}
		
		// The tag list passed back is this window's own list.
		listener.onFilterChanged(filters, this.selectedTags);
		
	}
}
