/*
 * These tests cover the "my" tab for both kinds of account and login through a QR code. myTab()
 * logs in with the home class given, opens the tab, and waits for the scan-login button.
 * issuedCode() takes a fresh code straight from the test server's HTTP endpoint, the way the page
 * that shows the code would. scan() opens QRCodeLoginActivity from the tab and shows it a code. A
 * code works once; a second use and a code the server never issued are both refused.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltazo.zhigoubao.AppTestCase;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.activity.MainHomeActivity;
import com.eltazo.zhigoubao.ui.main.activity.QRCodeLoginActivity;
import com.eltazo.zhigoubao.ui.main.activity.SaleLeaderActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyFragmentTest extends AppTestCase {

    private Activity myTab(String phone, String password, Class<? extends Activity> home) throws Exception {
        Activity activity = logIn(phone, password, home);
        activity.findViewById(R.id.rl_main_my).performClick();
        waitFor("the my tab", () -> activity.findViewById(R.id.bt_scan_login) != null);
        return activity;
    }

    /** A login code as the web page that shows it gets it from the server. */
    private String issuedCode() throws Exception {
        // The URL is the test server's base URL plus the code path. The code is read from
        // res.qr_code in the JSON reply, and try-with-resources closes the stream.
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + "login/getqrcode").openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("res").get("qr_code").getAsString();
        }
    }

    private QRCodeLoginActivity scan(Activity home, String code) throws Exception {
        click(home.findViewById(R.id.bt_scan_login));
        QRCodeLoginActivity scanner = next(home, QRCodeLoginActivity.class);
        showQRCode(scanner.findViewById(R.id.qrcode_scan_view), code);
        return scanner;
    }

    @Test
    public void eachAccountSeesItsOwnProfile() throws Exception {
        Activity home = myTab("13800000001", "123456", MainHomeActivity.class);
        assertEquals("张伟", ((TextView) home.findViewById(R.id.tv_salesman_name)).getText().toString());
        ImageView avatar = home.findViewById(R.id.iv_my_avatar);
        // The avatar image loads asynchronously, so it is waited for instead of checked at once.
        waitFor("the avatar", () -> avatar.getDrawable() != null);

        // newProcess() runs between the two logins, so the leader's tab is checked apart from the
        // salesman's session.
        newProcess();
        Activity leader = myTab("13900000003", "888888", SaleLeaderActivity.class);
        assertEquals("王强", ((TextView) leader.findViewById(R.id.tv_salesman_name)).getText().toString());
    }

    @Test
    public void anIssuedCodeLogsInOnceAndIsRefusedAfter() throws Exception {
        Activity home = myTab("13800000001", "123456", MainHomeActivity.class);
        String code = issuedCode();
        QRCodeLoginActivity first = scan(home, code);
        waitFor("the login", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful scan finishes the scanner screen.
        assertTrue(first.isFinishing());

        // The same code is scanned a second time. It is refused, and the scanner stays open.
        QRCodeLoginActivity again = scan(home, code);
        waitFor("the refusal", () -> "二维码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aCodeTheServerNeverIssuedIsRefused() throws Exception {
        // A code the server never issued gets the same refusal as a code that was already used.
        QRCodeLoginActivity scanner = scan(myTab("13800000001", "123456", MainHomeActivity.class), "zgb-login-forged");
        waitFor("the refusal", () -> "二维码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scanner.isFinishing());
    }
}
