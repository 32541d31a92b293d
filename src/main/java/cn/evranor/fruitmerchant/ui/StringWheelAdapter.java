/*
 * Wheel adapter on the registration screen that shows each list element as a centered text item.
 * Items are read from the list at call time, and the count is the list size.
 */
package cn.evranor.fruitmerchant.ui;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.util.AppUtil;

import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

class StringWheelAdapter implements WheelViewAdapter {
    StringWheelAdapter(RegisterActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView text = new TextView(activity.context);
        // Each element must be a CharSequence, or the cast throws, and convertView is ignored
        // while a new view is built on every call.
        text.setText((CharSequence) items.get(index));
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setTextSize(AppUtil.pxToDp(30));
        return text;
    }

    @Override
    public int getItemsCount() {
        // An empty list gives no items.
        return items.size();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {}

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {}

    final RegisterActivity activity;
    private final List items;
}
