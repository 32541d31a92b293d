/*
 * Holds four text totals, two over all time and two for a chosen time span; each is read and
 * written only through its plain getter and setter pair, with no checks or conversion.
 */
package cn.evranor.fruitmerchant.bean;

/**
 * 我的订单内需要的用户信息
 *
 */
public class MyOrdersInfoBean {

	private String all_amount; // 总消费
	private String all_order; // 总订单
	private String time_amount; // 这一时间段内总消费
	private String time_order; // 这一时间段内总订单数
	

	
	/**
	 * Values stay null until the matching setter runs, since there is no constructor.
	 */
	public String getAll_amount() {
		return all_amount;
	}
	public String getAll_order() {
		return all_order;
	}
	public String getTime_amount() {
		return time_amount;
	}
	public String getTime_order() {
		return time_order;
	}
	public void setAll_amount(String all_amount) {
		this.all_amount = all_amount;
	}
	public void setAll_order(String all_order) {
		this.all_order = all_order;
	}
	public void setTime_amount(String time_amount) {
		this.time_amount = time_amount;
	}
	public void setTime_order(String time_order) {
		this.time_order = time_order;
	}
	
	
	
	
	
}
