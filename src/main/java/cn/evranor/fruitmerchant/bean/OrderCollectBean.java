/*
 * Summarizes orders grouped by date in text fields: counts and prices split into near and far
 * groups, a dealer or wholesaler name, payment data, status and times. Unlike the detailed order
 * beans it holds no list of line items, only product_amount as a single String. All values are
 * Strings that start null and are stored unchanged by each setter.
 */
package cn.evranor.fruitmerchant.bean;

/**
 * 我的订单 不同日期归总的bean
 * 
 */
public class OrderCollectBean {

	private String dId;
	private String dTel;
	private String wId;
	private String wTel;
	/**
	 * The near and far count and price pairs are separate Strings, so a combined total must be
	 * computed by the caller after parsing both.
	 */
	private String near_num;// 近场 件数
	private String near_price;// 近场 价格
	private String far_num;// 远单 件数
	private String far_price;// 远单 价格
	private String dealer_name;// dealer_name/wholesaler_name
	private String wx_order_id;// 微信交易号
	private String product_amount; // 商品总信息
	private String status;// 状态
	private String order_id;// 订单id
	private String order_time;// 订单时间
	private String amount_total;// 购买商品总金额
	private String payment_type;
	/**
	 * This field and its accessors getComlete_time and setComlete_time keep this exact spelling,
	 * which differs from complete_time in OrderBean, so code copying between the two must map it
	 * by hand.
	 */
	private String comlete_time;

	/**
	 * Getters return each field as stored; none of them substitutes a default for null.
	 */
	public String getAmount_total() {
		return amount_total;
	}

	public String getComlete_time() {
		return comlete_time;
	}

	public String getDealer_name() {
		return dealer_name;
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

	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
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
