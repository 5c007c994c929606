/*
 * Refreshes and redraws the crop view of the owning CropHighlightRunnable. When exactly one
 * highlight box exists, that box becomes the current highlight and gets focus, so a lone crop
 * region is selected without user input.
 */
package unnamed;

import com.milabex.cropphoto.CropImage;

class HighlightSelector implements Runnable {

	final CropHighlightRunnable owner;
	
	HighlightSelector(CropHighlightRunnable cropHighlightRunnable){
		owner = cropHighlightRunnable;
	}
	
	@Override
	public void run() {
		owner.updateCropView();
		CropImage.getCropImageView(owner.cropImage).invalidate();
		// 只有一个高亮框时直接选中它
		if (CropImage.getCropImageView(owner.cropImage).getHighlightViews().size() == 1) {
			CropImage.setHighlightView(owner.cropImage, CropImage.getCropImageView(owner.cropImage).getHighlightViews().get(0));
			CropImage.getHighlightView(owner.cropImage).setFocus(true);
		}
	}

}
