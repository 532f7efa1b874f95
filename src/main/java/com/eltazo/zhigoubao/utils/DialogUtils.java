/*
 * Static factories that build dialogs and return them unshown, so the caller decides when to call
 * show and dismiss.
 */
package com.eltazo.zhigoubao.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * A spinner with the message, which the user can't dismiss.
     */
    public static Dialog loadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Neither back nor a touch outside closes it, so the caller must dismiss it when the work
        // ends.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Tells the user there is no network; the listener, if any, runs on OK.
     */
    public static Dialog createNoNetWorkDialog(Context context, DialogInterface.OnClickListener listener) {
        // With a null listener, OK only closes the dialog, since AlertDialog buttons dismiss after
        // their listener runs.
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("网络不给力，请检查网络设置")
                .setPositiveButton("确定", listener)
                .create();
    }

    /**
     * A two-button dialog; each text and listener goes straight to the builder, and a null
     * listener makes its button only close the dialog.
     */
    public static Dialog createConfirmDialog(Context context, String title, String message,
                                             String positiveText, DialogInterface.OnClickListener positiveListener,
                                             String negativeText, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
