/*
 * Decodes an image held in a byte array into an RGB_565 bitmap sized for a target box. A
 * bounds-only pass reads the source size, calSampleSize turns the size ratio into a subsampling
 * factor, and a second pass decodes the reduced image. The result is then scaled to the box or
 * cropped into it, depending on the shared static flag mIsWholeDisplay. The intermediate decode is
 * recycled before returning.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class BitmapUtils {
	/**
	 * Read by stretch: true stretches the whole image to the box, false crops it to fill the box
	 * at a uniform scale.
	 */
	public static boolean mIsWholeDisplay = true;
	public static boolean mDataOkInvalidate = false;
	
	//增大
	public static Bitmap LargeStretch(byte[] buffer, int width, int height, float animFactory) {
		if (buffer == null) {
			return null;
		}
		Bitmap result;
		BitmapFactory.Options Options = new BitmapFactory.Options();
		Options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(buffer, 0, buffer.length, Options);
		// The factor of 1.3 is applied before truncation to int, so only base sizes of 4 or more
		// change. For example, 2 becomes 2.6 and then 2, while 4 becomes 5.2 and then 5.
		int sampleSize = (int) (calSampleSize(Options.outWidth, Options.outHeight, width, height) * 1.3f);
		Options.inSampleSize = sampleSize;
		Options.inPreferredConfig = Bitmap.Config.RGB_565;
		Options.inJustDecodeBounds = false;
		Options.inPurgeable = true;
		Options.inMutable = true;
		//原始图片
		Bitmap tempBm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, Options);
		
		// The output is 1.3 times the requested box, e.g. 800x600 becomes 1040x780.
		result = Bitmap.createScaledBitmap(tempBm, (int)(width * 1.3f), (int)(height * 1.3f), true);
		// The subsampled decode is recycled once the scaled copy exists, so only the returned
		// bitmap stays allocated.
		tempBm.recycle();
		return result;
	}
	
	public static Bitmap stretch(byte[] buffer, int width, int height) {
		if (buffer == null) {
			return null;
		}
		BitmapFactory.Options Options = new BitmapFactory.Options();
		// 获取资源图片
		Options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(buffer, 0, buffer.length, Options);
		int sourceWidth = Options.outWidth;
		int sourceHeight = Options.outHeight;
		// A zero target size would make calSampleSize divide by zero with integer arithmetic. A
		// zero source size also ends the call with null instead of decoding.
		if (sourceWidth == 0 || sourceHeight == 0 || width == 0 || height == 0) {
			return null;
		}
		
		// Example: a 4000x3000 source into a 1000x750 box gives a sample size of 4, so the decode
		// is about 1000x750 before the final scaling.
		int sampleSize = calSampleSize(sourceWidth, sourceHeight, width, height);
		Options.inSampleSize = sampleSize;
		Options.inPreferredConfig = Bitmap.Config.RGB_565;
		Options.inJustDecodeBounds = false;
		Options.inPurgeable = true;
		Options.inMutable = true;
		//原始图片
		Bitmap tempBm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, Options);
		
		Bitmap result = null;
		// Ignores the aspect ratio, so the decoded image is stretched independently in x and y to
		// exactly width by height.
		if (mIsWholeDisplay) {
			result = Bitmap.createScaledBitmap(tempBm, width, height, true);
		} else {
			//原始图片宽度
			int tempw = tempBm.getWidth();
			//原始图片高度
			int temph = tempBm.getHeight();
			// Uses the larger of the two ratios so the image covers the whole box, then takes a
			// region from the top-left of the source. For example, a 400x300 decode into 800x400
			// gives scale 2 and a source region of 400x200, so the bottom 100 source rows are cut
			// off.
			float scale = 1;
			//计算图片宽度缩放比例
			float xscale = width / (tempw * 1.0f);
			//原始图片高度缩放比例
			float yscale = height / (temph * 1.0f);
			//取最大缩放比例作为缩放比例
			scale = xscale >= yscale ? xscale : yscale;
			//源图像矩形
			Rect src = new Rect();
			//矩形的上左右下
			src.top = 0;
			src.left = 0;
			//输入显示图片截取大小
			src.right = (int)(width / scale);
			src.bottom = (int)(height / scale);
			//输出结果图片大小
			Rect des = new Rect(0, 0, width, height);
			
			// Creates a fresh RGB_565 canvas target. Drawing the source region into des scales it
			// uniformly to fill the box.
			result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	        Canvas canvas = new Canvas(result);
	        canvas.drawBitmap(tempBm, src, des, null);
		}
		tempBm.recycle();
		return result;
	}
	
	private static int calSampleSize(int realWidth, int realHeight,
			int needWidth, int needHeight) {
		// Divides the pixel areas as ints before the square root, so the ratio truncates. For
		// example, 1000x1000 into 800x800 gives 1, and a source smaller than the box gives 0,
		// which BitmapFactory treats as 1. BitmapFactory also rounds the sample size down to a
		// power of two.
		return (int) Math.ceil(Math.sqrt(realWidth * realHeight / (needWidth * needHeight)));
	}
	

}
