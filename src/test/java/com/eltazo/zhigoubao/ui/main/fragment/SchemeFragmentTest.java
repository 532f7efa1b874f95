/*
 * Drives the scheme tab: the list fills from the test server, and a tap on a scheme opens
 * SchemeDetailsActivity with that scheme's id and its products. open walks up from a name's text
 * to the row with id ll_click, taps it and returns the detail screen; one test checks products per
 * scheme, the other a scheme that has none.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.activity.MainHomeActivity;
import com.eltazo.zhigoubao.ui.main.activity.SchemeDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class SchemeFragmentTest extends AppTestCase {

    private MainHomeActivity home;

    private View schemes() throws Exception {
        home = logIn("13800000001", "123456", MainHomeActivity.class);
        home.findViewById(R.id.rl_main_scheme).performClick();
        waitFor("the schemes", () -> home.findViewById(R.id.scheme_listview) != null
                && withText(home.findViewById(R.id.scheme_listview), "现代简约") != null);
        return home.findViewById(R.id.scheme_listview);
    }

    private SchemeDetailsActivity open(View list, String name) throws Exception {
        View row = withText(list, name);
        // The tap goes to the ancestor with id ll_click; the name must sit inside such a row.
        while (row.getId() != R.id.ll_click) {
            row = (View) row.getParent();
        }
        row.performClick();
        return next(home, SchemeDetailsActivity.class);
    }

    @Test
    public void theSchemesListAndEachOpensWithItsProducts() throws Exception {
        View list = schemes();
        assertNotNull(withText(list, "新中式"));
        assertNotNull(withText(list, "三室两厅"));
        SchemeDetailsActivity nordic = open(list, "北欧清新");
        // 北欧清新 is sent with scheme_id 1, and its products must leave out 胡桃木餐桌, which the 新中式雅居
        // scheme lists.
        assertEquals(1, nordic.getIntent().getIntExtra("scheme_id", 0));
        View products = nordic.findViewById(R.id.scheme_detail_list);
        waitFor("the products", () -> withText(products, "布艺三人沙发") != null);
        assertNotNull(withText(products, "¥4999"));
        assertNotNull(withText(products, "总价：1599"));
        assertNull(withText(products, "胡桃木餐桌"));
        SchemeDetailsActivity chinese = open(list, "新中式雅居");
        waitFor("its products", () -> withText(chinese.findViewById(R.id.scheme_detail_list), "胡桃木餐桌") != null);
    }

    @Test
    public void aSchemeWithoutProductsShowsNone() throws Exception {
        SchemeDetailsActivity modern = open(schemes(), "现代简约");
        RecyclerView products = modern.findViewById(R.id.scheme_detail_list);
        // The adapter is set once the answer arrives, so its item count is read only after that.
        waitFor("the answer", () -> products.getAdapter() != null);
        assertEquals(0, products.getAdapter().getItemCount());
        assertEquals(0, ((ViewGroup) products.getChildAt(0)).getChildCount());
    }
}
