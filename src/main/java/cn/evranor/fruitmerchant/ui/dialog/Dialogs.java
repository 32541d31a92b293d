package cn.evranor.fruitmerchant.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * <pre>
 * 方便使用Dialog的工具类
 * </pre>
 */
public class Dialogs {

	/**
	 * 弹出wait对话框
	 */
	public static void startWaitDialog(Context context) {
		// The wait screen is a separate activity; pressing back there releases the cache.
		Intent intent = new Intent(context, WaitDialogActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 显示带标题、消息内容、和最多两个按钮的dialog
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            消息内容
	 * @param positive
	 *            对话框按钮1内容
	 * @param negative
	 *            对话框按钮2内容
	 * @param cancelable
	 *            对话框是否可以取消
	 * @param callback
	 *            对话框按钮1回调
	 */
	public static void showMessageDialog(Context context, String title, String message, String positive,
			String negative, boolean cancelable, ConfirmCallback callback) {

		MessageDialog dialog = new MessageDialog(context, cancelable);

		// Null or empty strings leave out the matching part.
		if (!TextUtils.isEmpty(title)) {
			dialog.setTitle(title);
		}

		if (!TextUtils.isEmpty(message)) {
			dialog.setMessage(message);
		}

		// A positive button appears only when both text and callback are given.
		if (!TextUtils.isEmpty(positive) && callback != null) {
			dialog.setPositiveButton(positive, new ConfirmClickListener(callback, dialog));
		}

		// The negative button only dismisses; no callback is run.
		if (!TextUtils.isEmpty(negative)) {
			dialog.setNegativeButton(negative, new CancelClickListener(dialog));
		}

		dialog.show();
	}

}
