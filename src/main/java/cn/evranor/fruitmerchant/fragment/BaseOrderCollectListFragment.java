/*
 * Shows a pull-to-refresh list of order summaries, fetched page by page from WholesalerService for
 * the status returned by getOrderStatus, which subclasses may override. initView builds the list
 * and its loading footer, and onViewCreated wires the listeners before asking for the first page.
 * Each request goes out with a new OrderDataCallBack that records the page it was made for. On
 * success that callback either rebuilds the adapter for page 1 or appends a later page. The fields
 * page, hasMore and dataList are shared by the listeners, the callback and the helper methods.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Context;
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
import cn.evranor.fruitmerchant.bean.OrderCollectBean;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.listitem.OrderCollectHolder;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.util.AppUtil;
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

public class BaseOrderCollectListFragment extends BaseFragment {
    PullToRefreshListView pullToRefreshListView;

    private ListView listView;
    private BaseListAdapter<OrderCollectBean> adapter;
    List<OrderCollectBean> dataList;
    /**
     * Page number of the latest request: pull to refresh resets it to 1, reaching the end of the
     * list increments it, and retry reuses it.
     */
    int page = 1;
    /**
     * Decides whether reaching the last item may ask for another page; fillData and dealListView
     * set it from the size of each answer.
     */
    boolean hasMore = true;
    private View footLoadingView;
    private ProgressBar footPb;
    private TextView footTv;

    /**
     * Status value sent with every request made here; subclasses may override it, and it is passed
     * to the service unchanged.
     */
    protected int getOrderStatus() {
        return 1;
    }

    @Override
    public void initData() {
        // 设置点击重试事件
        pageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry asks again for the current page rather than page 1.
                pageView.setState(0);
                WholesalerService.getOrderSummary(getOrderStatus(), page, new OrderDataCallBack(getActivity()));
            }
        });
        // First request, made with page at its current value, which is 1 on a new fragment.
        WholesalerService.getOrderSummary(getOrderStatus(), page, new OrderDataCallBack(getActivity()));

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_order_collect_list_layout, container, false);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.pull_refresh_list_frame);
        // The list is created in code and added to the frame, and its inner ListView is kept for
        // the adapter, the footer and click handling.
        pullToRefreshListView = new PullToRefreshListView(getActivity());
        frameLayout.addView(pullToRefreshListView);
        listView = pullToRefreshListView.getRefreshableView();
        footLoadingView = AppUtil.inflate(getActivity(), R.layout.widget_foot_loading, null);
        footPb = (ProgressBar) footLoadingView.findViewById(R.id.widget_loading_pb);
        footTv = (TextView) footLoadingView.findViewById(R.id.widget_loading_tv);
        // Puts the page view in state 0, the same state each retry sets just before it asks again.
        pageView.setState(0);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners must be in place before initData sends the first request; both rely on
        // views set up in initView.
        initListView();
        initData();
    }

    private void initListView() {
        ILoadingLayout startLabels = pullToRefreshListView.getLoadingLayoutProxy();
        startLabels.setPullLabel("下拉刷新");
        startLabels.setReleaseLabel("松开刷新");
        startLabels.setRefreshingLabel("正在刷新");
        listView.setDividerHeight(0);
        // 下拉刷新监听,重新加载第一页
        pullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the callback is built, so that its requestPage is 1 and any answer
                // for a later page still on its way is dropped. hasMore is left as it is until
                // dealListView recomputes it.
                page = 1;
                WholesalerService.getOrderSummary(getOrderStatus(), page, new OrderDataCallBack(getActivity()));
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

        });
        // 拖动到最底端监听
        pullToRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMore) {
                    // False while this page is on its way, so the footer and the request go out
                    // once; the answer sets it again.
                    hasMore = false;
                    showFootLoading();
                    // Incremented before the callback is built, so the callback records the new
                    // page: with page 2 on screen, both the request and its requestPage are 3.
                    page++;
                    WholesalerService.getOrderSummary(getOrderStatus(), page, new OrderDataCallBack(getActivity()));
                }
            }
        });
    }

    class OrderDataCallBack extends JsonResponseHandler<OrderCollectBean> {
        // The page asked for. An answer for a page the list has since left (a pull to refresh
        // while a later page was on its way) is dropped.
        final int requestPage = page;

        public OrderDataCallBack(Context mContext) {
            super(mContext);
        }

        @Override
        public void onParseJson(String response, List<OrderCollectBean> datas) {
            // Reads the array at data.list in the response and maps each element to an
            // OrderCollectBean, appending them to datas in response order.
            JSONObject mainData = JSON.parseObject(response);
            JSONArray orderArray = mainData.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < orderArray.size(); i++) {
                datas.add(orderArray.getObject(i, OrderCollectBean.class));
            }
        }

        @Override
        public void onParseJsonSuccess(List<OrderCollectBean> obs) {
            if (requestPage != page) {
                return;
            }
            pageView.hide();
            if (pullToRefreshListView.isRefreshing()) {
                pullToRefreshListView.onRefreshComplete();
            }
            // Page 1 rebuilds the adapter from the response (and takes away the footer of a page
            // it replaced); later pages append to dataList.
            if (page == 1) {
                hideFootLoading();
                dataList = obs;
                dealListView();
            } else {
                hideFootLoading();
                fillData(obs);
            }
        }

        @Override
        public void onRequestFailure() {
            if (requestPage != page) {
                return;
            }
            if (pullToRefreshListView.isRefreshing()) {
                pullToRefreshListView.onRefreshComplete();
            }
            // The page number is not rolled back on failure, so tapping retry asks for the same
            // page again. The failed page's footer goes.
            hideFootLoading();
            // Replaces the listener set in initData or dealListView, so a tap repeats the current
            // page.
            pageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageView.setState(0);
                    WholesalerService.getOrderSummary(getOrderStatus(), page, new OrderDataCallBack(getActivity()));
                }
            });
            // The error state depends on connectivity at the time of failure: state 2 when a
            // network is connected, state 3 when none is.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                pageView.setState(2);
            } else {
                pageView.setState(3);
            }
        }
    }


    /**
     * Appends a later page to dataList, the list dealListView gave to the adapter, then refreshes
     * the adapter built there. A full page of 20 means more may follow: 20 items keep hasMore
     * true, while 13 or 0 items set it false.
     */
    final void fillData(List<OrderCollectBean> newDatas) {
        if (newDatas.size() == 0) {
            hasMore = false;
            adapter.notifyDataSetChanged();
        } else {
            if (newDatas.size() % 20 == 0) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            dataList.addAll(newDatas);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a page-1 answer: it shows the empty message if nothing came, sets hasMore, and
     * builds a fresh adapter and click handler over dataList. A null list leaves the previous
     * adapter in place.
     */
    final void dealListView() {
        if (dataList != null) {
            if (dataList.size() == 0) {
                pageView.showEmpty("您还没有订单哦～");
                pageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pageView.setState(0);
                        WholesalerService.getOrderSummary(getOrderStatus(), page, new OrderDataCallBack(getActivity()));
                    }
                });
            }
            // Uses the same 20-item rule as fillData: 20 items give true and 7 give false, and an
            // empty list gives 0 % 20 == 0, so hasMore ends up true here.
            if (dataList.size() % 20 == 0) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            adapter = new BaseListAdapter<OrderCollectBean>(dataList) {

                @Override
                public ViewHolder<OrderCollectBean> getBaseHolder(ViewGroup parent) {
                    return new OrderCollectHolder(getActivity(), parent);
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions run one ahead of dataList indexes. With 5 orders, position 1 opens
                    // dataList[0], while position 0 and position 6 (the footer row when shown)
                    // fall outside the check and do nothing.
                    if(position-1>=0&&position-1<dataList.size()) {
                        Bundle b = new Bundle();
                        // Only the order id goes to the detail page, under the key
                        // BUNDLEKEYORDERCOLLECTID.
                        b.putString("BUNDLEKEYORDERCOLLECTID",dataList.get(position-1).getOrder_id());
                        Navigator.startPage(getActivity(), PageType.ORDER_COLLECT_DETAIL, b);
                    }
                }
            });
        }
    }

    final void showFootLoading() {
        // A footer is added each time more data is requested, and it is removed once that page's
        // answer (or a failure, or a new first page) comes.
        listView.addFooterView(footLoadingView);
        footPb.setVisibility(View.VISIBLE);
        footTv.setText("正在加载");
    }

    final void hideFootLoading() {
        // When the footer is not in the list, removeFooterView finds nothing to remove, so callers
        // use it whether or not showFootLoading ran.
        listView.removeFooterView(footLoadingView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
