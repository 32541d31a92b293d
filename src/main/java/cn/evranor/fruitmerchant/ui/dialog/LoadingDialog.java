/*
 * Non-cancelable message dialog showing a loading layout with a replaceable message line.
 */
package cn.evranor.fruitmerchant.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.util.AppUtil;

/**
 * <pre>
 * 系统Loading提示对话框
 * </pre>
 */
public class LoadingDialog extends MessageDialog {

	private TextView messageView;

	private Context context;

	public LoadingDialog(Context context) {
		// Passing false makes it non-cancelable, though MessageDialog.onBackPressed still closes
		// it on back.
		super(context, false);
		this.context = context;
		initViews();
	}

	private void initViews() {
		View view = AppUtil.inflate(context, R.layout.loading_dialog, null);

		messageView = (TextView) view.findViewById(R.id.textView_loading_message);

		setContentView(view);
	}

	/**
	 * 设置加载提示内容
	 * 
	 * @param message
	 *            加载提示内容
	 */
	public void setMessage(String message) {
		// Overrides MessageDialog.setMessage and writes into the loading layout's own text view,
		// so the content container stays visible; null or empty input keeps the current text.
		if (!TextUtils.isEmpty(message))
			messageView.setText(message);
	}

}
