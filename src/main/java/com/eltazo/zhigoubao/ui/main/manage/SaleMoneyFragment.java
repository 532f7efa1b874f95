/*
 * Fetches and lists the signed-in user's SaleManage rows for the "total_sale" key and today's
 * date, in ascending order unless a sort event asks for descending. loadData sends the request. A
 * reply with a non-empty "res" array is parsed by Gson into saleManages and bound to the
 * RecyclerView by loadSaleView. A sort event, or an OK result from the detail screen, goes through
 * refreshSort, which clears the held list and requests again. Sort events are received only
 * between onStart and onStop.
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
import com.eltazo.zhigoubao.event.UpdateSaleSortEvent;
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
public class SaleMoneyFragment extends BaseFragment {
    @ViewInject(R.id.all_plan_list_view)
    RecyclerView mSaleListView;
    private List<SaleManage> saleManages;
    /**
     * Picks the sort string sent with each request: false sends "sort_asc" and true sends
     * "sort_desc". Only onEvent changes it, so later refreshes keep the last event's order.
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
     * Builds one request from the user id, the fixed "mine" and "total_sale" values, the sort
     * string and today's date, then hands it to httpManager; the reply arrives in the listener
     * below.
     */
    private void loadSaleData() {
        // Formatted with Latin digits, whatever the device's locale.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        String date = sDateFormat.format(new Date());
        L.e(date);
        String sort = "sort_asc";
        if (isDesc){
            sort = "sort_desc";
        }
        L.e( "money "+sort);
        Call<JSONObject> callJson = ApiManager.getApiService().leaderSaleManager(AccountUtils.getUserId(mActivity),"mine","total_sale",sort,date);
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {

            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                L.e(jsonObject.toString()+"A");
                // A reply without "res" changes nothing, so the view keeps whatever it showed
                // before, which after refreshSort is the cleared list.
                if (jsonObject.has("res")){
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("res");
                        // The anonymous TypeToken subclass keeps the List<SaleManage> element type
                        // that erasure would lose. The parsed list replaces the field, so a later
                        // refreshSort clears this list.
                        saleManages = new Gson().fromJson(jsonArray.toString(),new TypeToken<List<SaleManage>>(){}.getType());
                        // An empty array skips binding, so the previous adapter stays on screen.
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
        // While the fragment is stopped it is unregistered, so a sort event posted then is never
        // delivered and the old order stays.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs the handler on the main thread, so refreshSort may touch the adapter
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSaleSortEvent event){
        isDesc = event.isDesc();
        refreshSort();
    }

    /**
     * Clears the held list and asks the adapter to redraw before requesting again. The adapter is
     * null until the first non-empty reply, which is why the check is there.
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
        // requestCode is not checked, so any OK result, such as the detail screen's request 300,
        // reloads the list in the current order.
        if (resultCode == Activity.RESULT_OK){
            refreshSort();
        }
    }

    /**
     * Null until the first non-empty reply; each later non-empty reply replaces it.
     */
    private SaleManageAdapter saleManageAdapter;
    /**
     * Runs on every non-empty load, so it builds a new adapter each time; the divider is added
     * once per list.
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
                // The adapter passes its row model back as a generic T, and this cast expects a
                // SaleManage.
                SaleManage saleManage = (SaleManage) model;
                // Request code 300 brings the detail screen's result back to onActivityResult,
                // which may reload the list.
                startActivityForResult(new Intent(mActivity, SalesmanDetailActivity.class).putExtra("salesman_Id",saleManage.getId()),300);
            }
        });
        mSaleListView.setAdapter(saleManageAdapter);
    }
}
