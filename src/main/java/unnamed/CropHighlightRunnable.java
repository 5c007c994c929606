/*
 * Places the default crop box over the bitmap being cropped. run() stores the crop view's image
 * matrix and posts a HighlightSelector built on this object to the crop screen's handler.
 * updateCropView builds a HighlightView centred on the bitmap, sized by the aspect settings, and
 * adds it to the crop view.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.milabex.cropphoto.CropImage;
import com.milabex.cropphoto.HighlightView;

public class CropHighlightRunnable implements Runnable {
	Matrix imageMatrix;
	float scale;
	final CropImage cropImage;
	
	public CropHighlightRunnable(CropImage cropImage) {
		this.cropImage = cropImage;
		this.scale = 1F;
	}
		
	/**
	 * Reads imageMatrix, which only run() sets, so run() must come first or the setup gets a null
	 * matrix.
	 */
	final void updateCropView() {
        
        HighlightView hv = new HighlightView(CropImage.getCropImageView(cropImage));
        
        final int width = CropImage.getBitmap(cropImage).getWidth();
        final int height = CropImage.getBitmap(cropImage).getHeight();
        
        Rect imageRect = new Rect(0, 0, width, height);
        
        // Make the default size about 4/5 of the width or height
        int cropWidth = Math.min(width, height) * 4 / 5;
		int cropHeight = cropWidth;

        // Example: a 1000x800 bitmap starts at 640x640; with aspect 16:9 the height becomes
        // 640*9/16 = 360. If either aspect value is zero, the box stays square.
        if (CropImage.getAspectX(cropImage) != 0 && CropImage.getAspectY(cropImage) != 0) {
            if (CropImage.getAspectX(cropImage) > CropImage.getAspectY(cropImage)) {
                cropHeight = cropWidth * CropImage.getAspectY(cropImage) / CropImage.getAspectX(cropImage);
            } else {
                cropWidth = cropHeight * CropImage.getAspectX(cropImage) / CropImage.getAspectY(cropImage);
            }
        }
        
        // Centres the box with integer halves: for 1000x800 and 640x360, x = 180 and y = 220.
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;

        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        // The last argument tells the highlight whether the aspect is fixed, which is true only
        // when both aspect values are nonzero.
        hv.setup(imageMatrix, imageRect, cropRect, CropImage.isCircleCrop(cropImage), CropImage.getAspectX(cropImage) != 0 && CropImage.getAspectY(cropImage) != 0);
        CropImage.getCropImageView(cropImage).addHighlightView(hv);
    }
	
	public void run() {
		imageMatrix = CropImage.getCropImageView(cropImage).getImageMatrix();
        // Since scale starts at 1, this leaves it at 1.
        scale = 1.0F / this.scale;
        CropImage.getHandler(cropImage).post(new HighlightSelector(this));

    }


}
