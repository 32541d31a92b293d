/*
 * Abstract message dialog whose content is a list: subclasses supply getOptions, OptionListAdapter
 * turns each option into a row, and callers add the click listener.
 */
package cn.evranor.fruitmerchant.ui.dialog;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evranor.fruitmerchant.R;

/**
 * 可供用户选择选项的对话框
 */

public abstract class ListOptionDialog extends MessageDialog{
	
	Context context;
	private ListView listView;

	public ListOptionDialog(Context context, boolean cancelable) {
		super(context, cancelable);
		// Assigned before initList because the ListView and the adapter's row views are both
		// created from this context.
		this.context = context;
		initList();
	}

	/**
	 * 加载列表
	 */
	private void initList() {
		listView = new ListView(context);
		listView.setBackgroundResource(R.drawable.bg_corner);
		OptionListAdapter listAdapter = new OptionListAdapter(this);
		listView.setAdapter(listAdapter);
		setContentView(listView);
	}
	
	 /**
	  * 设置列表选项点击监听器
	  */
	public void setItemClickListener(AdapterView.OnItemClickListener listener){
		// A null listener is ignored, so any earlier listener stays in place.
		if(listener!=null)
			listView.setOnItemClickListener(listener);
	}
	
	public abstract String[] getOptions() ;
	
}
