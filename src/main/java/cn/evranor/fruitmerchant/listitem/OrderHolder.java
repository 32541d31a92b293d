/*
 * Binds one OrderBean to an order list row: createView inflates the layout and injects the
 * annotated fields, then refreshView starts an async shop image load, completed by
 * OrderImageListener, and fills the name, order id, address and delivery time.
 */
package cn.evranor.fruitmerchant.listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.ImageLoader;
import cn.evranor.fruitmerchant.base.ViewHolder;
import cn.evranor.fruitmerchant.bean.OrderBean;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.DateUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

public class OrderHolder extends ViewHolder<OrderBean> {


    @ViewInject(R.id.rlContainer)
    RelativeLayout container;
    @ViewInject(R.id.imgPic)
    ImageView shopImage;
    @ViewInject(R.id.tvShopName)
    TextView shopName;
    @ViewInject(R.id.tvOrderNum)
    TextView orderId;
    @ViewInject(R.id.tvShopAddress)
    TextView address;
    @ViewInject(R.id.tvPointTime)
    TextView pointTime;

    public OrderHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View view = AppUtil.inflate(context, R.layout.item_order, viewGroup);
        // Must run before refreshView reads the injected views.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        OrderBean orderBean = this.getData();
        // The image URL is shopUrl, a slash and shopImage, e.g. base and a.jpg give base/a.jpg; a
        // null part is appended as the text null.
        ImageLoader.with(context).display(shopImage, new StringBuffer().append(orderBean.getShopUrl())
                .append("/").append(orderBean.getShopImage()).toString(), new OrderImageListener(this));
        shopName.setText(orderBean.getShopName());
        orderId.setText(orderBean.getOrder_id());
        address.setText(orderBean.getAddress());
        // point_time is seconds in a String, scaled by 1000; non-numeric input throws
        // NumberFormatException.
        pointTime.setText(DateUtils.format(Long.valueOf(orderBean.getPoint_time()) * 1000));
    }

}
