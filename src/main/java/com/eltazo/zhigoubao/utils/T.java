package com.eltazo.zhigoubao.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

/**
 * 普通吐司工具类
 *
 */
public class T {
    /**
     * One shared Toast, so repeated calls replace the text instead of stacking up new toasts.
     */
    private static Toast mToast;

    /**
     * 短时间显示信息
     *已经适配了多线程情况，无须调用者自己再写一遍runOnUiThread
     * @param context
     * @param message
     */
    public static void showShort(@NonNull Context context, @Nullable String message){
        show(context,message, Toast.LENGTH_SHORT);
    }


    /**
     * 长时间显示信息
     *已经适配了多线程情况，无须调用者自己再写一遍runOnUiThread
     * @param context
     * @param message
     */
    public static void showMessageLong(@NonNull Context context, @Nullable String message){
        show(context,message,Toast.LENGTH_LONG);
    }

    /**
     * Only an Activity context can marshal onto the UI thread. Any other context falls into the
     * catch block, and its toast must then be created on a thread that has a Looper.
     */
    private static void show(Context context, String message, int time) {

        // A null context shows nothing.
        if(context!=null) {
            // An Activity posts every call to its UI thread, where the toast is made or reused.
            if (null == mToast || context instanceof Activity) {
                try {
                    final Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A null message shows as the text "null", because it is concatenated
                            // with "". A call made before this one ran has made the toast already.
                            if (mToast == null) {
                                // The application context keeps the shared toast from holding on
                                // to this activity.
                                mToast = Toast.makeText(activity.getApplicationContext(), "" + message, time);
                            } else {
                                mToast.setText("" + message);
                            }
                            mToast.show();
                        }
                    });
                    // The Activity path returns at once. The toast is shown later, from the posted
                    // Runnable.
                    return;
                } catch (Exception ex) {
                    // This toast becomes the shared one, so later calls from any context reuse it.
                    mToast = Toast.makeText(context, "" + message, time);
                }
            } else {

                // This reuses the first toast even when a different context or duration is passed.
                // The time argument is ignored from then on.
                mToast.setText("" + message);
            }


            // This shows either the toast made in the catch or the shared one with its new text.
            mToast.show();
        }
    }
}
