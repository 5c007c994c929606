/*
 * Defers setting a RotatableBitmap on an ImageViewTouchBase until run() is called, passing the
 * stored recycle flag along to setRotatableBitmap.
 */
package unnamed;

import com.milabex.cropphoto.ImageViewTouchBase;

public class BitmapSetter implements Runnable {
	final RotatableBitmap bitmap;
	final ImageViewTouchBase view;
	final boolean recycle;
	
	public BitmapSetter(final ImageViewTouchBase view, final RotatableBitmap bitmap, final boolean recycle) {
		this.view = view;
		this.bitmap = bitmap;
		this.recycle = recycle;
	}
	
	@Override
	public void run() {
		view.setRotatableBitmap(bitmap, recycle);
	}

}
