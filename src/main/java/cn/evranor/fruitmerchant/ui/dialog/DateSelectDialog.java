/*
 * Message dialog holding a DatePicker that starts at today's date and keeps a year-month-day
 * string in step with the picker.
 */
package cn.evranor.fruitmerchant.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.DateUtils;

/**
 * 日期选择对话框
 */
public class DateSelectDialog extends MessageDialog {

	private DatePicker datePicker;
	String date;

	public DateSelectDialog(final Context context, boolean cancelable) {
		super(context, cancelable);
		init(context);
	}

	private void init(Context context) {
		View view = AppUtil.inflate(context, R.layout.date_picker, null);

		datePicker = (DatePicker) view.findViewById(R.id.datePicker_pick_date);

		// Goes through MessageDialog.setContentView, so the picker layout sits in the content
		// container and the message text is hidden.
		setContentView(view);

		// Starts as today's date, so getDate has a value even if the picker is never touched.
		// getMonth is zero-based, as DatePicker.init expects, hence +1: month index 0 becomes
		// "-1-".
		date = new StringBuilder().append(DateUtils.getYear()).append("-").append(DateUtils.getMonth() + 1).append("-")
				.append(DateUtils.getDay()).toString();

		setupDatePicker();

	}

	private void setupDatePicker() {

		// init takes the zero-based month; the listener rebuilds date on each change. Month and
		// day are not zero-padded: monthOfYear 8 and dayOfMonth 5 give "-9-5".
		datePicker.init(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay(), new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				date = new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-")
						.append(dayOfMonth).toString();
			}
		});

	}

	/**
	 * Returns the last string built, either the initial one or the one from the latest picker
	 * change.
	 */
	public String getDate() {
		return date;
	}

}
