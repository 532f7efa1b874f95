/*
 * Drives the plan tab of the home screen through its real screens and a test server, logging in
 * with a phone number and password. The pager under the tab holds three pages: 0 shows all plans,
 * 1 the received ones and 2 the sent ones. A new plan is made in NewPlanActivity by picking an
 * action from a dialog, a day from CalendarActivity and people from BuyerSelectActivity, each
 * result being handed back with returnResult. Other tests check the order of the missing-field
 * toasts, a refusal from the server, marking a plan finished, and that refresh spinners and
 * loading dialogs close on empty lists and without network.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.activity.BuyerSelectActivity;
import com.eltazo.zhigoubao.ui.main.activity.CalendarActivity;
import com.eltazo.zhigoubao.ui.main.activity.MainHomeActivity;
import com.eltazo.zhigoubao.ui.main.activity.NewPlanActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlanFragmentTest extends AppTestCase {

    /**
     * Set by planTab and read by page and the tests, so planTab must run before either is used.
     */
    private MainHomeActivity home;

    private View planTab(String phone) throws Exception {
        home = logIn(phone, "123456", MainHomeActivity.class);
        home.findViewById(R.id.rl_main_plan).performClick();
        // The wait ends once the tab bar bar1 exists; the returned pager's children are the pages,
        // in the order 全部, 收到的, 发出的.
        waitFor("the plan tab", () -> home.findViewById(R.id.bar1) != null);
        return home.findViewById(R.id.viewpager1);
    }

    /**
     * Turns to a page by its title and waits for the text on one of its cards, after the page's
     * load on start and its reload on being turned to have both answered.
     */
    private View page(View pager, String title, int position, String text) throws Exception {
        withText(home.findViewById(R.id.bar1), title).performClick();
        View page = ((ViewGroup) pager).getChildAt(position);
        // The pause gives the reload started by the tap time to run, so the wait below is not met
        // by a card left from the load on start alone.
        Thread.sleep(300);
        waitFor(text, () -> withText(page, text) != null);
        return page;
    }

    private NewPlanActivity newPlan() throws Exception {
        // Plans are always made as the account 13800000001; the first test then reads them as
        // 13800000002.
        planTab("13800000001");
        click(home.findViewById(R.id.plan_add_layout));
        return next(home, NewPlanActivity.class);
    }

    private static void pickAction(NewPlanActivity plan) throws Exception {
        click(plan.findViewById(R.id.et_action_text));
        // The action choices are the list view of the latest alert dialog, and position 1 is the
        // second item, which the first test shows to be 电话催促.
        ListView actions = (ListView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getView();
        actions.performItemClick(null, 1, 1);
    }

    private static void pickDate(NewPlanActivity plan, String day) throws Exception {
        click(plan.findViewById(R.id.et_date));
        CalendarActivity calendar = next(plan, CalendarActivity.class);
        // The day is found by its text in the calendar grid, and returnResult hands the calendar's
        // result back to the plan screen.
        withText(calendar.findViewById(R.id.fl_calendar), day).performClick();
        returnResult(plan, calendar);
    }

    private static void pick(NewPlanActivity plan, int field, String name) throws Exception {
        click(plan.findViewById(field));
        BuyerSelectActivity select = next(plan, BuyerSelectActivity.class);
        // The list fills after an answer from the server, so the name is waited for before its
        // parent, the row holding it, is clicked.
        waitFor(name, () -> withText(select.findViewById(R.id.buyer_list_view), name) != null);
        ((View) withText(select.findViewById(R.id.buyer_list_view), name).getParent()).performClick();
        returnResult(plan, select);
    }

    @Test
    public void aNewPlanReachesTheSentAndTheReceivedLists() throws Exception {
        NewPlanActivity plan = newPlan();
        pickAction(plan);
        assertEquals("电话催促", ((EditText) plan.findViewById(R.id.et_action_text)).getText().toString());
        pickDate(plan, "28");
        pick(plan, R.id.et_receive_person, "李娜");
        pick(plan, R.id.et_receive_buyer, "刘芳");
        ((EditText) plan.findViewById(R.id.et_content)).setText("请约刘女士周末到店");
        click(plan.findViewById(R.id.tv_right_text));
        // The screen finishes only after the server accepts the plan, and it must finish with
        // RESULT_OK.
        waitFor("the plan to be made", plan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());

        View pager = home.findViewById(R.id.viewpager1);
        // The maker sees the plan on the sent page, at position 2.
        page(pager, "发出的", 2, "请约刘女士周末到店");

        newProcess();
        // Another account, 13800000002, must find the same plan with its buyer and action on its
        // received page, at position 1.
        View received = page(planTab("13800000002"), "收到的", 1, "请约刘女士周末到店");
        assertNotNull(withText(received, "刘芳"));
        assertNotNull(withText(received, "电话催促"));
    }

    @Test
    public void actionDateAndReceiverAreAskedFor() throws Exception {
        NewPlanActivity plan = newPlan();
        click(plan.findViewById(R.id.tv_right_text));
        // Each tap names only the first missing field, in the order action, date, receiver, so
        // filling them one at a time shows the next toast; the buyer and content are not asked
        // for.
        assertEquals("请选择跟进动作", ShadowToast.getTextOfLatestToast());
        pickAction(plan);
        click(plan.findViewById(R.id.tv_right_text));
        assertEquals("请选择至截止时间", ShadowToast.getTextOfLatestToast());
        pickDate(plan, "28");
        click(plan.findViewById(R.id.tv_right_text));
        assertEquals("请选择接收人", ShadowToast.getTextOfLatestToast());
        assertTrue(!plan.isFinishing());
    }

    @Test
    public void aPlanTheServerRefusesIsNotMade() throws Exception {
        NewPlanActivity plan = newPlan();
        pickAction(plan);
        pickDate(plan, "28");
        pick(plan, R.id.et_receive_person, "李娜");
        // The plan is sent without a buyer or content. Dropping the second salesman from the test
        // server after 李娜 was picked makes the server answer with a failure, and the screen stays
        // open.
        server.list("salesmen").remove(1);
        click(plan.findViewById(R.id.tv_right_text));
        waitFor("the refusal", () -> "添加计划失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!plan.isFinishing());
    }

    @Test
    public void theListsShowAllReceivedAndSentPlans() throws Exception {
        View pager = planTab("13800000001");
        View all = ((ViewGroup) pager).getChildAt(0);
        // The all page loads on its own when the tab opens, without a tap on its title.
        waitFor("all plans", () -> withText(all, "下周的客户请你跟进") != null);
        assertNotNull(withText(all, "陈明"));
        View received = page(pager, "收到的", 1, "陈明");
        // The received card 陈明 and the sent card 下周的客户请你跟进 share the all page, but each appears
        // only on its own page of the other two.
        assertNull(withText(received, "下周的客户请你跟进"));
        View sent = page(pager, "发出的", 2, "下周的客户请你跟进");
        assertNull(withText(sent, "陈明"));
    }

    @Test
    public void markingAPlanFinishedChangesItsCardOnce() throws Exception {
        View received = page(planTab("13800000001"), "收到的", 1, "陈明");
        ImageView mark = received.findViewById(R.id.iv_mark);
        // A received plan's mark starts as img_mark_selected; one tap turns it to
        // img_plan_btn_finished and sets status 1 on the first plan in the test server.
        assertEquals(R.drawable.img_mark_selected, shadowOf(mark.getDrawable()).getCreatedFromResId());
        mark.performClick();
        waitFor("the mark", () -> shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.img_plan_btn_finished);
        assertEquals(1, ((JsonObject) server.list("plans").get(0)).get("status").getAsInt());
        mark.performClick();
        Thread.sleep(300);
        // The pause and the idle main looper let any answer to the second tap arrive, so a missing
        // toast shows that no second request was made.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a finished plan is sent to be marked again", ShadowToast.getTextOfLatestToast());
    }

    /** Whether the page's refresh wheel shows. */
    private static boolean spinning(View page) {
        // Only the page's direct children are looked at, so a progress bar deeper in the page is
        // not counted.
        for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
            View child = ((ViewGroup) page).getChildAt(i);
            if (child instanceof ProgressBar && child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachPageStopsItsRefreshOnAnEmptyListAndWithoutNetwork() throws Exception {
        View pager = planTab("13800000001");
        waitFor("all plans", () -> withText(((ViewGroup) pager).getChildAt(0), "陈明") != null);
        // Emptying the server's plans makes every later refresh answer with an empty list.
        while (server.list("plans").size() > 0) {
            server.list("plans").remove(0);
        }
        String[] titles = {"全部", "收到的", "发出的"};
        for (int i = 0; i < titles.length; i++) {
            withText(home.findViewById(R.id.bar1), titles[i]).performClick();
            View page = ((ViewGroup) pager).getChildAt(i);
            pull(page);
            // The spinner must show right after the pull and then stop once the empty answer
            // comes.
            assertTrue(titles[i], spinning(page));
            waitFor(titles[i] + "'s empty list", () -> !spinning(page));
        }
        offline();
        for (int i = 0; i < titles.length; i++) {
            withText(home.findViewById(R.id.bar1), titles[i]).performClick();
            pull(((ViewGroup) pager).getChildAt(i));
            // Without network the spinner must be off at once, with no wait for an answer.
            assertFalse(titles[i], spinning(((ViewGroup) pager).getChildAt(i)));
        }
    }

    @Test
    public void thePickersCloseTheirLoadingDialogsOnAnEmptyListAndWithoutNetwork() throws Exception {
        NewPlanActivity plan = newPlan();
        // Index 2 is removed before index 1 so that the second removal still hits the original
        // second salesman.
        server.list("salesmen").remove(2);
        server.list("salesmen").remove(1);
        click(plan.findViewById(R.id.et_receive_person));
        next(plan, BuyerSelectActivity.class);
        // loading() turning false means the picker closed its loading dialog on the empty answer;
        // offline, it must already be closed when the picker opens.
        waitFor("the empty receivers", () -> !loading());
        offline();
        click(plan.findViewById(R.id.et_receive_buyer));
        next(plan, BuyerSelectActivity.class);
        assertFalse(loading());
    }
}
