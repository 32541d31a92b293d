/*
 * Flips a product bean's selected flag on each click and shows it through the row icon's enabled
 * state; any toggle also resets the owning fragment's select-all flag.
 */
package cn.evranor.fruitmerchant.listitem;

import android.view.View;

import cn.evranor.fruitmerchant.bean.ProductMouldBean;

class ProductSelectListener implements android.view.View.OnClickListener {
    final ProductImportHolder holder;
    private final ProductMouldBean bean;

    @Override
    public void onClick(View view)
    {
        if (bean.isSelect())
        {
            holder.selectIcon.setEnabled(false);
            bean.setSelect(false);
        } else
        {
            holder.selectIcon.setEnabled(true);
            bean.setSelect(true);
        }
        // The fragment may be null, in which case only the bean and icon change.
        if (holder.fragment != null && holder.fragment.isHasSelectAll)
        {
            holder.fragment.isHasSelectAll = false;
        }
    }

    ProductSelectListener(ProductImportHolder productimportholder, ProductMouldBean productmouldbean)
    {
        holder = productimportholder;
        bean = productmouldbean;
    }
}
