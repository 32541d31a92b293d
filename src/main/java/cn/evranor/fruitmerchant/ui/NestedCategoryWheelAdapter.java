/*
 * Supplies the second wheel of the product edit category picker. Its items are the children of the
 * category at the activity's provinceIndex, read through the owning listener on every call, so the
 * wheel follows the first wheel without copying the list. Each item is a new centered TextView.
 */
package cn.evranor.fruitmerchant.ui;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.bean.ProductCatagoryBean;
import cn.evranor.fruitmerchant.util.AppUtil;

import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

class NestedCategoryWheelAdapter implements WheelViewAdapter {
    NestedCategoryWheelAdapter(CategoryWheelListener parent, List categories) {
        this.parent = parent;
        this.categories = categories;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView text = new TextView(this.parent.activity.context);
        // convertView is ignored, and a new TextView is built for every item.
        text.setText(((ProductCatagoryBean) categories.get(this.parent.activity.provinceIndex)).getChild_list().get(index).getProduct_category_name());
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setTextSize(AppUtil.pxToDp(30));
        return text;
    }

    @Override
    public int getItemsCount() {
        // The count depends on provinceIndex and changes whenever the first wheel moves, and an
        // empty child list gives zero items.
        return ((ProductCatagoryBean) categories.get(parent.activity.provinceIndex)).getChild_list().size();
    }

    /**
     * Registering an observer does nothing, because CategoryWheelListener installs a fresh adapter
     * instead.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    final CategoryWheelListener parent;
    private final List categories;
}
