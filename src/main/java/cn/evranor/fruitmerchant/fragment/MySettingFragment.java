/*
 * A settings screen with four tappable rows: check for updates, open the about page in a web view,
 * sign out, and send feedback. initView inflates the layout and binds the annotated fields through
 * xUtils. onViewCreated then calls initData, which makes this fragment the click listener of all
 * four rows. onClick picks the action by view id, so initView must finish before initData runs.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.account.CacheManager;
import cn.evranor.fruitmerchant.account.SyncManager;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.ui.dialog.ConfirmCallback;
import cn.evranor.fruitmerchant.ui.dialog.Dialogs;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.fb.FeedbackAgent;

public class MySettingFragment extends BaseFragment {

    /**
     * The four annotated fields stay null until ViewUtils.inject runs in initView.
     */
    @ViewInject(R.id.fragment_my_setting_update_rl)
    RelativeLayout updateRl;
    @ViewInject(R.id.fragment_my_setting_about_rl)
    RelativeLayout aboutRl;
    @ViewInject(R.id.fragment_my_setting_exit_tv)
    TextView exitTv;
    @ViewInject(R.id.fragment_my_setting_feedback_rl)
    RelativeLayout feedBackRl;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View convertView = inflater
                .inflate(R.layout.fragment_my_setting, container, false);
        // Injection must come before initData, or the four fields are still null when their
        // listeners are set there.
        ViewUtils.inject(this, convertView);
        return convertView;
    }

    @Override
    public void initData() {
        // All four rows share this fragment's onClick, which tells them apart by view id.
        updateRl.setOnClickListener(this);
        aboutRl.setOnClickListener(this);
        exitTv.setOnClickListener(this);
        feedBackRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_my_setting_update_rl:
                SyncManager.getInstance().sync(getActivity(), true);
                break;
            case R.id.fragment_my_setting_about_rl:
                Navigator.startWebWithTitle(getActivity(),
                        AppUtil.getString(R.string.about_title),
                        "http://www.merchant.example/maboutus.html");
                break;
            case R.id.fragment_my_setting_exit_tv:
                // Sign out is offered only while logged in; for a logged-out user the tap does
                // nothing.
                if (AccountManager.getInstance().isLogin(getActivity())) {
                    Dialogs.showMessageDialog(getActivity(), "温馨提示", "退出账户", "确定", "取消",
                            true, new ConfirmCallback() {

                                @Override
                                public void OnClick() {
                                    // Logout comes first, then the cache is cleared and login is
                                    // opened. Finishing this activity last removes it from the
                                    // back stack, so back does not return to the signed-in screen.
                                    AccountManager.getInstance().logout(
                                            getActivity());
                                    CacheManager.getInstance().clearCache();
                                    Navigator.openLogin(getActivity());
                                    getActivity().finish();
                                }
                            });
                }
                break;
            case R.id.fragment_my_setting_feedback_rl:
                startFeedbackActivity();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here because it needs the views injected in initView.
        this.initData();
    }



    /**
     * Builds a new feedback agent on each tap, sets its welcome text and opens its feedback
     * screen.
     */
    private void startFeedbackActivity() {
        FeedbackAgent agent = new FeedbackAgent(getActivity());
        agent.setWelcomeInfo("你好，我是水果1号");
        agent.startFeedbackActivity();
    }

}
