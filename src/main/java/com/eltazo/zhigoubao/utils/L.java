package com.eltazo.zhigoubao.utils;

import android.util.Log;

/**
 * Error-level log lines under the app's tag, or a given one.
 */
public class L {

    private static final String TAG = "zhigoubao";

    public static void e(String msg) {
        // A null message is logged as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
