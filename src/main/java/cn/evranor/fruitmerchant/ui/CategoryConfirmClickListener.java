/*
 * Confirms the two-level product category picker. It hides the picker, takes the top-level
 * category at provinceIndex and its child at cityIndex, and shows both names joined by a space.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

import cn.evranor.fruitmerchant.bean.ProductCatagoryBean;

import java.util.List;

class CategoryConfirmClickListener implements View.OnClickListener {
    CategoryConfirmClickListener(ProductEditActivity activity, List categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public void onClick(View v) {
        activity.pickerContainer.setVisibility(View.GONE);
        // Each element of categories must be a ProductCatagoryBean, or the cast throws.
        activity.categoryName = ((ProductCatagoryBean) categories.get(activity.provinceIndex)).getProduct_category_name();
        activity.productName = ((ProductCatagoryBean) categories.get(activity.provinceIndex)).getChild_list().get(activity.cityIndex).getProduct_category_name();
        activity.categoryDisplay.setText(new StringBuilder().append(activity.categoryName).append(" ").append(activity.productName));
    }

    final ProductEditActivity activity;
    private final List categories;
}
