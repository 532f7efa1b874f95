/*
 * Hosts a single EditText and sets the hosting activity's window to show the soft keyboard and
 * resize its layout around it. showKeyboard focuses the field, then asks the input method service
 * to show the keyboard after a timer delay. getInstance reuses one static instance, swapping only
 * its arguments.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_edit_text)
public class EditTextFragment extends BaseFragment {

    private static EditTextFragment mEditTextFragment = null;
    @ViewInject(R.id.et_content)
    EditText mContentText;

    public static EditTextFragment getInstance(Bundle args) {
        if (mEditTextFragment == null) {
            mEditTextFragment = new EditTextFragment();
        }
        mEditTextFragment.setArguments(args);
        return mEditTextFragment;
    }


    @Override
    protected void setOnListener(View view) {
        // Applies to the whole activity window, so the visible-keyboard and resize mode stays in
        // effect for the rest of that activity until it is set again.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showKeyboard() {
        mContentText.requestFocus();
        // Each call makes a new Timer that fires once after 998 ms on its own background thread,
        // not the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContentText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mContentText, 0);
            }
        }, 998);
        mContentText.setFocusableInTouchMode(true);
    }
}
