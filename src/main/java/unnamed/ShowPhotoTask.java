package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.WindowManager;

import com.milabex.activity.UploadPhoto;

class ShowPhotoTask implements Runnable {
	
	final SavePhotoTask owner;
	
	ShowPhotoTask(SavePhotoTask task) {
		owner = task;
	}
	
	/**
	 * Reloads the saved file at reduced size for the preview.
	 */
	public void run() {
		owner.photo.progressDialog.dismiss();
		LogUtil.log("pic", owner.file.getAbsolutePath());
		owner.photo.tempPath = owner.file.getAbsolutePath();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		WindowManager wmanager = owner.photo.getWindowManager();
		int wwidth = wmanager.getDefaultDisplay().getWidth();
		int wheight = wmanager.getDefaultDisplay().getHeight();
		opts.inJustDecodeBounds = true;//加载图片尺寸
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(owner.photo.tempPath, opts);
		int height = opts.outHeight;
		int width = opts.outWidth;//获取实际分辨率
		int sampleSize = 1;
		// Uses integer ratios. The larger ratio becomes the sample size when it exceeds 1,
		// otherwise it stays 1. For example, 3000x4000 on a 1080x1920 screen gives ratios 2 and
		// 2, so the sample size is 2, and 4000x3000 gives 3 and 1, so it is 3.
		if (width/wwidth > height/wheight && (width/wwidth)>1) {
			System.out.println("按照水平方向缩放:比例：" + (width / wwidth));
			sampleSize = width / wwidth;
		}else if (height/wheight >= width/wwidth && (height/wheight)>1) {
			System.out.println("按照竖直方向缩放:比例：" + (height / wheight));
			sampleSize = height / wheight;
		}
		//按比例加载，缩小内存占用
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inInputShareable=true;
	    opts.inPurgeable=true;// 同时设置才会有效
	    opts.inSampleSize = sampleSize;//设置缩放比例
	    opts.inJustDecodeBounds = false;
	    UploadPhoto.setBitmap(owner.photo,BitmapFactory.decodeFile(owner.photo.tempPath, opts));//加载图片
		//显示图片
		UploadPhoto.getPreviewImage(owner.photo).setImageBitmap(UploadPhoto.getBitmap(owner.photo));
	}
	
}
