/*
 * Serializable record of one store's details. Every value, including counts, times, distance and
 * yes/no flags, is kept as a String. Callers read and write it only through getter and setter
 * pairs that store and return the raw value with no checks or conversion. Only the opening and
 * closing times have defaults; every other field stays null until set.
 */
package com.bm.hsht.bean;

import java.io.Serializable;

public class Shop implements Serializable {
	/**
	 * Fixed id, so serialized Shop objects stay readable by a build whose class still matches.
	 */
	private static final long serialVersionUID = 4245432971455407019L;
	private String store_id;
	private String store_name;
	private String store_background;
	/**
	 * Open and close default to "00:00", so a display of the hours shows a time even when the
	 * server sent none.
	 */
	private String open_time="00:00";
	private String close_time="00:00";
	private String sales_month;
	private String shop_info;
	private String shop_type;//1 代表快餐，2 代表 酒店
	private String favorite_count;
	
	/**
	 * Returns the raw code string, so callers must compare it with "1" or "2" as text, not as
	 * numbers.
	 */
	public String getShop_type() {
		return shop_type;
	}
	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}
	/**
	 * Same text-code rule as shop_type: compare with "1" or "2".
	 */
	public String getIs_favorite() {
		return is_favorite;
	}
	public void setIs_favorite(String is_favorite) {
		this.is_favorite = is_favorite;
	}
	public String getIs_online_booking() {
		return is_online_booking;
	}
	public void setIs_online_booking(String is_online_booking) {
		this.is_online_booking = is_online_booking;
	}
	private String is_favorite;//1 代表是， 2代表 否
	private String is_online_booking;//1 代表支持， 2代表 不支持
	
	
	public String getFavorite_count() {
		return favorite_count;
	}
	public void setFavorite_count(String favorite_count) {
		this.favorite_count = favorite_count;
	}
	public String getStore_background() {
		return store_background;
	}
	public void setStore_background(String store_background) {
		this.store_background = store_background;
	}
	public String getOpen_time() {
		return open_time;
	}
	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}
	private String logo;
	private String phone;
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getClose_time() {
		return close_time;
	}
	public void setClose_time(String close_time) {
		this.close_time = close_time;
	}
	private String shop_point;//商家距离	
	public String getShop_point() {
		return shop_point;
	}
	public void setShop_point(String shop_point) {
		this.shop_point = shop_point;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	private String shop_address;
	public String getSales_month() {
		return sales_month;
	}
	public void setSales_month(String sales_month) {
		this.sales_month = sales_month;
	}
	public String getStore_name() {
		return store_name;
	}
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public String getShop_info() {
		return shop_info;
	}
	public void setShop_info(String shop_info) {
		this.shop_info = shop_info;
	}
	
	/**
	 * Kept apart from phone. The two setters are independent, so one can be set while the other
	 * stays null.
	 */
	private String tel;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
