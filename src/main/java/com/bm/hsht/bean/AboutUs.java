/*
 * Read-only bean whose single text field has a getter and no setter.
 */
package com.bm.hsht.bean;

/**
 * The about-us page; body is its HTML.
 */
public class AboutUs extends BaseBean {
	private String body;

	public String getBody() {
		return body;
	}
}
