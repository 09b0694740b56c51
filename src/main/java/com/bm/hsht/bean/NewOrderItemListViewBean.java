/*
 * Serializable row data for one order item: goods name, count and total, all as strings.
 */
package com.bm.hsht.bean;

public class NewOrderItemListViewBean  extends BaseBean{

	public String goodsname;
	public String goodsnum;
	public String totalmoney;
}
