/*
 * Keeps a crop box in image coordinates and draws it on the owning view through matrix. The owner
 * calls setup first. On touch it asks getHit where the touch lands, sets the mode, and passes drag
 * deltas with that hit code to handleMotion. handleMotion moves or grows cropRect, clamps it to
 * the image and recomputes drawRect. draw shades the area outside the box when focused, and
 * getCropRect gives the integer region to cut. drawRect is a cached projection, so after the owner
 * changes matrix it calls invalidate.
 */
package com.milabex.cropphoto;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * 裁剪框。cropRect 是图片坐标中的框，matrix 把它映射到控件上的 drawRect。
 * 拖框内移动，拖边缘（前后 20 像素内）缩放；框不会超出图片。
 */
public class HighlightView {
	/**
	 * The mode only affects drawing: Grow adds the four edge handles.
	 */
	enum ModifyMode {
		None, Move, Grow
	}

	/**
	 * Hit codes are bit flags on top of 1. A touch near the top-left corner gives 1|2|8 = 11, and
	 * handleMotion grows both the left and top edges for it.
	 */
	static final int GROW_NONE = 1;
	private static final int GROW_LEFT_EDGE = 2;
	private static final int GROW_RIGHT_EDGE = 4;
	private static final int GROW_TOP_EDGE = 8;
	private static final int GROW_BOTTOM_EDGE = 16;
	static final int MOVE = 32;

	private final View view;
	private final Paint shadePaint = new Paint();
	private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ModifyMode mode = ModifyMode.None;
	private RectF imageRect;
	private boolean circle;
	private boolean maintainAspectRatio;
	private float initialAspectRatio;
	Rect drawRect;
	RectF cropRect;
	Matrix matrix;
	boolean focused;

	public HighlightView(View view) {
		this.view = view;
		// The shade is gray at alpha 125 of 255, about half transparent.
		shadePaint.setARGB(125, 50, 50, 50);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setStyle(Paint.Style.STROKE);
	}

