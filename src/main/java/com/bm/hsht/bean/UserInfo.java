/*
 * Read-only bean; userid is a public field, while store id and sign are read through getters.
 */
package com.bm.hsht.bean;

/**
 * The logged-in user as the login reply gives it.
 */
public class UserInfo extends BaseBean {
	public String userid;
	private String store_id;
	private String sign;

	public String getStore_id() {
		return store_id;
	}

	public String getSign() {
		return sign;
	}
}
