/*
 * Shows customer visit statistics for a date range as a pie chart and a list. loadData puts the
 * current month-to-date range in the title, fills the visit-count label map and requests the data.
 * The success callback parses the "res" object with Gson into consumerSale, then builds the chart
 * and list on the UI thread. Choosing a range in DatePickerActivity stores startDate and endDate
 * and calls onRefresh. That method, and showing the fragment again, clears the chart, empties the
 * list held by consumerSale, notifies the adapter and reloads.
 */
package com.eltazo.zhigoubao.ui.main.sale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.constant.Constants;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.ConsumerSale;
import com.eltazo.zhigoubao.model.ConsumerVisiteInfo;
import com.eltazo.zhigoubao.ui.adapter.ConsumerSaleAdapter;
import com.eltazo.zhigoubao.ui.main.activity.DatePickerActivity;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.ListUtils;
import com.eltazo.zhigoubao.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

/**
 * 顾客信息统计
 */
@ContentView(R.layout.fragment_buyer)
public class BuyerFragment extends BaseFragment implements OnChartValueSelectedListener,SwipeRefreshLayout.OnRefreshListener{

    @ViewInject(R.id.chart1)
    private PieChart mChart;

    @ViewInject(R.id.visite_list_view)
    RecyclerView mVisiteList;

    /**
     * Shared instance handed out by getInstance, so every caller gets the same fragment object.
     */
    private static BuyerFragment mBuyerFragment = null;

    protected Typeface mTfLight;
    /**
     * Maps a visit count (1 to 3) to its label for pie slices and list rows; a count with no entry
     * yields a null label.
     */
    private Map<Integer,String> visiteMap = new HashMap<>();

    /**
     * Last parsed response; its consumer_info list feeds both the chart and the adapter, and the
     * reload paths clear that list in place.
     */
    private ConsumerSale consumerSale;

    private ConsumerSaleAdapter consumerSaleAdapter;


    @ViewInject(R.id.tv_date)
    private TextView mDateTitle;

    /**
     * 开始日期
     */
    private String startDate;
    /**
     * 结束日期
     */
    private String endDate;


    /**
     * Creates the instance on the first call only, but setArguments runs every time, so each
     * call's bundle replaces the last one on that same object.
     */
    public static BuyerFragment getInstance(Bundle bundle){
        if(mBuyerFragment == null)
        {
            mBuyerFragment = new BuyerFragment();
        }
        mBuyerFragment.setArguments(bundle);

        return mBuyerFragment;
    }


    @Override
    protected void setOnListener(View view) {

    }

    @Override
    protected void loadData() {

        // The map must be filled before loadConsumerData, because the response handler reads it to
        // label slices and rows.
        initDateTitle();

        initVisiteMap();

        loadConsumerData();
    }

    private void initDateTitle() {


        // Elements 0 and 1 fill the year and month slots and element 2 the day, giving a title
        // from day 1 of the current month up to element 2.
        String[] date = TimeUtils.getCurrentTimeForStrings();

        mDateTitle.setText(
                String.format("%s.%s.1 - %s.%s.%s",
                        date[0], date[1], date[0], date[1], date[2]));

    }



    private void initVisiteMap() {
        visiteMap.put(1, "一访");
        visiteMap.put(2, "二访");
        visiteMap.put(3, "三访");
    }



