/*
 * Serializable base for bean classes, carrying a fixed serialization version id.
 */
package com.bm.hsht.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
	
	public static final long serialVersionUID = 5464938554438021404L;
}
