/*
 * Binds one order-collection summary to a list row: refreshView shows dealer, order id and time, a
 * delivery summary and the total amount. The summary adds far_num and near_num after parsing them
 * with Integer.valueOf and gets the carriage from MoneyUtils.calculateCarriage with amount_total
 * and product_amount parsed as doubles, so non-numeric values throw NumberFormatException.
 */
package cn.evranor.fruitmerchant.listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.ViewHolder;
import cn.evranor.fruitmerchant.bean.OrderCollectBean;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.DateUtils;
import cn.evranor.fruitmerchant.util.MoneyUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

public class OrderCollectHolder extends ViewHolder<OrderCollectBean> {

    @ViewInject(R.id.rlContainer)
    RelativeLayout container;
    @ViewInject(R.id.tvShopName)
    TextView dealerName;
    @ViewInject(R.id.tvOrderNum)
    TextView orderId;
    @ViewInject(R.id.tvOrderTime)
    TextView orderTime;
    @ViewInject(R.id.tvCountService)
    TextView summary;
    @ViewInject(R.id.tvTotal)
    TextView amountTotal;

    public OrderCollectHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View view = AppUtil.inflate(context, R.layout.item_orders_collect, viewGroup);
        // Injection must happen here so refreshView finds the annotated views.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        // With far_num 2 and near_num 3 the summary reads 总送货5家(远家2近家3), then a line break and the
        // carriage.
        OrderCollectBean orderBean = this.getData();
        dealerName.setText(orderBean.getDealer_name());
        orderId.setText(orderBean.getOrder_id());
        // Order time is seconds in a String, multiplied by 1000 for DateUtils.
        orderTime.setText(DateUtils.format(Long.valueOf(orderBean.getOrder_time()) * 1000));
        // 送货家数与运费汇总
        summary.setText(new StringBuilder().append("总送货")
                .append(Integer.valueOf(orderBean.getFar_num()) + Integer.valueOf(orderBean.getNear_num()))
                .append("家").append("(远家").append(orderBean.getFar_num())
                .append("近家").append(orderBean.getNear_num()).append(")").append(" \n").append("共运费:")
                .append(MoneyUtils.calculateCarriage(Double.valueOf(orderBean.getAmount_total()), Double.valueOf(orderBean.getProduct_amount())))
                .append("元"));
        // The total is shown as received, without parsing.
        amountTotal.setText(new StringBuilder().append(orderBean.getAmount_total()).append("元"));
    }

}
