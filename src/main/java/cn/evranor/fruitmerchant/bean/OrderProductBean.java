/*
 * Holds one line item of an order as text: product identity, name, count, unit, unit and total
 * prices, a percent value and a creation time. Every field is a String stored and returned
 * unchanged, so total_price is not derived here from unit_price and product_num and may disagree
 * with their product.
 */
package cn.evranor.fruitmerchant.bean;

/**
 * 我的订单， 订单内商品信息
 * 
 */
public class OrderProductBean {

	private String create_time;
	private String order_id;
	/**
	 * Kept as given; the class does not fix whether it is a fraction or a whole-number percentage,
	 * so callers must know the format supplied.
	 */
	private String percent;
	private String product_id;
	private String product_name;
	private String product_num;
	private String product_unit;
	private String total_price;
	private String unit_price;
	
	public String getCreate_time() {
		return create_time;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getPercent() {
		return percent;
	}
	public String getProduct_id() {
		return product_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public String getProduct_num() {
		return product_num;
	}
	public String getProduct_unit() {
		return product_unit;
	}
	public String getTotal_price() {
		return total_price;
	}
	public String getUnit_price() {
		return unit_price;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}
	public void setProduct_unit(String product_unit) {
		this.product_unit = product_unit;
	}
	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

	
	
}
