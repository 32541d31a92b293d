/*
 * Base fragment that inflates a shared title-bar layout, puts the subclass view from initView into
 * its content frame, and offers setters for the title and three buttons. The view fields are
 * looked up in onCreateView, so hideTitleView and every setter work only after that has run. The
 * buttons keep the layout's visibility until a setter shows them, and nothing here hides them
 * again.
 */
package cn.evranor.fruitmerchant.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.ui.dialog.LoadingDialog;
import cn.evranor.fruitmerchant.widget.PageView;

public abstract class TitleBarFragment extends Fragment implements
		View.OnClickListener {

	private TextView titleTv;
	private TextView textBtn;
	private ImageView imageBtn;
	private TextView textBtn2;
	protected String TAG;

	private View titleView;
	public LoadingDialog waitDialog;
	public PageView pageView;

	protected void initActionBar() {

	}

	public void initData() {

	};

	public void hideTitleView() {
		titleView.setVisibility(View.GONE);
	}

	/**
	 * 页面切换到当前页时调用
	 */
	public void show() {
	};

	/**
	 * 初始化View
	 * 
	 * @param inflater
	 * @param container
	 * @return
	 */
	public abstract View initView(LayoutInflater inflater, ViewGroup container);

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = this.getClass().getName();
		waitDialog = new LoadingDialog(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_title_bar, container,
				false);
		FrameLayout frameLayout = (FrameLayout) rootView
				.findViewById(R.id.base_container);
		titleView=rootView.findViewById(R.id.base_title_layout);
		pageView = (PageView) rootView.findViewById(R.id.pageView);

		titleTv = (TextView) rootView.findViewById(R.id.left_text);
		textBtn = (TextView) rootView.findViewById(R.id.middle_text_btn);
		imageBtn = (ImageView) rootView.findViewById(R.id.middle_img_btn);
		textBtn2 = (TextView) rootView.findViewById(R.id.middle_text_btn2);

		// 具体布局页面
		View childLayout = initView(inflater, container);
		frameLayout.addView(childLayout);
		return rootView;
	}

	public void setRightBtn(int resId, View.OnClickListener listener) {
		imageBtn.setVisibility(View.VISIBLE);
		// The resource is set as a background, so it stretches to the button's bounds.
		imageBtn.setBackgroundResource(resId);
		imageBtn.setOnClickListener(listener);
	}

	public void setRightBtn(String title, View.OnClickListener listener) {
		// An empty or null title leaves the text button as it was, including any earlier text and
		// listener.
		if (!TextUtils.isEmpty(title)) {
			textBtn.setVisibility(View.VISIBLE);
			textBtn.setText(title);
			textBtn.setOnClickListener(listener);
		}
	}

	public void setRightBtn2(int resId, View.OnClickListener listener) {
		textBtn2.setVisibility(View.VISIBLE);
		// This second slot is a text view even in the resource form, and the resource becomes its
		// background.
		textBtn2.setBackgroundResource(resId);
		textBtn2.setOnClickListener(listener);
	}

	public void setRightBtn2(String title, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(title)) {
			textBtn2.setVisibility(View.VISIBLE);
			textBtn2.setText(title);
			textBtn2.setOnClickListener(listener);
		}
	}

	public void setTitle(String titleName) {
		titleTv.setText(titleName);
	}
}
