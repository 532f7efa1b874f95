package com.eltazo.zhigoubao;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltazo.zhigoubao.http.retrofit.RetrofitManager;
import com.eltazo.zhigoubao.ui.view.QRCodeScanView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, which each test starts from its data file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.get();
        // Every test starts from the server's seeded data.
        server.reset();
        // Set before any activity starts, so the app's requests go to the stub server.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.baseUrl());
        newProcess();
    }

    /**
     * The app keeps its tab fragments in static fields for its one process; a test that starts the
     * app again, or as another user, starts it as a new process would.
     */
    protected void newProcess() throws Exception {
        // Walks the compiled classes on disk, so the tests need a prior compile into
        // target/classes.
        forgetFragmentSingletons(new File("target/classes/com/eltazo/zhigoubao/ui"), "com.eltazo.zhigoubao.ui");
    }

    private void forgetFragmentSingletons(File dir, String pkg) throws Exception {
        File[] files = dir.listFiles();
        // A missing directory clears nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                forgetFragmentSingletons(file, pkg + "." + name);
            } else if (name.endsWith(".class") && !name.contains("$")) {
                for (Field field : Class.forName(pkg + "." + name.replace(".class", "")).getDeclaredFields()) {
                    // Only static, non-final fields of Fragment type are reset. Final ones could
                    // not be set.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && Fragment.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }

    /**
     * Lets the main looper run, its clock going on as the real one does so that frames are drawn,
     * until the condition holds; fails after five seconds.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is in real time, while idleFor moves only the looper's clock.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            // Each round runs 50 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            // A short real pause lets work on other threads go on.
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup runs the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts, as the system would, the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each started activity is seen
        // once. The array lets the lambda store it.
        waitFor(type.getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(intent[0]);
        if (!type.getName().equals(intent[0].getComponent().getClassName())) {
            fail("started " + intent[0].getComponent().getClassName() + " instead of " + type.getName());
        }
        // Built with the very intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    protected static <T extends Activity> T logIn(String phone, String password, Class<T> home) throws Exception {
        Activity login = start(com.eltazo.zhigoubao.ui.main.activity.LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.user_login));
        return next(login, home);
    }

    /** The first view under root, depth first, whose text is the given one. */
    protected static View withText(View root, String text) {
        // The whole text must match exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the picker's result back to the screen that asked for it. */
    protected static void returnResult(Activity from, Activity picker) {
        // The request code comes from the picker's intent, and the picker must have called
        // setResult.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Shows the camera behind the scan view a preview frame holding the QR code of the text. */
    protected static void showQRCode(View scanView, String text) throws Exception {
        ((QRCodeScanView) scanView).surfaceCreated(((QRCodeScanView) scanView).getHolder());
        // Calling surfaceCreated directly opens Robolectric's camera; it is read back from the
        // private field.
        Camera camera = ReflectionHelpers.getField(scanView, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code fills the whole preview size.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame holds width*height luminance bytes and half as many chroma bytes:
        // 640x480 gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luminance plane carries the code: black for a set module, white
                // elsewhere.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // This runs onPreviewFrame with the frame. Idling then runs whatever the listener posted.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click as xUtils counts it: it drops a second click on one view within 300 ms. */
    protected static void click(View view) throws InterruptedException {
        // 310 ms clears the 300 ms window, so two clicks in a row both count.
        Thread.sleep(310);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void offline() {
        // With no active network, AppUtils.checkNetworkStatus returns false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Whether a loading dialog is still up. */
    protected static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown list keeps dismissed dialogs too, hence the isShowing check.
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Pulls a refresh layout's content down from its top. */
    protected static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // One gesture: every event shares down time t and moves from y 20 to 400 px.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
