/*
 * A GridView that measures its height against a huge AT_MOST limit instead of the parent's height,
 * so it reports the full height of every row rather than scrolling inside a fixed box.
 */
package com.milabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * 自定义GridView，高度展开以显示全部内容
 *
 */
public class ActorTagGridView extends GridView{

	public ActorTagGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ActorTagGridView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	    // The shift keeps the size within the 30 bits a MeasureSpec has for size, since the top
	    // two bits hold the mode.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
	    
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
