/*
 * Builds the merchant's own tab: a title with a settings button, the shop name of the logged-in
 * account, a six-item function grid, and today's order count and amount shown as rising numbers.
 * initView looks up the views; onViewCreated then sets the title bar and fills the data. Each
 * onResume requests today's business report, and TodayOrderNumberCallBack passes the parsed report
 * to dealTodayOrder, which animates the two numbers. The orderNumber field carries the last shown
 * count between resumes.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.base.TitleBarFragment;
import cn.evranor.fruitmerchant.bean.MyOrdersInfoBean;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.DateUtils;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.ToastUtil;
import cn.evranor.fruitmerchant.widget.RiseNumberTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MyInfoFragment extends TitleBarFragment {

	private GridView gridView;
	private RiseNumberTextView orderNumberTv;
	private RiseNumberTextView orderMoneyTv;
	private ImageView infoIv;
	private TextView shopNameTv;
	/**
	 * Last order count shown; lets dealTodayOrder skip the animation when a resume brings the same
	 * nonzero count.
	 */
	private int orderNumber;

	@Override
	protected void initActionBar() {
		setTitle(AppUtil.getString(R.string.main_menu_wode));
		setRightBtn2(AppUtil.getString(R.string.title_myinfo_setting),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Navigator.startPage(getActivity(), PageType.MY_SETTING,
								null);
					}
				});
	}

	@Override
	public void initData() {
		// With no login bean the shop name label keeps its layout text.
		if (AccountManager.getInstance().getLoginBean(getActivity()) != null) {
			shopNameTv.setText(AccountManager.getInstance().getLoginBean(getActivity())
					.getWholesaler_name());
		}

		infoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.startPage(getActivity(), PageType.MERCHANT_INFO, null);
			}
		});
		dealGridView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initActionBar();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Builds the report date as year-month-day with no zero padding, adding one to
		// DateUtils.getMonth().
		String year = DateUtils.getYear() + "";
		String month = (DateUtils.getMonth() + 1) + "";
		String day = DateUtils.getDay() + "";
		String dateString = year + "-" + month + "-" + day;
		WholesalerService.reportBusiness(dateString,
				new TodayOrderNumberCallBack(getActivity()));
	}

	/**
	 * 获取今天订单统计的接口回调
	 */
	class TodayOrderNumberCallBack extends
			JsonResponseHandler<MyOrdersInfoBean> {
		public TodayOrderNumberCallBack(Context ctx) {
			super(ctx);
		}

		@Override
		public void onParseJson(String json, List<MyOrdersInfoBean> dataList) {
			// Expects {"data":{"report":{...}}} and adds exactly one bean, which
			// onParseJsonSuccess takes as element 0.
			JSONObject jsonObject = JSON.parseObject(json);
			JSONObject object = jsonObject.getJSONObject("data");
			MyOrdersInfoBean myOrdersInfoBean = object.getObject("report",
					MyOrdersInfoBean.class);
			dataList.add(myOrdersInfoBean);
		}

		@Override
		public void onParseJsonSuccess(List<MyOrdersInfoBean> dataList) {
			dealTodayOrder(dataList.get(0));
		}
	}

	public void dealTodayOrder(MyOrdersInfoBean bean) {
		// A zero count resets both numbers to 0 and animates them. A nonzero count that differs
		// from orderNumber animates the count and amount. The same nonzero count does nothing: 3
		// then 3 leaves the display alone, and 3 then 5 animates to 5, so an amount change with an
		// unchanged count is not shown.
		if (Integer.valueOf(bean.getTime_order()) == 0) {
			orderNumber = 0;
			orderNumberTv.withNumber(orderNumber);
			orderNumberTv.setDuration(500);
			orderMoneyTv.withNumber(0);
			orderMoneyTv.setDuration(500);
			orderNumberTv.start();
			orderMoneyTv.start();
		} else if (Integer.valueOf(bean.getTime_order()) != orderNumber) {
			orderNumber = Integer.valueOf(bean.getTime_order());
			orderNumberTv.withNumber(orderNumber);
			orderNumberTv.setDuration(500);
			orderMoneyTv.withNumber(Float.valueOf(bean.getTime_amount()));
			orderMoneyTv.setDuration(500);
			orderNumberTv.start();
			orderMoneyTv.start();
		}

	}

	/**
	 * 功能菜单，点击跳转到对应页面
	 */
	private void dealGridView() {

		// The grid's size comes from the string array while icons are read at the same position,
		// so both arrays must keep the same length and order.
		final String[] functionTexts = AppUtil
				.getStringArray(R.array.member_order_item_name);
		final int[] functionIcons = new int[] { R.drawable.ic_goodscollection,
				R.drawable.ic_orderscount, R.drawable.ic_notice,
				R.drawable.ic_security, R.drawable.ic_money,
				R.drawable.ic_invitation };
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return functionTexts.length;
			}

			@Override
			public Object getItem(int position) {
				return functionTexts[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each call inflates a new item view; no view reuse is done.
				View view = AppUtil.inflate(getActivity(),
						R.layout.simple_orders_item, parent);
				TextView itemTv = (TextView) view
						.findViewById(R.id.list_first_desc_item_tv);
				ImageView itemIv = (ImageView) view
						.findViewById(R.id.list_first_desc_item_iv);
				itemTv.setText(functionTexts[position]);
				itemIv.setImageResource(functionIcons[position]);

				return view;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 5 follow the order of the text and icon arrays; positions 0 and 2
				// only show a toast, and the others open a page.
				switch (position) {
				case 0:
					ToastUtil.showShort("与<采购>会同步实现");
					break;
				case 1:
					Navigator.startPage(getActivity(),
							PageType.MY_ORDERS_INFO, null);
					break;
				case 2:
					ToastUtil.showShort("还没有通知");
					break;
				case 3:
					Navigator.startPage(getActivity(), PageType.ACCOUNT_SAFE,
							null);
					break;
				case 4:
					Navigator.startPage(getActivity(), PageType.GETCASH, null);
					break;
				case 5:
					Navigator.startPage(getActivity(),
							PageType.ORDER_COLLECT, null);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.action_my_info, container, false);
		gridView = (GridView) view.findViewById(R.id.myinfo_tab_gdv);
		orderNumberTv = (RiseNumberTextView) view
				.findViewById(R.id.myinfo_tab_ordercount_tv);
		orderMoneyTv = (RiseNumberTextView) view
				.findViewById(R.id.myinfo_tab_moneycount_tv);
		infoIv = (ImageView) view.findViewById(R.id.myinfo_tab_info_iv);
		shopNameTv = (TextView) view.findViewById(R.id.myinfo_shopname_tv);
		return view;
	}
	
	@Override
	public void onDestroy() {
		// Only calls the superclass; nothing here is released.
		super.onDestroy();
	}

}
