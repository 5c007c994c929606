/*
 * Bitmap helpers: cropping to a circle, deriving thumbnail paths, JPEG compression under a size
 * limit, and a separable blur. Each boxBlur or weightedBlur call reads rows and writes them
 * transposed, so a second call given swapped width and height blurs the other axis and restores
 * the original orientation. blurBitmap repeats the box pair blurPasses times, then applies one
 * weighted pair, bouncing between two pixel arrays so the result ends back in inPixels.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.easemob.util.EMLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils2 {
	/**
	 * clamp the value between min and max
	 */
	public static int clamp(int x, int min, int max) {
		if (x < min) {
			return min;
		}
		if (x > max) {
			return max;
		}
		return x;
	}

	/**
	 * turn the bitmap to circle
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float roundPx;
		float left, top, right, bottom, dstRight, dstBottom;
		// crop the centered square of the shorter side
		if (width <= height) {
			// roundPx uses integer division before becoming a float, so an odd side of 101 gives
			// radius 50.
			roundPx = width / 2;
			left = 0;
			top = 0;
			right = width;
			bottom = width;
			height = width;
			dstRight = width;
			dstBottom = width;
		} else {
			roundPx = height / 2;
			// For 200 x 100 the clip is 50, so the source square spans x 50 to 150 and the output
			// is 100 x 100 with radius 50; an odd difference truncates, so 101 x 100 gives clip 0
			// and a 101-wide source scaled into 100.
			float clip = (width - height) / 2;
			left = clip;
			top = 0;
			right = width - clip;
			bottom = height;
			width = height;
			dstRight = height;
			dstBottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		if (output.isRecycled()) {
			output.recycle();
		}

		Paint p = new Paint();
		Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		Rect dst = new Rect(0, 0, (int) dstRight, (int) dstBottom);
		RectF dstF = new RectF(dst);
		p.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		p.setColor(0xff424242);
		// A rounded square whose radius is half its side is a filled circle; its colour only
		// serves as a mask.
		canvas.drawRoundRect(dstF, roundPx, roundPx, p);

		// SRC_IN keeps the photo's pixels only where the circle was drawn, leaving the corners
		// transparent from the earlier drawARGB clear.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, p);

		if (bitmap.isRecycled()) {
			bitmap.recycle();
		}

		return output;
	}

	public static String getThumbnailPath(String imagePath) {
		  // Prefixes the file name with th, so /a/b.jpg becomes /a/thb.jpg; with no slash,
		  // lastIndexOf gives -1 and the whole path gets the prefix.
		  String thunaiPath = imagePath.substring(0, imagePath.lastIndexOf("/") + 1)
		            + "th"
		            + imagePath.substring(imagePath.lastIndexOf("/") + 1,
		                imagePath.length());
		  
		  EMLog.d("msg", "original image path:" + imagePath);
		  EMLog.d("msg", "thum image path:" + thunaiPath);
		  return thunaiPath;
		  
	}

	
	/**
	 * Starts at JPEG quality 70 and lowers it by 10 until the size is at most 500 KB or the quality
	 * is 0. Sizes are counted in whole kilobytes, so up to 512,999 bytes passes.
	 */
	public static void compressToFile(Bitmap bitmap,File dstImageFile){
		 int quality=(70);
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();
		 bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		 int kb = baos.toByteArray().length / 1024;
		 //循环判断如果压缩后图片是否大于500kb,大于继续压缩
		 while (kb>500 && quality>0){	//重置ByteArrayOutputStream即清空ByteArrayOutputStream	
		    baos.reset();	//每次都减少10
		    quality -= 10;	
		      //这里压缩quality%，把压缩后的数据存放到baos中	
		    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);	
		    kb = baos.toByteArray().length / 1024;		
		 }	
		  // 重点，操作完成，写入传递参数的文件中
		 try {	
			 FileOutputStream fos;
			 // Write failures are printed and swallowed, so the caller gets no signal.
			 fos = new FileOutputStream(dstImageFile);
			 fos.write(baos.toByteArray());
			 fos.flush();
			 fos.close();	
		 } catch (Exception e) {
			 e.printStackTrace();	
		 }

	}
	
	/*----------------------------------模糊化-------------------------------*/
	
	private static float blurRadiusX = 10;
	/**
	 * Both radii are whole numbers, so their fractional part is 0 and the weighted pair in
	 * blurBitmap only copies pixels.
	 */
	private static float blurRadiusY = 10;
	private static int blurPasses = 7;
	
	/**
	 * Running-sum box blur along each row of width pixels, with the radius truncated to an int.
	 * The result goes into tempPix column-major, so tempPix must hold width * height entries and
	 * is read next as height rows of width.
	 */
	public static  void boxBlur(int[] pix, int[] tempPix, int width, int height, float radius) {
		int widthMinus1 = width - 1;
		int r = (int) radius;
		int tableSize = 2 * r + 1;
		// Lookup of sum / tableSize for every possible channel sum, up to 255 * tableSize; radius
		// 10 gives tableSize 21 and 5,376 entries.
		int divide[] = new int[256 * tableSize];

		for (int i = 0; i < 256 * tableSize; i++) {
			divide[i] = i / tableSize;
		}

		int inIndex = 0;
		for (int y = 0; y < height; y++) {
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;
			// Seeds the window for x = 0 with pixels -r to r, indices clamped to the row, so the
			// first pixel is counted r + 1 times.
			for (int i = -r; i <= r; i++) {
				int rgb = pix[inIndex + clamp(i, 0, width - 1)];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}
			for (int x = 0; x < width; x++) {
				tempPix[outIndex] = (divide[ta] << 24) | (divide[tr] << 16)
						| (divide[tg] << 8) | divide[tb];
				// Slides the window one step: adds the pixel entering at x + r + 1 and removes the
				// one leaving at x - r, both pinned to the row's ends so edge pixels repeat.
				int i1 = x + r + 1;
				if (i1 > widthMinus1) {
					i1 = widthMinus1;
				}
				int i2 = x - r;
				if (i2 < 0) {
					i2 = 0;
				}

				int rgb1 = pix[inIndex + i1];
				int rgb2 = pix[inIndex + i2];

				ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
				// Masking before shifting keeps the difference signed, so a channel sum can fall
				// as well as rise.
				tr += (((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16);
				tg += (((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8);
				tb += ((rgb1 & 0xff) - (rgb2 & 0xff));

				// Stepping by height writes pixel x of row y to index x * height + y, the
				// transpose.
				outIndex += height;
			}
			inIndex += width;
		}
	}

	/**
	 * Blurs the bitmap and returns it as a drawable.
	 */
	public static Drawable blurBitmap(Bitmap userImg) {
		int width = userImg.getWidth();
		int height = userImg.getHeight();
		// Both arrays hold width * height entries, so they fit either orientation.
		int inPixels[] = new int[width * height];
		int outPixels[] = new int[width*height];
		Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		userImg.getPixels(inPixels, 0, width, 0, 0, width, height);

		for (int i = 0; i < blurPasses; i++) {
			boxBlur(inPixels, outPixels, width, height, blurRadiusX);
			// Swapped dimensions make this call walk the transposed data, blurring columns and
			// writing back into inPixels in row order.
			boxBlur(outPixels, inPixels, height, width, blurRadiusY);
		}

		weightedBlur(inPixels, outPixels, width, height, blurRadiusX);
		weightedBlur(outPixels, inPixels, height, width, blurRadiusY);

		dest.setPixels(inPixels, 0, width, 0, 0, width, height);
		return new BitmapDrawable(dest);
	}

	/**
	 * Three-tap blur: each inner pixel becomes (centre + weight1 * (left + right)) / (1 + 2 *
	 * weight1), where weight1 is the radius's fractional part. The first and last pixel of each
	 * row are copied unchanged, and output is transposed as in boxBlur.
	 */
	public static void weightedBlur(int inPixels[], int outPixels[], int width, int height, float radius) {
		int d = (int) radius;
		// Radius 10.5 would give weight1 0.5 and weight2 0.5, so each channel becomes 0.5 * centre
		// + 0.25 * left + 0.25 * right.
		float weight1 = radius - d;
		float weight2 = 1 / (1 + 2 * weight1);
		int inIndex = 0;
		for (int y = 0; y < height; y++) {
			int outIndex = y;
			outPixels[outIndex] = inPixels[inIndex];
			outIndex += height;
			for (int x = 1; x < width - 1; x++) {
				int i = inIndex + x;
				int rgb1 = inPixels[i - 1];
				int rgb2 = inPixels[i];
				int rgb3 = inPixels[i + 1];

				int a1 = (rgb1 >> 24) & 0xff;
				int r1 = (rgb1 >> 16) & 0xff;
				int g1 = (rgb1 >> 8) & 0xff;
				int b1 = rgb1 & 0xff;
				int a2 = (rgb2 >> 24) & 0xff;
				int r2 = (rgb2 >> 16) & 0xff;
				int g2 = (rgb2 >> 8) & 0xff;
				int b2 = rgb2 & 0xff;
				int a3 = (rgb3 >> 24) & 0xff;
				int r3 = (rgb3 >> 16) & 0xff;
				int g3 = (rgb3 >> 8) & 0xff;
				int b3 = rgb3 & 0xff;
				a1 = a2 + (int) ((a1 + a3) * weight1);
				r1 = r2 + (int) ((r1 + r3) * weight1);
				g1 = g2 + (int) ((g1 + g3) * weight1);
				b1 = b2 + (int) ((b1 + b3) * weight1);
				// The compound assignment multiplies in float and truncates back to int.
				a1 *= weight2;
				r1 *= weight2;
				g1 *= weight2;
				b1 *= weight2;
				outPixels[outIndex] = (a1 << 24) | (r1 << 16) | (g1 << 8) | b1;
				outIndex += height;
			}
			outPixels[outIndex] = inPixels[inIndex + width - 1];
			inIndex += width;
		}
	}
}
