/*
 * One goods line: name, quantity as text and unit price as float. image_mini is a public field
 * with no getter.
 */
package com.bm.hsht.bean;

/**
 * One goods line of a food order.
 */
public class OrderGoodsBean extends BaseBean {
	private String name;
	private String buy_num;
	private float buy_price;
	public String image_mini;

	public String getName() {
		return name;
	}

	public String getBuy_num() {
		return buy_num;
	}

	public float getBuy_price() {
		return buy_price;
	}
}
