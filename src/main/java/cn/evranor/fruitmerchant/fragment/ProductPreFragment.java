/*
 * Shows a read-only preview of one product passed in the arguments under BUNDLE_KEY_PRODUCT_BEAN.
 * initView inflates the layout and lets xUtils bind the annotated views, then onViewCreated calls
 * initData, which loads the image and fills the name, unit, price and description. If the
 * arguments hold no bean, the views keep their layout defaults.
 */
package cn.evranor.fruitmerchant.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.account.ImageLoader;
import cn.evranor.fruitmerchant.util.AppUtil;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

/**
 * 商品预览
 *
 */
public class ProductPreFragment extends BaseFragment {

    /**
     * These fields are filled by ViewUtils.inject in initView, so they stay null until that call.
     */
    @ViewInject(R.id.iv_item_product_icon)
    ImageView iconIv;

    @ViewInject(R.id.tv_pro_pre_name)
    TextView nameTv;

    @ViewInject(R.id.tv_pro_pre_standard)
    TextView standardTv;

    @ViewInject(R.id.tv_pro_pre_price)
    TextView priceTv;

    @ViewInject(R.id.tv_pro_pre_des)
    TextView desTv;

    public static String BUNDLE_KEY_PRODUCT_BEAN = "bundlekeyproductbeanpre";

    @Override
    public void initData() {
        // Requires the fragment to have been given arguments; a missing bean leaves every view
        // untouched.
        ProductBean ptb = getArguments().getParcelable(BUNDLE_KEY_PRODUCT_BEAN);
        if (ptb != null) {
            // If the image fails to load, the icon falls back to the default product drawable; on
            // success the loaded bitmap is set directly.
            ImageLoader.with(getActivity()).display(iconIv,
                    ptb.getImage(), new BitmapLoadCallBack<View>() {

                        @Override
                        public void onLoadFailed(View view, String imageUri,
                                Drawable failDrawable) {
                            iconIv.setImageResource(
                                    R.drawable.icon_default_product);
                        }

                        @Override
                        public void onLoadCompleted(View view, String imageUri,
                                Bitmap bitmap, BitmapDisplayConfig loadInfo,
                                BitmapLoadFrom extra) {
                            iconIv.setImageBitmap(bitmap);
                        }

                    });
            nameTv.setText(ptb.getProduct_name());
            // Unit and price are placed into formatted string resources instead of being shown
            // raw.
            standardTv.setText(AppUtil.getFormattedString(
                    R.string.format_pro_standard,
                    ptb.getProduct_unit()));
            priceTv.setText(AppUtil.getFormattedString(
                    R.string.format_pro_price2, ptb.getUnit_price()));
            // A null or empty description shows the placeholder text instead of a blank field.
            if (!TextUtils.isEmpty(ptb.getDescription())) {
                desTv.setText(ptb.getDescription());
            } else {
                desTv.setText("无");
            }
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.item_product_pre, container,
                false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData runs here because the injected views exist only after initView has returned.
        initData();
    }
}
