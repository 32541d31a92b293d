/*
 * Imports template products into the merchant's list from the products tab's menu. The test
 * toggles selection one row at a time and with select-all, imports two templates, and confirms
 * them on the server and in the list.
 */
package cn.evranor.fruitmerchant;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Import template products into the product list. */
public class ProductImportTest extends AppTestBase {

    /**
     * Builds a fresh row view for position and reads its icon's enabled state, which marks
     * selection. The state comes from the adapter, not from a row on screen.
     */
    private static boolean selected(ListView templates, int position) {
        return templates.getAdapter().getView(position, null, templates).findViewById(R.id.ivProductMouldIcon).isEnabled();
    }

    @Test
    public void importSelectedTemplatesWithSelectAllAndClearAll() throws Exception {
        LoginBean account = ProductListTest.restartServerAndLogin();
        View products = ProductListTest.openProductsTab().getView();
        ListView list = (ListView) products.findViewById(R.id.lv_layout_common);
        ProductListTest.waitForRows(list, 5);
        click(products.findViewById(R.id.middle_img_btn));
        click(products.findViewById(R.id.tv_product_menu_import));
        Activity page = launchStarted();
        assertTrue(page instanceof SingleBackActivity);
        ListView templates = (ListView) page.findViewById(R.id.lv_layout_common);
        waitUntil("templates", () -> templates.getAdapter() != null);
        // The import screen lists 8 templates.
        assertEquals(8, templates.getAdapter().getCount());

        View importButton = page.findViewById(R.id.tv_product_import_vertify);
        // Importing with nothing selected only shows a toast.
        click(importButton);
        assertEquals("选择要导入的商品", lastToast());

        View selectAll = page.findViewById(R.id.action_btn);
        // action_btn toggles: the first tap selects every template and the second clears them all.
        click(selectAll);
        assertTrue(selected(templates, 0) && selected(templates, 7));
        click(selectAll);
        assertTrue(!selected(templates, 0) && !selected(templates, 7));

        View first = templates.getAdapter().getView(0, null, templates);
        // Rows 0 and 2 are selected by tapping their containers, and a view from getView reflects
        // the new state.
        click(first.findViewById(R.id.RelativeLayout_container));
        assertTrue(first.findViewById(R.id.ivProductMouldIcon).isEnabled());
        click(templates.getAdapter().getView(2, null, templates).findViewById(R.id.RelativeLayout_container));
        click(importButton);
        waitUntil("imported", page::isFinishing);
        assertEquals("导入成功", lastToast());

        JSONArray onServer = ProductListTest.productsOnServer(account);
        // 5 seeded products plus 2 imported make 7, and the imported ones come first on the
        // server.
        assertEquals(7, onServer.size());
        assertEquals("沃柑", onServer.getJSONObject(0).getString("product_name"));
        assertEquals("嘎啦苹果", onServer.getJSONObject(1).getString("product_name"));
        ProductListTest.waitForRows(list, 7);
    }
}
