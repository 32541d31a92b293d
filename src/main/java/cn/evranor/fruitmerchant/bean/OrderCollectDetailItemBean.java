/*
 * Describes one order inside a grouped detail view, with the same fields as OrderBean: identifiers
 * and phones, shop data, times, status, amounts, payment source and its own list of
 * OrderProductBean line items. It nests as an element of the order_list in OrderCollectDetailBean,
 * giving a three-level tree of group, order and product. All scalar values are Strings left null
 * until set, and no accessor parses, checks or defaults them.
 */
package cn.evranor.fruitmerchant.bean;

import java.util.List;

/**
 * 我的订单 归总 详情
 * 
 */
public class OrderCollectDetailItemBean {

	private String dId;
	private String dTel;
	private String wId;
	
	private String shopImage;
	private String order_time;
	private String status;
	private String refund_time;
	/**
	 * Distance is held as text, so comparing or sorting orders by it needs parsing first; a plain
	 * String comparison puts "10" before "9".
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
	 * These two sit apart from the other identifier fields, and their accessors are placed near
	 * the end of the class, but they behave like every other field.
	 */
	private String sId;
	private String sTel;
	
	/**
	 * Line items of this single order; null until setProduct_list is called.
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
	 * Returns the stored reference, so edits through the returned list change this item directly.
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

	

	/**
	 * No wTel field or accessor exists here, unlike the enclosing OrderCollectDetailBean, so that
	 * phone value is held only on the group.
	 */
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
	 * Keeps the caller's list object as is, with no copy and no null check.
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

	
	public String getsId() {
		return sId;
	}

	public String getsTel() {
		return sTel;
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
