/*
 * Read-only bean for a booking's order, store and contact details and its party size. status is
 * the only field with a setter, so it alone can change after the bean is filled.
 */
package com.bm.hsht.bean;

/**
 * A seat booking. status: 0 to confirm, 1 confirmed, 2 done, 8 rejected, 9 cancelled.
 */
public class BookFormDetail extends BaseBean {
	private String order_id;
	private String order_number;
	private String store_name;
	private String consignee;
	private String consignee_mobile;
	private String leave_message;
	private int people_number;
	private String pay_time;
	/**
	 * Kept as an int here, while NewOrderBean keeps its status as text, so the two kinds of order
	 * are compared differently.
	 */
	private int status;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_number() {
		return order_number;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getConsignee_mobile() {
		return consignee_mobile;
	}

	public String getLeave_message() {
		return leave_message;
	}

	public int getPeople_number() {
		return people_number;
	}

	public String getPay_time() {
		return pay_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
