/*
 * Shared app-wide values: preference keys, cache and directory names, request parameter names,
 * order status codes, handler message codes and screen metrics. Most are compile-time constants. A
 * few are plain statics that hold runtime state: KEY_CAR_IMAGE, APP_NAME, IMEI, TEL and the screen
 * fields. SD_PATH is computed once, when the class first loads. The two status-code groups reuse
 * the same numbers for different meanings; 1 is both SEAT_YI_QUE_REN and DAI_FU_KUAN. A status
 * value must therefore be read against the kind of order it came from.
 */
package com.bm.hsht.constant;

import android.os.Environment;

import java.io.File;

public class Constants {
	public static final String APP_CONFIG = "config";
	public static final String KEY_SAVE_USER_DATA = "save_user_data";
	public static final String KEY_USER_DATA = "user_data";
	public static final String APP_ISLOOKNAVIGATION = "isLookNavigation";
	public static final String INTENT_TAG = "tag";

	public static final String SAVESDFILEDIR = "jkl";
	public static final String SAVESDLOG = "log";

	public static final String IMAGECACHE = "imageCache";
	public static final String WEBVIEWCACAHE = "webviewCache";
	public static final String FILECACAHE = "fileCache";

	public static final String WEBVIEW_CACAHE_DIRNAME = "/webviewCacheChromium";

	public static final String WEBVIEW_CACAHE_DIRNAME2 = "/webviewCacheChromiumStaging";

	/**
	 * Built once at class load, for example "/jkl" + current millis + ".jpg". Later reads return
	 * the same name unless it is reassigned. IMAGEFORMAT_JPG is a constant expression, so it is
	 * already ".jpg" here even though it is declared further down.
	 */
	public static String KEY_CAR_IMAGE = File.separator + SAVESDFILEDIR
			+ System.currentTimeMillis() + Constants.IMAGEFORMAT_JPG;

	public static final String IMG_PATH = "";

	/**
	 * Absolute upload base, kept separate from the empty IMG_PATH.
	 */
	public static final String IMG_PATH_UPLOAS = "http://static.app.example/uploads";

	/**
	 * Mutable and empty until code at runtime assigns it; the same holds for IMEI.
	 */
	public static String APP_NAME = "";

	public static String IMEI = "";

	public static final String PATH = "";
	
	/**
	 * Body-parameter names; for example, PARAMS_PAGE and PARAMS_PAGE_SIZE give the keys "p" and
	 * "psize" used by paged requests.
	 */
	public static final String PARAMS_APP = "app";
	public static final String PARAMS_CLASS = "class";
	public static final String PARAMS_PAGE = "p";
	public static final String PARAMS_PAGE_SIZE = "psize";
	public static final String PARAMS_USERID = "userid";
	
	/** 全局变量 SD卡路绝对径（用户保存Log信息） */
	public static final String SD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/** 图片格式 JPG */
	public static final String IMAGEFORMAT_JPG = ".jpg";
	/** 图片格式 PNG */
	public static final String IMAGEFORMAT_PNG = ".png";
	/** 返回码定义*/
	/**对应status字段 未确认*/
	public static final int SEAT_QUE_REN_ZHONG =0 ;
	/**对应status字段 已确认*/
	public static final int SEAT_YI_QUE_REN =1 ;
	/**对应status字段 已完成*/
	public static final int SEAT_YI_WAN_CHENG = 2;
	/**对应status字段 已拒绝*/
	public static final int SEAT_YI_JU_JUE = 8;
	/**对应status字段 已取消*/
	public static final int SEAT_YI_QU_XIAO = 9;
	/**对应status字段 待付款*/
	public static final int DAI_FU_KUAN = 1;
	/**对应status字段 已确认中*/
	public static final int QUE_REN_ZHONG = 2;
	/**对应status字段 待发货*/
	public static final int DAI_FA_HUO = 3;
	/**对应status字段 待收货*/
	public static final int DAI_SHOU_HUO = 4;
	/**对应status字段 待评价*/
	public static final int DAI_PING_JIA = 5;
	/**对应status字段 已完成*/
	public static final int YI_WAN_CHENG = 6;
	/**对应status字段 已取消*/
	public static final int YI_QU_XIAO = 7;
	/**对应status字段 已退单*/
	public static final int YI_TUI_DAN = 9;
	
	
	/** 加载数据返回 成功返回代码 */
	public static final int LOAD_DATA_SUCCESS = 0x7000;
	/** 加载数据返回 失败返回代码 */
	public static final int LOAD_DATA_ERROR = 0x8000;
	/** 定义更新数据返回码 */
	public static final int SET_DATA = 0x9000;

	/** 未登录返回码 */
	public static final int NONE_LOGIN = 0x10000;

	/**
	 * Defaults of 480x800 at density 1.5 apply until code updates them with the real screen
	 * metrics.
	 */
	public static int SCREEN_HEIGHT = 800;
	public static int SCREEN_WIDTH = 480;
	public static float SCREEN_DENSITY = 1.5f;
	public static String TEL="";


	/**
	 * Fixed at 2 and final, so it cannot change at runtime.
	 */
	public static final int NUM_OF_DAYS = 2;
	
	
	
}
