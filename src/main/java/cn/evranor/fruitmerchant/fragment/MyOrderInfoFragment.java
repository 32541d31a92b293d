/*
 * Shows order statistics from reportBusiness. When the view is created, it requests today's
 * report, animates four counters for all-time and today's orders and amounts, and fills the date
 * row. Each date picked in the dialog requests that day's report but updates only the date row.
 * Every figure arrives as text and passes through toNumber, and the wait dialog stays up from each
 * request until it succeeds or fails.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.MyOrdersInfoBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.ui.dialog.DateSelectDialog;
import cn.evranor.fruitmerchant.util.DateUtils;
import cn.evranor.fruitmerchant.widget.RiseNumberTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Locale;

/**
 * 订单统计：累计和今日的订单数与金额，以及所选日期的订单数与金额
 */
public class MyOrderInfoFragment extends BaseFragment {

	@ViewInject(R.id.rnt_business_all_number)
	RiseNumberTextView	allNumberTv;
	@ViewInject(R.id.rnt_business_all_money)
	RiseNumberTextView	allMoneyTv;
	@ViewInject(R.id.rnt_business_today_number)
	RiseNumberTextView	todayNumberTv;
	@ViewInject(R.id.rnt_business_today_money)
	RiseNumberTextView	todayMoneyTv;
	@ViewInject(R.id.rl_business_select_date)
	RelativeLayout		selectDateRl;
	@ViewInject(R.id.tv_business_select_date_content)
	TextView			dateTv;
	@ViewInject(R.id.tv_business_content_all_number)
	TextView			dateNumberTv;
	@ViewInject(R.id.tv_business_content_all_money)
	TextView			dateMoneyTv;

	@Override
	public void initData() {
		// Today's report fills the all-time and today's figures, and is the first chosen date.
		String today = DateUtils.getYear() + "-" + (DateUtils.getMonth() + 1) + "-" + DateUtils.getDay();
		// Passes true because this date is today, so the totals are filled as well.
		loadReport(today, true);
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_my_order_info, container, false);
		// Injection must run before the listener is set, or selectDateRl would still be null.
		ViewUtils.inject(this, view);
		// The fragment itself is the listener; onClick tells the row apart from other views by its
		// id.
		selectDateRl.setOnClickListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_business_select_date) {
			showDateDialog();
		}
	}

	private void showDateDialog() {
		// final so that both button listeners can dismiss the dialog and read its date.
		final DateSelectDialog dialog = new DateSelectDialog(getActivity(), true);
		dialog.setTitle("选择日期");
		dialog.setPositiveButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A picked date reloads with withTotals false, so the all-time and today's
				// counters keep their values.
				loadReport(dialog.getDate(), false);
			}
		});
		dialog.setNegativeButton("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * @param date "yyyy-M-d"
	 * @param withTotals also show the all-time and today's figures (date is today)
	 */
	final void loadReport(final String date, final boolean withTotals) {
		// Shown before the request; onRequestSuccess and onRequestFailure each dismiss it.
		waitDialog.show();
		WholesalerService.reportBusiness(date, new JsonResponseHandler<MyOrdersInfoBean>(getActivity()) {

			@Override
			public void onRequestSuccess() {
				waitDialog.dismiss();
			}

			@Override
			public void onRequestFailure() {
				waitDialog.dismiss();
			}

			@Override
			public void onParseJson(String json, List<MyOrdersInfoBean> dataList) {
				JSONObject object = JSON.parseObject(json).getJSONObject("data");
				// Adds exactly one report, which onParseJsonSuccess reads back at index 0.
				dataList.add(object.getObject("report", MyOrdersInfoBean.class));
			}

			@Override
			public void onParseJsonSuccess(List<MyOrdersInfoBean> dataList) {
				MyOrdersInfoBean bean = dataList.get(0);
				// A null activity means the fragment was detached while the request ran, so the
				// views are left alone.
				if (bean == null || getActivity() == null) {
					return;
				}
				if (withTotals) {
					rise(allNumberTv, (int) toNumber(bean.getAll_order()), false);
					rise(allMoneyTv, toNumber(bean.getAll_amount()), true);
					// The time_ fields serve as today's figures here because this call was made
					// with today's date.
					rise(todayNumberTv, (int) toNumber(bean.getTime_order()), false);
					rise(todayMoneyTv, toNumber(bean.getTime_amount()), true);
				}
				dateTv.setText(date);
				// For example, a time_order of "7" shows 7单, and a time_amount of "12.5" shows
				// 12.50元; Locale.US keeps the dot as the decimal sign.
				dateNumberTv.setText((int) toNumber(bean.getTime_order()) + "单");
				dateMoneyTv.setText(String.format(Locale.US, "%.2f元", toNumber(bean.getTime_amount())));
			}
		});
	}

	/**
	 * Amounts keep the float value, while counts are cast to int first, so 3.9 orders would show
	 * as 3.
	 */
	private static void rise(RiseNumberTextView tv, float number, boolean isMoney) {
		if (isMoney) {
			tv.withNumber(number);
		} else {
			tv.withNumber((int) number);
		}
		// Every counter animates for 500 ms.
		tv.setDuration(500);
		tv.start();
	}

	/**
	 * The report's figures are text; empty or unreadable text counts as 0.
	 */
	private static float toNumber(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		try {
			// For example, "3.5" gives 3.5 and "abc" gives 0.
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
