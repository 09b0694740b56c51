/*
 * Read-only bean of two text fields; title is text, so any numeric comparison needs parsing first.
 */
package com.bm.hsht.bean;

/**
 * A version page: title holds the server's version code as text, url where to get it.
 */
public class VersionInfo extends BaseBean {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
