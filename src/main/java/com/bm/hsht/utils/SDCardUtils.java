package com.bm.hsht.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * First decodes only the image's bounds. It then doubles the sample size for as long as halving
 * both sides still leaves at least the requested size, and decodes at that size. For example, a
 * 4000x3000 file asked for at 1000x700 gets sample 4 and decodes to about 1000x750.
 */
public class SDCardUtils {

	/**
	 * The file's bitmap scaled down to about width x height, or null when there is no such file.
	 */
	public static Bitmap getBitmapFromPath(String path, int width, int height) {
		if (!new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
