/*
 * These tests drive the buyer list screen and the leader's buyers tab through Robolectric against
 * the test server that AppTestCase provides. They cover listing, refresh on a pull, search, the
 * offline path, and that no loading dialog is left open afterwards. list() stores an account
 * before it starts the screen and returns only once a known row is shown. search() repeats the
 * tap, type, focus and Enter steps that every search here needs, including on the leader tab,
 * which uses the same view ids. editAndReturn walks an ActivityController through the lifecycle of
 * leaving for a profile and coming back with a result.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BuyerListActivityTest extends AppTestCase {

    /**
     * The user id must be saved before start(), because the rows that load depend on the stored
     * account. Waiting for a known row means callers never act on a list that is still empty.
     */
    private BuyerListActivity list() throws Exception {
        AccountUtils.saveUserId(RuntimeEnvironment.getApplication(), 1);
        BuyerListActivity activity = start(BuyerListActivity.class);
        waitFor("the buyers", () -> withText(activity.findViewById(R.id.buyer_list_view), "陈明") != null);
        return activity;
    }

    /** Types into the search box, which the tap on the hint focused, and presses Enter. */
    static void search(Activity activity, View screen, String text) throws Exception {
        click(screen.findViewById(R.id.tv_search_text));
        EditText box = screen.findViewById(R.id.edit_buyer_search);
        box.setText(text);
        // The box is recorded as the shadow activity's current focus before Enter is sent, so the
        // key event arrives with the box as the focused view.
        shadowOf(activity).setCurrentFocus(box.findFocus());
        // Only an ACTION_DOWN Enter is sent, with no ACTION_UP, so the callers' checks rely on
        // that single event to start the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void homeTabOpensNewBuyerAndTheList() throws Exception {
        MainHomeActivity home = logIn("13800000001", "123456", MainHomeActivity.class);
        // The looper is drained after login so the home screen's own posted work runs before the
        // first click.
        shadowOf(Looper.getMainLooper()).idle();
        click(home.findViewById(R.id.iv_new_buyer));
        // Moving the main looper clock 250 ms lets a posted or delayed start of the next screen
        // run before next() looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        next(home, NewBuyerActivity.class);
        click(home.findViewById(R.id.iv_buyer_list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        next(home, BuyerListActivity.class);
    }

    @Test
    public void listsMyBuyersAndRefreshesOnAPull() throws Exception {
        BuyerListActivity activity = list();
        View rows = activity.findViewById(R.id.buyer_list_view);
        assertNotNull(withText(rows, "刘芳"));
        // The row is absent because the list holds only the logged-in salesman's buyers.
        assertNull("another salesman's buyer", withText(rows, "杨磊"));
        // The new row is a deep copy of the second server row, so it keeps all the other fields
        // that row has. Only its id, 9, and its name change, and the original row stays as it was.
        JsonObject walkIn = server.list("consumers").get(1).getAsJsonObject().deepCopy();
        walkIn.addProperty("consumer_id", 9);
        walkIn.addProperty("nick_name", "郑新");
        server.list("consumers").add(walkIn);
        pull(activity.findViewById(R.id.refresh));
        waitFor("the new buyer", () -> withText(activity.findViewById(R.id.buyer_list_view), "郑新") != null);
    }

    @Test
    public void searchFindsByNameAndTellsEmptyTextAndNoResult() throws Exception {
        BuyerListActivity activity = list();
        View screen = activity.findViewById(R.id.container);
        search(activity, screen, "刘");
        waitFor("the search", () -> withText(activity.findViewById(R.id.buyer_list_view), "陈明") == null
                && withText(activity.findViewById(R.id.buyer_list_view), "刘芳") != null);
        // A text made of one space is refused as empty. The toast is checked at once without
        // waiting, so this refusal happens before any request is made.
        search(activity, screen, " ");
        assertEquals("请输入文字后搜索", ShadowToast.getTextOfLatestToast());
        search(activity, screen, "钱");
        // The no-result toast arrives only after the server answers, so it is waited for rather
        // than read at once.
        waitFor("no result", () -> "无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPullWithoutNetworkSaysSo() throws Exception {
        BuyerListActivity activity = list();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow ConnectivityManager report no connection. The
        // toast is read at once, so the pull checks for a network before any request.
        shadowOf(manager).setActiveNetworkInfo(null);
        pull(activity.findViewById(R.id.refresh));
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderBuyersTabListsTheTeamAndOpensABuyer() throws Exception {
        SaleLeaderActivity home = logIn("13900000003", "888888", SaleLeaderActivity.class);
        home.findViewById(R.id.rl_main_buyer).performClick();
        // The leader's tab lists the whole team, so a buyer from another salesman appears next to
        // the first salesman's buyer.
        waitFor("the team's buyers", () -> withText(home.findViewById(R.id.buyer_list_view), "杨磊") != null);
        assertNotNull(withText(home.findViewById(R.id.buyer_list_view), "陈明"));
        search(home, home.findViewById(R.id.container), "杨");
        waitFor("the search", () -> withText(home.findViewById(R.id.buyer_list_view), "陈明") == null
                && withText(home.findViewById(R.id.buyer_list_view), "杨磊") != null);
        ((View) withText(home.findViewById(R.id.buyer_list_view), "杨磊").getParent()).performClick();
        BuyerInfoEditActivity profile = next(home, BuyerInfoEditActivity.class);
        // The profile is told which buyer to show through the extra "conmuser_Id". It is 3 for the
        // buyer chosen here, and the default of 0 would fail the test.
        assertEquals(3, profile.getIntent().getIntExtra("conmuser_Id", 0));
    }

    /** Opens the named buyer's profile from the list shown, and comes back to it with an edit saved. */
    private static void editAndReturn(ActivityController<? extends Activity> controller, String name) throws Exception {
        Activity activity = controller.get();
        ((View) withText(activity.findViewById(R.id.buyer_list_view), name).getParent()).performClick();
        BuyerInfoEditActivity profile = next(activity, BuyerInfoEditActivity.class);
        // The controller is paused and stopped before the result is delivered, then restarted and
        // resumed after. This follows the order Android uses when a screen returns to the one
        // below it.
        controller.pause().stop();
        shadowOf(activity).receiveResult(profile.getIntent(), Activity.RESULT_OK, null);
        controller.restart().resume();
        // The wait needs the row to be back and also no loading dialog, so a dialog left open by
        // the reload fails the test.
        waitFor("the list again", () -> withText(activity.findViewById(R.id.buyer_list_view), name) != null && !loading());
    }

    @Test
    public void aBuyerOpenedFromTheListLeavesNoLoadingDialogOnTheReturn() throws Exception {
        AccountUtils.saveUserId(RuntimeEnvironment.getApplication(), 1);
        // The activity is built through a controller instead of start(), because editAndReturn
        // needs the controller to drive the lifecycle.
        ActivityController<BuyerListActivity> controller = Robolectric.buildActivity(BuyerListActivity.class).setup();
        waitFor("the buyers", () -> withText(controller.get().findViewById(R.id.buyer_list_view), "陈明") != null);
        editAndReturn(controller, "陈明");
    }

    @Test
    public void withoutNetworkTheListAndTheSearchCloseTheirLoadingDialogs() throws Exception {
        AccountUtils.saveUserId(RuntimeEnvironment.getApplication(), 1);
        // The network is cut before start, so the first load itself runs offline. Each check then
        // expects the loading dialog to be already closed with no waiting.
        offline();
        BuyerListActivity activity = start(BuyerListActivity.class);
        assertFalse(loading());
        search(activity, activity.findViewById(R.id.container), "刘");
        assertFalse(loading());
    }

    @Test
    public void theLeadersBuyersTabLeavesNoLoadingDialogOnAReturnOrWithoutNetwork() throws Exception {
        // Storing user id 3 directly stands in for the leader login, since this test needs a
        // controller of its own rather than logIn's activity.
        AccountUtils.saveUserId(RuntimeEnvironment.getApplication(), 3);
        ActivityController<SaleLeaderActivity> controller = Robolectric.buildActivity(SaleLeaderActivity.class).setup();
        SaleLeaderActivity home = controller.get();
        home.findViewById(R.id.rl_main_buyer).performClick();
        waitFor("the team's buyers", () -> withText(home.findViewById(R.id.buyer_list_view), "杨磊") != null);
        editAndReturn(controller, "杨磊");

        offline();
        // A full pause, stop, restart and resume while offline triggers the reload on return
        // without a network.
        controller.pause().stop().restart().resume();
        assertFalse(loading());
        search(home, home.findViewById(R.id.container), "杨");
        assertFalse(loading());
    }
}
