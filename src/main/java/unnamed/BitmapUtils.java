/*
 * Helpers for decoding bitmaps at a reduced size and for reading EXIF rotation. decodeBitmap makes
 * two passes over one file descriptor. A bounds-only decode fills outWidth and outHeight,
 * computeSampleSize turns those and the caller's limits into an inSampleSize, and a second decode
 * produces the pixels. The descriptor is opened from the URI when none is given, and it is closed
 * on every return path.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.milabex.cropphoto.BitmapManager;

import java.io.FileDescriptor;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 计算需要缩放的比例
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels){
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Small ratios round up to a power of two: for example, initialSize 5 steps through 1, 2,
        // 4, 8 and returns 8. Larger ratios round up to a multiple of 8, so 13 becomes (13+7)/8*8
        // = 16.
        if(initialSize <= 8){
            roundedSize = 1;
            while (roundedSize < initialSize){
                roundedSize <<= 1;
            }
        }else{
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * 获取需要缩放的比例
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels){
        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the smallest sample that keeps w*h/sample² at or under maxNumOfPixels. For
        // example, 4000x3000 with a 1,000,000 pixel limit gives ceil(sqrt(12)) = 4. A value of -1
        // means no pixel limit.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // upperBound is the largest sample that keeps both sides at least minSideLength. For
        // example, 4000x3000 with 500 gives min(8, 6) = 6. A value of -1 means no side limit, and
        // the bound falls back to 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two limits conflict, the larger lowerBound is returned, so the pixel limit
        // takes priority over the side limit.
        if(upperBound < lowerBound){
            return lowerBound;
        }

        // Otherwise, a side limit picks the largest allowed sample (upperBound), a pixel limit
        // alone picks the smallest (lowerBound), and no limits gives 1.
        if((maxNumOfPixels == -1) && (minSideLength == -1)){
            return 1;
        }else if (minSideLength == -1){
            return lowerBound;
        }else {
            return upperBound;
        }
    }

    public static int getExifRotation(final String picturePath) {
		int rotate = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(picturePath);
			// A missing tag reads as -1. Like any orientation other than the three plain
			// rotations, mirrored ones included, it leaves the result at 0.
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, -1);
			switch(orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
				
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
				
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			}
		}catch (IOException e) {
			// An unreadable file also yields 0 instead of passing the error to the caller.
			e.printStackTrace();
		}
		return rotate;
	}

    /**
     *
     * @param targetSize 期望的来自显示器的抽样尺寸.
     * @param maxPixelNumber 期望的来自显示器的最大像素数.
     * @param source 源URI,如果fd是非空的,这个参数将被忽略.
     * @param cr 可用于打开内容URI的ContentResolver.
     * @param fd 源文件描述器,这是一更喜欢使用URI.
     *           当这个被传递后, 源URI将被忽略. 该方法结束时会关闭FileDescriptor.
     * @param options 用于控制抽样视觉保真度.
     * @return 被解码后的bitmap, 否则为null.
     */
    public static Bitmap decodeBitmap(int targetSize, int maxPixelNumber, Uri source, ContentResolver cr, ParcelFileDescriptor fd, BitmapFactory.Options options){
        Bitmap resultBitmap = null;
        try{
            // A caller-supplied fd takes precedence; source and cr are used only when fd is null.
            if(fd == null){
                fd = openDescriptor(source, cr);
            }
            if(fd == null){
                return null;
            }
            // 如果选项是空的, 创建一个选项,以便于信息(size)输出可用
            if(options == null){
                options = new BitmapFactory.Options();
            }
            FileDescriptor fDescriptor = fd.getFileDescriptor();
            // The first pass decodes only the header, so the size is known without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapManager.getInstance().decodeFileDescriptor(fDescriptor, options);
            // Gives up when the decode was cancelled or the header could not be read, which leaves
            // the sizes at -1.
            if(options.mCancel || options.outWidth == -1 || options.outHeight == -1){
                return null;
            }
            // targetSize acts as the minimum side length and maxPixelNumber as the pixel limit;
            // either may be -1 to disable it.
            options.inSampleSize = computeSampleSize(options, targetSize, maxPixelNumber);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The second pass reuses the same descriptor with the computed inSampleSize to decode
            // the actual pixels.
            resultBitmap = BitmapManager.getInstance().decodeFileDescriptor(fDescriptor, options);
        }catch (OutOfMemoryError e){
            // Running out of memory while decoding is logged and reported as a null result.
            Log.e("Util", "Got oom exception ", e);
            return null;
        }finally {
            // Runs on every path, including the early null returns, so even a descriptor passed in
            // by the caller is closed here.
            closeSilently(fd);
        }
        return resultBitmap;
    }

    /**
     * 从文件描述器中解码bitmap.
     */
    public static Bitmap decodeBitmap(int targetSize, int maxPixelNumber, ParcelFileDescriptor fd, boolean useOption){
        return decodeBitmap(targetSize, maxPixelNumber, null, null, fd, useOption ? createOptions() : null);
    }

    public static BitmapFactory.Options createOptions(){
        return new BitmapFactory.Options();
    }

    /**
     * 从uri开启一个fd.
     * @param uri 源uri
     * @param cr ContentResolver
     * @return 打开失败时为null
     */
    private static ParcelFileDescriptor openDescriptor(Uri uri, ContentResolver cr){
        ParcelFileDescriptor fd = null;
        try{
            // A source that cannot be opened yields null, which decodeBitmap treats as no image.
            fd = cr.openFileDescriptor(uri, "r");
        }catch (IOException e){
            ;
        }
        return fd;
    }

    /**
     * 关闭相关的流文件描述器. 这个方法不会抛出异常,调用的参数可以为null.
     * @param fd 相关联的文件描述器.
     */
    public static void closeSilently(ParcelFileDescriptor fd){
        if(fd == null){
            return;
        }
        // Any Throwable from close is swallowed, so cleanup in a finally block cannot replace the
        // result already chosen.
        try{
            fd.close();
        }catch (Throwable th){

        }
    }
}
