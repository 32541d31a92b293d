/*
 * Carries one order as plain text fields plus its list of line items: identifiers and phone
 * numbers, shop details, timing, status, money totals and payment source. Every scalar field is a
 * String, so prices, distances and times reach callers unparsed, and any arithmetic or date
 * handling must convert them first. There is no constructor or validation, so each field stays
 * null until its setter runs, and setters overwrite without checks.
 */
package cn.evranor.fruitmerchant.bean;

import java.util.List;

/**
 * 我的订单， 某个订单的总信息
 * 
 */
public class OrderBean {

	/**
	 * These five identifier and phone fields are only stored and returned; the class gives them no
	 * meaning beyond their accessor names getdId, getsTel and so on.
	 */
	private String dId;
	private String dTel;
	private String sId;
	private String sTel;
	private String wId;

	private String shopImage;
	private String order_time;
	private String status;
	private String refund_time;
	/**
	 * Distance is kept as text, so its unit and number format are whatever the setter was given.
	 */
	private String distance;
	private String shopUrl;
	private String order_id;
	private String wx_order_id;
	private String address;
	private String amount_total;//购买商品总金额
	private String shopName;
	private String wholesaler_order_id;
	private String trans_amount;//运费
	private String wholesaler_amount;//商品总价

	private String payment_type;
	private String from_app;
	private String point_time;//配送时间
	private String complete_time;//送达时间

	/**
	 * Line items of this order; there is no default list, so it is null rather than empty until
	 * setProduct_list is called.
	 */
	private List<OrderProductBean> product_list;

	public String getAddress() {
		return address;
	}

	public String getAmount_total() {
		return amount_total;
	}

	public String getComplete_time() {
		return complete_time;
	}

	public String getDistance() {
		return distance;
	}

	public String getFrom_app() {
		return from_app;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public String getPoint_time() {
		return point_time;
	}

	/**
	 * Returns the stored list reference itself, so changes a caller makes to the returned list are
	 * seen by this order too.
	 */
	public List<OrderProductBean> getProduct_list() {
		return product_list;
	}

	public String getRefund_time() {
		return refund_time;
	}

	public String getShopImage() {
		return shopImage;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public String getStatus() {
		return status;
	}

	public String getTrans_amount() {
		return trans_amount;
	}

	public String getWholesaler_amount() {
		return wholesaler_amount;
	}

	public String getWholesaler_order_id() {
		return wholesaler_order_id;
	}

	public String getWx_order_id() {
		return wx_order_id;
	}

	public String getdId() {
		return dId;
	}

	public String getdTel() {
		return dTel;
	}

	public String getsId() {
		return sId;
	}

	public String getsTel() {
		return sTel;
	}

	public String getwId() {
		return wId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAmount_total(String amount_total) {
		this.amount_total = amount_total;
	}

	public void setComplete_time(String complete_time) {
		this.complete_time = complete_time;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setFrom_app(String from_app) {
		this.from_app = from_app;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public void setPoint_time(String point_time) {
		this.point_time = point_time;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list by the
	 * caller also change this order's items.
	 */
	public void setProduct_list(List<OrderProductBean> product_list) {
		this.product_list = product_list;
	}

	public void setRefund_time(String refund_time) {
		this.refund_time = refund_time;
	}

	public void setShopImage(String shopImage) {
		this.shopImage = shopImage;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTrans_amount(String trans_amount) {
		this.trans_amount = trans_amount;
	}

	public void setWholesaler_amount(String wholesaler_amount) {
		this.wholesaler_amount = wholesaler_amount;
	}

	public void setWholesaler_order_id(String wholesaler_order_id) {
		this.wholesaler_order_id = wholesaler_order_id;
	}

	public void setWx_order_id(String wx_order_id) {
		this.wx_order_id = wx_order_id;
	}

	public void setdId(String dId) {
		this.dId = dId;
	}

	public void setdTel(String dTel) {
		this.dTel = dTel;
	}

	public void setsId(String sId) {
		this.sId = sId;
	}

	public void setsTel(String sTel) {
		this.sTel = sTel;
	}

	public void setwId(String wId) {
		this.wId = wId;
	}

}
