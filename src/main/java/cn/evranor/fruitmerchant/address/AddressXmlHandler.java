/*
 * SAX handler that builds a province, city and district tree from nested elements. An opening tag
 * creates a fresh object from its attributes, and the matching closing tag appends that object to
 * the one a level up. It relies on districts nesting in cities and cities in provinces, and it
 * reads attributes by position. Text between tags is ignored.
 */
package cn.evranor.fruitmerchant.address;

import cn.evranor.fruitmerchant.bean.AddressCityBean;
import cn.evranor.fruitmerchant.bean.AddressDistrictBean;
import cn.evranor.fruitmerchant.bean.AddressProvinceBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml解析器，解析省份名、市名、区名、邮编等信息。 解析过程中，将会形成以省份为单位的Province对象列表
 */
public class AddressXmlHandler extends DefaultHandler {

	private List<AddressProvinceBean> provinces;// 省份列表（省、市、区，多层结构）

	AddressProvinceBean currentProvince;// 当前省份对象
	AddressCityBean currentCity;// 当前城市对象
	AddressDistrictBean currentDistrict;// 当前区县对象

	public AddressXmlHandler() {
		provinces = new ArrayList<AddressProvinceBean>();
		currentProvince = new AddressProvinceBean();
		currentCity = new AddressCityBean();
		currentDistrict = new AddressDistrictBean();
	}

	/**
	 * 返回解析所得数据
	 * @return
	 */
	public List<AddressProvinceBean> getProvinces() {
		return provinces;
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Tags are matched by qualified name, so an element with a namespace prefix would not
		// match.
		if (qName.equals("province")) {// 解析到省份标签
			/** 初始化省份对象，设置名字，填充列表数据（市区信息） */
			currentProvince = new AddressProvinceBean();
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setCityList(new ArrayList<AddressCityBean>());
		} else if (qName.equals("city")) {// 解析到市标签
			/** 初始化市对象，设置名字，填充列表数据（区） */
			currentCity = new AddressCityBean();
			currentCity.setName(attributes.getValue(0));
			currentCity.setDistrictList(new ArrayList<AddressDistrictBean>());
		} else if (qName.equals("district")) {// 解析到区县标签
			/** 初始化区县对象，设置名字和邮编 */
			currentDistrict = new AddressDistrictBean();
			currentDistrict.setName(attributes.getValue(0));
			// Attribute 0 is the name and attribute 1 the zip code, so swapping their order in the
			// source swaps the two fields.
			currentDistrict.setZipcode(attributes.getValue(1));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Every closing tag appends without checking names, so two district elements with the same
		// name give a city two entries.
		if (qName.equals("district")) {
			currentCity.getDistrictList().add(currentDistrict);
		} else if (qName.equals("city")) {
			currentProvince.getCityList().add(currentCity);
		} else if (qName.equals("province")) {

			provinces.add(currentProvince);
		}
	}
}
