/*
 * Opens the carriage rule page with four preset values and listens for the broadcast it sends on
 * save. Each field is emptied in turn, must produce its own toast without closing the page, and is
 * then restored. Only after all four refusals does a valid save close the page and deliver the
 * rules array.
 */
package cn.evranor.fruitmerchant.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.util.BroadcastUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The carriage rule page, pre-filled from its arguments, refuses empty fields and broadcasts the rules. */
public class CarriageRuleTest extends AppTestBase {

    @Test
    public void refusesEachEmptyFieldThenBroadcastsRules() throws Exception {
        Bundle args = new Bundle();
        args.putStringArray(MyCarriageRuleFragment.BUNDLE_KEY_RULES, new String[] {"3000", "10", "100", "20"});
        Activity page = MerchantInfoTest.open(PageType.CARRIAGE_RULE, args);
        // A one-cell array lets the anonymous receiver hand its result back, since a captured
        // local must be effectively final.
        String[][] got = new String[1][];
        BroadcastUtils.registerReceiver(RuntimeEnvironment.getApplication(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent.getStringArrayExtra(MyCarriageRuleFragment.BUNDLE_KEY_RULES);
            }
        }, "broadcastkeygetdataregister");

        // The three arrays are parallel: index i gives a field, the toast expected when only that
        // field is empty, and the value that restores it. That value equals the preset passed in
        // the arguments.
        int[] fields = {R.id.distance_near_et, R.id.money_near_et, R.id.point_et, R.id.money_far_et};
        String[] messages = {"近距离为空", "近距离运费为空", "起送点为空", "远距离运费为空"};
        String[] values = {"3000", "10", "100", "20"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], ((TextView) page.findViewById(fields[i])).getText().toString());
            type(page, fields[i], "");
            click(page.findViewById(R.id.action_btn));
            assertEquals(messages[i], lastToast());
            assertFalse(page.isFinishing());
            type(page, fields[i], values[i]);
        }
        // None of the refused saves may have sent the broadcast.
        assertNull(got[0]);
        type(page, R.id.point_et, "150");
        click(page.findViewById(R.id.action_btn));
        assertTrue(page.isFinishing());
        // The broadcast array has a fifth, null slot after the four field values. The point field
        // carries the edited 150 rather than the preset 100.
        assertArrayEquals(new String[] {"3000", "10", "150", "20", null}, got[0]);
    }
}
