/*
 * These tests cover the launch screen's timed relaunch and the login form. fill() starts
 * LoginActivity, types the phone and password and taps login, and leaves any waiting to the
 * caller. The success cases check which home screen starts and what AccountUtils stored. The
 * failure cases check the toast or dialog shown, and that no activity was started.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity fill(String phone, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.user_login));
        return login;
    }

    @Test
    public void launchShowsTheWheelRelaunchesAndOpensLogin() throws Exception {
        LaunchingActivity first = start(LaunchingActivity.class);
        assertEquals(View.VISIBLE, first.findViewById(R.id.progress_wheel).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.rl_bottom_btn).getVisibility());
        // Moving the clock 1600 ms passes the launch delay. The first launch screen then starts a
        // second one, which shows the bottom buttons instead of the wheel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        LaunchingActivity second = next(first, LaunchingActivity.class);
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_bottom_btn).getVisibility());
        second.findViewById(R.id.bt_login).performClick();
        next(second, LoginActivity.class);
    }

    @Test
    public void backDuringTheLaunchWaitOpensNothing() throws Exception {
        LaunchingActivity first = start(LaunchingActivity.class);
        // Back is pressed before the delay ends. Since nothing starts after the same 1600 ms, back
        // must cancel the pending start.
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void salesmanLandsOnTheHomeAndIsStored() throws Exception {
        LoginActivity login = fill("13800000001", "123456");
        next(login, MainHomeActivity.class);
        // The salesman account is stored as id 1 and as a non-leader. The leader account below is
        // stored with the leader flag set.
        assertEquals(1, AccountUtils.getUserId(login));
        assertEquals("张伟", AccountUtils.getUsername(login));
        assertFalse(AccountUtils.getIsLeader(login));
    }

    @Test
    public void leaderLandsOnTheLeaderHome() throws Exception {
        LoginActivity login = fill("13900000003", "888888");
        next(login, SaleLeaderActivity.class);
        assertTrue(AccountUtils.getIsLeader(login));
    }

    @Test
    public void emptyPhoneIsAskedFor() throws Exception {
        LoginActivity login = fill("", "123456");
        // The toast is read at once, so an empty phone is refused before any request is made.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = fill("13800000001", "654321");
        waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The user id still reads 0, so a refused login stores no account.
        assertEquals(0, AccountUtils.getUserId(login));
    }

    @Test
    public void noNetworkShowsTheDialog() throws Exception {
        // The network is cut on the application's ConnectivityManager before the login screen
        // starts, so that screen sees no connection from the start.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        LoginActivity login = fill("13800000001", "123456");
        // If no dialog had been shown, getLatestDialog would give null, and isShowing would throw
        // and fail the test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
