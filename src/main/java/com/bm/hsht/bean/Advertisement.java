/*
 * Read-only bean of two text fields; both have getters and no setters.
 */
package com.bm.hsht.bean;

/**
 * The start page advertisement: its id and the image path on the image server.
 */
public class Advertisement extends BaseBean {
	private String id;
	private String adpath;

	public String getId() {
		return id;
	}

	public String getAdpath() {
		return adpath;
	}
}
