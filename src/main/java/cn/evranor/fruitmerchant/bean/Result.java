/*
 * Wraps a response outcome as three Strings, all set by the one constructor, whose second argument
 * is the code and third the message.
 */
package cn.evranor.fruitmerchant.bean;

public class Result {
	private String error_flag;
	private String result_msg;
	private String result_code;

	public Result(String error_flag, String result_code, String result_msg) {
		this.error_flag = error_flag;
		this.result_code = result_code;
		this.result_msg = result_msg;
	}

	public String getError_flag() {
		return error_flag;
	}

	public String getResult_code() {
		return result_code;
	}

	public String getResult_msg() {
		return result_msg;
	}

	/**
	 * Parses error_flag with Integer.parseInt, so "0" gives true and "1" gives false; null or
	 * non-numeric text throws NumberFormatException instead of returning.
	 */
	public boolean isOk() {
		return Integer.parseInt(error_flag) == 0;
	}

	public void setError_flag(String error_flag) {
		this.error_flag = error_flag;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}
}
