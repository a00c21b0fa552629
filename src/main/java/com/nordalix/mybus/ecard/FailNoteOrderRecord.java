package com.nordalix.mybus.ecard;

/**
 * 未到账的订单：卡号、金额（分）、下单时间、订单号、是否已充值。
 */
class FailNoteOrderRecord {
	private String cardId, cost, createDate, orderId, recharged;

	String getCost() { return cost; }
	String getCreateDate() { return createDate; }
	String getOrderId() { return orderId; }
	void setCardId(String value) { cardId = value; }
	void setCost(String value) { cost = value; }
	void setCreateDate(String value) { createDate = value; }
	void setOrderId(String value) { orderId = value; }
	void setRecharged(String value) { recharged = value; }
}
