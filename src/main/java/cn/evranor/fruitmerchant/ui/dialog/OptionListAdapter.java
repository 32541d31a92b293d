/*
 * List adapter that turns the option strings of its ListOptionDialog into padded black text rows.
 */
package cn.evranor.fruitmerchant.ui.dialog;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.util.AppUtil;

/**
 * 选择对话框列表adapter
 */

class OptionListAdapter extends BaseAdapter {

	final ListOptionDialog dialog;

	OptionListAdapter(ListOptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// Count and rows are read from getOptions on every call; nothing is cached.
		return dialog.getOptions().length;
	}

	@Override
	public Object getItem(int position) {
		return dialog.getOptions()[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 20 dp converted to pixels, applied to all four sides.
		int padding = AppUtil.dpToPx(20);
		// A new TextView on each call, built from the dialog's context field; convertView is never
		// reused.
		TextView textView = new TextView(dialog.context);
		textView.setBackgroundResource(R.drawable.bg_corner);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(17);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText(dialog.getOptions()[position]);
		return textView;
	}

}
