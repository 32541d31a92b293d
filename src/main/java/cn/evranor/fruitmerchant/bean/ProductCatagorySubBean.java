/*
 * Holds one subcategory, a String id and name stored and returned unchanged, with no link back to
 * its parent; it appears inside the child_list of a ProductCatagoryBean.
 */
package cn.evranor.fruitmerchant.bean;

/**
 * 采购模板 商品目录 分类  -- 子 Bean
 * 
 */
public class ProductCatagorySubBean {
	private String product_category_id; // 商品目录分类ID
	private String product_category_name; // 商品目录分类名称

	public String getProduct_category_id() {
		return product_category_id;
	}

	public String getProduct_category_name() {
		return product_category_name;
	}

	public void setProduct_category_id(String product_category_id) {
		this.product_category_id = product_category_id;
	}

	public void setProduct_category_name(String product_category_name) {
		this.product_category_name = product_category_name;
	}



}
