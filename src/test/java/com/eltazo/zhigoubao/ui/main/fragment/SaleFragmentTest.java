/*
 * Drives the sale tab, for a salesman and for a sales leader, against a test server. Pages load
 * their figures after an answer, so each test waits for a non-empty total before reading it. A
 * date range is picked by walking up from a view to the page that holds the date row, opening
 * DatePickerActivity, setting its two date pickers and handing the result back to the home screen.
 * The tests cover sales against the goal per series, the opening range being this month, visitor
 * counts after a buyer upload, buyer intent per possibility, refusal of a reversed range, and the
 * team figures the leader sees.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.activity.DatePickerActivity;
import com.eltazo.zhigoubao.ui.main.activity.MainHomeActivity;
import com.eltazo.zhigoubao.ui.main.activity.SaleLeaderActivity;
import com.eltazo.zhigoubao.ui.main.activity.ServerRecordActivityTest;
import com.eltazo.zhigoubao.utils.MoneyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SaleFragmentTest extends AppTestCase {

    /**
     * Typed as Activity because the salesman's home is MainHomeActivity and the leader's is
     * SaleLeaderActivity.
     */
    private Activity home;

    private void saleTab(String phone, String password, Class<? extends Activity> type) throws Exception {
        home = logIn(phone, password, type);
        home.findViewById(R.id.rl_main_sale).performClick();
        waitFor("the sale tab", () -> home.findViewById(R.id.tv_tab_buy_intent) != null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list at the given position. */
    private static View row(View list, int position) {
        // The rows are the children of the list's first child, so position counts rows inside that
        // child.
        return ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(position);
    }

    /** Picks the days from one date to another (months from 0) with the date row of the page that holds the view. */
    private void pickRange(View inPage, int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) throws Exception {
        View page = inPage;
        // findViewById searches a view and all its descendants, so the loop stops at the nearest
        // ancestor whose subtree holds the date row; the view must lie inside such a page.
        while (page.findViewById(R.id.rl_select_date) == null) {
            page = (View) page.getParent();
        }
        click(page.findViewById(R.id.rl_select_date));
        DatePickerActivity picker = next(home, DatePickerActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.start_date_picker)).updateDate(fromYear, fromMonth, fromDay);
        ((DatePicker) dialog.findViewById(R.id.end_date_picker)).updateDate(toYear, toMonth, toDay);
        dialog.findViewById(R.id.but_set_time_range).performClick();
        // The range reaches the page only once the picker's result is handed back.
        returnResult(home, picker);
    }

    private View buyerPage() throws Exception {
        click(home.findViewById(R.id.tv_tab_statistics));
        waitFor("the visitors", () -> home.findViewById(R.id.visite_list_view) != null && withText(home.findViewById(R.id.visite_list_view), "三访") != null);
        return home.findViewById(R.id.visite_list_view);
    }

    @Test
    public void salesAreShownAgainstTheGoalPerSeries() throws Exception {
        saleTab("13800000001", "123456", MainHomeActivity.class);
        View page = home.getWindow().getDecorView();
        waitFor("the sales", () -> text(page, R.id.tv_all_sale).length() > 0);
        // The goal line is 销售目标 followed by 500000 in MoneyUtils' money format.
        assertEquals("销售目标：" + MoneyUtils.numberToMoney(500000), text(page, R.id.tv_goal_text));
        pickRange(page.findViewById(R.id.tv_all_sale), 2026, 9, 1, 2026, 11, 31);
        waitFor("the sales of the range", () -> text(page, R.id.tv_all_sale).length() > 0);
        assertEquals("销售总额：" + MoneyUtils.numberToMoney(260000), text(page, R.id.tv_all_sale));
        assertNotNull(withText(home.findViewById(R.id.sale_list), "经典系列"));
        View first = row(home.findViewById(R.id.sale_list), 0);
        // 46.2% equals the first series' 120000 as a share of the 260000 total (46.15%), rounded
        // to one decimal.
        assertEquals("46.2%", text(first, R.id.tv_sale_progress));
        assertEquals(MoneyUtils.numberToMoney(120000), text(first, R.id.tv_sale_number));
    }

    @Test
    public void theFirstSalesAreThoseOfThisMonth() throws Exception {
        saleTab("13800000001", "123456", MainHomeActivity.class);
        View page = home.getWindow().getDecorView();
        waitFor("the sales", () -> text(page, R.id.tv_all_sale).length() > 0);
        String onOpen = text(page, R.id.tv_all_sale);
        // The server counts this month's days as they are in China (GMT+8), whatever this machine's zone.
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        // A range from the first of this month to today must give the same total as the page shows
        // when it opens.
        pickRange(page.findViewById(R.id.tv_all_sale), year, month, 1, year, month, today.get(Calendar.DAY_OF_MONTH));
        waitFor("the sales of this month", () -> text(page, R.id.tv_all_sale).length() > 0);
        assertEquals(onOpen, text(page, R.id.tv_all_sale));
    }

    @Test
    public void visitorsPerVisitChangeWhenABuyerIsUploaded() throws Exception {
        saleTab("13800000001", "123456", MainHomeActivity.class);
        // buyerPage opens the statistics tab and waits until the list has the 三访 row, so the first
        // row's count is read from loaded data.
        int firstVisits = Integer.parseInt(text(row(buyerPage(), 0), R.id.tv_visite_number));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The upload comes from ServerRecordActivityTest and is done once its screen finishes.
        waitFor("the upload", ServerRecordActivityTest.upload("黄一", "13700000021")::isFinishing);
        click(home.findViewById(R.id.tv_tab_sale));
        // Leaving the statistics tab and coming back reloads it, and the first row's count must
        // then rise by one.
        buyerPage();
        waitFor("the new visitor", () -> String.valueOf(firstVisits + 1).equals(text(row(home.findViewById(R.id.visite_list_view), 0), R.id.tv_visite_number)));
    }

    @Test
    public void buyerIntentIsShownPerPossibility() throws Exception {
        saleTab("13800000001", "123456", MainHomeActivity.class);
        click(home.findViewById(R.id.tv_tab_buy_intent));
        waitFor("the intent", () -> home.findViewById(R.id.buyer_custom_list) != null
                && withText(home.findViewById(R.id.buyer_custom_list), "很可能买") != null);
        View list = home.findViewById(R.id.buyer_custom_list);
        pickRange(list, 2026, 9, 1, 2026, 11, 31);
        waitFor("the intent of the range", () -> withText(list, "很可能买") != null);
        assertEquals("1位", text(row(list, 0), R.id.tv_sale_number));
        // Over the picked range the first row counts one buyer, the third takes 50.0% and the
        // fifth counts none.
        assertEquals("50.0%", text(row(list, 2), R.id.tv_sale_progress));
        assertEquals("0位", text(row(list, 4), R.id.tv_sale_number));
    }

    @Test
    public void aDateRangeStartingAfterItsEndIsRefusedAndAGoodOneIsKept() throws Exception {
        saleTab("13800000001", "123456", MainHomeActivity.class);
        waitFor("the sales", () -> text(home.getWindow().getDecorView(), R.id.tv_all_sale).length() > 0);
        click(home.findViewById(R.id.rl_select_date));
        DatePickerActivity picker = next(home, DatePickerActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.start_date_picker)).updateDate(2026, 10, 20);
        ((DatePicker) dialog.findViewById(R.id.end_date_picker)).updateDate(2026, 10, 10);
        dialog.findViewById(R.id.but_set_time_range).performClick();
        assertEquals("开始日期必须小于结束如期", ShadowToast.getTextOfLatestToast());
        ((DatePicker) dialog.findViewById(R.id.end_date_picker)).updateDate(2026, 11, 31);
        dialog.findViewById(R.id.but_set_time_range).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        returnResult(home, picker);
        waitFor("the narrowed sales", () -> text(home.getWindow().getDecorView(), R.id.tv_all_sale).equals("销售总额：" + MoneyUtils.numberToMoney(140000)));
        // The date line shows months from 1, unlike the pickers, which count from 0.
        assertEquals("2026.11.20 - 2026.12.31", text(home.getWindow().getDecorView(), R.id.tv_date));

        DatePickerActivity again = Robolectric.buildActivity(DatePickerActivity.class).setup().get();
        DatePicker start = ShadowDialog.getLatestDialog().findViewById(R.id.start_date_picker);
        // A new picker opens with the last chosen start, day 20 of month 10, so the range is kept
        // between launches.
        assertEquals(20, start.getDayOfMonth());
        assertEquals(10, start.getMonth());
    }

    @Test
    public void theLeaderSeesTheTeamsSales() throws Exception {
        // The leader has another password and lands on SaleLeaderActivity, whose totals cover the
        // whole team: 425000 over the range.
        saleTab("13900000003", "888888", SaleLeaderActivity.class);
        View page = home.getWindow().getDecorView();
        waitFor("the team's sales", () -> text(page, R.id.tv_all_sale).length() > 0);
        pickRange(page.findViewById(R.id.tv_all_sale), 2026, 9, 1, 2026, 11, 31);
        waitFor("the team's sales of the range", () -> text(page, R.id.tv_all_sale).length() > 0);
        assertEquals("销售总额：" + MoneyUtils.numberToMoney(425000), text(page, R.id.tv_all_sale));
        click(home.findViewById(R.id.tv_tab_statistics));
        // For the leader the statistics tab shows a picture, iv_pictureImage, where a salesman
        // gets the visitor list.
        waitFor("the statistics picture", () -> home.findViewById(R.id.iv_pictureImage) != null);
        click(home.findViewById(R.id.tv_tab_buy_intent));
        waitFor("the team's intent", () -> home.findViewById(R.id.buyer_custom_list) != null
                && withText(home.findViewById(R.id.buyer_custom_list), "可能买") != null);
        View list = home.findViewById(R.id.buyer_custom_list);
        pickRange(list, 2026, 9, 1, 2026, 11, 31);
        waitFor("the team's intent of the range", () -> withText(list, "可能买") != null);
        assertEquals("1位", text(row(list, 1), R.id.tv_sale_number));
    }
}
