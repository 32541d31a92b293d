/*
 * Represents one top-level product category with an id, a name and child_list, its subcategories
 * as ProductCatagorySubBean entries, giving a two-level catalog tree.
 */
package cn.evranor.fruitmerchant.bean;

import java.util.List;

/**
 * 采购模板 商品目录Bean
 * 
 */
public class ProductCatagoryBean {

	private String product_category_id;
	private String product_category_name;
	
	/**
	 * Null until setChild_list runs; the getter returns this same reference, not a copy.
	 */
	private List<ProductCatagorySubBean> child_list;

	public List<ProductCatagorySubBean> getChild_list() {
		return child_list;
	}

	public String getProduct_category_id() {
		return product_category_id;
	}

	public String getProduct_category_name() {
		return product_category_name;
	}

	public void setChild_list(List<ProductCatagorySubBean> child_list) {
		this.child_list = child_list;
	}

	public void setProduct_category_id(String product_category_id) {
		this.product_category_id = product_category_id;
	}

	public void setProduct_category_name(String product_category_name) {
		this.product_category_name = product_category_name;
	}


	
	
}
