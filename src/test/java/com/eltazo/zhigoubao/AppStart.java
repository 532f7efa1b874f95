/*
 * Walks the real screens one after another, each one built by next from the intent its predecessor
 * fired, and prints every screen's class name as it comes up. The login fields are filled before
 * the click, and the account decides which home screen follows. At the end the home window's decor
 * view is drawn into a bitmap and saved as PNG.
 */
package com.eltazo.zhigoubao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.eltazo.zhigoubao.ui.main.activity.LaunchingActivity;
import com.eltazo.zhigoubao.ui.main.activity.LoginActivity;
import com.eltazo.zhigoubao.ui.main.activity.MainHomeActivity;
import com.eltazo.zhigoubao.ui.main.activity.SaleLeaderActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the stub server, then the launcher, the login as the account given by
 * -Dphone and -Dpassword (the seeded salesman by default), and the home screen, whose picture is
 * written to target/screenshot.png. Run by name: mvn test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("stub server at " + server.baseUrl());
        Activity launching = show(start(LaunchingActivity.class));
        // Moves the main looper's clock on by 1.6 s, so work the launcher posted with a delay runs
        // before next looks for the activity it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        launching = show(next(launching, LaunchingActivity.class));
        launching.findViewById(R.id.bt_login).performClick();
        Activity login = show(next(launching, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(System.getProperty("phone", "13800000001"));
        ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("password", "123456"));
        click(login.findViewById(R.id.user_login));
        Activity home;
        // A salesman lands on MainHomeActivity; when next fails for that screen, the leader home
        // screen is expected instead.
        try {
            home = next(login, MainHomeActivity.class);
        } catch (AssertionError notSalesman) {
            home = next(login, SaleLeaderActivity.class);
        }
        show(home);
        // Two more seconds of looper time let the home screen load and lay out before the picture
        // is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View decor = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    private static Activity show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        return activity;
    }
}
