/*
 * Shows the account's balance figures and a paged list of fund records. initData fills three
 * balance labels from a global bundle and asks for page 1 behind a wait dialog.
 * GetcashTransCallBack reads the "data.list" array from each response, then either builds the list
 * (page 1, dealListView) or appends to it (later pages, dealAddData). The adapter's getView asks
 * for the next page when the last row is drawn and hasMore is set. The fields page, hasMore and
 * dataList are shared by the adapter, the callback and dealAddData, and the footer views come from
 * initFootLoadingView before any later page is loaded.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseApplication;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.AccountInfoBean;
import cn.evranor.fruitmerchant.bean.GetCashTransBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.util.AppUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

public class MyGetCashRecordFragment extends BaseFragment {

	@ViewInject(R.id.my_info_getcashrecord_existing_tv)
	TextView existingTv;
	@ViewInject(R.id.my_info_getcashrecord_has_tv)
	TextView hasTv;
	@ViewInject(R.id.my_info_getcashrecord_able_tv)
	TextView ableTv;
	@ViewInject(R.id.my_info_getcashrecord_lv)
	ListView listView;
	@ViewInject(R.id.my_info_getcashrecord_nodata_tv)
	TextView noDataTv;

	/**
	 * Rows shown by the adapter; set to the list from the first page's response, so it is null
	 * until that response arrives.
	 */
	List<GetCashTransBean> dataList;

	private BaseAdapter adapter;

	/**
	 * Page number of the latest request; getView raises it before asking, and a failed later page
	 * lowers it again.
	 */
	int page = 1;
	/**
	 * Whether another page may exist; it is also cleared while a request runs, so only one later
	 * page is asked for at a time.
	 */
	boolean hasMore;

	private View footLoadingView;
	private ProgressBar footPb;
	private TextView footTv;

	/**
	 * The callback has no page of its own: it reads the fragment's page field when the response
	 * arrives to decide between replacing and appending.
	 */
	class GetcashTransCallBack extends
			JsonResponseHandler<GetCashTransBean> {
		public GetcashTransCallBack(Context ctx) {
			super(ctx);
		}

		@Override
		public void onParseJson(String json, List<GetCashTransBean> dataList) {
			// Expects a body shaped as {"data":{"list":[...]}}; each element becomes one bean
			// added to the list handed in by the handler.
			JSONObject dataObject = JSON.parseObject(json).getJSONObject(
					"data");
			JSONArray orderArray = dataObject.getJSONArray("list");
			for (int i = 0; i < orderArray.size(); i++) {
				GetCashTransBean info = orderArray.getObject(i,
						GetCashTransBean.class);
				dataList.add(info);
			}
		}

		@Override
		public void onRequestFailure() {
			// Failure clears both the footer and the dialog, whichever kind of load was running. A
			// failed later page is asked for again when the last row shows next time.
			hideFootLoadingView();
			waitDialog.dismiss();
			// A failed first page rolls nothing back: page stays 1 and hasMore is left as it was.
			if (page > 1) {
				page--;
				hasMore = true;
			}
		}

		@Override
		public void onParseJsonSuccess(List<GetCashTransBean> dataList) {
			// The first page's list replaces the field, and the adapter is built around it.
			if (page == 1) {
				waitDialog.dismiss();
				MyGetCashRecordFragment.this.dataList = dataList;
				dealListView();
			} else {
				hideFootLoadingView();
				dealAddData(dataList);
			}
		}
	}

	/**
	 * Used only for the first page: prepares the footer, then either shows the no-data label
	 * (empty result, no adapter set) or sets the adapter.
	 */
	public void dealListView() {

		initFootLoadingView();
		if (dataList.size() == 0) {
			showFootNoDataView();
		} else {
			// A page is taken to hold 20 records, so a count that is a multiple of 20 means more
			// may follow. With exactly 40 records, the third request comes back empty and
			// dealAddData then stops paging.
			if (dataList.size() % 20 == 0) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			// The adapter reads the fragment's dataList field, so rows added later by dealAddData
			// show once notifyDataSetChanged is called.
			adapter = new BaseAdapter() {

				@Override
				public int getCount() {

					return dataList.size();
				}

				@Override
				public Object getItem(int position) {
					return dataList.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					Holder h;
					// A new row view caches its four text views in a Holder stored as its tag; a
					// reused view takes them back from the tag.
					if (convertView == null) {
						convertView = AppUtil.inflate(getActivity(),
								R.layout.listitem_mygetcash, parent);
						h = new Holder();
						h.caseTv = (TextView) convertView
								.findViewById(R.id.itemlistview_mygetcash_case_tv);
						h.desTv = (TextView) convertView
								.findViewById(R.id.itemlistview_mygetcash_des_tv);
						h.timeTv = (TextView) convertView
								.findViewById(R.id.itemlistview_mygetcash_time_tv);
						h.moneyTv = (TextView) convertView
								.findViewById(R.id.itemlistview_mygetcash_money_tv);
						convertView.setTag(h);
					} else {
						h = (Holder) convertView.getTag();
					}
					GetCashTransBean getCashTransBean = dataList.get(position);
					// Type and status arrive as strings and are parsed to ints. Type 1 shows the
					// order code, and type 2 shows the card code with a caption chosen by status 1
					// to 6.
					int type = Integer.valueOf(getCashTransBean.getType());
					int status = Integer.valueOf(getCashTransBean.getStatus());
					if (type == 1) {
						h.caseTv.setText("收入");
						h.desTv.setText("订单号\n" + getCashTransBean.getCode());
					} else if (type == 2) {
						if (status == 1) {
							h.caseTv.setText("申请");
						} else if (status == 2) {
							h.caseTv.setText("已支付");
						} else if (status == 3) {
							h.caseTv.setText("转账中");
						} else if (status == 4) {
							h.caseTv.setText("审核失败");
						} else if (status == 5) {
							h.caseTv.setText("转账失败");
						} else if (status == 6) {
							h.caseTv.setText("通过审核");
						}
						h.desTv.setText("提现卡号\n" + getCashTransBean.getCode());
					}
					h.timeTv.setText(getCashTransBean.getCreate_datetime());
					h.moneyTv.setText(getCashTransBean.getAmount());

					// 显示到最后一项时加载下一页
					if (dataList.size() - 1 == position && hasMore) {
						// page is raised before the request, so the callback's page == 1 check
						// sends this response to dealAddData rather than replacing the list.
						// hasMore is false until the answer, so a redraw of this row asks once.
						++page;
						hasMore = false;
						showFootLoadingView();
						WholesalerService.getIoRecords(page,
								new GetcashTransCallBack(getActivity()));
					}

					return convertView;
				}

			};
			listView.setAdapter(adapter);
		}
	}

	/**
	 * View cache for one list row, kept in the row view's tag.
	 */
	class Holder {
		TextView caseTv;
		TextView desTv;
		TextView timeTv;
		TextView moneyTv;
	}

	/**
	 * 添加更多时调用
	 * 
	 * @param dataList
	 */
	public void dealAddData(List<GetCashTransBean> dataList) {
		// Same page-size rule as the first page: 20 new rows leave hasMore true, 7 set it false,
		// and an empty page sets it false and adds nothing.
		if (dataList.size() != 0) {
			if (dataList.size() % 20 == 0) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			this.dataList.addAll(dataList);
			// The redraw may draw the new last row, which starts the next request when hasMore is
			// true.
			adapter.notifyDataSetChanged();
		} else {
			hasMore = false;
		}
	}

	/**
	 * Builds the footer view and keeps its progress bar and label so the show and hide methods can
	 * reuse them.
	 */
	private void initFootLoadingView() {
		footLoadingView = AppUtil.inflate(getActivity(),
				R.layout.foot_pull_loading, listView);
		footPb = (ProgressBar) footLoadingView
				.findViewById(R.id.loadmore_pb);
		footTv = (TextView) footLoadingView.findViewById(R.id.loadmore_tv);
	}

	final void showFootLoadingView() {
		// Added each time a later page starts loading; the callback removes it on success or
		// failure.
		listView.addFooterView(footLoadingView);
		footPb.setVisibility(View.VISIBLE);
		footTv.setText("正在加载...");
	}

	final void hideFootLoadingView() {
		listView.removeFooterView(footLoadingView);
	}

	private void showFootNoDataView() {
		// Shown only when the first page holds no records.
		noDataTv.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		// 账户信息
		AccountInfoBean accountInfo = BaseApplication.getGlobalBundle().getParcelable(
				"applicationbundlekeybankinfo");
		if (accountInfo != null) {
			if (accountInfo.getExisting() != null) {
				existingTv.setText(AppUtil.getFormattedString(
						R.string.myinfo_item_zhanghuxinxi,
						accountInfo.getExisting()));
			} else {
				existingTv.setText(AppUtil.getFormattedString(
						R.string.myinfo_item_zhanghuxinxi, "0"));
			}
			hasTv.setText(AppUtil.getFormattedString(
					R.string.myinfo_item_zhanghuxinxi, accountInfo.getHas_apply()));
			ableTv.setText(AppUtil.getFormattedString(
					R.string.myinfo_item_zhanghuxinxi, accountInfo.getCould_apply()));
		}
		// 资金流水
		waitDialog.show();
		WholesalerService.getIoRecords(page, new GetcashTransCallBack(
				getActivity()));
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.action_mygetcashrecord,
				container, false);
		// Fills the @ViewInject fields from the inflated view; initData needs them set before it
		// runs.
		ViewUtils.inject(MyGetCashRecordFragment.this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after initView, so the injected views and the list exist when data is loaded.
		initData();
	}
}
