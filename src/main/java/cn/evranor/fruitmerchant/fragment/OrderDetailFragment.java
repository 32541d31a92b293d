/*
 * Shows one order's details and, for status 7, lets the merchant confirm shipment. initData reads
 * the order id, shows the wait dialog and requests the order. The callback parses data.info into a
 * bean, hides the dialog and, if the fragment is still attached, calls dealData. dealData fills
 * the text views, loads the shop icon, adds one row per product, wires the two call buttons and
 * decides whether the send button shows. commitSend reports the shipment, broadcasts a refresh to
 * the order lists and finishes the activity.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.OrderDetailBean;
import cn.evranor.fruitmerchant.bean.OrderProductBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.account.ImageLoader;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import cn.evranor.fruitmerchant.util.DateUtils;
import cn.evranor.fruitmerchant.util.PhoneUtils;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.ui.dialog.ConfirmCallback;
import cn.evranor.fruitmerchant.ui.dialog.Dialogs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

public class OrderDetailFragment extends BaseFragment {

    public static String BUNDLE_KEY_ORDER_ID = "bundlekeyorderiddetail";

    @ViewInject(R.id.fragment_order_detail_icon_iv)
    ImageView iconIv;
    @ViewInject(R.id.fragment_order_detail_name_tv)
    TextView nameTv;// 店铺名称
    @ViewInject(R.id.fragment_order_detail_number_tv)
    TextView numberTv;// 订单编号
    @ViewInject(R.id.fragment_order_detail_phone_tv)
    TextView phoneTv;// 电话
    @ViewInject(R.id.fragment_order_detail_distance_tv)
    TextView distanceTv;// 距离
    @ViewInject(R.id.fragment_order_detail_time_tv)
    TextView timeTv;// 下单时间
    @ViewInject(R.id.fragment_order_detail_send_time_tv)
    TextView sendTimeTv;// 送货日期
    @ViewInject(R.id.fragment_order_detail_address_tv)
    TextView addressTv;// 送货地址
    @ViewInject(R.id.fragment_order_detail_price_tv)
    TextView priceTv;// 订单总额
    @ViewInject(R.id.fragment_order_detail_carriage_tv)
    TextView carriageTv;// 配送费
    @ViewInject(R.id.fragment_order_detail_dealer_last_tv)
    TextView dealerLastTv;// 配送点
    @ViewInject(R.id.fragment_order_detail_seller_tv)
    TextView sellerTv;// 给商家打电话
    @ViewInject(R.id.fragment_order_detail_dealer_tv)
    TextView dealerTv;// 给送货点打电话
    @ViewInject(R.id.fragment_order_detail_vertify_send_tv)
    TextView vertifySendTv;// 验证发货

    @ViewInject(R.id.fragment_order_detail_products_ll)
    LinearLayout productsLl;
    /**
     * Scratch references: each dealProduct call points them at the newest product row, so
     * dealProducts must fill them before the next call.
     */
    private TextView nameODTv;
    private TextView unitODTv;
    private TextView numberODTv;
    private TextView priceODTv;

    /**
     * Read from the arguments in initData and reused by commitSend for the send request.
     */
    private String order_id;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View convertView = inflater.inflate(R.layout.fragment_order_detail,
                container, false);
        // Must run before initData so the annotated views exist when dealData fills them.
        ViewUtils.inject(this, convertView);
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initData();
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            order_id = getArguments().getString(BUNDLE_KEY_ORDER_ID);
        }
        // Without an id, no dialog is shown, no request is made and the screen stays unfilled.
        if (order_id != null) {
            waitDialog.show();
            WholesalerService.getOrderInfo(order_id, new OrderDetailCallBack(
                    this, getActivity()));
        }
    }

    static class OrderDetailCallBack extends
            JsonResponseHandler<OrderDetailBean> {

        final OrderDetailFragment fragment;

        public OrderDetailCallBack(OrderDetailFragment fragment,
                                   Context context) {
            super(context);
            this.fragment = fragment;
        }

        /**
         * Takes the object under data.info as the one bean, which onParseJsonSuccess reads as
         * element 0.
         */
        @Override
        public void onParseJson(String content, List<OrderDetailBean> beanList) {
            JSONObject json = JSON.parseObject(content);

            OrderDetailBean bean = json.getJSONObject("data").getObject(
                    "info", OrderDetailBean.class);
            beanList.add(bean);
        }

        @Override
        public void onRequestFailure() {
            // On failure the dialog only closes; nothing retries the request and the fields stay
            // empty.
            fragment.waitDialog.hide();
        }

        @Override
        public void onParseJsonSuccess(List<OrderDetailBean> t) {
            fragment.waitDialog.hide();
            // The screen may have been left while the detail was on its way.
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.dealData(t.get(0));
        }
    }

    public void dealData(final OrderDetailBean bean) {
        // The icon URL joins shop URL and image name with a slash, so "base" and "a.png" become
        // "base/a.png". A failed load shows icon_default.
        ImageLoader.with(getActivity()).display(iconIv, bean.getShopUrl() + "/" + bean.getShopImage(), new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View view, String imageUri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                iconIv.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View target, String imageUri, Drawable errorDrawable) {
                iconIv.setImageResource(R.drawable.icon_default);
            }
        });

        nameTv.setText(bean.getShopName());
        numberTv.setText(bean.getOrder_id());
        phoneTv.setText(bean.getsTel());
        // Distance and type become one label, so "120" and "near" show as "120米(near)".
        distanceTv.setText(bean.getDistance() + "米" + "(" + bean.getType() + ")");
        // order_time is in seconds, and times 1000 gives the milliseconds DateUtils.format takes;
        // for example "60" becomes 60000. point_time below is treated the same way.
        timeTv.setText(DateUtils.format(Long.valueOf(bean.getOrder_time()) * 1000));
        sendTimeTv.setText(DateUtils.format(Long.valueOf(bean.getPoint_time()) * 1000));
        addressTv.setText(bean.getAddress());
        // Amounts show exactly as received after the yen sign, with no rounding or formatting.
        priceTv.setText("￥" + bean.getWholesaler_amount());
        carriageTv.setText("￥" + bean.getTrans_amount());
        dealerLastTv.setText(bean.getDealer_name());
        dealProducts(bean.getProduct_list());
        // Both call listeners use the final bean, so they dial the numbers from this load.
        sellerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.callPhone(getActivity(), bean.getsTel());
            }
        });
        dealerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.callPhone(getActivity(), bean.getdTel());
            }
        });

        // The status string is parsed to int here; a non-numeric value throws
        // NumberFormatException.
        dealSend(Integer.valueOf(bean.getStatus()));
    }

    private View dealProduct() {
        View convertView = AppUtil.inflate(getActivity(), R.layout.fragment_order_detail_products_item, productsLl);

        // Finds the four text views of the row just inflated and keeps them in the shared scratch
        // fields.
        nameODTv = (TextView) convertView.findViewById(R.id.fragment_order_detail_products_item_name_tv);
        unitODTv = (TextView) convertView.findViewById(R.id.fragment_order_detail_products_item_unit_tv);
        numberODTv = (TextView) convertView.findViewById(R.id.fragment_order_detail_products_item_number_tv);
        priceODTv = (TextView) convertView.findViewById(R.id.fragment_order_detail_products_item_price_tv);

        return convertView;
    }

    /**
     * A null list adds no rows. Rows are appended without clearing productsLl, so each call adds
     * to any rows already there.
     */
    private void dealProducts(List<OrderProductBean> productBeans) {
        if (productBeans != null) {
            for (OrderProductBean productBean : productBeans) {
                // The row is added first, then filled through the scratch fields that dealProduct
                // just pointed at it.
                productsLl.addView(dealProduct());
                nameODTv.setText(productBean.getProduct_name());
                unitODTv.setText("￥" + productBean.getUnit_price());
                numberODTv.setText("X" + productBean.getProduct_num());
                priceODTv.setText("￥" + productBean.getTotal_price());
            }
        }
    }

    private void dealSend(int status) {
        // Only status 7 shows the send button, the same status OrderNewFragment lists; any other
        // status hides it.
        if (status == 7) {
            vertifySendTv.setVisibility(View.VISIBLE);
            vertifySendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shipment is sent only after the user confirms this dialog.
                    Dialogs.showMessageDialog(getActivity(), "温馨提示",
                            "确定发货", "确定", "取消", false,
                            new ConfirmCallback() {

                                @Override
                                public void OnClick() {
                                    commitSend();
                                }
                            });
                }
            });
        } else {
            vertifySendTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the wait dialog and sends the order id. On success it closes the dialog, broadcasts
     * the refresh and finishes the activity; on failure it only closes the dialog.
     */
    final void commitSend() {
        waitDialog.show();
        WholesalerService.getOrderSend(order_id,
                new JsonResponseHandler<String>(getActivity()) {

                    @Override
                    public void onRequestFailure() {
                        waitDialog.hide();
                    }

                    @Override
                    public void onRequestSuccess() {
                        waitDialog.hide();

                        // The broadcast goes out before finish() so the order lists hear of the
                        // send, through the application as the screen may have been left since.
                        BroadcastUtils.sendBroadcast(AppUtil.getAppContext(),
                                BaseOrderListFragment.BROADCAST_KEY_ORDER_LIST_REFRESH);

                        // The fragment may have been detached by the time the reply arrives, so
                        // finish runs only while an activity is still attached.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
    }
}
