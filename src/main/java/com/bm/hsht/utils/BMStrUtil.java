package com.bm.hsht.utils;

/**
 * Returns true only for null or zero-length text; text made only of spaces counts as not empty.
 */
public class BMStrUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
