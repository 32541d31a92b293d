/*
 * Binds one order-collection detail item to a list row. createView inflates the row and lets
 * xUtils fill the annotated fields; refreshView then copies the bean from the ViewHolder base into
 * them, starts an async shop image load that OrderCollectImageListener completes, and rebuilds the
 * nested product rows. The four unannotated product TextView fields are shared between
 * createProductItemView, which repoints them at each newly inflated child row, and bindProducts,
 * which fills them right after.
 */
package cn.evranor.fruitmerchant.listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.ImageLoader;
import cn.evranor.fruitmerchant.base.ViewHolder;
import cn.evranor.fruitmerchant.bean.OrderCollectDetailItemBean;
import cn.evranor.fruitmerchant.bean.OrderProductBean;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.DateUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

public class OrderCollectDetailHolder extends ViewHolder<OrderCollectDetailItemBean> {

    @ViewInject(R.id.imgMerchantPic)
    ImageView shopImage;
    @ViewInject(R.id.tvMerchantName)
    TextView shopName;
    @ViewInject(R.id.tvOrderNumber)
    TextView orderId;
    @ViewInject(R.id.tvMerchantPhone)
    TextView phone;
    @ViewInject(R.id.tvDistance)
    TextView distance;
    @ViewInject(R.id.tvTimeOrder)
    TextView orderTime;
    @ViewInject(R.id.tvTimeSent)
    TextView pointTime;
    @ViewInject(R.id.tvMerchantAddress)
    TextView address;
    @ViewInject(R.id.llProductList)
    LinearLayout productContainer;
    @ViewInject(R.id.tvWholesalerTotal)
    TextView totalAmount;
    /**
     * Point only at the child row most recently made by createProductItemView; the next call moves
     * them on.
     */
    private TextView productName;
    private TextView productPrice;
    private TextView productNum;
    private TextView productTotal;

    public OrderCollectDetailHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * 绑定商品列表的数据
     */
    private void bindProducts(List<OrderProductBean> productBeans) {
        // A recycled row still holds the rows of the order it showed before.
        productContainer.removeAllViews();
        // A null product list leaves the container empty, since its old rows were already removed.
        if (productBeans != null) {
            for (OrderProductBean productBean : productBeans) {
                // Inflate and add first: the four fields below refer to this new child only after
                // createProductItemView returns.
                productContainer.addView(createProductItemView());
                productName.setText(productBean.getProduct_name());
                // A unit price of 12.5 and a count of 3 show as ￥12.5 and X3.
                productPrice.setText(new StringBuilder().append("￥").append(productBean.getUnit_price()));
                productNum.setText(new StringBuilder().append("X").append(productBean.getProduct_num()));
                productTotal.setText(new StringBuilder().append("￥").append(productBean.getTotal_price()));
            }
        }
    }

    private View createProductItemView() {

        View view = AppUtil.inflate(context, R.layout.item_order_collect_detail_child, productContainer);
        productName = (TextView) view.findViewById(R.id.tvItemProductName);
        productPrice = (TextView) view.findViewById(R.id.tvItemProductPrice);
        productNum = (TextView) view.findViewById(R.id.tvProductNum);
        productTotal = (TextView) view.findViewById(R.id.tvPriceTotal);
        return view;
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View view = AppUtil.inflate(context, R.layout.item_order_collect_detail, viewGroup);
        // Must run before refreshView, which reads the injected fields.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        OrderCollectDetailItemBean orderBean = this.getData();
        //此处需要异步加载图片，直接imageLoader加载图片
        ImageLoader.with(context).display(shopImage, new StringBuffer().append(orderBean.getShopUrl())
                .append("/").append(orderBean.getShopImage()).toString(), new OrderCollectImageListener(this));
        shopName.setText(orderBean.getShopName());
        orderId.setText(orderBean.getOrder_id());
        phone.setText(orderBean.getsTel());
        // A distance of 350 shows as 350米.
        distance.setText(new StringBuilder().append(orderBean.getDistance()).append("米"));
        // Times arrive as second counts in a String and are scaled to milliseconds, e.g.
        // 1500000000 becomes 1500000000000; a null or non-numeric value throws
        // NumberFormatException.
        orderTime.setText(DateUtils.format(Long.valueOf(orderBean.getOrder_time()) * 1000));
        pointTime.setText(DateUtils.format(Long.valueOf(orderBean.getPoint_time()) * 1000));
        address.setText(orderBean.getAddress());
        totalAmount.setText(new StringBuilder().append("￥").append(orderBean.getWholesaler_amount()));
        bindProducts(orderBean.getProduct_list());
    }

}
