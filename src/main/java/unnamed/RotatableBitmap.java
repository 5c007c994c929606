/*
 * Holds a bitmap together with a rotation in degrees, and derives the drawing matrix and the
 * rotated width and height from them. The rotation is stored as given and never normalized.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {

	private Bitmap bitmap; //原Bitmap对象
	private int rotation; //旋转角度
	
	/**
	 * 创建一个默认无旋转角度的RotatableBitmap.
	 * 
	 * @param bitmap which is going to be rotated.
	 */
	public RotatableBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
		this.rotation = 0;
	}
	
	/**
	 * 获取旋转角度.
	 * 
	 * @return Rotation in degrees.
	 */
	public int getRotation() {
		return rotation;
	}
	
	/**
	 * 设置旋转角度.
	 * 
	 * @param rotation 角度
	 */
	public void setRotation(final int rotation) {
		this.rotation = rotation;
	}
	
	/**
	 * 设置bitmap.
	 * 
	 * @param bitmap 新的bitmap
	 */
	public void setBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	/**
	 * 获取bitmap.
	 * 
	 * @return Bitmap的实例.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	/**
	 * 获取旋转矩阵
	 * 
	 * @return Matrix instance.
	 */
	public Matrix getMatrix() {
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			// Moves the bitmap's centre to the origin, rotates about it, then moves it to the
			// centre of the rotated bounds. For example, 400x300 at 90 degrees translates by
			// (-200,-150), rotates, then translates by (150,200).
			matrix.preTranslate(-(bitmap.getWidth()/2), -(bitmap.getHeight()/2));
			matrix.postRotate(rotation);
			matrix.postTranslate(getRotatedWidth()/2, getRotatedHeight()/2);
		}
		return matrix;
	}
	
	/**
	 * 判断是否旋转了90度或270度
	 * 
	 * @return True if rotated 90 or 270 degrees, false otherwise.
	 */
	public boolean isDimensionSwapped() {
		// Odd multiples of 90 swap the sides: 90 gives 1 and 270 gives 3, both odd, while 180
		// gives 2. Negative values also work, since -90 gives -1 and -1 % 2 is -1, not 0.
		return (rotation / 90) % 2 != 0;
	}
	
	/**
	 * 获取旋转之后的height
	 * 
	 * @return The height of the picture after rotated.
	 */
	public int getRotatedHeight() {
		return isDimensionSwapped() ? bitmap.getWidth() : 
			bitmap.getHeight();
	}
	
	/**
	 * 获取旋转之后的width
	 * 
	 * @return The width of the picture after rotated.
	 */
	public int getRotatedWidth() {
		return isDimensionSwapped() ? bitmap.getHeight() : 
			bitmap.getWidth();
	}
	
}
