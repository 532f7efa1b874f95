/*
 * Shows the salesman's sent plans in a pull-to-refresh list. onStart and each pull both call
 * refreshData. It checks the network first, then clears the held list in place, notifies the
 * adapter and calls loadSendPlanData with the "send" type. A reply whose "res" object parses
 * through Gson into an AllPlan with non-empty data is handed to loadSendPlanView, which builds a
 * new layout manager and adapter around that list. The adapter and planCardInfos share the one
 * list object, which is why clearing it on refresh blanks the display.
 */
package com.eltazo.zhigoubao.ui.main.plan;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.AllPlan;
import com.eltazo.zhigoubao.model.PlanCardInfo;
import com.eltazo.zhigoubao.ui.adapter.PlanItemSalesmanAdapter;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.AppUtils;
import com.eltazo.zhigoubao.utils.ListUtils;
import com.eltazo.zhigoubao.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.fragment_sended)
public class SendedPlanFragment extends BaseFragment {

    @ViewInject(R.id.all_plan_list_view)
    RecyclerView mSendPlanView;

    @ViewInject(R.id.refresh)
    MaterialRefreshLayout mRefreshLayout;

    private List<PlanCardInfo> planCardInfos;

    private PlanItemSalesmanAdapter planItemSalesmanAdapter;

    /**
     * Cached for the whole process: getInstance creates it once, returns it on later calls and
     * overwrites its arguments with each bundle passed in.
     */
    private static SendedPlanFragment mSendedPlanFragment = null;

    public static SendedPlanFragment getInstance(Bundle bundle){
        if(mSendedPlanFragment == null){
            mSendedPlanFragment = new SendedPlanFragment();
        }
        mSendedPlanFragment.setArguments(bundle);
        return mSendedPlanFragment;
    }

    @Override
    protected void setOnListener(View rootView) {
        setRefreshListener();
    }

    private void setRefreshListener() {
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            // Only calls the base onfinish, so it adds no behaviour of its own.
            @Override
            public void onfinish() {
                super.onfinish();
            }
        });
    }

    /**
     * With no network a toast is shown, the spinner stopped and the old list kept; otherwise the
     * shared list is cleared before the new request.
     */
    public void refreshData() {
        // 检查网络状态
        boolean isNetConnect = AppUtils.checkNetworkStatus(mActivity);
        if (!isNetConnect){
            T.showShort(mActivity,"网络不给力");
            mRefreshLayout.finishRefresh();
        }else {
            // 清空数据
            if (!ListUtils.isEmpty(planCardInfos)){
                // Clears the shared list in place, and the notify below then draws the adapter
                // empty. Before the first successful load the field is null and this step is
                // skipped.
                planCardInfos.clear();
            }
            if (planItemSalesmanAdapter!=null)
                planItemSalesmanAdapter.notifyDataSetChanged();
            loadSendPlanData();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because start goes through refreshData, each start clears the list and needs a network
        // check to pass before any request is sent.
        refreshData();
    }

    private void loadSendPlanData() {
        // "send" selects the plan set. The user id is read from AccountUtils and the two numbers
        // are fixed, so each call sends an identical request.
        Call<JSONObject> callJson = ApiManager.getApiService().getSalesmanPlan(AccountUtils.getUserId(mActivity), "send", 1, 20);
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                // Stopped before parsing, so the spinner ends even when the body is unusable.
                mRefreshLayout.finishRefresh();
                if(jsonObject.has("res")){
                    try {
                        JSONObject planJson = jsonObject.getJSONObject("res");
                        AllPlan allPlan = new Gson().fromJson(planJson.toString(), new TypeToken<AllPlan>(){}.getType());
                        // When "res" is missing or data is empty, loadSendPlanView is skipped; the
                        // refresh spinner has already been stopped.
                        if(allPlan != null && !ListUtils.isEmpty(allPlan.getData())){
                            loadSendPlanView(allPlan.getData());
                        }
                    } catch (JSONException e) {
                        // getJSONObject throws when "res" is not a JSON object. The trace is
                        // printed and the previous list remains.
                        e.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public void onFailure(int code, String msg) {
                mRefreshLayout.finishRefresh();
                T.showShort(mActivity, msg);
            }

            @Override
            public void onNetError() {
                mRefreshLayout.finishRefresh();
                T.showShort(mActivity,"网络不给力");
            }
        });
    }

    /**
     * Runs on each successful non-empty reply. A new layout manager and adapter replace the old
     * ones, and planCardInfos is rebound to this list, so the next refresh clears it.
     */
    private void loadSendPlanView(List<PlanCardInfo> data) {
        this.planCardInfos = data;
        mSendPlanView.setLayoutManager(new LinearLayoutManager(getContext()));
        planItemSalesmanAdapter = new PlanItemSalesmanAdapter(getContext(), data, httpManager);
        mSendPlanView.setItemAnimator(new DefaultItemAnimator());
        mSendPlanView.setAdapter(planItemSalesmanAdapter);
    }

}
