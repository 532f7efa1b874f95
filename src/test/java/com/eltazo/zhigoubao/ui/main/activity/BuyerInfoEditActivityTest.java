/*
 * Tests the buyer profile against the stub server's data: loading it from the buyer list, editing
 * it through the service-record screen, the duplicate-phone question, the per-visit browsing
 * history with its statistics, and a recording made earlier in the same run. Each test logs in as
 * user 1, and most reach the editor through profile and edit, waiting on the looper rather than
 * sleeping. Saved changes are checked in the server's stored consumers, not only on screen.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.model.ChildContentInfo;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyerInfoEditActivityTest extends AppTestCase {

    @Before
    public void loggedIn() {
        // Runs before each test, after the base class has reset the server, so every screen finds
        // a logged-in user with id 1.
        AccountUtils.saveUserId(RuntimeEnvironment.getApplication(), 1);
    }

    /** The profile as a buyer list opens it. */
    private static BuyerInfoEditActivity profile(long id) throws Exception {
        // The profile reads the id as an int extra named conmuser_Id, so the long is narrowed, and
        // ids past the int range would wrap.
        BuyerInfoEditActivity profile = Robolectric.buildActivity(BuyerInfoEditActivity.class,
                new Intent().putExtra("conmuser_Id", (int) id)).setup().get();
        // The buyer's name is filled only once the server answers, so a non-empty name means the
        // profile has loaded.
        waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.tv_buyer_name)).length() > 0);
        return profile;
    }

    /**
     * Clicks every group whose title matches; passing the group index as the flat position holds
     * only while the groups before it are collapsed.
     */
    private static void openGroup(Activity profile, String title) {
        ExpandableListView groups = profile.findViewById(R.id.expand_consumer_info);
        for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
            if (title.equals(groups.getExpandableListAdapter().getGroup(i))) {
                groups.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Opens the editor from the profile and clicks its basic-info row, the state every edit test
     * starts from.
     */
    private ServerRecordActivity edit(BuyerInfoEditActivity profile) throws Exception {
        click(profile.findViewById(R.id.tv_buyer_edit));
        ServerRecordActivity editor = next(profile, ServerRecordActivity.class);
        click(editor.findViewById(R.id.rl_basic_info));
        return editor;
    }

    @Test
    public void aProfileWithoutNetworkClosesItsLoadingDialog() throws Exception {
        // The network is cut before the activity is built, so its first load already sees no
        // connection.
        offline();
        Robolectric.buildActivity(BuyerInfoEditActivity.class, new Intent().putExtra("conmuser_Id", 1)).setup();
        assertFalse(loading());
    }

    @Test
    public void aBuyerFromTheListOpensWithItsAnswers() throws Exception {
        BuyerListActivity list = start(BuyerListActivity.class);
        waitFor("the buyers", () -> withText(list.findViewById(R.id.buyer_list_view), "陈明") != null);
        ((View) withText(list.findViewById(R.id.buyer_list_view), "陈明").getParent()).performClick();
        // next builds the profile from the intent that the row click fired.
        BuyerInfoEditActivity profile = next(list, BuyerInfoEditActivity.class);
        waitFor("the profile", () -> "陈明".equals(((TextView) profile.findViewById(R.id.tv_buyer_name)).getText().toString()));
        assertEquals("成交概率：90%", ((TextView) profile.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("服务时长：00:35:10", ((TextView) profile.findViewById(R.id.tv_server_time)).getText().toString());
        assertEquals("到访时间：2026-11-20", ((TextView) profile.findViewById(R.id.tv_visite_date)).getText().toString());
        ExpandableListView groups = profile.findViewById(R.id.expand_consumer_info);
        assertEquals("基本信息", groups.getExpandableListAdapter().getGroup(0));
        // Child 3 of group 0 is the email entry, read from the adapter without opening the group.
        ChildContentInfo email = (ChildContentInfo) groups.getExpandableListAdapter().getChild(0, 3);
        assertEquals("邮箱", email.getKey());
        assertEquals("chenming@example.com", email.getValue());
        openGroup(profile, "基本信息");
        assertTrue(groups.isGroupExpanded(0));
    }

    @Test
    public void anEditIsSavedThroughTheServiceScreen() throws Exception {
        BuyerInfoEditActivity profile = profile(1);
        ServerRecordActivity editor = edit(profile);
        EditText email = editor.findViewById(R.id.et_email);
        assertEquals("chenming@example.com", email.getText().toString());
        email.setText("chen@example.com");
        ((ViewGroup) editor.findViewById(R.id.order_segment)).getChildAt(1).performClick();
        // The segment clicked just above, at position 1, is checked below as appointment 1; this
        // click then opens the needs section for the home state picker.
        click(editor.findViewById(R.id.rl_buyer_need));
        // The item at index 1 is saved as home state 2.
        ServerRecordActivityTest.pick(editor.findViewById(R.id.et_home_state), 1);
        click(editor.findViewById(R.id.sever_recorder_btn));
        // The editor finishes once the server accepts the save.
        waitFor("the save", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The result carries the edited buyer's id back to the profile.
        assertEquals(1, shadowOf(editor).getResultIntent().getLongExtra("conmuser_edit_Id", 0));
        JsonObject stored = server.list("consumers").get(0).getAsJsonObject();
        assertEquals("chen@example.com", stored.get("email").getAsString());
        assertEquals(1, stored.get("appointment").getAsInt());
        assertEquals(2, stored.get("home_state").getAsInt());
        // A category that was never answered is stored as an empty string.
        assertEquals("", stored.get("wish_category").getAsString());
    }

    @Test
    public void theHouseAndPlanPagesShowTheAnswersAndTheTitleBarFinishesTheEdit() throws Exception {
        BuyerInfoEditActivity profile = profile(1);
        ServerRecordActivity editor = edit(profile);
        ViewGroup pager = editor.findViewById(R.id.vp_FindFragment_pager);
        ViewGroup tabs = editor.findViewById(R.id.tab_FindFragment_title);
        // Tab 1 shows the house page, pager child 1; tab 2 shows the plan page, pager child 2.
        click(tabs.getChildAt(1));
        EditText community = pager.getChildAt(1).findViewById(R.id.child_spinner);
        assertEquals("翠湖花园", community.getText().toString());
        community.setText("阳光小区");
        ((EditText) pager.getChildAt(1).findViewById(R.id.et_house_type)).setText("两室一厅");
        click(tabs.getChildAt(2));
        assertEquals("15万", ((EditText) pager.getChildAt(2).findViewById(R.id.area_spinner)).getText().toString());
        TextView finish = editor.findViewById(R.id.tv_right_text);
        assertEquals("完成编辑", finish.getText().toString());
        // The title bar's right text saves the edit too, which finishes the editor.
        click(finish);
        waitFor("the save", editor::isFinishing);
        assertEquals("两室一厅", server.list("consumers").get(0).getAsJsonObject().get("house_type").getAsString());
        // Hands the editor's result to the profile, which then shows the new community as child 0
        // of group 2.
        returnResult(profile, editor);
        ExpandableListView groups = profile.findViewById(R.id.expand_consumer_info);
        waitFor("the new answers", () -> "阳光小区".equals(((ChildContentInfo) groups.getExpandableListAdapter().getChild(2, 0)).getValue()));
    }

    @Test
    public void aPhoneAnotherBuyerHasIsSavedOnlyOnceConfirmed() throws Exception {
        ServerRecordActivity editor = edit(profile(1));
        ((EditText) editor.findViewById(R.id.et_phone_number)).setText("13600000002");
        click(editor.findViewById(R.id.sever_recorder_btn));
        // ProgressDialog is itself an AlertDialog, so the loading dialog is excluded while waiting
        // for the question.
        waitFor("the question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // Until the question is answered, the stored phone stays the old one.
        assertEquals("13600000001", server.list("consumers").get(0).getAsJsonObject().get("phone").getAsString());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the confirmed save", editor::isFinishing);
        assertEquals("13600000002", server.list("consumers").get(0).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void browsingIsShownPerVisit() throws Exception {
        BuyerInfoEditActivity profile = profile(1);
        openGroup(profile, "浏览历史");
        BrowseHistoryActivity history = next(profile, BrowseHistoryActivity.class);
        waitFor("the first visit", () -> withText(history.findViewById(R.id.browse_history_list), "浏览客厅样板间") != null);
        // The visit spinner opens a list dialog, and item 1 is the second visit.
        history.findViewById(R.id.visite_spinner).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("the second visit", () -> withText(history.findViewById(R.id.browse_history_list), "浏览卧室样板间") != null);

        // The statistics row swaps in the fragment tagged statistics, whose lists fill after
        // loading.
        history.findViewById(R.id.rl_history_statistics).performClick();
        waitFor("the statistics", () -> history.findViewById(R.id.browse_list_view) != null
                && withText(history.findViewById(R.id.browse_list_view), "三人位沙发") != null);
        View statistics = history.getSupportFragmentManager().findFragmentByTag("statistics").getView();
        assertEquals("浏览次数：12", ((TextView) statistics.findViewById(R.id.tv_history_time)).getText().toString());
        assertNotNull(withText(history.findViewById(R.id.operation_list_view), "深灰"));
        assertNotNull(withText(history.findViewById(R.id.model_room_list_view), "经典系列"));
    }

    @Test
    public void aRecordingOfTheBuyerIsListedAndPlays() throws Exception {
        // Mounted storage lets the upload write its recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        waitFor("the upload", ServerRecordActivityTest.upload("周一", "13700000011")::isFinishing);
        // The buyer that the upload created is found through its stored record.
        long id = GreenDaoUtils.getInstance().getmDaoSession().getRecordDao().loadAll().get(0).getConsumerId();
        BuyerInfoEditActivity profile = profile(id);
        ExpandableListView groups = profile.findViewById(R.id.expand_consumer_info);
        // Child 0 of group 1 shows the buyer's recording count, 第1次 for the one upload.
        assertEquals("第1次", ((ChildContentInfo) groups.getExpandableListAdapter().getChild(1, 0)).getValue());
        openGroup(profile, "录音记录");
        RecorderListActivity recordings = next(profile, RecorderListActivity.class);
        String path = GreenDaoUtils.getInstance().getmDaoSession().getRecordDao().loadAll().get(0).getRecordPath();
        // ShadowMediaPlayer can prepare only a source it knows, so the file is registered with a
        // 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View list = recordings.findViewById(R.id.recorder_list_view);
        assertTrue(((TextView) list.findViewById(R.id.recorder_name)).getText().toString().startsWith("周一先生—"));
        ((View) withText(list, "播放").getParent()).performClick();
        assertTrue(recordings.mediaPlayer.isPlaying());
    }
}
