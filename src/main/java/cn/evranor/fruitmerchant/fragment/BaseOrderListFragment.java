/*
 * Shows one list of orders, fetched page by page from WholesalerService for the status that
 * getOrderStatus returns. Pulling down reloads page 1, and reaching the last row requests the next
 * page. The fields page and hasMore are shared by the refresh, scroll, retry and broadcast paths
 * and by the OrderDataCallBack answers, which apply each result to the fragment. initView must run
 * before onViewCreated, which registers the refresh receiver, wires the list and sends the first
 * request. Page 1 answers rebuild the adapter in dealListView, later pages are appended by
 * fillData, and subclasses can change the status and the notifyHasOrder hook.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.adapter.BaseListAdapter;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.base.ViewHolder;
import cn.evranor.fruitmerchant.bean.OrderBean;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.listitem.OrderHolder;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.NetworkUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BaseOrderListFragment extends BaseFragment {

	private OrderListRefreshBrocastReciver	receiver;
	/**
	 * Key passed to BroadcastUtils when the receiver is registered; sending it from elsewhere
	 * makes this list reload.
	 */
	public static String				BROADCAST_KEY_ORDER_LIST_REFRESH	= "newbroadcastkeyorderlist";
	PullToRefreshListView	pullToRefreshListView;

	private BaseListAdapter <OrderBean>	adapter;
	private ListView						listView;
	private View							footLoadingView;
	private TextView						footTv;
	private ProgressBar						footPb;

	/**
	 * Page last requested, starting at 1; it is raised before a later-page request and read by
	 * each new OrderDataCallBack as the page it answers.
	 */
	int										page														= 1;
	/**
	 * Whether reaching the last row may ask for another page; set from the size of each answer.
	 */
	boolean									hasMore														= true;

	/**
	 * Orders shown by the adapter; replaced by each page 1 answer and grown in place by fillData,
	 * so the adapter built on it sees the appended rows.
	 */
	List <OrderBean>						dataList;
	// 是否已通知过有订单
	private boolean	isHasNotify	= false;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View contentView = inflater.inflate(R.layout.common_list, container, false);
		FrameLayout frameLayout = (FrameLayout) contentView.findViewById(R.id.frame_container);
		// The pull-to-refresh list is built in code and placed in the layout's frame container;
		// listView is its inner ListView, used for the footer, adapter and clicks.
		pullToRefreshListView = new PullToRefreshListView(getActivity());
		frameLayout.addView(pullToRefreshListView);
		listView = pullToRefreshListView.getRefreshableView();

		// 初始化FootView
		footLoadingView = AppUtil.inflate(getActivity(), R.layout.view_listview_load_more, null);
		footPb = (ProgressBar) footLoadingView.findViewById(R.id.lmpb_loadmore);
		footTv = (TextView) footLoadingView.findViewById(R.id.tv_loadmore);

		pageView.setState(0);
		return contentView;
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		PullToRefreshListView plv = pullToRefreshListView;
		ILoadingLayout proxy = plv.getLoadingLayoutProxy();
		proxy.setPullLabel("下拉刷新");
		proxy.setReleaseLabel("松开刷新");
		proxy.setRefreshingLabel("正在刷新");

		listView.setDividerHeight(0);

		plv.setOnRefreshListener(new OnRefreshListener <ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase <ListView> refreshView) {
				// Back to page 1 before the callback is built, so the callback records page 1, and
				// any later-page answer still on its way no longer matches and is dropped.
				page = 1;
				WholesalerService.getOrderList(getOrderStatus(), page, new OrderDataCallBack(BaseOrderListFragment.this, getActivity()));
				// The time of this pull, shown as the last updated label the next time the header
				// appears.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			}
		});

		plv.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Once a short or empty page arrives, hasMore is false and scrolling to the end
				// sends no more requests. It is also false while a page is on its way, so the
				// footer and the request go out once; the answer sets it again.
				if (hasMore) {
					hasMore = false;
					showFootLoading();
					// Raised before the callback is built, so the callback records the new page;
					// with page 1 shown, the request goes out for page 2.
					page++;
					WholesalerService.getOrderList(getOrderStatus(), page, new OrderDataCallBack(BaseOrderListFragment.this, getActivity()));
				}

			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered here and unregistered in onDestroyView, as the view is made again each time
		// this runs. Any broadcast under
		// BROADCAST_KEY_ORDER_LIST_REFRESH reloads page 1.
		receiver = new OrderListRefreshBrocastReciver(this);
		BroadcastUtils.registerReceiver(getActivity(), receiver, BROADCAST_KEY_ORDER_LIST_REFRESH);
		// initListView needs listView from initView, and initData then asks for the current page.
		initListView();
		initData();
	}

	@Override
	public void initData() {
		pageView.hide();
		// Tapping the page view asks again for the current page.
		pageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pageView.setState(0);
				WholesalerService.getOrderList(getOrderStatus(), page, new OrderDataCallBack(BaseOrderListFragment.this, getActivity()));

			}
		});
		pageView.setState(0);
		WholesalerService.getOrderList(getOrderStatus(), page, new OrderDataCallBack(this, getActivity()));
	}

	/**
	 * Keeps an explicit fragment reference, and all results are applied to that instance. An
	 * answer for a page the list has since left (a pull to refresh while a later page was on its
	 * way) is dropped.
	 */
	class OrderDataCallBack extends JsonResponseHandler <OrderBean> {
		final BaseOrderListFragment	fragment;
		/**
		 * Page number at construction; answers are applied only while the fragment is still on
		 * that page. For example, a page 2 answer arriving after a refresh set page to 1 is
		 * dropped.
		 */
		final int					requestPage;

		public OrderDataCallBack(BaseOrderListFragment fragment, Context context){
			super(context);
			this.fragment = fragment;
			this.requestPage = fragment.page;
		}

		@Override
		public void onParseJson(String content, List <OrderBean> list) {
			JSONObject jsonObject = JSON.parseObject(content);
			JSONObject data = jsonObject.getJSONObject("data");
			JSONArray jsonArray = data.getJSONArray("list");
			for (int i = 0; i < jsonArray.size(); i++) {
				OrderBean b = jsonArray.getObject(i, OrderBean.class);
				list.add(b);
			}
		}

		@Override
		public void onParseJsonSuccess(List <OrderBean> list) {
			if (requestPage != fragment.page) {
				return;
			}
			fragment.pageView.hide();
			// Ends the pull header only if a pull is in progress, so answers to scroll or retry
			// requests skip this.
			if (fragment.pullToRefreshListView.isRefreshing()) {
				fragment.pullToRefreshListView.onRefreshComplete();
			}
			// The page number decides the path. Page 1 rebuilds the adapter; later pages remove
			// the footer and append. Page 1 also takes away the footer of a page it replaced.
			if (fragment.page == 1) {
				fragment.hideFootLoading();
				fragment.dataList = list;
				fragment.dealListView();
			} else {
				fragment.hideFootLoading();
				fragment.fillData(list);
			}
		}

		@Override
		public void onRequestFailure() {
			if (requestPage != fragment.page) {
				return;
			}
			if (fragment.pullToRefreshListView.isRefreshing()) {
				fragment.pullToRefreshListView.onRefreshComplete();
			}
			// The footer of a failed later page goes; tapping retry asks for that page again.
			fragment.hideFootLoading();
			fragment.pageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					fragment.pageView.setState(0);
					WholesalerService.getOrderList(fragment.getOrderStatus(), fragment.page, new OrderDataCallBack(fragment, fragment.getActivity()));

				}
			});
			// The page view state depends on NetworkUtils: 2 when a network is connected, 3 when
			// not.
			if (NetworkUtils.isNetworkConnected(fragment.getActivity())) {
				fragment.pageView.setState(2);
			} else {
				fragment.pageView.setState(3);
			}
		}
	}

	final void dealListView() {
		// A null list calls the order hook with false and leaves the current adapter in place.
		if (dataList == null) {
			notifyHasOrder(false);
			return;
		} else {
			// An empty first page shows the empty text with a tap to reload, then still goes on to
			// build an empty adapter below.
			if (dataList.size() == 0) {
				notifyHasOrder(false);
				pageView.showEmpty("您还没有订单哦～");
				pageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pageView.setState(0);
						WholesalerService.getOrderList(getOrderStatus(), page, new OrderDataCallBack(BaseOrderListFragment.this, getActivity()));
					}
				});
			}
			// A count that is a multiple of 20 lets loading go on; for example, 40 orders set
			// hasMore true, 37 set it false, and 0 also sets it true.
			if (dataList.size() % 20 == 0) {
				hasMore = true;
			} else {
				hasMore = false;
			}

			adapter = new BaseListAdapter <OrderBean>(dataList) {

				@Override
				public ViewHolder <OrderBean> getBaseHolder(ViewGroup parent) {
					ViewHolder holder = new OrderHolder(getActivity(), parent);
					return holder;
				}
			};
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override

				public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
					// position counts one row ahead of the first order, so position 1 is dataList
					// index 0; taps outside the orders, such as that leading row or the footer,
					// are ignored.
					int realPosition = position - 1;
					if (realPosition >= 0 && realPosition < dataList.size()) {
						Bundle bundle = new Bundle();
						bundle.putString(OrderDetailFragment.BUNDLE_KEY_ORDER_ID, dataList.get(realPosition).getOrder_id());
						Navigator.startPage(getActivity(), PageType.ORDER_DETAIL, bundle);
					}

				}
			});
			// notifyHasOrder(true) is called once for the life of this fragment object, on the
			// first non-empty page 1, while every empty or null page 1 calls
			// notifyHasOrder(false).
			if (dataList.size() > 0 && !isHasNotify) {
				isHasNotify = true;
				notifyHasOrder(true);
			}
		}
	}

	final void showFootLoading() {
		// Footer shown while the next page loads, and hideFootLoading removes it when that page
		// arrives.
		listView.addFooterView(footLoadingView);
		footPb.setVisibility(View.VISIBLE);
		footTv.setText("正在加载");
	}

	final void hideFootLoading() {
		// Called on every answer, so it also runs when no footer was added.
		listView.removeFooterView(footLoadingView);
	}

	final void fillData(List <OrderBean> list) {
		// An empty later page ends loading. Otherwise the same multiple-of-20 rule as in
		// dealListView applies: 20 more orders keep hasMore true, and 5 set it false.
		if (list.size() == 0) {
			hasMore = false;
			adapter.notifyDataSetChanged();
		}

		else {
			if (list.size() % 20 == 0) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			dataList.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取订单状态
	 */
	protected int getOrderStatus() {
		return 7;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onViewCreated and uses the same receiver object.
		BroadcastUtils.unregisterReceiver(getActivity(), receiver);
	}

	class OrderListRefreshBrocastReciver extends BroadcastReceiver {

		final BaseOrderListFragment	fragment;

		OrderListRefreshBrocastReciver(BaseOrderListFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Starting again at page 1 makes any later-page answer still on its way be dropped;
			// the page 1 answer rebuilds the list.
			fragment.page = 1;
			WholesalerService.getOrderList(fragment.getOrderStatus(), fragment.page, new OrderDataCallBack(fragment, fragment.getActivity()));

		}
	}

	/**
	 * 通知有没有订单
	 */
	protected void notifyHasOrder(boolean hasOrder) {

	}

}