	/** circle 为圆形框，此时总是保持宽高比 */
	public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
		matrix = new Matrix(m);
		this.cropRect = cropRect;
		this.imageRect = new RectF(imageRect);
		this.circle = circle;
		// A circle forces the aspect ratio to be kept whatever the argument says.
		this.maintainAspectRatio = circle || maintainAspectRatio;
		// The ratio is fixed at setup: a 200 by 100 box gives 2, and later growth keeps it when
		// maintainAspectRatio is set.
		initialAspectRatio = cropRect.width() / cropRect.height();
		drawRect = computeLayout();
		mode = ModifyMode.None;
	}

	public void setFocus(boolean focused) {
		this.focused = focused;
	}

	void setMode(ModifyMode mode) {
		// The view is redrawn only when the mode actually changes.
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	/** 选中时框外加暗，缩放时在四边中点画把手 */
	void draw(Canvas canvas) {
		// An unfocused box gets only a thin black outline, with no shade and no handles.
		if (!focused) {
			outlinePaint.setColor(Color.BLACK);
			canvas.drawRect(drawRect, outlinePaint);
			return;
		}
		Path path = new Path();
		if (circle) {
			path.addCircle(drawRect.exactCenterX(), drawRect.exactCenterY(), drawRect.width() / 2F, Path.Direction.CW);
		} else {
			path.addRect(new RectF(drawRect), Path.Direction.CW);
		}
		Rect viewRect = new Rect();
		view.getDrawingRect(viewRect);
		canvas.save();
		// The DIFFERENCE clip cuts the box or circle out, so the shade covers only the area
		// outside it. save and restore confine that clip to this one fill.
		canvas.clipPath(path, Region.Op.DIFFERENCE);
		canvas.drawRect(viewRect, shadePaint);
		canvas.restore();
		outlinePaint.setColor(0xFFFF8A00);
		canvas.drawPath(path, outlinePaint);
		if (mode == ModifyMode.Grow) {
			float cx = drawRect.exactCenterX(), cy = drawRect.exactCenterY();
			canvas.drawCircle(drawRect.left, cy, 8F, outlinePaint);
			canvas.drawCircle(drawRect.right, cy, 8F, outlinePaint);
			canvas.drawCircle(cx, drawRect.top, 8F, outlinePaint);
			canvas.drawCircle(cx, drawRect.bottom, 8F, outlinePaint);
		}
	}

	/** 1 表示没点中；32 表示框内（移动）；其余是碰到的边（2 左、4 右、8 上、16 下）再加 1 */
	int getHit(float x, float y) {
		// The hit test uses a freshly computed layout rather than the cached drawRect.
		Rect r = computeLayout();
		final float hysteresis = 20F;
		int hit = GROW_NONE;
		// An edge counts only if the other coordinate lies within the box's span widened by 20 px.
		// For a box from (100,100) to (300,200), a touch at (110,150) has |100-110| = 10 < 20, so
		// the hit is 1|2 = 3.
		boolean verticalCheck = y >= r.top - hysteresis && y < r.bottom + hysteresis;
		boolean horizontalCheck = x >= r.left - hysteresis && x < r.right + hysteresis;
		if (Math.abs(r.left - x) < hysteresis && verticalCheck) {
			hit |= GROW_LEFT_EDGE;
		}
		if (Math.abs(r.right - x) < hysteresis && verticalCheck) {
			hit |= GROW_RIGHT_EDGE;
		}
		if (Math.abs(r.top - y) < hysteresis && horizontalCheck) {
			hit |= GROW_TOP_EDGE;
		}
		if (Math.abs(r.bottom - y) < hysteresis && horizontalCheck) {
			hit |= GROW_BOTTOM_EDGE;
		}
		// MOVE applies only when no edge matched, so a touch inside the box but within 20 px of an
		// edge grows the box instead.
		if (hit == GROW_NONE && r.contains((int) x, (int) y)) {
			hit = MOVE;
		}
		return hit;
	}

	/** dx、dy 是控件上的移动量，先换算成图片坐标 */
	void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (edge == GROW_NONE) {
			return;
		}
		// The ratios convert view pixels to image pixels. A crop 400 wide shown 200 wide gives
		// xRatio 2, so a 10 px drag moves 20 image pixels.
		float xRatio = cropRect.width() / r.width(), yRatio = cropRect.height() / r.height();
		if (edge == MOVE) {
			moveBy(dx * xRatio, dy * yRatio);
			return;
		}
		// The axis that is not being dragged is zeroed, so a right-edge drag ignores vertical
		// movement.
		if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
			dx = 0;
		}
		if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
			dy = 0;
		}
		// The sign is flipped for the left and top edges, because dragging them outward means a
		// negative delta. growBy widens both sides: a right-edge drag of 10 at ratio 2 calls
		// growBy(20, 0), and the width grows by 40.
		growBy(((edge & GROW_LEFT_EDGE) != 0 ? -1 : 1) * dx * xRatio, ((edge & GROW_TOP_EDGE) != 0 ? -1 : 1) * dy * yRatio);
	}

	private void moveBy(float dx, float dy) {
		cropRect.offset(dx, dy);
		// The box is first pushed back right and down past the image's left and top edges, then
		// left and up past its right and bottom edges. If the box is larger than the image, the
		// second push decides.
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
		drawRect = computeLayout();
		view.invalidate();
	}

	/** 两边各向外扩 dx、dy；不小于 25 像素，不大于图片 */
	private void growBy(float dx, float dy) {
		if (maintainAspectRatio) {
			if (dx != 0) {
				// With the aspect ratio kept, the x change drives y: at ratio 2, dx 10 gives dy 5.
				dy = dx / initialAspectRatio;
			} else if (dy != 0) {
				dx = dy * initialAspectRatio;
			}
		}
		RectF r = new RectF(cropRect);
		// Growth is capped at the image width. With an image 800 wide and a crop 700 wide, dx 80
		// becomes 50.
		if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - r.width()) / 2F;
			if (maintainAspectRatio) {
				dy = dx / initialAspectRatio;
			}
		}
		if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - r.height()) / 2F;
			if (maintainAspectRatio) {
				dx = dy * initialAspectRatio;
			}
		}
		r.inset(-dx, -dy);
		final float widthCap = 25F;
		// The width has a minimum of 25 px. The height minimum is 25 divided by the ratio when the
		// aspect is kept, so 12.5 at ratio 2.
		if (r.width() < widthCap) {
			r.inset(-(widthCap - r.width()) / 2F, 0F);
		}
		float heightCap = maintainAspectRatio ? widthCap / initialAspectRatio : widthCap;
		if (r.height() < heightCap) {
			r.inset(0F, -(heightCap - r.height()) / 2F);
		}
		// After growing, the box is shifted back inside the image, at most once per axis.
		if (r.left < imageRect.left) {
			r.offset(imageRect.left - r.left, 0F);
		} else if (r.right > imageRect.right) {
			r.offset(imageRect.right - r.right, 0F);
		}
		if (r.top < imageRect.top) {
			r.offset(0F, imageRect.top - r.top);
		} else if (r.bottom > imageRect.bottom) {
			r.offset(0F, imageRect.bottom - r.bottom);
		}
		cropRect.set(r);
		drawRect = computeLayout();
		view.invalidate();
	}

	/** 裁剪框在图片中的像素区域 */
	Rect getCropRect() {
		// The float edges are truncated, so 10.7 becomes 10.
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		// Rounding to the nearest view pixel gives the rectangle used both for drawing and for hit
		// tests.
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	void invalidate() {
		// Only drawRect is recomputed; the view is not asked to redraw.
		drawRect = computeLayout();
	}
}
