/*
 * Fetches and lists the signed-in user's SaleManage rows for the "sales_ok" key and today's date,
 * ascending by default and descending after an UpdateOrderSortEvent says so. loadData issues the
 * request. A non-empty "res" array is parsed into saleManages and bound by loadSaleView, with a
 * click on a row opening SalesmanDetailActivity. Sort events and OK activity results both go
 * through refreshSort, which clears the list and loads again.
 */
package com.eltazo.zhigoubao.ui.main.manage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.event.UpdateOrderSortEvent;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.SaleManage;
import com.eltazo.zhigoubao.ui.adapter.SaleManageAdapter;
import com.eltazo.zhigoubao.ui.main.activity.SalesmanDetailActivity;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.ListUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.fragment_manage_list)
public class SaleOrderFragment extends BaseFragment {
    @ViewInject(R.id.all_plan_list_view)
    RecyclerView mSaleListView;
    private List<SaleManage> saleManages;
    /**
     * Only onEvent changes it: false sends "sort_asc" and true sends "sort_desc" on every later
     * request.
     */
    private boolean isDesc = false;

    @Override
    protected void setOnListener(View view) {

    }

    @Override
    protected void loadData() {
        loadSaleData();
    }

    /**
     * Sends the user id, "mine", "sales_ok", the sort string and the date as one call; the result
     * is handled in the anonymous listener.
     */
    private void loadSaleData() {
        // Today's date, in Latin digits whatever the device's locale, is sent as the report day.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        String date = sDateFormat.format(new Date());
        L.e(date);
        String sort = "sort_asc";
        if (isDesc){
            sort = "sort_desc";
        }
        Call<JSONObject> callJson = ApiManager.getApiService().leaderSaleManager(AccountUtils.getUserId(mActivity),"mine","sales_ok",sort,date);
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {

            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                // With no "res" key nothing is parsed or bound, and the earlier view stays.
                if (jsonObject.has("res")){
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("res");
                        // The TypeToken keeps the generic element type so Gson builds SaleManage
                        // objects; the new list replaces the field that refreshSort clears.
                        saleManages = new Gson().fromJson(jsonArray.toString(),new TypeToken<List<SaleManage>>(){}.getType());
                        // Binding happens only for a non-empty list, so an empty reply after a
                        // refresh leaves the adapter as it was.
                        if (!ListUtils.isEmpty(saleManages)){
                            loadSaleView(saleManages);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onNetError() {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while started; onStop unregisters, so events posted in between
        // are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter update in refreshSort runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateOrderSortEvent event){
        isDesc = event.isDesc();
        refreshSort();
    }

    /**
     * Clears the held list and redraws before asking for new data. saleManageAdapter stays null
     * until the first non-empty reply, hence the guard.
     */
    private void refreshSort() {
        if (!ListUtils.isEmpty(saleManages)){
            saleManages.clear();
        }

        if (saleManageAdapter!=null){
            saleManageAdapter.notifyDataSetChanged();
        }

        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any OK result, whatever the request code, keeping the current sort order.
        if (resultCode == Activity.RESULT_OK){
            refreshSort();
        }
    }

    /**
     * Set by each non-empty load; null before one arrives.
     */
    private SaleManageAdapter saleManageAdapter;
    /**
     * Unlike the other lists, no divider decoration is added. A new layout manager and a new
     * adapter are set on every call.
     */
    private void loadSaleView(List<SaleManage> saleManages) {
        mSaleListView.setLayoutManager(new LinearLayoutManager(mActivity));
        saleManageAdapter = new SaleManageAdapter(mActivity,saleManages);
        saleManageAdapter.setOnItemListener(new SaleManageAdapter.onItemListener() {
            @Override
            public <T> void onItemClicker(T model) {
                // The generic model from the adapter is cast to SaleManage so its id can be read.
                SaleManage saleManage = (SaleManage) model;
                // Request 300 routes the detail screen's result to onActivityResult.
                startActivityForResult(new Intent(mActivity, SalesmanDetailActivity.class).putExtra("salesman_Id",saleManage.getId()),300);
            }
        });
        mSaleListView.setAdapter(saleManageAdapter);
    }
}
