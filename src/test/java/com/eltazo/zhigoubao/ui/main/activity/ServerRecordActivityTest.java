/*
 * These tests cover the service screen that opens after a new buyer is saved. They check the timer
 * and recorder controls, how the forms write to the local Consumer row, the text note, and the
 * final upload to the test server. serve() creates the buyer through NewBuyerActivityTest.save and
 * keeps that activity in newBuyer, so buyer() can read the row back later. pick() and chip()
 * choose entries in dialogs and in chip lists that load asynchronously. upload() chains recording,
 * finishing and confirming, and the last two tests build on it.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.dao.db.Consumer;
import com.eltazo.zhigoubao.dao.db.Record;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServerRecordActivityTest extends AppTestCase {

    /**
     * The field is static because the static serve() sets it. Each test must call serve() before
     * buyer(), or buyer() reads a row from an earlier test or fails on null.
     */
    private static NewBuyerActivity newBuyer;

    @Before
    public void loggedIn() {
        AccountUtils.saveUserId(RuntimeEnvironment.getApplication(), 1);
        // External storage is marked as mounted before each test, so the recorder and upload paths
        // run as they would with storage present.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static ServerRecordActivity serve(String name, String phone) throws Exception {
        newBuyer = NewBuyerActivityTest.save(name, phone, false);
        return next(newBuyer, ServerRecordActivity.class);
    }

    private Consumer buyer() {
        return NewBuyerActivityTest.localBuyer(newBuyer);
    }

    static void pick(View picker, int item) throws Exception {
        click(picker);
        // The item is clicked by index in the latest alert dialog, so clicking the picker must
        // open its dialog at once.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void chip(View list, String text) throws Exception {
        // Each chip is waited for before it is clicked, because the chip lists fill
        // asynchronously.
        waitFor(text, () -> withText(list, text) != null);
        click(withText(list, text));
    }

    /** Serves a buyer with one recording, finishes and confirms the upload. */
    public static ServerSuccessActivity upload(String name, String phone) throws Exception {
        ServerRecordActivity service = serve(name, phone);
        // One recording is started and stopped before the finish, so the buyer uploads with
        // exactly one local Record.
        click(service.findViewById(R.id.float_btn_record));
        click(service.findViewById(R.id.stop_recorder));
        click(service.findViewById(R.id.sever_recorder_btn));
        ServerSuccessActivity success = next(service, ServerSuccessActivity.class);
        click(success.findViewById(R.id.bt_confirm));
        return success;
    }

    @Test
    public void timerAndRecorderRunPauseAndStop() throws Exception {
        ServerRecordActivity service = serve("李四", "13700000002");
        TextView right = service.findViewById(R.id.tv_right_text);
        TextView timer = service.findViewById(R.id.timer);
        View record = service.findViewById(R.id.float_btn_record);
        click(record);
        assertEquals("开始录音，请讲话", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, service.findViewById(R.id.stop_recorder).getVisibility());
        // Before the service starts, the right button shows the start label. Each click then
        // switches it between running and paused.
        assertEquals("开始服务", right.getText().toString());
        click(right);
        assertEquals("暂停服务", right.getText().toString());
        assertEquals("正在介绍产品", ((TextView) service.findViewById(R.id.time_text)).getText().toString());
        waitFor("a second of service", () -> !"00:00:00".equals(timer.getText().toString()));
        click(right);
        assertEquals("服务已暂停", ((TextView) service.findViewById(R.id.time_text)).getText().toString());
        // The value is captured while paused, so the next wait proves that resuming advances the
        // timer from there.
        String paused = timer.getText().toString();
        click(right);
        waitFor("the service to go on", () -> !paused.equals(timer.getText().toString()));
        // This last click leaves the service paused before the recorder checks.
        click(right);

        // With the recorder already running, one click pauses it and the next resumes it.
        click(record);
        assertEquals("录音已被暂停", ShadowToast.getTextOfLatestToast());
        click(record);
        assertEquals("继续录音", ShadowToast.getTextOfLatestToast());
        click(service.findViewById(R.id.stop_recorder));
        assertEquals(View.GONE, service.findViewById(R.id.stop_recorder).getVisibility());
        assertEquals(View.GONE, service.findViewById(R.id.recode_timer).getVisibility());
    }

    @Test
    public void formsWriteTheLocalBuyer() throws Exception {
        // An empty phone still reaches the service screen, so the form accepts a buyer saved
        // without a phone.
        ServerRecordActivity service = serve("赵六", "");
        ((ViewGroup) service.findViewById(R.id.visite_segment)).getChildAt(1).performClick();
        ((ViewGroup) service.findViewById(R.id.trade_segment)).getChildAt(1).performClick();
        ((ViewGroup) service.findViewById(R.id.order_segment)).getChildAt(1).performClick();
        // The sections are expanded before their fields are used. Picker index i is stored as i +
        // 1: index 1 of the age picker is stored as 2, and index 0 of the home-use picker as 1.
        click(service.findViewById(R.id.rl_basic_info));
        chip(service.findViewById(R.id.city_view), "上海");
        chip(service.findViewById(R.id.profession_view), "医生");
        ((EditText) service.findViewById(R.id.et_email)).setText("zhao@example.com");
        pick(service.findViewById(R.id.age_spinner), 1);
        click(service.findViewById(R.id.rl_buyer_need));
        pick(service.findViewById(R.id.et_home_use), 0);
        pick(service.findViewById(R.id.et_home_state), 1);
        click(service.findViewById(R.id.rl_buyer_custom));
        pick(service.findViewById(R.id.custom_spinner), 0);

        ViewGroup pager = service.findViewById(R.id.vp_FindFragment_pager);
        ViewGroup tabs = service.findViewById(R.id.tab_FindFragment_title);
        // Each tab is clicked before its page is read from the pager. The test counts on page i
        // being child i of the pager.
        click(tabs.getChildAt(1));
        View houseType = pager.getChildAt(1);
        ((EditText) houseType.findViewById(R.id.child_spinner)).setText("阳光小区");
        pick(houseType.findViewById(R.id.et_type_image_source), 1);
        click(tabs.getChildAt(2));
        View plan = pager.getChildAt(2);
        // The plan page stores the picked entry as its label text, not as a number.
        pick(plan.findViewById(R.id.child_spinner), 0);
        ((EditText) plan.findViewById(R.id.area_spinner)).setText("20万");

        // No save is tapped before this read, so every change above must already be written to the
        // local row.
        Consumer buyer = buyer();
        assertEquals(2, buyer.getAccess_num());
        assertEquals(1, buyer.getTrade_status());
        assertEquals(1, buyer.getAppointment());
        assertEquals(2, buyer.getCity());
        assertEquals(2, buyer.getCareer());
        assertEquals("zhao@example.com", buyer.getEmail());
        assertEquals(2, buyer.getAge());
        assertEquals(1, buyer.getHome_using());
        assertEquals(2, buyer.getHome_state());
        // wish_category stays null because the first tab's page is never used.
        assertNull(buyer.getWish_category());
        assertEquals(1, buyer.getPossibility());
        assertEquals("阳光小区", buyer.getCommunity());
        assertEquals(2, buyer.getHousemap_from());
        assertEquals("经典系列", buyer.getWish_series());
        assertEquals("20万", buyer.getBudget_avg());
    }

    @Test
    public void textNoteIsWrittenToTheBuyer() throws Exception {
        ServerRecordActivity service = serve("周八", "");
        click(service.findViewById(R.id.float_btn_edit));
        BuyerInfoItemActivity note = next(service, BuyerInfoItemActivity.class);
        ((EditText) note.findViewById(R.id.et_text_record)).setText(" 想要北欧风格 ");
        assertEquals("完成", ((TextView) note.findViewById(R.id.tv_right_text)).getText().toString());
        note.findViewById(R.id.tv_right_text).performClick();
        // Tapping done finishes the note screen and writes the note to the buyer.
        assertTrue(note.isFinishing());
        assertEquals("想要北欧风格", buyer().getExtra_record());
        click(service.findViewById(R.id.float_btn_edit));
        BuyerInfoItemActivity again = next(service, BuyerInfoItemActivity.class);
        // Opening the note again shows the stored text.
        assertEquals("想要北欧风格", ((EditText) again.findViewById(R.id.et_text_record)).getText().toString());
    }

    @Test
    public void finishShowsTheSummaryAndUploadsTheBuyerWithItsRecording() throws Exception {
        ServerSuccessActivity success = upload("孙七", "13700000004");
        assertEquals("孙七", ((TextView) success.findViewById(R.id.tv_buyer_name)).getText().toString());
        // The duration is zero because upload() never starts the service timer.
        assertEquals("服务时长：00:00:00", ((TextView) success.findViewById(R.id.tv_server_time)).getText().toString());
        // The visit date is expected to be today's date, formatted as yyyy-MM-dd.
        assertEquals("到访时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) success.findViewById(R.id.tv_visite_date)).getText().toString());
        waitFor("the upload", success::isFinishing);
        // The summary screen finishes with result code 4 once the upload is done.
        assertEquals(4, shadowOf(success).getResultCode());

        JsonObject stored = null;
        // The server row is found by its phone. If several rows matched, the last one would be
        // kept.
        for (JsonElement e : server.list("consumers")) {
            if ("13700000004".equals(e.getAsJsonObject().get("phone").getAsString())) {
                stored = e.getAsJsonObject();
            }
        }
        assertNotNull(stored);
        assertEquals("孙七", stored.get("nick_name").getAsString());
        assertEquals(1, stored.get("salesman_id").getAsInt());
        long serverId = stored.get("consumer_id").getAsLong();
        // After the upload, the local row holds the consumer_id the server assigned, and the
        // recording is linked to that same id.
        assertEquals(serverId, buyer().getConsumer_id());
        List<Record> records = GreenDaoUtils.getInstance().getmDaoSession().getRecordDao().loadAll();
        assertEquals(1, records.size());
        assertEquals(serverId, records.get(0).getConsumerId());
        // save() is called with lady false, so the recording name starts with the name plus the
        // honorific for a male buyer.
        assertTrue(records.get(0).getRecordName().startsWith("孙七先生_"));
    }

    @Test
    public void aPhoneAlreadyTakenIsRefused() throws Exception {
        // The first upload must finish before the second begins, so the server already holds the
        // phone when the duplicate arrives.
        waitFor("the first upload", upload("吴九", "13700000005")::isFinishing);
        ServerSuccessActivity second = upload("吴十", "13700000005");
        waitFor("the refusal", () -> "该手机号码已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The phone is counted across all server rows to show the duplicate was never stored.
        int withPhone = 0;
        for (JsonElement e : server.list("consumers")) {
            withPhone += "13700000005".equals(e.getAsJsonObject().get("phone").getAsString()) ? 1 : 0;
        }
        assertEquals(1, withPhone);
        // After the refusal, the second summary screen stays open.
        assertTrue(!second.isFinishing());
    }
}
