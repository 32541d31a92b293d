/*
 * AlertDialog built from one inflated layout with an optional title, message, content area and up
 * to two buttons, where each setter reveals the parts it fills. setMessage and setContentView
 * exclude each other: each hides the other's view, so the last call decides what shows. Subclasses
 * place their own views in the content container through setContentView.
 */
package cn.evranor.fruitmerchant.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.CacheManager;
import cn.evranor.fruitmerchant.util.AppUtil;

public class MessageDialog extends AlertDialog {

	private View titleArea;

	private TextView messageText;

	private TextView titleText;

	private View buttonArea;

	private TextView positiveButton;

	private TextView negativeButton;

	private FrameLayout contentContainer;

	private View buttonDivider;

	private View root;

	public MessageDialog(Context context, boolean cancelable) {
		super(context);
		setCancelable(cancelable);
		initViews();
	}

	private void initViews() {
		root = AppUtil.inflate(getContext(), R.layout.dialog, null);
		titleArea = root.findViewById(R.id.linearLayout_title_area);
		buttonArea = root.findViewById(R.id.linearLayout_button_area);
		buttonDivider = root.findViewById(R.id.view_button_divider);
		titleText = (TextView) root.findViewById(R.id.textView_title);
		messageText = (TextView) root.findViewById(R.id.textView_message);
		positiveButton = (TextView) root.findViewById(R.id.textView_positiveButton);
		negativeButton = (TextView) root.findViewById(R.id.textView_negativeButton);
		contentContainer = (FrameLayout) root.findViewById(R.id.frameLayout_content_container);
		// Zero spacing on all sides so the inflated root fills the AlertDialog area.
		setView(root, 0, 0, 0, 0);
	}

	/*
	 * 设置标题文本
	 */
	public void setTitle(String title) {
		titleText.setVisibility(View.VISIBLE);
		titleArea.setVisibility(View.VISIBLE);
		titleText.setText(title);
	}

	/**
	 * 设置确认按钮
	 */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(text);
		// isShown is false while this view or any ancestor is not visible, so a hidden button area
		// is turned visible together with its divider; setNegativeButton does the same.
		if (!buttonArea.isShown()) {
			buttonArea.setVisibility(View.VISIBLE);
			buttonDivider.setVisibility(View.VISIBLE);
		}
		positiveButton.setOnClickListener(listener);
	}

	public ViewGroup getContentContainer() {

		return contentContainer;
	}

	/*
	 * 设置对话框内容文本
	 */
	public void setMessage(String text) {
		if (contentContainer.isShown())
			contentContainer.setVisibility(View.GONE);
		messageText.setVisibility(View.VISIBLE);
		messageText.setText(text);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setVisibility(View.VISIBLE);
		if (!buttonArea.isShown()) {
			buttonArea.setVisibility(View.VISIBLE);
			buttonDivider.setVisibility(View.VISIBLE);
		}
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Dialog.onBackPressed cancels, and so dismisses, only a cancelable dialog, which then
		// skips this branch and the cache release. A non-cancelable dialog is closed here by back
		// anyway, with the cache released.
		if (this.isShowing()) {
			this.dismiss();
			/*
			 * 关闭对话框时释放cache
			 */
			CacheManager.getInstance().release();
		}
	}

	@Override
	public void setContentView(View view) {
		if(messageText.isShown())
			messageText.setVisibility(View.GONE);
		
		contentContainer.setVisibility(View.VISIBLE);
		// addView appends, so each call adds another child rather than replacing the previous one.
		contentContainer.addView(view);
	}

}
