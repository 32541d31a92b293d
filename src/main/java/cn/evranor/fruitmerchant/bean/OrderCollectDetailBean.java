/*
 * Holds the detail view of one date-grouped summary, with the near and far counts and prices,
 * status, payment and time fields of OrderCollectBean, but without dealer_name. It adds
 * order_list, the individual orders of that group as OrderCollectDetailItemBean entries. Every
 * scalar is a String that stays null until set.
 */
package cn.evranor.fruitmerchant.bean;

import java.util.List;

/**
 * 我的订单 归总 详情
 * 
 */
public class OrderCollectDetailBean {

	private String dId;
	private String dTel;
	private String wId;
	private String wTel;
	/**
	 * Count of near items as text, paired with near_price below; like the far pair, it is not
	 * parsed here.
	 */
	private String near_num;
	private String near_price;// 近场 价格
	private String far_num;// 远单 件数
	private String far_price;// 远单 价格
	private String wx_order_id;// 微信交易号
	private String product_amount; // 商品总信息
	private String status;// 状态
	private String order_id;// 订单id
	private String order_time;// 订单时间
	private String amount_total;// 购买商品总金额
	private String payment_type;
	/**
	 * Spelled as in OrderCollectBean, so values can be copied field by field between the two
	 * without renaming.
	 */
	private String comlete_time;

	/**
	 * Null until setOrder_list runs, so code iterating it should expect null as well as an empty
	 * list.
	 */
	private List<OrderCollectDetailItemBean> order_list;

	public String getAmount_total() {
		return amount_total;
	}

	public String getComlete_time() {
		return comlete_time;
	}

	public String getFar_num() {
		return far_num;
	}

	public String getFar_price() {
		return far_price;
	}

	public String getNear_num() {
		return near_num;
	}

	public String getNear_price() {
		return near_price;
	}


	public String getOrder_id() {
		return order_id;
	}

	/**
	 * Hands back the same list object that was stored, so mutations through it alter this bean's
	 * contents.
	 */
	public List<OrderCollectDetailItemBean> getOrder_list() {
		return order_list;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public String getProduct_amount() {
		return product_amount;
	}

	public String getStatus() {
		return status;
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

	public String getwId() {
		return wId;
	}

	public String getwTel() {
		return wTel;
	}

	public void setAmount_total(String amount_total) {
		this.amount_total = amount_total;
	}

	public void setComlete_time(String comlete_time) {
		this.comlete_time = comlete_time;
	}

	public void setFar_num(String far_num) {
		this.far_num = far_num;
	}

	public void setFar_price(String far_price) {
		this.far_price = far_price;
	}

	public void setNear_num(String near_num) {
		this.near_num = near_num;
	}

	public void setNear_price(String near_price) {
		this.near_price = near_price;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	/**
	 * Stores the given list reference directly; no copy is taken and null is accepted.
	 */
	public void setOrder_list(List<OrderCollectDetailItemBean> order_list) {
		this.order_list = order_list;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public void setProduct_amount(String product_amount) {
		this.product_amount = product_amount;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public void setwId(String wId) {
		this.wId = wId;
	}

	public void setwTel(String wTel) {
		this.wTel = wTel;
	}

}
