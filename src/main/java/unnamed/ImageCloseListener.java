/*
 * Closes the ShowBigImage activity when the view it is set on is clicked.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.ShowBigImage;

public class ImageCloseListener implements View.OnClickListener{

	final ShowBigImage image;
	
	public ImageCloseListener(ShowBigImage image) {
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		image.finish();
	}

}
