/*
 * Shows a sales summary for a date range as a bar chart (a goal bar, a total bar and one bar per
 * series) and as a list of per-series rows. loadData puts the current month-to-date in the title
 * and requests data. A range returned by DatePickerActivity, or the fragment becoming visible
 * again, calls onRefresh. onRefresh clears the chart, titles, legend images and shared detail
 * list, then requests again on a new thread. The "res" object of each response is parsed with Gson
 * into an AllSale and drawn by loadSaleView, with startDate and endDate shared between the picker
 * result and every request.
 */
package com.eltazo.zhigoubao.ui.main.sale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.map.MapKeyData;
import com.eltazo.zhigoubao.model.AllSale;
import com.eltazo.zhigoubao.model.DetailSale;
import com.eltazo.zhigoubao.ui.adapter.SaleDataAdapter;
import com.eltazo.zhigoubao.ui.main.activity.DatePickerActivity;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.ListUtils;
import com.eltazo.zhigoubao.utils.MoneyUtils;
import com.eltazo.zhigoubao.utils.TimeUtils;

import java.util.List;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

/**
 * 全员销售
 */
@ContentView(R.layout.fragment_all_sale)
public class AllSaleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Held statically so every getInstance call after the first returns this same fragment.
     */
    private static AllSaleFragment mAllSaleFragment = null;
    @ViewInject(R.id.barchart)
    private BarChart mBarChart;
    private String timeStamp;

    // month选择相关
    @ViewInject(R.id.tv_date)
    TextView mDateText;

    @ViewInject(R.id.tv_goal_text)
    private TextView mTitleGoal;

    @ViewInject(R.id.tv_all_sale)
    private TextView mTitleAllSale;

    @ViewInject(R.id.rect_image)
    private ImageView mYellowRectView;

    @ViewInject(R.id.rect_blue_image)
    private ImageView mBlueImage;

    /**
     * Injected from the same view id as mDateText, so both fields refer to one date label.
     */
    @ViewInject(R.id.tv_date)
    private TextView mDateTitle;

    @ViewInject(R.id.rl_select_date)
    RelativeLayout mSelectDateLayout;

    @ViewInject(R.id.sale_list)
    private RecyclerView mSaleListView;

    private SaleDataAdapter saleDataAdapter;

    private AllSale allSale;

    /**
     * The same list object is handed to the adapter in loadSaleView; onRefresh clears it in place
     * before notifying the adapter.
     */
    private List<DetailSale> detailSales;

    /**
     * Both are parsed with the pattern yyyy-M-d when a request is built and stay null until the
     * picker returns a range.
     */
    private String startDate;
    private String endDate;

    public static AllSaleFragment getInstance(Bundle bundle) {
        if (null == mAllSaleFragment) {
            mAllSaleFragment = new AllSaleFragment();
        }
        // Arguments are replaced on every call, including when the existing instance is reused.
        mAllSaleFragment.setArguments(bundle);
        return mAllSaleFragment;
    }

    @Override
    protected void setOnListener(View view) {
        // The two legend images stay hidden until loadSaleView has data to show.
        mBlueImage.setVisibility(View.INVISIBLE);
        mYellowRectView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void loadData() {
        initDateTitle();
        loadSaleData();
    }

    private void initDateTitle() {
        String[] dates = TimeUtils.getCurrentTimeForStrings();
        // For year Y, month M and day D the title reads "Y.M.1 - Y.M.D", covering the month so
        // far.
        mDateTitle.setText(String.format("%s.%s.1 - %s.%s.%s", dates[0], dates[1], dates[0], dates[1], dates[2]));
    }

    @Event(R.id.rl_select_date)
    private void selectDate(View view) {
        Intent intent = new Intent(mActivity, DatePickerActivity.class);
        // The chosen range comes back through onActivityResult.
        startActivityForResult(intent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result that is OK and carries data is taken as a
        // date range.
        if (data != null && resultCode == Activity.RESULT_OK) {
            startDate = data.getStringExtra("selected_start_date");
            endDate = data.getStringExtra("selected_end_date");
            // Each extra must split on "-" into at least three parts; "Y-M-D" is shown as "Y.M.D",
            // and fewer parts throw when indexed.
            String[] startdates = startDate.split("-");
            String[] enddates = endDate.split("-");
            mDateTitle.setText(String.format("%s.%s.%s - %s.%s.%s",startdates[0], startdates[1], startdates[2], enddates[0], enddates[1], enddates[2]));
            // Reloads the chart and list with the range just stored.
            onRefresh();
        }
    }

    private void calendaView(View view) {
        L.e("进入测试");
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.show();
        DatePicker picker = new DatePicker(mActivity);
        picker.setDate(2016, 11);
        picker.setMode(DPMode.SINGLE);

        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {

            @Override
            public void onDatePicked(String date) {
                Toast.makeText(mActivity, date, Toast.LENGTH_LONG).show();
                dialog.dismiss();
                String[] dateStr = date.split("-");
                mDateText.setText(MapKeyData.dateMap().get(dateStr[1]));
            }


        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(picker, params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    private void loadSaleData() {
        L.e(startDate + " " + endDate);
        // The type string "sale" selects the data returned by the same service call that
        // BuyIntentFragment makes with "purpose".
        Call<JSONObject> callJson = ApiManager.getApiService().getAllSaleData(AccountUtils.getUserId(mActivity),
                "sale", TimeUtils.date2TimeStamp(startDate, "yyyy-M-d"), TimeUtils.date2TimeStamp(endDate, "yyyy-M-d"));
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                L.e(jsonObject.toString());
                // Responses without a "res" object leave the chart and list as they are.
                if (jsonObject.has("res")) {
                    try {
                        JSONObject saleJson = jsonObject.getJSONObject("res");
                        Gson gson = new Gson();
                        allSale = gson.fromJson(saleJson.toString(),
                                new TypeToken<AllSale>() {
                                }.getType());
                        if (allSale != null) {
                            loadSaleView(allSale);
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads with the current range.
        if (!hidden) {
            onRefresh();
        }
    }

    private void loadSaleView(AllSale allSale) {
        // Each load replaces the list and builds a new adapter for it.
        detailSales = allSale.getDetail_sale();
        saleDataAdapter = new SaleDataAdapter(mActivity, detailSales);
        mSaleListView.setLayoutManager(new LinearLayoutManager(mActivity));
        mSaleListView.setItemAnimator(new DefaultItemAnimator());
        mSaleListView.setAdapter(saleDataAdapter);

        // The first two entries of this array label the goal and total bars, so it needs at least
        // two items.
        String[] titleArray = mResources.getStringArray(R.array.type_text);
        mYellowRectView.setVisibility(View.VISIBLE);
        mBlueImage.setVisibility(View.VISIBLE);
        mTitleGoal.setText(getString(R.string.all_sale_yellow_color_text) + MoneyUtils.numberToMoney(allSale.getSale_goal()));
        // Appends rather than sets; onRefresh empties this text before each reload so that only
        // one total is shown.
        mTitleAllSale.append(getString(R.string.all_sale_blue_color_text) + MoneyUtils.numberToMoney(allSale.getTotal_sale()));

        mBarChart.addBar(new BarModel(titleArray[0], allSale.getSale_goal(), Color.parseColor("#FFFF9535")));
        mBarChart.addBar(new BarModel(titleArray[1], allSale.getTotal_sale(), Color.parseColor("#FF2F9CC7")));
        if (!ListUtils.isEmpty(detailSales)) {
            for (int i = 0; i < detailSales.size(); i++) {
                DetailSale detailSale = detailSales.get(i);
                // The series total arrives as a string and is parsed to int; a non-numeric value
                // throws NumberFormatException, which the JSONException handler does not catch.
                mBarChart.addBar(new BarModel(detailSale.getSeries(),Integer.parseInt(detailSale.getTotal_sales()) , Color.parseColor("#7fdbf6")));
            }
        }
        mBarChart.startAnimation();
    }

    @Override
    public void onRefresh() {
        // loadSaleView only adds bars, so the bars from the previous load must be removed here
        // first.
        mBarChart.clearChart();
        mBarChart.startAnimation();
        mBarChart.setShowValues(false);

        mTitleGoal.setText("");
        mTitleAllSale.setText("");
        mYellowRectView.setVisibility(View.INVISIBLE);
        mBlueImage.setVisibility(View.INVISIBLE);

        // Cleared in place rather than replaced so the adapter, which was given this list, shows
        // it empty.
        if (!ListUtils.isEmpty(detailSales)) {
            detailSales.clear();
        }
        if (null != saleDataAdapter) {
            saleDataAdapter.notifyDataSetChanged();
        }

        // The request is started from a new thread instead of the calling one.
        new Thread() {
            @Override
            public void run() {
                super.run();
                loadSaleData();
            }
        }.start();
    }
}
