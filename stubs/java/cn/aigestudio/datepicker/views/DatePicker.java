// Stand-in for the aigestudio DatePicker (not served by Maven Central): a month of days under its
// title, with arrows to the months before and after; in SINGLE mode a tap on a day reports it as
// "yyyy-M-d".
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Calendar month = Calendar.getInstance();
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        month.set(Calendar.DAY_OF_MONTH, 1);
        show();
    }

    /** Shows the given month, counted from 1. */
    public void setDate(int year, int month) {
        this.month.set(year, month - 1, 1);
        show();
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    private void show() {
        removeAllViews();
        LinearLayout title = row();
        title.addView(arrow("<", -1));
        TextView name = cell(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        title.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        title.addView(arrow(">", 1));
        LinearLayout week = row();
        for (String day : WEEK) {
            week.addView(cell(day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        int blanks = month.get(Calendar.DAY_OF_WEEK) - 1;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout line = null;
        for (int i = 0; i < blanks + days; i++) {
            if (i % 7 == 0) {
                line = row();
            }
            final int day = i - blanks + 1;
            TextView cell = cell(day > 0 ? String.valueOf(day) : "");
            if (day > 0) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps report only in SINGLE mode; the library's MULTIPLE mode collects
                        // the picked dates for a second listener, which this stub lacks.
                        if (mode == DPMode.SINGLE && listener != null) {
                            listener.onDatePicked(month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1) + "-" + day);
                        }
                    }
                });
            }
            line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (int i = (blanks + days) % 7; i > 0 && i < 7; i++) {
            line.addView(cell(""), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        cell.setTextColor(Color.DKGRAY);
        return cell;
    }

    private Button arrow(String text, final int step) {
        Button arrow = new Button(getContext());
        arrow.setText(text);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, step);
                show();
            }
        });
        return arrow;
    }

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}
