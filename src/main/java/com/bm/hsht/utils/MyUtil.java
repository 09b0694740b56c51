package com.bm.hsht.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bm.hsht.constant.Constants;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers with no shared state apart from the private preferences file named by
 * Constants.APP_CONFIG; writes to it use commit, which blocks until the value is stored. The text
 * checks use String.matches, which must match the whole string, so "13800138000x" fails the phone
 * check; these checks and isSame throw on null input. verifyPwd16 returns true for a bad length: 5
 * or 17 characters give true, while 6 or 16 give false. MD5 pads each byte to two hex digits, so
 * its result is always 32 characters, and the version lookup falls back to 0 when the package is
 * not found.
 */
public class MyUtil {

	/**
	 * Reads a value from the app's preferences file; "" when it was never written.
	 */
	public static String readPreferences(Context context, String key) {
		return context.getSharedPreferences(Constants.APP_CONFIG, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void writePreferences(Context context, String key, String value) {
		context.getSharedPreferences(Constants.APP_CONFIG, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * The versionCode of the installed app, from its manifest.
	 */
	public static int getCurrVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * MD5 of the UTF-8 text as lower-case hex.
	 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * True when the password is NOT 6 to 16 characters long.
	 */
	public static boolean verifyPwd16(String pwd) {
		return pwd.length() < 6 || pwd.length() > 16;
	}

	/**
	 * True for a mobile number: 11 digits starting with 1.
	 */
	public static boolean isPhoneNum(String str) {
		return str.matches("1\\d{10}");
	}

	public static boolean isEmailNum(String str) {
		return str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean isSame(String str1, String str2) {
		return str1.equals(str2);
	}

	/**
	 * True when the text holds both letters and digits.
	 */
	public static boolean isCharAndNum(String str) {
		return str.matches(".*[A-Za-z].*") && str.matches(".*\\d.*");
	}

	public static boolean checkNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
