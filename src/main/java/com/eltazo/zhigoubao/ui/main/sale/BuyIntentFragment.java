/*
 * Shows how customers split by purchase intention over a date range, as a pie chart with a centre
 * label plus a list. loadData puts the month-to-date in the title, fills buyMap with intention
 * codes 1 to 5 and requests "purpose" data. The "res" object is parsed into a ConsumerQuality. On
 * the UI thread, loadQualityView then configures the chart, setData builds one slice per entry and
 * loadVisiteList binds the list. A picked range or becoming visible calls onRefresh, which clears
 * chart and list and requests again. buyMap must be filled before any response is drawn, since
 * slice labels and the adapter both look up codes in it.
 */
package com.eltazo.zhigoubao.ui.main.sale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.eltazo.zhigoubao.model.ConsumerQuality;
import com.eltazo.zhigoubao.model.ConsumerQualityInfo;
import com.eltazo.zhigoubao.ui.adapter.ConsumerQualityAdapter;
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
 * 客户组成
 */
@ContentView(R.layout.fragment_buy_intent)
public class BuyIntentFragment extends BaseFragment implements
        OnChartValueSelectedListener {

    @ViewInject(R.id.chart1)
    private PieChart mChart;
    /**
     * Held statically so every getInstance call after the first returns this same fragment.
     */
    private static BuyIntentFragment mBuyIntentFragment = null;

    @ViewInject(R.id.buyer_custom_list)
    private RecyclerView mBuyListView;

    @ViewInject(R.id.tv_date)
    private TextView mDateTitle;

    protected Typeface mTfLight;

    /**
     * Converted with the pattern yyyy-M-d for each request; null until the picker returns a range.
     */
    private String startDate;
    private String endDate;

    private ConsumerQualityAdapter consumerQualityAdapter;

    private ConsumerQuality consumerQuality;

    public static BuyIntentFragment getInstance(Bundle bundle) {
        if (null == mBuyIntentFragment) {
            mBuyIntentFragment = new BuyIntentFragment();
        }
        // Arguments are replaced on every call, including when the existing instance is reused.
        mBuyIntentFragment.setArguments(bundle);
        return mBuyIntentFragment;
    }

    @Override
    protected void setOnListener(View view) {

    }

    @Override
    protected void loadData() {
        // initKeyMap runs before the request so the labels exist when the response is drawn.
        initDateTitle();
        initKeyMap();
        loadConsumerData();
    }

    /**
     * Maps an intention code to its label; repeated initKeyMap calls overwrite the same five keys
     * instead of adding entries.
     */
    private Map<Integer, String> buyMap = new HashMap<>();

    private void initDateTitle() {
        String[] dates = TimeUtils.getCurrentTimeForStrings();
        mDateTitle.setText(String.format("%s.%s.1 - %s.%s.%s", dates[0], dates[1], dates[0], dates[1], dates[2]));
    }

    private void initKeyMap() {
        // Codes run from 1 to 5; a code outside that range gets a null label in setData.
        buyMap.put(1, "很可能买");
        buyMap.put(2, "可能买");
        buyMap.put(3, "不确定");
        buyMap.put(4, "可能不买");
        buyMap.put(5, "很可能不买");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    /**
     * Unlike AllSaleFragment, the request is issued on the calling thread.
     */
    public void onRefresh() {
        mChart.clear();
        if (null != consumerQuality && !ListUtils.isEmpty(consumerQuality.getData())) {
            // This is the same list loadVisiteList gave the adapter, so clearing it empties the
            // visible list.
            consumerQuality.getData().clear();
        }
        if (null != consumerQualityAdapter) {
            consumerQualityAdapter.notifyDataSetChanged();
        }
        loadConsumerData();
    }

    private void loadConsumerData() {
        // Same service call as AllSaleFragment, with "purpose" selecting intention data.
        Call<JSONObject> callJson = ApiManager.getApiService().getAllSaleData(AccountUtils.getUserId(mActivity), "purpose",
                TimeUtils.date2TimeStamp(startDate, "yyyy-M-d"), TimeUtils.date2TimeStamp(endDate, "yyyy-M-d"));
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                L.e(jsonObject.toString());
                if (jsonObject.has("res")) {
                    try {
                        JSONObject buyerJson = jsonObject.getJSONObject("res");
                        Gson gson = new Gson();
                        consumerQuality = gson.fromJson(buyerJson.toString(),
                                new TypeToken<ConsumerQuality>() {
                                }.getType());
                        if (consumerQuality != null) {
                            // Chart and list changes are posted to the UI thread from the success
                            // callback.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadQualityView(consumerQuality);
                                    // The chart is configured on every response, but the list is
                                    // bound only when entries exist.
                                    if (!ListUtils.isEmpty(consumerQuality.getData())) {
                                        loadVisiteList(consumerQuality.getData());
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

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onNetError() {

            }
        });
    }

    private void loadVisiteList(List<ConsumerQualityInfo> qualitys) {
        mBuyListView.setLayoutManager(new LinearLayoutManager(mActivity));
        // A new adapter is built on each load and shares buyMap for its labels.
        consumerQualityAdapter = new ConsumerQualityAdapter(mActivity, qualitys, buyMap);
        mBuyListView.setAdapter(consumerQualityAdapter);
    }

    private void loadQualityView(ConsumerQuality consumerQuality) {
        // Slices show their share of the total: proportions 30 and 10 display as 75% and 25%.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);
        // The centre label is built from the mass value of the response.
        mChart.setCenterText(generateCenterSpannableText(consumerQuality.getMass()));
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        // Being larger than the hole radius of 58, this leaves a 3-unit translucent ring around
        // the hole.
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        // 触摸的旋转
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setOnChartValueSelectedListener(this);
        // Slices, animation, legend and label styling are applied only when data is present.
        if (consumerQuality.getData() != null) {
            setData(consumerQuality.getData());
            mChart.animateY(1400, Easing.EasingOption.Linear);
            Legend l = mChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);
            // With the legend disabled, slice names appear only as entry labels on the chart.
            l.setEnabled(false);
            mChart.setEntryLabelColor(Color.WHITE);
            mChart.setEntryLabelTextSize(12f);
        }
    }

    private void setData(List<ConsumerQualityInfo> qualityInfos) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < qualityInfos.size(); i++) {
            ConsumerQualityInfo qualityInfo = qualityInfos.get(i);
            // Each slice's value is the proportion, and its label is the buyMap text for its
            // possibility code.
            entries.add(new PieEntry(qualityInfo.getProportion(), buyMap.get(qualityInfo.getPossibility())));
        }
        PieDataSet dataSet = new PieDataSet(entries, "购买定性");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();
        // Slice i takes the colour at position i of this list, so the CIRCLE_INTENT_COLORS entries
        // colour the first slices and the library templates follow.
        for (int c : Constants.CIRCLE_INTENT_COLORS)// 颜色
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
        // Drops any highlight left over from previously selected data.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    private SpannableString generateCenterSpannableText(String quality) {

        // The label has two lines: a fixed title, then the mass value.
        String labelText = "顾客质量" + "\n" + quality;
        SpannableString s = new SpannableString(labelText);
        // Both spans cover the full text, so both lines share the larger size and colour.
        s.setSpan(new RelativeSizeSpan(1.5f), 0, labelText.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, labelText
                .length(), 0);

        return s;
    }

    @Event(R.id.rl_select_date)
    private void selectDate(View view) {
        Intent intent = new Intent(mActivity, DatePickerActivity.class);
        // The result comes back through onActivityResult below.
        startActivityForResult(intent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any OK result with data is taken as a range of three
        // dash-separated parts each.
        if (data != null && resultCode == Activity.RESULT_OK) {
            startDate = data.getStringExtra("selected_start_date");
            endDate = data.getStringExtra("selected_end_date");
            L.e("购买意图");
            String[] startdates = startDate.split("-");
            String[] enddates = endDate.split("-");
            mDateTitle.setText(String.format("%s.%s.%s - %s.%s.%s", startdates[0],startdates[1], startdates[2], enddates[0], enddates[1], enddates[2]));
            onRefresh();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // Returns early when no entry is given, before h is read for logging.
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
}
