/*
 * Plain data holder with a name, a numeric id and an array of Minutes entries.
 */
package com.bm.hsht.bean;

public class Hour {
	public String name;
	public int id;
	public Minutes[] cities;
}
