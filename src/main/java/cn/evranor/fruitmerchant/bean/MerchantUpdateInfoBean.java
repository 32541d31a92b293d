/*
 * Holder for thirteen string fields whose names are a subset of LoginBean's. The two types share
 * no code, so copying values between them means calling each setter by hand.
 */
package cn.evranor.fruitmerchant.bean;

public class MerchantUpdateInfoBean {
	/**
	 * It holds no wId or token field, so the object by itself does not say which account it
	 * belongs to. Prices are kept as text, so "9" sorts after "10" unless parsed first.
	 */
	private String start_price;
	private String start_point;
	private String wholesaler_name;
	private String push_radius;
	/**
	 * Ranges and the push radius are text with no bounds checked, so a negative value is stored as
	 * given.
	 */
	private String near_range;
	private String far_range;
	private String market;
	private String near_price;
	private String passwd;
	private String over_price;
	/**
	 * addX and addY are separate strings; setting one does not touch the other.
	 */
	private String addX;
	private String address;
	private String addY;

	/**
	 * Every getter returns null until its setter runs, since no defaults are filled in.
	 */
	public String getAddX() {
		return addX;
	}

	public String getAddY() {
		return addY;
	}

	public String getAddress() {
		return address;
	}

	public String getFar_range() {
		return far_range;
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

	public String getPush_radius() {
		return push_radius;
	}

	public String getStart_point() {
		return start_point;
	}

	public String getStart_price() {
		return start_price;
	}

	public String getWholesaler_name() {
		return wholesaler_name;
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

	public void setFar_range(String far_range) {
		this.far_range = far_range;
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

	public void setPush_radius(String push_radius) {
		this.push_radius = push_radius;
	}

	public void setStart_point(String start_point) {
		this.start_point = start_point;
	}

	public void setStart_price(String start_price) {
		this.start_price = start_price;
	}

	public void setWholesaler_name(String wholesaler_name) {
		this.wholesaler_name = wholesaler_name;
	}

}
