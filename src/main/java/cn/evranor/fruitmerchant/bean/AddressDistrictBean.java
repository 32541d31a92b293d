package cn.evranor.fruitmerchant.bean;

/**
 * 解析结果对象，表示一个区县
 * 
 */
public class AddressDistrictBean {

	/** 名字 */
	private String name;
	/** 邮编 */
	private String zipcode;

	/**
	 * 获取名字
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置名字
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置邮编
	 * 
	 * @param zipcode
	 */
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

}
