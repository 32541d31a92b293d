package cn.evranor.fruitmerchant.ui.dialog;

/**
 * <pre>
 * 确认按钮回调接口
 * </pre>
 */

public interface ConfirmCallback {
	/**
	 * 用户单击了确定按钮
	 */
	void OnClick();
}
