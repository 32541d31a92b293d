/*
 * Shows the summary of one order collection. The collection id comes from the arguments, and
 * WholesalerService fetches the summary. The nested callback parses data.info into a bean, stores
 * it in orderCollectBean, then calls dealListView to fill the item list and the four total views.
 * The page view shows loading (0) and error (2) and is hidden on success. Tapping it resets it to
 * loading and sends the request again.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.adapter.BaseListAdapter;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.base.ViewHolder;
import cn.evranor.fruitmerchant.bean.OrderCollectDetailBean;
import cn.evranor.fruitmerchant.bean.OrderCollectDetailItemBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.util.MoneyUtils;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.listitem.OrderCollectDetailHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class OrderCollectDetailFragment extends BaseFragment {

    /**
     * The caller must put the collection id under this key, or no request is ever sent.
     */
    public final static String BUNDLE_KEY_ORDER_COLLECT_ID = "BUNDLEKEYORDERCOLLECTID";

    private ListView listView;

    private String order_id;

    private TextView shopNumTv;

    private TextView carriageMoneyTv;

    private TextView productMoneyTv;

    private TextView allMoneyTv;

    /**
     * Set only by a successful callback; dealListView reads it, so it must be non-null before that
     * call.
     */
    OrderCollectDetailBean orderCollectBean;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View convertView = inflater.inflate(R.layout.fragment_order_collect_detail, container, false);
        listView = (ListView) convertView.findViewById(R.id.fragment_order_collect_detail_listview);
        shopNumTv = (TextView) convertView.findViewById(R.id.fragment_order_collect_detail_shop_num_tv);
        carriageMoneyTv = (TextView) convertView.findViewById(R.id.fragment_order_collect_detail_carriage_money_tv);
        productMoneyTv = (TextView) convertView.findViewById(R.id.fragment_order_collect_detail_product_money_tv);
        allMoneyTv = (TextView) convertView.findViewById(R.id.fragment_order_collect_detail_all_money_tv);
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            order_id = getArguments().getString(BUNDLE_KEY_ORDER_COLLECT_ID);
        }
        // With no id, no listener is set and no request is sent.
        if (order_id != null) {
            // 0: loading
            pageView.setState(0);
            // Tapping the page view at any time, even while loading, sends a fresh request with a
            // new callback.
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageView.setState(0);
                    WholesalerService.getOrderSummaryInfo(order_id, new OrderCollectDetailCallBack(
                            OrderCollectDetailFragment.this, getActivity()));
                }
            });
            WholesalerService.getOrderSummaryInfo(order_id, new OrderCollectDetailCallBack(this,
                    getActivity()));
        }
    }

    /**
     * A static nested class that reaches the fragment only through the explicit reference given to
     * it, while the context goes to the base handler.
     */
    static class OrderCollectDetailCallBack extends
            JsonResponseHandler<OrderCollectDetailBean> {

        final OrderCollectDetailFragment fragment;

        public OrderCollectDetailCallBack(OrderCollectDetailFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public void onParseJson(String content,
                                List<OrderCollectDetailBean> beanList) {
            // Expects a body shaped like {"data":{"info":{...}}} and adds exactly one bean, which
            // onParseJsonSuccess reads as element 0.
            JSONObject json = JSON.parseObject(content);

            OrderCollectDetailBean bean = json.getJSONObject("data")
                    .getObject("info", OrderCollectDetailBean.class);
            beanList.add(bean);
        }

        @Override
        public void onRequestFailure() {
            // 2: error
            fragment.pageView.setState(2);
            // After a failure, tapping the page puts it back into the loading state and asks again.
            fragment.pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.pageView.setState(0);
                    WholesalerService.getOrderSummaryInfo(fragment.order_id,
                            new OrderCollectDetailCallBack(fragment, fragment.getActivity()));
                }
            });
        }

        @Override
        public void onParseJsonSuccess(List<OrderCollectDetailBean> t) {
            // Hiding the page view shows the filled content underneath.
            fragment.pageView.hide();

            // Must be stored before dealListView, which reads the field and not the list.
            fragment.orderCollectBean = t.get(0);

            fragment.dealListView();
        }
    }

    public void dealListView() {
        // Zero divider height leaves no gap line between the item rows.
        listView.setDividerHeight(0);
        BaseListAdapter<OrderCollectDetailItemBean> adapter = new BaseListAdapter<OrderCollectDetailItemBean>(orderCollectBean.getOrder_list()) {

            @Override
            public ViewHolder<OrderCollectDetailItemBean> getBaseHolder(ViewGroup parent) {
                // Each row gets its own OrderCollectDetailHolder built with the activity and the
                // list as parent.
                return new OrderCollectDetailHolder(getActivity(), parent);
            }
        };
        listView.setAdapter(adapter);

        // The shop count is near_num plus far_num, both parsed from strings; for example "3" and
        // "2" give "5", which fills the resource format. A non-numeric value throws
        // NumberFormatException.
        shopNumTv.setText(AppUtil.getFormattedString(R.string.order_collect_detail_shop_num, ""
                + (Integer.valueOf(orderCollectBean.getNear_num()).intValue() + Integer
                .valueOf(orderCollectBean.getFar_num()).intValue())));

        // Both amounts arrive as strings and go through Double.valueOf before
        // MoneyUtils.calculateCarriage, and the result is turned into text by concatenation.
        carriageMoneyTv.setText(AppUtil.getFormattedString(
                R.string.order_collect_detail_carriage_money,
                MoneyUtils.calculateCarriage(Double.valueOf(orderCollectBean.getAmount_total()),
                        Double.valueOf(orderCollectBean.getProduct_amount())) + ""));

        // The product amount goes into the format string as received, with no numeric parsing.
        productMoneyTv.setText(AppUtil.getFormattedString(
                R.string.order_collect_detail_product_money, orderCollectBean.getProduct_amount()));

        // The formatted total is read as HTML, so any markup in the string resource shows as
        // styled text.
        allMoneyTv
                .setText(Html
                        .fromHtml(AppUtil
                                .getFormattedString(R.string.order_collect_detail_all_money,
                                        orderCollectBean.getAmount_total())));
    }
}
