/*
 * Message context menu shown as an activity: it picks its layout by comparing the intent's type
 * extra with EMMessage.Type ordinals. Each action method finishes with its own result code and the
 * message position taken from the intent. A touch that reaches the activity closes it without
 * setting a result.
 */
package com.milabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.milabex.R;

/**
 * 上下文菜单
 * 
 */
public class ContextMenu extends BaseActivity {

	private int position;

	@Override
	public void initViews() {
		
	}

	@Override
	public void loadData() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no type extra, or a type outside the five handled here, no content view is set.
		int type = getIntent().getIntExtra("type", -1);
		if (type == EMMessage.Type.TXT.ordinal()) {
			setContentView(R.layout.context_menu_for_text);
		} else if (type == EMMessage.Type.LOCATION.ordinal()) {
			setContentView(R.layout.context_menu_for_location);
		}else if (type == EMMessage.Type.IMAGE.ordinal()) {
			setContentView(R.layout.context_menu_for_image);
			
		}else if (type == EMMessage.Type.VOICE.ordinal()) {
			setContentView(R.layout.context_menu_for_voice);
			
		}else if (type == EMMessage.Type.VIDEO.ordinal()) {
			setContentView(R.layout.context_menu_for_video);
		}

		// Defaults to -1 when the caller passes no position; every action returns it unchanged.
		position = getIntent().getIntExtra("position", -1);

	}

	/**
	 * Result codes: copy 1, delete 2, forward 3, open 4, download 5, toCloud 6.
	 */
	public void copy(View view) {
		setResult(1, new Intent().putExtra("position", position));
		finish();
	}

	public void delete(View view) {
		setResult(2, new Intent()
				.putExtra("position", position));
		finish();
	}

	public void forward(View view) {
		setResult(3, new Intent().putExtra("position",
				position));
		finish();
	}
	public void open(View view) {
		setResult(4, new Intent().putExtra("position",
				position));
		finish();
	}
	public void download(View view){
		setResult(5, new Intent().putExtra("position",
				position));
		finish();
	}
	public void toCloud(View view){
		setResult(6, new Intent().putExtra("position",
				position));
		finish();
	}

	/**
	 * Receives touches that no child view consumed, and dismisses the menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
