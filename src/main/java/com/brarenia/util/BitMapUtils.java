package com.brarenia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片文件解码：按目标尺寸缩小采样，避免大照片占满内存。
 */
public class BitMapUtils {

	/**
	 * Reads the size from boundsPath and decodes path with the largest power-of-two sample size
	 * that still leaves the image at least width x height. Callers pass the same file for both.
	 * Returns null when the file can't be decoded.
	 */
	public static Bitmap getBitmap(String boundsPath, String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(boundsPath, opts);
		int sampleSize = 1;
		while (opts.outWidth / (sampleSize * 2) >= width
				&& opts.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, opts);
	}
}
