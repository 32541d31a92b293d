/*
 * Presents the phone-and-password login screen. onCreate sets the layout and injects the annotated
 * views. It then runs initData, initView and initListener in that order, because the last two use
 * the injected fields. Clicks on login, register and password recovery all go through onClick.
 * login checks the inputs, shows the wait dialog and sends the encrypted password to
 * WholesalerService with a LoginRequestCallback. The phone and password fields each get a text
 * watcher and a clear button, and the last used phone is filled in.
 */
package cn.evranor.fruitmerchant.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.base.BaseActivity;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.ClientUtil;
import cn.evranor.fruitmerchant.util.CryptUtil;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

	/*
	 * Views
	 */
	// 标题
	@ViewInject(R.id.action_back)
	ImageButton backButton;
	@ViewInject(R.id.title)
	TextView titleView;

	// 输入手机号
	@ViewInject(R.id.phone_edit)
	EditText phoneEdit;
	@ViewInject(R.id.clear_phone_button)
	ImageView clearPhoneButton;

	// 输入密码
	@ViewInject(R.id.password_edit)
	EditText passwordEdit;
	@ViewInject(R.id.password_toggle)
	ImageView clearPasswordButton;
	@ViewInject(R.id.password_over)
	TextView passwordOverButton;

	@ViewInject(R.id.login_button)
	TextView loginButton;
	@ViewInject(R.id.life_register_button)
	TextView registerButton;

	// 登录用户信息
	private String phone;
	private String password;

	// 初始化ActionBar
	@Override
	protected void initActionBar(android.support.v7.app.ActionBar actionBar) {
		actionBar.hide();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		titleView.setText(AppUtil.getString(R.string.title_login));
		// The activity itself listens for these three views; onClick routes each by its view id.
		passwordOverButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	protected void initListener() {
		// 手机号操作
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		clearPhoneButton.setOnClickListener(new ClearPhoneClickListener(this));
		// 如果历史登录的用户不为空
		if (AccountManager.getInstance().getLastPhone(context) != null) {
			// The watcher is added before this call, so filling in the last phone also runs
			// PhoneTextWatcher.
			phoneEdit.setText(AccountManager.getInstance().getLastPhone(context));
		}

		// 密码操作
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));
	}

	// 登陆事件,不需要initlistener，主动调用
	private void login() {
		phone = phoneEdit.getText().toString();
		password = passwordEdit.getText().toString();

		// The phone is checked first; if both are empty, only the phone toast appears and no
		// request is sent.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShort("手机号为空");
			return;
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showShort( "密码为空");
			return;
		}
		// The wait dialog is shown before the request starts; LoginRequestCallback gets this
		// activity and its context to handle the reply. The version name and the fixed value "2"
		// are sent along with the phone.
		waitDialog.setMessage("正在登录");
		waitDialog.show();
		// 密码进行加密
		WholesalerService.login(phone, CryptUtil.encrypt(password), ClientUtil.getVersionName(context), "2", new LoginRequestCallback(this, context));
	}

	// 关闭登陆事件
	private void exit() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 登陆
			case R.id.login_button:
				login();
				break;
			// 注册
			case R.id.life_register_button:
				Navigator.openRegister(context);
				break;
			// 密码找回
			case R.id.password_over:
				Navigator.startPage(context, PageType.PASSWORD_OVER, null);
				break;
			case R.id.action_back:
				exit();
				break;
			default:
				break;
		}
	}

	// CALLBACK---------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// 注入View
		com.lidroid.xutils.ViewUtils.inject(this);
		// These must come after injection, because the @ViewInject fields are null until then.
		initData();
		initView();
		initListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		// Back is always consumed and just finishes the activity; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onKeyDown = true;
			exit();
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}
}
