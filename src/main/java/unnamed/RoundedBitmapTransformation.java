/*
 * Picasso calls key() to tell cached results apart and transform() to build the shaped copy. The
 * two modes give the keys roundedtrue and roundedfalse.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops a centred square. It draws a circle when circle is true
 * and small rounded corners otherwise.
 */
public class RoundedBitmapTransformation implements Transformation {

	boolean circle;
	
	public RoundedBitmapTransformation(boolean circle) {
		this.circle = circle;
	}

	@Override
	public String key() {
		return "rounded" + circle;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		
		int width = source.getWidth();
		int height = source.getHeight();
	    float left = 0, top = 0;
	    float right = width;
	    float bottom = height;
	    float dst_left = 0;
	    float dst_top = 0;
	    float dst_right = width;
	    float dst_bottom = height;
	    // round is half the side, computed by integer division, so a 201-pixel side gives 100.
	    float round = width / 2;
	    // A portrait or square source keeps its full width and its top rows; for 200x300, src is
	    // (0,0,200,200). A landscape source is trimmed equally left and right; for 300x200, left
	    // is 50, src is (50,0,250,200) and the output is 200x200.
	    if (width <= height) {
	    	bottom = width;
	    	dst_bottom = width;
	    	dst_right = width;
	    	height = width;
	    	round = width / 2;
	    }else {
	    	left = (width - height) / 2;
	    	right = width - left;
	    	width = height;
	    	round = height / 2;
	    	dst_right = height;
	    }
	    
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
        if (output.isRecycled()) 
        	output.recycle();

        Paint paint = new Paint();
        Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
        RectF rectf = new RectF(dst);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        // With a side of 200, circle mode uses radius 100, which makes a full circle. The other
        // mode uses 100/8 = 12.5.
        if(circle)
        	canvas.drawRoundRect(rectf, round, round, paint);
        else
        	canvas.drawRoundRect(rectf, round / 8, round / 8, paint);

        // SRC_IN keeps source pixels only where the grey shape was drawn, so the bitmap takes that
        // shape and the rest stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, src, dst, paint);
        // Picasso expects the source to be recycled when a different bitmap is returned.
        source.recycle();
        
		return output;
	}

}
