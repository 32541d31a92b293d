/*
 * Generic holder that builds its row view once in the constructor, tags that view with itself for
 * later lookup, and redraws whenever new data is set.
 */
package cn.evranor.fruitmerchant.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewHolder基类
 * 
 * @param <T>
 */
public abstract class ViewHolder<T> {

	private T data;
	private View rootView;
	public Context context;

	public ViewHolder(Context context, ViewGroup parent) {
		this.context = context;
		// createView runs from this constructor before any subclass field initializers, so it can
		// rely only on context, which is assigned first.
		this.rootView = createView(parent);
		rootView.setTag(this);
	}

	public abstract View createView(ViewGroup parent);

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
		refreshView();
	}

	public View getRootView() {
		return rootView;
	}

	/** 刷新View */
	public abstract void refreshView();

}
