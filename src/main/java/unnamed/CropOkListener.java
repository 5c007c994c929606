/*
 * OK button for the crop screen; each click passes the screen to CropImage.performSave.
 */
package unnamed;

import android.view.View;

import com.milabex.cropphoto.CropImage;

public class CropOkListener implements View.OnClickListener {
	final CropImage cropImage;

	public CropOkListener(CropImage cropimage) {
		cropImage = cropimage;
	}

	public void onClick(View view) {
		CropImage.performSave(cropImage);
	}
}
