/*
 * Plain holder of thirteen string fields for one transaction record (bank, payee, amount, status,
 * type and two timestamps), with one getter and setter per field and no logic.
 */
package cn.evranor.fruitmerchant.bean;

public class GetCashTransBean {
	/**
	 * status, type and code are free strings; no set of allowed values is checked here.
	 */
	private String status;
	private String bank_name;
	private String dId;
	private String id;
	/**
	 * The amount is kept as text, so callers must parse it before any arithmetic; it stays null
	 * until set.
	 */
	private String amount;
	private String type;
	private String bank_area;
	private String admin_account;
	private String wId;
	/**
	 * Both timestamps are raw strings with no format enforced here.
	 */
	private String create_datetime;
	private String code;
	private String renew_datetime;
	private String payee_name;

	public String getAdmin_account() {
		return admin_account;
	}

	public String getAmount() {
		return amount;
	}

	public String getBank_area() {
		return bank_area;
	}

	public String getBank_name() {
		return bank_name;
	}

	public String getCode() {
		return code;
	}

	public String getCreate_datetime() {
		return create_datetime;
	}

	public String getId() {
		return id;
	}

	public String getPayee_name() {
		return payee_name;
	}

	public String getRenew_datetime() {
		return renew_datetime;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	/**
	 * The getters for dId and wId keep a lower-case letter after get, so JavaBeans introspection
	 * maps them back to the properties dId and wId.
	 */
	public String getdId() {
		return dId;
	}

	public String getwId() {
		return wId;
	}

	public void setAdmin_account(String admin_account) {
		this.admin_account = admin_account;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBank_area(String bank_area) {
		this.bank_area = bank_area;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreate_datetime(String create_datetime) {
		this.create_datetime = create_datetime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPayee_name(String payee_name) {
		this.payee_name = payee_name;
	}

	public void setRenew_datetime(String renew_datetime) {
		this.renew_datetime = renew_datetime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setdId(String dId) {
		this.dId = dId;
	}

	public void setwId(String wId) {
		this.wId = wId;
	}

}
