/*
 * Drives the leader's manage tab against a test server. The pager holds three rankings of
 * salesmen, the first one shown and the others reached through the 订单 and 顾客 titles, each sorted
 * by a toggle that reads 升序 or 降序. openZhang waits for the first ranking, taps its second row and
 * returns the salesman's detail screen, where changeGoal types an amount and confirms it. The
 * tests check both sort orders on each page, the detail figures, the rules for a new goal and its
 * return to the ranking, and that an offline change closes its loading dialog.
 */
package com.eltazo.zhigoubao.ui.main.manage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.activity.SaleLeaderActivity;
import com.eltazo.zhigoubao.ui.main.activity.SalesmanDetailActivity;
import com.eltazo.zhigoubao.utils.MoneyUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaleManageFragmentTest extends AppTestCase {

    private SaleLeaderActivity home;

    private ViewGroup manageTab() throws Exception {
        home = logIn("13900000003", "888888", SaleLeaderActivity.class);
        home.findViewById(R.id.rl_main_manage).performClick();
        waitFor("the manage tab", () -> home.findViewById(R.id.tv_sort) != null);
        // The returned pager's pages are the rankings by position: 0, then 订单 at 1 and 顾客 at 2.
        return home.findViewById(R.id.viewpager1);
    }

    /** The names down a page's ranking, once it has the given number of rows in that order. */
    private static void waitForRanking(ViewGroup pager, int page, String... names) throws Exception {
        waitFor(Arrays.toString(names), () -> names(pager, page).equals(Arrays.asList(names)));
    }

    private static List<String> names(ViewGroup pager, int page) {
        List<String> names = new ArrayList<>();
        View list = pager.getChildAt(page);
        // A page's rows are the children of its first child, and each row's name is in tv_name.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private SalesmanDetailActivity openZhang(ViewGroup pager) throws Exception {
        waitForRanking(pager, 0, "李娜", "张伟");
        ViewGroup rows = (ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        // In the first page's opening order, 李娜 then 张伟, row 1 is 张伟.
        rows.getChildAt(1).performClick();
        SalesmanDetailActivity detail = next(home, SalesmanDetailActivity.class);
        // The detail fills after an answer, so the name field is waited for before the screen is
        // returned.
        waitFor("the figures", () -> ((TextView) detail.findViewById(R.id.tv_salesman_name)).length() > 0);
        return detail;
    }

    private static void changeGoal(SalesmanDetailActivity detail, String amount) throws Exception {
        click(detail.findViewById(R.id.tv_modify_money));
        ((EditText) ((ViewGroup) detail.findViewById(R.id.tl_modify_money)).getChildAt(0)).setText(amount);
        click(detail.findViewById(R.id.tv_modify_confirm));
    }

    @Test
    public void eachPageRanksBothWays() throws Exception {
        ViewGroup pager = manageTab();
        TextView sort = home.findViewById(R.id.tv_sort);
        waitForRanking(pager, 0, "李娜", "张伟");
        assertEquals("升序", sort.getText().toString());
        click(sort);
        // A tap flips the label and the first page's order.
        assertEquals("降序", sort.getText().toString());
        waitForRanking(pager, 0, "张伟", "李娜");

        withText(home.findViewById(R.id.bar1), "订单").performClick();
        // The label shows 升序 again on a new page, while the first page keeps its flipped order, so
        // each page holds its own order.
        assertEquals("升序", sort.getText().toString());
        waitForRanking(pager, 1, "张伟", "李娜");
        click(sort);
        waitForRanking(pager, 1, "李娜", "张伟");
        assertEquals(Arrays.asList("张伟", "李娜"), names(pager, 0));

        withText(home.findViewById(R.id.bar1), "顾客").performClick();
        waitForRanking(pager, 2, "李娜", "张伟");
        click(sort);
        waitForRanking(pager, 2, "张伟", "李娜");
    }

    @Test
    public void aSalesmanOpensWithTheFiguresTheServerCounted() throws Exception {
        SalesmanDetailActivity detail = openZhang(manageTab());
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.tv_salesman_name)).getText().toString());
        assertEquals(MoneyUtils.numberToMoney(500000), ((TextView) detail.findViewById(R.id.tv_sale_number_goal)).getText().toString());
        assertEquals(MoneyUtils.numberToMoney(260000), ((TextView) detail.findViewById(R.id.tv_sale_number_all)).getText().toString());
        assertEquals("2  个", ((TextView) detail.findViewById(R.id.tv_come_number)).getText().toString());
        assertEquals("50.0%", ((TextView) detail.findViewById(R.id.tv_sale_progress)).getText().toString());
    }

    @Test
    public void aNewGoalIsSavedAndShownInTheRanking() throws Exception {
        ViewGroup pager = manageTab();
        SalesmanDetailActivity detail = openZhang(pager);
        changeGoal(detail, "");
        // An empty amount is refused with a toast straight away; the waits below cover the amounts
        // that need an answer from the server.
        assertEquals("还没有输入金额哦~", ShadowToast.getTextOfLatestToast());
        changeGoal(detail, "500000");
        // 500000 is refused because it equals the current goal.
        waitFor("the refusal", () -> "已经是当前目标金额了".equals(ShadowToast.getTextOfLatestToast()));
        changeGoal(detail, "600000");
        waitFor("the change", () -> "修改完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MoneyUtils.numberToMoney(600000), ((TextView) detail.findViewById(R.id.tv_salesman_number)).getText().toString());
        // 张伟 is the first salesman in the test server, whose saved goal must now be 600000.
        assertEquals(600000, server.list("salesmen").get(0).getAsJsonObject().get("sales_goal").getAsInt());

        detail.onBackPressed();
        // Going back finishes the detail with RESULT_OK, and handing that result to the home
        // screen makes the ranking show sales over the new goal.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        returnResult(home, detail);
        String shown = MoneyUtils.numberToMoney(260000) + " / " + MoneyUtils.numberToMoney(600000);
        waitFor("the new goal in the ranking", () -> withText(pager.getChildAt(0), shown) != null);
        assertNotNull(withText(pager.getChildAt(0), shown));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aGoalChangeWithNoNetworkClosesItsLoadingDialog() throws Exception {
        SalesmanDetailActivity detail = openZhang(manageTab());
        offline();
        changeGoal(detail, "600000");
        assertFalse(loading());
        // loading() being false while a dialog still shows means the dialog left open is not the
        // loading one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
