/*
 * These tests cover the new-buyer form. save() fills it the way a user does: it picks the name's
 * first character from the surname chips, appends the rest, types the phone, optionally picks the
 * second sex option, then taps save. localBuyer() reads the saved row back from the local database
 * by the id kept in preferences. ServerRecordActivityTest reuses both helpers to create a buyer
 * before a service.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.view.ViewGroup;
import android.widget.EditText;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.dao.db.Consumer;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class NewBuyerActivityTest extends AppTestCase {

    /**
     * Each test runs as user 1, which the saved buyer's salesman id is checked against.
     */
    @Before
    public void loggedIn() {
        AccountUtils.saveUserId(org.robolectric.RuntimeEnvironment.getApplication(), 1);
    }

    /** Fills the new-buyer form as a user would and saves it. */
    static NewBuyerActivity save(String name, String phone, boolean lady) throws Exception {
        NewBuyerActivity activity = start(NewBuyerActivity.class);
        // An empty name skips the surname step and leaves the name field empty, which the
        // empty-name test needs.
        if (!name.isEmpty()) {
            // The surname chips load asynchronously. Only the first character is chosen from them,
            // so any name passed in must start with a surname the list offers.
            waitFor("the surnames", () -> withText(activity.findViewById(R.id.buyer_name_select_view), name.substring(0, 1)) != null);
            click(withText(activity.findViewById(R.id.buyer_name_select_view), name.substring(0, 1)));
            ((EditText) activity.findViewById(R.id.et_buyer_name)).append(name.substring(1));
        }
        ((EditText) activity.findViewById(R.id.et_buyer_phone)).setText(phone);
        if (lady) {
            ((ViewGroup) activity.findViewById(R.id.sex_segment)).getChildAt(1).performClick();
        }
        click(activity.findViewById(R.id.tv_right_text));
        return activity;
    }

    static Consumer localBuyer(NewBuyerActivity activity) {
        // The row id is read from the preference "conmuser_Id", with 0 when it is absent.
        long id = PreferenceUtil.getInstance(activity).getLong("conmuser_Id", 0);
        return GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao().loadByRowId(id);
    }

    @Test
    public void savesTheBuyerAndOpensTheService() throws Exception {
        NewBuyerActivity activity = save("王五", "13712345678", true);
        ServerRecordActivity service = next(activity, ServerRecordActivity.class);
        // The default passed is true, so the check passes only if the extra is present and false
        // for a newly created buyer.
        assertFalse(service.getIntent().getBooleanExtra("consumer_edit", true));
        Consumer buyer = localBuyer(activity);
        assertEquals("王五", buyer.getNick_name());
        assertEquals("13712345678", buyer.getPhone());
        assertEquals("f", buyer.getSex());
        assertEquals(1, buyer.getSalesman_id());
        // A new buyer's record_id equals its own local id.
        assertEquals(buyer.getId(), buyer.getRecord_id());
    }

    @Test
    public void emptyNameIsAskedFor() throws Exception {
        NewBuyerActivity activity = save("", "13712345678", false);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void malformedPhoneIsRefused() throws Exception {
        // A phone of seven digits is refused with a format toast, and nothing is started.
        NewBuyerActivity activity = save("王五", "1371234", false);
        assertEquals("输入的手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
