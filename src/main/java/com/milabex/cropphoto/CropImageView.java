/*
 * Image view that draws each HighlightView in its list over the picture and turns touches into
 * moving or resizing the one that was hit. Scrolling, zooming and layout keep each highlight's
 * matrix in step with the image, so it stays over the same area. When a drag ends, the view zooms
 * so the highlight fills about 60% of it and pans to keep it inside. cropImage must be a
 * CropImage, because onTouchEvent casts it.
 */
package com.milabex.cropphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
    Context cropImage;
    private ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();
    HighlightView activeHighlight = null;
    private float lastTouchX;
    private float lastTouchY;
    private int moveType;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pans just enough to bring drawRect back inside the view edges. If it sticks out on the left
     * or top, that correction wins over the right or bottom. Example: with getLeft() 0 and r.left
     * -30, panDeltaX is 30.
     */
    private void keepInBounds(HighlightView hv) {
        Rect r = hv.drawRect;
        int panDeltaX1 = Math.max(0, getLeft() - r.left);
        int panDeltaX2 = Math.min(0, getRight() - r.right);
        int panDeltaY1 = Math.max(0, getTop() - r.top);
        int panDeltaY2 = Math.min(0, getBottom() - r.bottom);
        int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
        int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;
        if (panDeltaX != 0 || panDeltaY != 0) {
            panBy(panDeltaX, panDeltaY);
        }
    }

    private void zoomToHighlight(HighlightView hv) {
        Rect r = hv.drawRect;
        float width = r.width();
        float height = r.height();

        // Computes the scale at which the highlight fills 60% of the view in its tighter
        // dimension, never below 1. Example: a 600x800 view with a 200x200 drawRect at scale 1
        // gives min(1.8, 2.4) = 1.8. The change of 0.8 is over 10% of 1.8, so it zooms about the
        // crop center mapped into view coordinates.
        float newScale = Math.min(
                getWidth() / width * .6F,
                getHeight() / height * .6F);
        newScale = Math.max(1.0F, newScale * getScale());

        if (Math.abs(newScale - getScale()) / newScale > 0.1) {
            float[] coordinates = new float[] { hv.cropRect.centerX(),
                    hv.cropRect.centerY() };
            getImageMatrix().mapPoints(coordinates);
            zoomTo(newScale, coordinates[0], coordinates[1], 300F);
        }
        keepInBounds(hv);
    }

    public ArrayList<HighlightView> getHighlightViews() {
        return highlightViews;
    }

    @Override
    protected void onScroll(float dx, float dy) {
        super.onScroll(dx, dy);
        for (int i = 0; i < highlightViews.size(); i++) {
            HighlightView hv = highlightViews.get(i);
            // Shifts each highlight by the same delta as the image, so it stays over the same
            // pixels.
            hv.matrix.postTranslate(dx, dy);
            hv.invalidate();
        }
    }

    @Override
    protected void onZoom(float scale, float centerX, float centerY) {
        super.onZoom(scale, centerX, centerY);
        for (HighlightView hv : highlightViews) {
            // A zoom replaces the whole transform, so the image matrix is copied rather than
            // adjusted.
            hv.matrix.set(getImageMatrix());
            hv.invalidate();
        }
    }

    public void addHighlightView(HighlightView highlightView) {
        highlightViews.add(highlightView);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < highlightViews.size(); i++) {
            HighlightView view = highlightViews.get(i);
            view.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped until a bitmap is shown. After that, matrices are resynced and any focused
        // highlight is zoomed to.
        if (bitmapDisplayed.getBitmap() != null) {
            for (HighlightView hv : highlightViews) {
                hv.matrix.set(getImageMatrix());
                hv.invalidate();
                if (hv.focused) {
                    zoomToHighlight(hv);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CropImage cropActivity = (CropImage) cropImage;

        // Returns false, leaving events unhandled once a save has started.
        if (cropActivity.saving) {
            return false;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The first highlight whose getHit is not GROW_NONE becomes active: a MOVE hit drags
            // it, and any other edge grows it. The break below leaves only the loop.
            for (int i = 0; i < highlightViews.size(); i++) {
                HighlightView hv = highlightViews.get(i);
                int edge = hv.getHit(event.getX(), event.getY());
                if (edge != HighlightView.GROW_NONE) {
                    moveType = edge;
                    activeHighlight = hv;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    activeHighlight
                            .setMode(edge == HighlightView.MOVE ? HighlightView.ModifyMode.Move
                                    : HighlightView.ModifyMode.Grow);
                    break;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (activeHighlight != null) {
                zoomToHighlight(activeHighlight);
                activeHighlight.setMode(HighlightView.ModifyMode.None);
            }
            activeHighlight = null;
            break;
        case MotionEvent.ACTION_MOVE:
            if (activeHighlight != null) {
                // Deltas are measured from the previous event rather than the touch-down point, so
                // lastTouch is updated after every move.
                activeHighlight.handleMotion(moveType, event.getX()
                        - lastTouchX, event.getY() - lastTouchY);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                keepInBounds(activeHighlight);
            }
            break;
        }

        // Recentering always follows a lift, but during a move it happens only at scale 1, so a
        // zoomed image stays panned while dragging.
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            center(true, true);
            break;
        case MotionEvent.ACTION_MOVE:
            if (getScale() == 1F) {
                center(true, true);
            }
            break;
        }

        return true;
    }

}
