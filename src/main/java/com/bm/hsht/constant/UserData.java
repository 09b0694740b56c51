/*
 * In-memory user session state: saved login fields, the logged-in user's info and a version code.
 */
package com.bm.hsht.constant;

import com.bm.hsht.bean.UserInfo;

public class UserData {
	/**
	 * 启动页Id
	 */
	public int startPageId;

	/**
	 * 保存的用户名
	 */
	public String userName;

	/**
	 * 保存的密码
	 */
	public String password;
	/**
	 * 是否记住密码
	 */
	public boolean isRemember;
	/**
	 * Null until login data is stored; other code reads the store id through it.
	 */
	public UserInfo mUserInfo;

	/**
	 * Starts at 0 until a real version code is recorded.
	 */
	public int curr_versionCode = 0;
}
