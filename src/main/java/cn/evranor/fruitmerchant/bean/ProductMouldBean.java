/*
 * Describes one product in a purchase template: category id, product id, name, unit, description,
 * main image, status, origin, minimum sale quantity, sort order and unit price, all as Strings,
 * plus a boolean selection flag. The String fields are stored and returned unchanged, so ordering
 * by sort_id or checking least_for needs parsing first. The selection flag is the only non-String
 * state and is independent of every other field.
 */
package cn.evranor.fruitmerchant.bean;

/**
 * 采购模板 商品Bean
 * 
 */
public class ProductMouldBean {

	private String product_category_id; // 商品目录分类ID
	private String product_id; // 商品ID
	private String product_name; // 商品名称
	private String product_unit; // 商品销售单位
	private String description; // 商品简介
	private String image1; // 商品主图
	private String status; // 状态

	private String made_in; // 产地
	private String least_for; // 起售量
	/**
	 * As text, sort_id compares character by character, so "10" sorts before "2" unless it is
	 * parsed as a number.
	 */
	private String sort_id; // 商品排序

	private String unit_price; // 单价

	
	
	public String getDescription() {
		return description;
	}

	public String getImage1() {
		return image1;
	}

	public String getLeast_for() {
		return least_for;
	}

	public String getMade_in() {
		return made_in;
	}

	public String getProduct_category_id() {
		return product_category_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_unit() {
		return product_unit;
	}

	public String getSort_id() {
		return sort_id;
	}

	public String getStatus() {
		return status;
	}

	public String getUnit_price() {
		return unit_price;
	}

	 /**
	  * Defaults to false for a new instance and changes only through setSelect; its getter is
	  * isSelect, following the boolean accessor naming.
	  */
	 private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public void setLeast_for(String least_for) {
		this.least_for = least_for;
	}

	public void setMade_in(String made_in) {
		this.made_in = made_in;
	}

	public void setProduct_category_id(String product_category_id) {
		this.product_category_id = product_category_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setProduct_unit(String product_unit) {
		this.product_unit = product_unit;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSort_id(String sort_id) {
		this.sort_id = sort_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

	
	
}
