/*
 * Broadcast receiver that takes the carriage rules string array from the intent extra keyed by
 * MyCarriageRuleFragment.BUNDLE_KEY_RULES, stores it on the registration screen and updates the
 * rule label.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.fragment.MyCarriageRuleFragment;
import cn.evranor.fruitmerchant.util.AppUtil;

class RulesReceiver extends BroadcastReceiver {
    RulesReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extra is absent, null is stored.
        activity.carriageRules = intent.getStringArrayExtra(MyCarriageRuleFragment.BUNDLE_KEY_RULES);
        activity.carriageRuleText.setText(AppUtil.getString(R.string.register_step_1_text_hint_rule));
    }

    final RegisterActivity activity;
}
