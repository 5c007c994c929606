/*
 * Cancel button for the crop screen: it sets RESULT_CANCELED on the screen and then finishes it,
 * so the caller receives a cancellation.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.milabex.cropphoto.CropImage;

public class CropCancelListener implements View.OnClickListener {
	final CropImage cropImage;
	
	public CropCancelListener(CropImage cropimage) {
		cropImage = cropimage;
	}
		
	public void onClick(View view) {
		cropImage.setResult(Activity.RESULT_CANCELED);
		cropImage.finish();
	}

}
