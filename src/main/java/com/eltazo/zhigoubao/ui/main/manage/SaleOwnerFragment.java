/*
 * Fetches and lists the signed-in user's SaleManage rows for the "ownernum" key and today's date,
 * ordered by the last UpdateOwnerSortEvent or ascending before any arrives. loadData sends the
 * request. A non-empty "res" array is parsed by Gson and shown through loadSaleView, with one
 * divider and a click handler that opens the salesman detail screen. refreshSort, triggered by a
 * sort event or an OK activity result, clears the list and loads again.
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
import com.eltazo.zhigoubao.event.UpdateOwnerSortEvent;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.SaleManage;
import com.eltazo.zhigoubao.ui.adapter.DividerItemDecoration;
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
public class SaleOwnerFragment extends BaseFragment {
    @ViewInject(R.id.all_plan_list_view)
    RecyclerView mSaleListView;
    private List<SaleManage> saleManages;
    /**
     * false sends "sort_asc" and true sends "sort_desc". The field is set only from
     * UpdateOwnerSortEvent, so it persists across refreshes.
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
     * One call carries the user id, "mine", "ownernum", the sort string and today's date;
     * httpManager delivers the reply to the listener below.
     */
    private void loadSaleData() {
        // Date string in Latin digits, whatever the device's locale.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        String date = sDateFormat.format(new Date());
        L.e(date);
        String sort = "sort_asc";
        if (isDesc){
            sort = "sort_desc";
        }
        Call<JSONObject> callJson = ApiManager.getApiService().leaderSaleManager(AccountUtils.getUserId(mActivity),"mine","ownernum",sort,date);
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {

            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                // A reply without "res" leaves both the field and the view unchanged.
                if (jsonObject.has("res")){
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("res");
                        // Parsing needs the TypeToken's captured generic type to produce
                        // SaleManage elements. The result replaces the field that refreshSort
                        // later clears.
                        saleManages = new Gson().fromJson(jsonArray.toString(),new TypeToken<List<SaleManage>>(){}.getType());
                        // Only a non-empty list rebuilds the view, so an empty reply after a
                        // refresh keeps the previous adapter.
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
        // Paired with the unregister in onStop, so sort events are received only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery keeps refreshSort's adapter work on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateOwnerSortEvent event){
        isDesc = event.isDesc();
        refreshSort();
    }

    /**
     * Clears the held list and notifies the adapter before requesting again. The null check covers
     * the time before the first non-empty reply creates the adapter.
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
        // The request code is ignored, so any OK result, including one from request 300, reloads
        // the list in the current order.
        if (resultCode == Activity.RESULT_OK){
            refreshSort();
        }
    }

    /**
     * Created on each non-empty load and null until the first.
     */
    private SaleManageAdapter saleManageAdapter;
    /**
     * The divider is added once per list; the adapter is replaced every time.
     */
    private void loadSaleView(List<SaleManage> saleManages) {
        mSaleListView.setLayoutManager(new LinearLayoutManager(mActivity));
        if (mSaleListView.getItemDecorationCount() == 0) {
            mSaleListView.addItemDecoration(new DividerItemDecoration(mActivity,LinearLayoutManager.VERTICAL));
        }
        saleManageAdapter = new SaleManageAdapter(mActivity,saleManages);
        saleManageAdapter.setOnItemListener(new SaleManageAdapter.onItemListener() {
            @Override
            public <T> void onItemClicker(T model) {
                // The adapter's generic row model is cast to SaleManage so its id can be put in
                // the intent.
                SaleManage saleManage = (SaleManage) model;
                L.e(saleManage.toString());
                // Request code 300 routes the detail screen's result back to onActivityResult.
                startActivityForResult(new Intent(mActivity, SalesmanDetailActivity.class).putExtra("salesman_Id",saleManage.getId()),300);
            }
        });
        mSaleListView.setAdapter(saleManageAdapter);
    }
}
