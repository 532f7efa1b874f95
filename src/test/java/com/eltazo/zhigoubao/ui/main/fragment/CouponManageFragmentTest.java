/*
 * These tests cover the salesman's coupon tab. couponTab() logs in, switches to the tab, and waits
 * until the order list exists and shows a known amount. One test opens a coupon's order details.
 * The other follows the scan path: a code is shown to the scanner, the quantity stepper is checked
 * on the order screen, then the order is confirmed and finished and its details are opened.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.view.View;
import android.widget.EditText;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.activity.CouponOrderActivity;
import com.eltazo.zhigoubao.ui.main.activity.MainHomeActivity;
import com.eltazo.zhigoubao.ui.main.activity.ModifyCouponOrderActivity;
import com.eltazo.zhigoubao.ui.main.activity.OrderDetailsActivity;
import com.eltazo.zhigoubao.ui.main.activity.OrderFinishActivity;
import com.eltazo.zhigoubao.ui.main.activity.QRCodeScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class CouponManageFragmentTest extends AppTestCase {

    private MainHomeActivity couponTab() throws Exception {
        MainHomeActivity home = logIn("13800000001", "123456", MainHomeActivity.class);
        home.findViewById(R.id.rl_main_coupon).performClick();
        // The list view is checked for null first, because the tab's fragment may not have built
        // it when the wait begins.
        waitFor("the coupons", () -> home.findViewById(R.id.order_listView) != null
                && withText(home.findViewById(R.id.order_listView), "¥2314") != null);
        return home;
    }

    @Test
    public void aCouponOpensItsOrderDetails() throws Exception {
        MainHomeActivity home = couponTab();
        assertNotNull(withText(home.findViewById(R.id.order_listView), "¥3051"));
        // findViewById returns the first view with this id, so the first coupon row is the one
        // opened.
        home.findViewById(R.id.ll_list_coupon).performClick();
        OrderDetailsActivity details = next(home, OrderDetailsActivity.class);
        assertNotNull(withText(details.findViewById(R.id.coupon_detail_list), "¥3329"));
    }

    @Test
    public void aScannedCouponIsOrderedFinishedAndShown() throws Exception {
        MainHomeActivity home = couponTab();
        click(home.findViewById(R.id.custom_tv_scan));
        QRCodeScanActivity scanner = next(home, QRCodeScanActivity.class);
        // The text passed to showQRCode is what the scanner reads, and it leads to the order
        // screen.
        showQRCode(scanner.findViewById(R.id.qrcode_scan_view), "coupon-1001");
        CouponOrderActivity order = next(scanner, CouponOrderActivity.class);

        EditText number = order.findViewById(R.id.et_coupon_number);
        View add = order.findViewById(R.id.ib_add_number);
        View less = order.findViewById(R.id.ib_delete_number);
        // The quantity starts at 1. Two adds make it 3, and two removals bring it back to 1.
        assertEquals("1", number.getText().toString());
        add.performClick();
        add.performClick();
        assertEquals("3", number.getText().toString());
        less.performClick();
        less.performClick();
        assertEquals("1", number.getText().toString());
        // Removing below 1 is refused with a toast, and the quantity stays 1.
        less.performClick();
        assertEquals("哎哟哟， 数量不能再减了哟", ShadowToast.getTextOfLatestToast());
        assertEquals("1", number.getText().toString());
        // An empty quantity counts as zero, so one add gives 1.
        number.setText("");
        add.performClick();
        assertEquals("1", number.getText().toString());

        // The right title action moves on to the confirm screen.
        order.findViewById(R.id.tv_right_text).performClick();
        ModifyCouponOrderActivity confirm = next(order, ModifyCouponOrderActivity.class);
        click(confirm.findViewById(R.id.bt_order_confirm));
        OrderFinishActivity finished = next(confirm, OrderFinishActivity.class);
        click(finished.findViewById(R.id.tv_order_detail));
        next(finished, OrderDetailsActivity.class);
    }
}
