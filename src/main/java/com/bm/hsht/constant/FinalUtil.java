/*
 * Paging sizes, a log tag and three distinct request markers used to tell network replies apart.
 */
package com.bm.hsht.constant;

public final class FinalUtil {
	/**
	 * 页码数量
	 */
	public static final int PAGE_SIZE = 12;
	/**
	 * 个人中心页数
	 */
	public static final int MY_PAGE_SIZE = 3;
	/**
	 * 生活区页数
	 */
	public static final int PAGE_SIZE_LIVAREA = 4;
	/**
	 * Fixed log tag string.
	 */
	public static final String TAG = "TAG";
	// 顶部区域滑动图片的网络请求的标记
	public static final int NET_ONE = 0x01;
	// 图文服务区域网络请求的标记
	public static final int NET_TWO = 0x02;
	// 在线订餐区域网络请求的标记
	public static final int NET_THREE = 0x03;

}
