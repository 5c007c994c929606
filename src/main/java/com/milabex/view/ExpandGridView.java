/*
 * A GridView that measures its height without the parent's limit, so all rows are laid out at full
 * height instead of scrolling.
 */
package com.milabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * 自定义GridView，高度展开以显示全部内容
 */
public class ExpandGridView extends GridView{

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	    // The shifted MAX_VALUE fits the 30 size bits a MeasureSpec leaves free next to its mode
	    // bits.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
	    
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
