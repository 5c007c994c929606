/*
 * Gallery subclass that adds only a constructor for creating it in code.
 */
package com.milabex.view;

import android.content.Context;
import android.widget.Gallery;

/**
 * 全屏看图用的 Gallery，每一项占满整个控件
 */
public class PicGallery extends Gallery {

	public PicGallery(Context context) {
		super(context);
	}
}
