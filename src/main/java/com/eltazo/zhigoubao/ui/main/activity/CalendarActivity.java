/*
 * Shows a single-selection date picker on the current month and returns the first picked date to
 * the caller, closing at once. initData builds the picker in code and places it in the frame; the
 * back button closes without a result.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.utils.TimeUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

/**
 * Picks one day, opening on this month, and returns it as "yyyy-M-d" under "select_type".
 */
@ContentView(R.layout.activity_calendar)
public class CalendarActivity extends BaseActivity {

    @ViewInject(R.id.custom_tv_title)
    TextView mTitleText;
    @ViewInject(R.id.fl_calendar)
    FrameLayout mCalendarLayout;

    @Override
    protected void setOnListener() {
        mTitleText.setText("截止时间");
    }

    @Override
    protected void initData() {
        // The first two strings from TimeUtils are parsed and given to setDate; a non-numeric
        // entry throws NumberFormatException.
        String[] today = TimeUtils.getCurrentTimeForStrings();
        DatePicker picker = new DatePicker(mActivity);
        picker.setDate(Integer.parseInt(today[0]), Integer.parseInt(today[1]));
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The picked string goes back unchanged under "select_type" with RESULT_OK, and
                // finish ends the screen so only one pick is returned.
                setResult(RESULT_OK, new Intent().putExtra("select_type", date));
                finish();
            }
        });
        mCalendarLayout.addView(picker);
    }

    /**
     * No result is set here, so the caller gets RESULT_CANCELED and no date.
     */
    @Event(R.id.custom_tv_back)
    private void back(View view) {
        finish();
    }
}
