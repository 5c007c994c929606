/*
 * An ImageView locked to the MATRIX scale type that hands scale type, long-click listening and
 * image refreshes to a PhotoViewAttacher built in the constructor. The overridden setters may run
 * before attacher is assigned, as during the superclass constructor, so they check it for null.
 * setScaleType parks its value in pendingScaleType until the constructor replays it.
 */
package com.milabex.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.PhotoViewAttacher;

/**
 * 使用MATRIX缩放类型的ImageView，缩放类型、长按监听等交给PhotoViewAttacher处理
 * 
 */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher attacher;
	private ImageView.ScaleType pendingScaleType;

	public PhotoView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public PhotoView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// This calls super directly, so the override that forwards to the attacher is bypassed and
		// the view's own scale type stays MATRIX.
		super.setScaleType(ImageView.ScaleType.MATRIX);
		attacher = new PhotoViewAttacher(this);

		if (null != pendingScaleType) {
			setScaleType(pendingScaleType);
			pendingScaleType = null;
		}
	}

	@Override
	public ImageView.ScaleType getScaleType() {
		return attacher.getScaleType();
	}

	@Override
	protected void onDetachedFromWindow() {
		// clean up the attacher
		attacher.cleanup();
		super.onDetachedFromWindow();
	}

	// setImageBitmap calls through to this method
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setOnLongClickListener(View.OnLongClickListener listener) {
		// The listener goes to the attacher instead of View, so long presses are reported through
		// it.
		attacher.setOnLongClickListener(listener);
	}

	@Override
	public void setScaleType(ImageView.ScaleType scaleType) {
		if (null != attacher) {
			attacher.setScaleType(scaleType);
		} else {
			pendingScaleType = scaleType;
		}
	}
}
