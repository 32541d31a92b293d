package cn.evranor.fruitmerchant.bean;

import java.util.List;

/**
 * 解析结果对象，表示一个城市
 * 
 */
public class AddressCityBean {

	/** 名字 */
	private String name;
	/** 区县列表 */
	private List<AddressDistrictBean> districtList;

	/**
	 * 获取区县列表
	 * 
	 * @return
	 */
	public List<AddressDistrictBean> getDistrictList() {
		// Null until setDistrictList is called. The stored list itself is returned, so callers
		// such as the parser add to it in place.
		return districtList;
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
	 * 设置区县列表
	 * 
	 * @param districtList
	 */
	public void setDistrictList(List<AddressDistrictBean> districtList) {
		this.districtList = districtList;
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
