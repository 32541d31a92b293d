/*
 * Switches the main screen's content when a bottom tab is checked. Each of the four tab ids maps
 * to a fragment index from 0 to 3, which is passed to showFragment.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;
import android.widget.RadioGroup;

import cn.evranor.fruitmerchant.R;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    MainTabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A new transaction is stored on the activity before showFragment runs, so an unknown id
        // still begins one but shows nothing.
        activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.tab_item_1: {
                activity.showFragment(0);
                // Opening the first tab also hides the red dot if it is showing.
                if(activity.redDot.getVisibility() == View.VISIBLE) {
                    activity.redDot.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.tab_item_2: {
                activity.showFragment(1);
                break;
            }
            case R.id.tab_item_3: {
                activity.showFragment(2);
                break;
            }
            case R.id.tab_item_4: {
                activity.showFragment(3);
                break;
            }
        }
    }

    final MainActivity activity;
}
