/*
 * Shows a two-tab dialog with a start and an end date picker and reports the chosen range as
 * year-month-day strings. onCreateView builds the tabs and fills each picker from the preference
 * values "selected_start_date" and "selected_end_date". Without a saved value the start picker
 * falls back to the first of the current month and the end picker to today. onStart widens the
 * window and turns off cancelling on the dialog. onClick checks that the start is not after the
 * end, dismisses the dialog, and passes both strings to the listener set by newInstance or the
 * setter, or else to the host activity.
 */
package com.eltazo.zhigoubao.ui.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.utils.PreferenceUtil;
import com.eltazo.zhigoubao.utils.T;
import com.eltazo.zhigoubao.utils.TimeUtils;

// 设置时间范围的对话框
public class DateRangePickerFragment extends DialogFragment implements View.OnClickListener {

	// 设置时间范围的接口回调
	public interface OnDateRangeSelectedListener {
		public void onDateRangeSelectedFormat(String start, String end);// 返回的是定义的时间格式
	}

	boolean is24HourMode;

	// 创建对话框函数
	static public DateRangePickerFragment newInstance(
			OnDateRangeSelectedListener callback, boolean is24HourMode) {
		DateRangePickerFragment frag = new DateRangePickerFragment();
		// The listener and flag are set on the object, not passed in arguments; a fragment the
		// system recreates reports to its host activity instead.
		frag.initialize(callback, is24HourMode);
		return frag;
	}

	// 初始化对话框数据
	public void initialize(OnDateRangeSelectedListener callback,
			boolean is24HourMode) {
		this.onDateRangeSelectedListener = callback;
		this.is24HourMode = is24HourMode;
	}

	private final int monthNumber = 1;

