/*
 * Plain mutable bean with a getter and a setter for each field. data is kept as raw text rather
 * than as a parsed object.
 */
package com.bm.hsht.bean;

/**
 * One backend reply as HttpHelper reads it: status code, message and the data text.
 */
public class DataBean {
	private String code;
	private String msg;
	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
