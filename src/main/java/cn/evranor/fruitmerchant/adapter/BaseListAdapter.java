package cn.evranor.fruitmerchant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evranor.fruitmerchant.base.ViewHolder;

import java.util.List;

/**
 * 列表Adapter基类。 Shows the caller's own list (kept, not copied, so items the caller appends
 * show after notifyDataSetChanged); each row is a ViewHolder from getBaseHolder.
 * 
 * @param <T>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final List<T> list;

    public BaseListAdapter(List<T> list) {
        this.list = list;
    }

    /** 创建一行的ViewHolder */
    public abstract ViewHolder<T> getBaseHolder(ViewGroup parent);

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder tags its root view with itself, so a recycled row gives its holder back.
        ViewHolder<T> holder;
        if (convertView == null) {
            holder = getBaseHolder(parent);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
        }
        holder.setData(list.get(position));
        return holder.getRootView();
    }

}
