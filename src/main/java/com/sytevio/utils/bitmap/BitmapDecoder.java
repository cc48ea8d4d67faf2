/*
 * Decodes an image file at a power-of-two reduction: the first pass reads only the bounds, the
 * second decodes with the chosen sample size.
 */
package com.sytevio.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

	/**
	 * 按目标尺寸采样解码图片文件
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles while halving again still meets both targets: 4000x3000 asked for 1000x750 stops
		// at 4, giving 1000x750.
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
