/*
 * Shows a date-range picker dialog and hands the chosen range back. On a pick it stores the start
 * and end dates in preferences and puts the same strings into the result Intent under the same
 * keys. It then sets RESULT_OK and finishes.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.view.DateRangePickerFragment;
import com.eltazo.zhigoubao.utils.PreferenceUtil;

import org.xutils.view.annotation.ContentView;

/**
 * 日期选择页面
 */
@ContentView(R.layout.activity_date_picker)
public class DatePickerActivity extends AppCompatActivity implements DateRangePickerFragment.OnDateRangeSelectedListener{

    /**
     * Runs on every onStart; the picker dialog is shown under the "datePicker" tag unless one is
     * already there.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (getSupportFragmentManager().findFragmentByTag("datePicker") != null) {
            return;
        }
        DateRangePickerFragment dateRangePickerFragment = DateRangePickerFragment.newInstance(this, false);
        dateRangePickerFragment.show(getSupportFragmentManager(), "datePicker");
    }


    /**
     * Preferences and extras use identical key names, so a caller reading either source gets the
     * same two strings.
     */
    @Override
    public void onDateRangeSelectedFormat(String selectedStartDate, String selectedEndDate) {
        PreferenceUtil.getInstance(getApplicationContext()).saveString("selected_start_date", selectedStartDate);
        PreferenceUtil.getInstance(getApplicationContext()).saveString("selected_end_date", selectedEndDate);
        Intent intent = new Intent();
        intent.putExtra("selected_start_date", selectedStartDate);
        intent.putExtra("selected_end_date", selectedEndDate);
        setResult(RESULT_OK, intent);
        finish();
    }
}
