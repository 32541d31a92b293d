/*
 * Holds twenty-seven string fields: account and contact details, address and coordinates, pricing
 * and ranges, two images, timestamps, a password and a token. Each field has one getter and
 * setter, with no validation or conversion.
 */
package cn.evranor.fruitmerchant.bean;

public class LoginBean {
	private String city;
	private String device_type;
	/**
	 * Prices are text, so parse them before comparing or adding; as strings, "10" orders before
	 * "9".
	 */
	private String start_price;
	private String start_point;
	/**
	 * Ranges and the push radius are also text, and no unit is fixed here.
	 */
	private String near_range;
	private String far_range;
	private String market;
	private String app_version;
	/**
	 * The token and password are held as ordinary strings and stay set until overwritten.
	 */
	private String uToken;
	private String over_price;
	/**
	 * image1 and image2 are two fixed slots rather than a list.
	 */
	private String image1;
	/**
	 * Coordinates are split into two strings; nothing here checks that both are present.
	 */
	private String addX;
	private String wId;
	private String passwd;
	/**
	 * status is a free string, and allowed values are not checked.
	 */
	private String status;
	private String province;
	private String wholesaler_name;
	private String wTel;
	private String addY;
	/**
	 * Login and registration times are raw strings, and no format is enforced.
	 */
	private String lastlogin_time;
	private String near_price;
	private String register_time;
	private String push_radius;
	private String address;
	private String image2;
	private String last_code;

	/**
	 * town is declared apart from the other fields but is handled the same way.
	 */
	private String town;

	public String getAddX() {
		return addX;
	}

	public String getAddY() {
		return addY;
	}

	public String getAddress() {
		return address;
	}

	public String getApp_version() {
		return app_version;
	}

	public String getCity() {
		return city;
	}

	public String getDevice_type() {
		return device_type;
	}

	public String getFar_range() {
		return far_range;
	}

	public String getImage1() {
		return image1;
	}

	public String getImage2() {
		return image2;
	}

	public String getLast_code() {
		return last_code;
	}

	public String getLastlogin_time() {
		return lastlogin_time;
	}

	public String getMarket() {
		return market;
	}

	public String getNear_price() {
		return near_price;
	}

	public String getNear_range() {
		return near_range;
	}

	public String getOver_price() {
		return over_price;
	}

	public String getPasswd() {
		return passwd;
	}

	public String getProvince() {
		return province;
	}

	public String getPush_radius() {
		return push_radius;
	}

	public String getRegister_time() {
		return register_time;
	}

	public String getStart_point() {
		return start_point;
	}

	public String getStart_price() {
		return start_price;
	}

	public String getStatus() {
		return status;
	}

	public String getTown() {
		return town;
	}

	public String getWholesaler_name() {
		return wholesaler_name;
	}

	/**
	 * getuToken, getwId and getwTel keep a lower-case letter after get, so JavaBeans introspection
	 * reports the properties uToken, wId and wTel. A getUToken form would be read as UToken.
	 */
	public String getuToken() {
		return uToken;
	}

	public String getwId() {
		return wId;
	}

	public String getwTel() {
		return wTel;
	}

	public void setAddX(String addX) {
		this.addX = addX;
	}

	public void setAddY(String addY) {
		this.addY = addY;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public void setFar_range(String far_range) {
		this.far_range = far_range;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public void setLast_code(String last_code) {
		this.last_code = last_code;
	}

	public void setLastlogin_time(String lastlogin_time) {
		this.lastlogin_time = lastlogin_time;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public void setNear_price(String near_price) {
		this.near_price = near_price;
	}

	public void setNear_range(String near_range) {
		this.near_range = near_range;
	}

	public void setOver_price(String over_price) {
		this.over_price = over_price;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setPush_radius(String push_radius) {
		this.push_radius = push_radius;
	}

	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}

	public void setStart_point(String start_point) {
		this.start_point = start_point;
	}

	public void setStart_price(String start_price) {
		this.start_price = start_price;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public void setWholesaler_name(String wholesaler_name) {
		this.wholesaler_name = wholesaler_name;
	}

	public void setuToken(String uToken) {
		this.uToken = uToken;
	}

	public void setwId(String wId) {
		this.wId = wId;
	}

	public void setwTel(String wTel) {
		this.wTel = wTel;
	}

}
