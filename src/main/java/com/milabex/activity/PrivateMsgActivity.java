/*
 * Shows the chat partners saved in the "MessageContacts" file of app storage as a list, filtered
 * by nickname and sorted with ConversationComparator, and lets the user open or delete a
 * conversation. initViews loads the list, builds the adapter, attaches the click, touch, search
 * and context-menu handlers, and registers a receiver for the chat library's new-message
 * broadcast, which onDestroy unregisters. Every load, including refreshList, reads the file again
 * through loadContacts, so the file is what the list shows. Static accessors give code that holds
 * an activity reference the input method manager and the filtered query.
 */
package com.milabex.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.umeng.analytics.MobclickAgent;
import com.milabex.R;
import com.milabex.bean.mode.User;
import com.milabex.bean.mode.UserName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ChatHistoryAdapter;
import unnamed.SerializableUtils;
import unnamed.ConversationComparator;
import unnamed.NewMessageReceiver3;
import unnamed.PrivateMsgItemClickListener;
import unnamed.SearchTextWatcher;
import unnamed.SoftInputHideTouchListener;

public class PrivateMsgActivity extends BaseActivity implements View.OnClickListener{

	public ListView contactList;
	public List<EMContact> contacts;
	public List<EMContact> contactsCopy;
	public EditText queryText;
	public ChatHistoryAdapter adapter;
	private InputMethodManager inputMethodManager;
	ImageView backButton;
	
	NewMessageReceiver3 messageReceiver;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_privatemsg);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		contactList = (ListView) findViewById(R.id.listView);
		backButton = (ImageView) findViewById(R.id.back);
		queryText = (EditText) findViewById(R.id.query);
		
		backButton.setOnClickListener(this);
		// An empty key keeps every entry, because any alias contains "".
		contacts = loadContacts("");
		adapter = new ChatHistoryAdapter(this, 1, contacts);
		// Copied right after the unfiltered first load, so it holds every stored contact even
		// after the search box narrows the list.
		contactsCopy = new ArrayList<EMContact>(contacts);
		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(itemClickListener);
		// Needed so a long press raises onCreateContextMenu with an AdapterContextMenuInfo, which
		// onContextItemSelected casts to find the row.
		registerForContextMenu(contactList); // 注册上下文菜单	 
		contactList.setOnTouchListener(touchListener); // 设置列表触摸事件
		queryText.addTextChangedListener(textWatcher);
		
		// 注册一个接收消息的BroadcastReceiver
		messageReceiver = new NewMessageReceiver3(this, null);
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// For an ordered broadcast, receivers with a higher priority run before those with a lower
		// one.
		intentFilter.setPriority(10); 
		registerReceiver(messageReceiver, intentFilter);
	}

	@Override
	public void loadData() {
	}

	public BaseActivity getActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	
	public static InputMethodManager getInputMethod(PrivateMsgActivity act){
		return act.inputMethodManager;
	}
	
	public static List queryContacts(PrivateMsgActivity act, String keywords) {
		return act.loadContacts(keywords);
	}
	
	/**
	 * Builds one User per stored UserName, copying username, alias as nick and imageUrl as header.
	 * It keeps only entries whose alias contains the key, then sorts the result. The match is a
	 * case-sensitive substring test: key "an" keeps alias "Dan" but not "DAN". A missing or empty
	 * file yields an empty list.
	 */
	private List<EMContact> loadContacts(String key) {
		List<EMContact> result = new ArrayList<EMContact>();
		List<UserName> contacts = (List<UserName>) SerializableUtils.loadSerializable(
				getFilesDir(), "MessageContacts");
		User user;
		if (contacts != null && contacts.size() > 0) {
			for (UserName contact : contacts) {
				user = new User();
				user.setUsername(contact.username);
				user.setNick(contact.alias);
				user.setHeader(contact.imageUrl);
				// 根据查询key进行contact昵称匹配
				if (contact.alias.contains(key))
					result.add(user);
			}
		}
		// Sorts the list in place, so the caller gets the ordered list without a copy.
		sortContacts(result);
		return result;
	}
	
	private void sortContacts(List<EMContact> contacts) {
		Comparator<EMContact> cmp = new ConversationComparator(this);
		Collections.sort(contacts, cmp);
	}
		
	
	/**
	 * Field initializers run when the activity object is built, so these listeners exist before
	 * initViews attaches them.
	 */
	TextWatcher textWatcher = new SearchTextWatcher(this);
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Deletes the conversation in the chat library, then rewrites the stored file, then drops
		// the row. Updating the file matters because refreshList and search reload from it and
		// would bring the row back otherwise.
		if (item.getItemId() == R.id.delete_message) {
			// 获取相应的联系人，并删除该条会话记录
			AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
			// The menu position indexes the current adapter, which refreshList may have replaced.
			EMContact contact = adapter.getItem(info.position);
			EMChatManager.getInstance().deleteConversation(contact.getUsername());
			
			// 从缓存中移除删除的聊天对象
			List<UserName> contacts = (List<UserName>) SerializableUtils.loadSerializable(getFilesDir(), "MessageContacts");
			for (int j = 0; j < contacts.size(); j++) {
				if (contacts.get(j).username.equals(contact.getUsername())) {
					contacts.remove(j);
				}
			}
			SerializableUtils.saveSerializable(contacts, getFilesDir(), "MessageContacts");
			
			adapter.remove(contact);
			adapter.notifyDataSetChanged();
			
			return true;
		}
		// Any other menu item falls through to the default handling.
		return super.onContextItemSelected(item);
	};

	AdapterView.OnItemClickListener itemClickListener = new PrivateMsgItemClickListener(this);

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.delete_message, menu);
	}
	
	View.OnTouchListener touchListener = new SoftInputHideTouchListener(this);


	/**
	 * Replaces the adapter field with a fresh, unfiltered load using row_chat_history, so later
	 * deletions look rows up in the new list. Text in the search box is not applied again.
	 */
	public void refreshList() {
		adapter = new ChatHistoryAdapter(this, R.layout.row_chat_history, loadContacts(""));
		contactList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page tracking for "ChatList" pairs onPageEnd and onPause here with onPageStart and
		// onResume in onResume.
		MobclickAgent.onPageEnd("ChatList");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChatList");
		MobclickAgent.onResume(this);
	}
}
