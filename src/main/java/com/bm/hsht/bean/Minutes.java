/*
 * Plain data holder with a name and an id, both stored as strings.
 */
package com.bm.hsht.bean;

//区。镇等
public class Minutes { 
	public String name;
	public String id;
}
