package cn.evranor.fruitmerchant.bean;

import java.util.List;

/**
 * 解析结果对象，表示一个省份
 * 
 */
public class AddressProvinceBean {

	/** 名字 */
	private String name;
	/** 城市列表 */
	private List<AddressCityBean> cityList;

	public AddressProvinceBean() {
	}

	/**
	 * 获取城市列表
	 * 
	 * @return
	 */
	public List<AddressCityBean> getCityList() {
		// Null until setCityList is called. The stored list itself is returned, so additions go
		// straight into this province.
		return cityList;
	}

	/**
	 * 获取名字
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置城市列表
	 * 
	 * @param cityList
	 */
	public void setCityList(List<AddressCityBean> cityList) {
		this.cityList = cityList;
	}

	/**
	 * 设置名字
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
}