	// 组件定义
	private TabHost tabHost;
	private DatePicker startDatePicker; // 起始日期选择
	private DatePicker endDatePicker; // 结束日期选择
	private Button butSetDateRange; // 确定按钮
	private OnDateRangeSelectedListener onDateRangeSelectedListener; // 数据回调的接口

	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.date_range_picker, 
				container, false);
		// Requested here, before the returned view becomes the dialog's content, because a window
		// feature can only be requested before content is added.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		tabHost = (TabHost) view.findViewById(R.id.tabHost); 
		butSetDateRange = (Button)view
				.findViewById(R.id.but_set_time_range);		
		startDatePicker = (DatePicker) view
				.findViewById(R.id.start_date_picker);
		endDatePicker = (DatePicker) view
				.findViewById(R.id.end_date_picker);
		butSetDateRange.setOnClickListener(this);
		tabHost.findViewById(R.id.tabHost);
		tabHost.setup();
		TabSpec startDatePage = tabHost.newTabSpec("start");
		startDatePage.setContent(R.id.start_date_group);
		startDatePage.setIndicator(getString(R.string.title_tab_start_date));
		recoveryStartDate( startDatePicker, PreferenceUtil.getInstance(getContext()).getString("selected_start_date", ""));
		TabSpec endDatePage = tabHost.newTabSpec("end"); 
		endDatePage.setContent(R.id.end_date_group);
		endDatePage.setIndicator(getString(R.string.ttile_tab_end_date));
		recoveryEndDate(endDatePicker,PreferenceUtil.getInstance(getContext()).getString("selected_end_date", ""));
		tabHost.addTab(startDatePage);
		tabHost.addTab(endDatePage); 
		return view;
	}


	/**
	 * Splits a year-month-day string on '-' and subtracts one from the month because DatePicker
	 * months start at 0, so a middle part of 5 selects index 4. With no saved value the picker
	 * opens on day 1 of the current month. The null last argument means no change listener is
	 * attached.
	 */
	private void recoveryStartDate(DatePicker startPicker,String dateStr){
		if(!TextUtils.isEmpty(dateStr)){
			String[] dates = dateStr.split("-");
			// 恢复保存的年月日
			startPicker.init(new Integer(dates[0]),
					new Integer(dates[1]) - 1, 
					new Integer(dates[2]), null);
		} else{
			String[] dates = TimeUtils.getCurrentTimeForStrings();
			// 设置为当月第一天
			startPicker.init(new Integer(dates[0]),
					new Integer(dates[1]) - 1,
					1, null);
		}
	}

	/**
	 * Parses the same way as recoveryStartDate. With no saved value the picker opens on today,
	 * reading year, month and day from the array returned by TimeUtils.getCurrentTimeForStrings.
	 */
	private void recoveryEndDate(DatePicker endPicker,String dateStr){
		if(!TextUtils.isEmpty(dateStr)){
			String[] dates = dateStr.split("-");
			// 恢复保存的年月日
			endPicker.init(new Integer(dates[0]),
					new Integer(dates[1]) - 1, 
					new Integer(dates[2]), null);
		} else{
			String[] dates = TimeUtils.getCurrentTimeForStrings();
			// 设置当前的年月日
			endPicker.init(Integer.valueOf(dates[0]), 
					Integer.valueOf(dates[1]) - 1,
					Integer.valueOf(dates[2]), null);
		}
	}

	@Override
	public void onStart() {
		super.onStart(); 
		if (getDialog() != null) {
			// Set in onStart, after super.onStart has shown the dialog, so this size replaces the
			// window's default one. setCancelable(false) stops the back key from closing the
			// dialog.
			int dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
			int dialogHeight  = WindowManager.LayoutParams.WRAP_CONTENT;

			getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
			getDialog().setCancelable(false);
		}
	}

	public void setOnDateRangeSelectedListener(
			OnDateRangeSelectedListener callback) {
		this.onDateRangeSelectedListener = callback;
	}

	public void onClick(View v) {
		//获取开始和结束日期
		int selectStartYear = startDatePicker.getYear();
		// getMonth is 0-based, so one is added to get the calendar month that goes into the output
		// string.
		int selectStartMonth = startDatePicker.getMonth() + 1;
		int selectStartDay = startDatePicker.getDayOfMonth(); 
		int selectEndYear = endDatePicker.getYear();
		int selectEndMonth = endDatePicker.getMonth() + 1;
		int selectEndDay = endDatePicker.getDayOfMonth();

		//日期合法检查
		if(selectStartYear <= selectEndYear){
			// Taken together, the nested checks reject a start year after the end year and accept
			// an earlier start year. In the same year an earlier start month passes, and in the
			// same month the end day must be at least the start day. For example, start month 3
			// day 15 with end month 3 day 10 shows the toast and returns without dismissing.
			if(selectStartYear == selectEndYear){
				if(selectStartMonth == selectEndMonth &&
						selectEndDay >= selectStartDay){
					//ok
				} else if(selectStartMonth >= selectEndMonth) {
					T.showShort(getContext(), "开始日期必须小于结束如期");
					return ;
				}
			} else if(selectStartYear == selectEndYear &&
					selectStartMonth <= selectEndMonth) {
				// ok
			} else if(selectStartYear >= selectEndYear) {
				T.showShort(getContext(), "开始日期必须小于结束如期");
				return ;
			}
		} else {
			T.showShort(getContext(), "开始日期必须小于结束如期");
			return ;
		}
		//关闭对话框
		this.dismiss();

		// 修改日期的格式  
		String startStr = String.valueOf(selectStartYear) + "-";
		// Parts are not zero-padded, so month 5 and day 7 end in "-5-7", the same dash-separated
		// form that the recovery methods split.
		startStr += String.valueOf(selectStartMonth) + "-";
		startStr += String.valueOf(selectStartDay);
		String endStr = String.valueOf(selectEndYear) + "-";
		endStr += String.valueOf(selectEndMonth) + "-";
		endStr += String.valueOf(selectEndDay);

		// 返回时间输出结果
		if (onDateRangeSelectedListener == null) {
			// With no listener set, the host activity is cast to the interface; a host that does
			// not implement it throws ClassCastException here.
			onDateRangeSelectedListener = (OnDateRangeSelectedListener) getActivity();
		}
		onDateRangeSelectedListener.onDateRangeSelectedFormat(startStr, endStr);


	}


}
