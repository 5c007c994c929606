package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's MapView (the map is a renderer, not rebuilt): a plain View, usable
 * from a layout or code, that draws no map; it holds its controller and overlays, and writes the
 * markers' snippets (their addresses) in its middle.
 */
public class MapView extends View {
	final MapController controller = new MapController();
	final List<ItemizedOverlay<?>> overlays = new ArrayList<ItemizedOverlay<?>>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<ItemizedOverlay<?>> getOverlays() {
		return overlays;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
	}

	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(16 * getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
		float y = getHeight() / 2f;
		for (ItemizedOverlay<?> overlay : overlays)
			for (OverlayItem item : overlay.items)
				if (item.snippet != null) {
					canvas.drawText(item.snippet, getWidth() / 2f, y, paint);
					y += paint.getTextSize() * 1.5f;
				}
	}
}
