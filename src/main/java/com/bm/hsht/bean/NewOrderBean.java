/*
 * Read-only bean for one food order: its numbers, delivery way, the consignee's or the self-pickup
 * contact, people count, times, remark, total, goods lines and status. Which contact fields matter
 * depends on delivery_way. status is the only field with a setter, so it alone can change after
 * the bean is filled.
 */
package com.bm.hsht.bean;

import java.util.List;

/**
 * A food order. delivery_way "1" is takeaway (consignee fields), any other is dine-in (self
 * fields and people count).
 */
public class NewOrderBean extends BaseBean {
	private String order_id;
	private String order_number;
	private String delivery_way;
	private String consignee;
	private String consignee_mobile;
	private String consignee_address;
	private String self;
	private String self_phone;
	private String self_time;
	private String people_count;
	private String ctime;
	private String remark;
	/**
	 * Amounts and counts are text here, so callers must parse them before doing any arithmetic.
	 */
	private String total_amount;
	/**
	 * The getter hands back this list itself, not a copy, so a caller that changes it changes this
	 * order.
	 */
	private List<OrderGoodsBean> items;
	/**
	 * Text here, unlike the int status of BookFormDetail.
	 */
	private String status;
	private int isOnlinePay;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_number() {
		return order_number;
	}

	public String getDelivery_way() {
		return delivery_way;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getConsignee_mobile() {
		return consignee_mobile;
	}

	public String getConsignee_address() {
		return consignee_address;
	}

	public String getSelf() {
		return self;
	}

	public String getSelf_phone() {
		return self_phone;
	}

	public String getSelf_time() {
		return self_time;
	}

	public String getPeople_count() {
		return people_count;
	}

	public String getCtime() {
		return ctime;
	}

	public String getRemark() {
		return remark;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public List<OrderGoodsBean> getItems() {
		return items;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getIsOnlinePay() {
		return isOnlinePay;
	}
}