    private void loadConsumerData() {

        // The type is fixed to "consumer", and both dates are parsed with the pattern "yyyy-M-d",
        // the same dash-separated form the picker returns.
        Call<JSONObject> callJson = ApiManager.getApiService().getAllSaleData(
                AccountUtils.getUserId(mActivity), "consumer", TimeUtils.date2TimeStamp(startDate, "yyyy-M-d"),
                TimeUtils.date2TimeStamp(endDate, "yyyy-M-d"));
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                L.e(jsonObject.toString());

                // A response without "res" leaves the chart and list unchanged.
                if(jsonObject.has("res")) {

                    try {
                        JSONObject buyerJson = jsonObject.getJSONObject("res");
                        Gson gson = new Gson();
                        consumerSale = gson.fromJson(buyerJson.toString(), new TypeToken<ConsumerSale>() {
                        }.getType());
                        if (consumerSale != null) {
                            // Views are changed only inside runOnUiThread, so the thread that
                            // delivers the callback does not matter.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadConsumerView(consumerSale);
                                    // The chart is drawn whenever a response parses, so the total
                                    // still shows; the list adapter is only set up when there are
                                    // visit records.
                                    if (!ListUtils.isEmpty(consumerSale.getConsumer_info())) {
                                        loadVisiteList(consumerSale.getConsumer_info());
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            // Failures and network errors are ignored, so the previous chart and list stay on
            // screen.
            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onNetError() {

            }
        });


    }

    private void loadVisiteList(List<ConsumerVisiteInfo> consumerInfos) {

        // A new adapter and layout manager are made on every load, replacing the previous ones.
        consumerSaleAdapter = new ConsumerSaleAdapter(mActivity, consumerInfos, visiteMap);

        mVisiteList.setLayoutManager(new LinearLayoutManager(mActivity));
        mVisiteList.setAdapter(consumerSaleAdapter);


    }

    private void loadConsumerView(ConsumerSale consumerSale) {


        // With percent values on, each slice shows its share of the sum of all proportions, and
        // setData formats it with PercentFormatter.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);


        mChart.setCenterText(generateCenterSpannableText(consumerSale.getTotal_num()));

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // The hole is 58% of the radius and the translucent ring 61%, leaving a 3% white band at
        // 110 alpha around the center text.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mChart.setOnChartValueSelectedListener(this);

        // Slices are added only for a non-null list; an empty list gives a chart with no slices.
        if (consumerSale.getConsumer_info() != null) {
            setData(consumerSale.getConsumer_info());
            mChart.animateY(1400, Easing.EasingOption.Linear);

            Legend l = mChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);

            // The legend is configured but then switched off, so the white entry labels on each
            // slice carry the visit names.
            l.setEnabled(false);

            // entry label styling
            mChart.setEntryLabelColor(Color.WHITE);
            mChart.setEntryLabelTextSize(12f);
        }
    }


    @Event(R.id.tv_date)
    private void selectDate(View view) {

        // Request code 4; onActivityResult does not check it, so any OK result that carries data
        // is read as a date range.
        startActivityForResult(new Intent(mActivity, DatePickerActivity.class), 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both extras must be dash-separated with at least three parts: a value "a-b-c" is shown
        // in the title as "a.b.c".
        if (data != null && resultCode == Activity.RESULT_OK) {

            startDate = data.getStringExtra("selected_start_date");
            endDate = data.getStringExtra("selected_end_date");


            L.e("顾客页面");
            String[] startdates = startDate.split("-");
            String[] enddates = endDate.split("-");
            mDateTitle.setText(
                    String.format("%s.%s.%s - %s.%s.%s",
                            startdates[0], startdates[1], startdates[2], enddates[0], enddates[1], enddates[2]));

            // The new range is already stored in the fields, so onRefresh's request uses it.
            onRefresh();

        }


    }


    /**
     * Builds one slice per visit record, valued by its proportion and labelled through visiteMap
     * by its access count. The list order sets the slice order around the center.
     */
    private void setData(List<ConsumerVisiteInfo> consumerVisiteInfoList) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        // NOTE: The order of the entries when being added to the entries array determines their position around
        // the center of
        // the chart.

        for (int i = 0; i < consumerVisiteInfoList.size(); i++) {

            ConsumerVisiteInfo consumerVisiteInfo = consumerVisiteInfoList.get(i);

            entries.add(new PieEntry(consumerVisiteInfo.getProportion(),
                    visiteMap.get(consumerVisiteInfo.getAccess_num())));
        }

        PieDataSet dataSet = new PieDataSet(entries, "所有到访人数");


        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The app's own colors come first, then the library templates and holo blue; the data set
        // cycles through them, so slice i takes colors[i mod size].
        for (int c : Constants.CIRCLE_SALE_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(mTfLight);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Forces a redraw so the new data and the cleared highlights appear at once.
        mChart.invalidate();
    }

    /**
     * Makes the two-line center label; the whole string, including the count, is enlarged 1.5
     * times and colored holo blue. A count of 12 shows 12 on the second line before "位".
     */
    private SpannableString generateCenterSpannableText(int number) {


        String labelText = "总共接待顾客" + "\n" + number + "位";

        SpannableString s = new SpannableString(labelText);
        s.setSpan(new RelativeSizeSpan(1.5f), 0, labelText.length() , 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, labelText.length() , 0);
        return s;
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Selection only logs the value and indices; it changes no state.
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", index: " + h.getX()
                        + ", DataSet index: " + h.getDataSetIndex());

    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    /**
     * Fragment显示也调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs only when the fragment becomes visible, using the same clear-then-reload steps as
        // onRefresh.
        if (!hidden) {
            mChart.clear();

            if (consumerSale != null && !ListUtils.isEmpty(consumerSale.getConsumer_info())) {
                consumerSale.getConsumer_info().clear();
            }

            if (consumerSaleAdapter != null) {
                consumerSaleAdapter.notifyDataSetChanged();
            }

            loadConsumerData();

        }

    }

    @Override
    public void onRefresh() {

        // The chart is cleared and the list emptied before the request, so stale figures are not
        // shown while it runs.
        mChart.clear();

        if(consumerSale != null) {

            if(!ListUtils.isEmpty(consumerSale.getConsumer_info())) {

                // Clears the list the adapter was given instead of replacing it, then notifies the
                // adapter so the rows vanish before new data arrives.
                consumerSale.getConsumer_info().clear();
            }

        }

        if(consumerSaleAdapter != null) {

            consumerSaleAdapter.notifyDataSetChanged();
        }

        loadConsumerData();
    }
}
