/*
 * Shows the salesman's plans of type "all" in a pull-to-refresh list. onStart sends the request at
 * once, and a pull runs refreshData, which checks the network, empties the held list in place and
 * sends the same request. The reply's "res" object is parsed by Gson into AllPlan, and a non-empty
 * data list goes to loadPlanView, which builds a new layout manager and adapter around it. The
 * fragment field and the latest adapter were given the same list object, so clearing it on refresh
 * is what blanks the screen until the reply arrives.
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

/**
 * Description: 全部的方案
 */
@ContentView(R.layout.fragment_all_plan)
public class AllPlanFragment extends BaseFragment {

    @ViewInject(R.id.all_plan_list_view)
    RecyclerView mAllPlanView;

    @ViewInject(R.id.refresh)
    MaterialRefreshLayout mRefreshLayout;

    private List<PlanCardInfo> planCardInfos;

    private PlanItemSalesmanAdapter planItemSalesmanAdapter;

    /**
     * Process-wide cached instance: getInstance creates it once, then returns this same object
     * each time and replaces its arguments with the new bundle.
     */
    private static AllPlanFragment mAllPlanFragment = null;

    public static AllPlanFragment getInstance(Bundle bundle){
        if(mAllPlanFragment == null){
            mAllPlanFragment = new AllPlanFragment();
        }
        mAllPlanFragment.setArguments(bundle);
        return mAllPlanFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads on every start without the network check or the clearing done by refreshData. A
        // successful reply swaps in a new list and adapter, so a restart replaces the rows instead
        // of adding to them.
        loadPlanData();
    }

    @Override
    protected void setOnListener(View rootView) {
        // Each pull runs refreshData. Every path from there ends in finishRefresh, whether through
        // the no-network branch or one of the three request callbacks.
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * With no network a toast is shown and the spinner stopped; the current list stays on screen
     * and no request is sent.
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
                // Cleared in place rather than replaced, so the adapter built on this same list
                // sees it empty when notified below.
                planCardInfos.clear();
            }
            if (planItemSalesmanAdapter!=null)
                planItemSalesmanAdapter.notifyDataSetChanged();
            mAllPlanView.invalidate();
            loadPlanData();
        }
    }

    private void loadPlanData() {
        // "all" picks which plans are returned. The user id comes from AccountUtils and the last
        // two arguments are fixed, so every call sends the same request.
        Call<JSONObject> callJson = ApiManager.getApiService().getSalesmanPlan(AccountUtils.getUserId(mActivity), "all", 1, 20);
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                // Stopped first, so the spinner ends even when the body turns out to be unusable.
                mRefreshLayout.finishRefresh();
                if(jsonObject.has("res")){
                    try {
                        JSONObject planJson = jsonObject.getJSONObject("res");
                        AllPlan allPlan = new Gson().fromJson(planJson.toString(), new TypeToken<AllPlan>(){}.getType());
                        // A missing "res" key, a null result or an empty data list leaves the view
                        // as it is; the pull-to-refresh spinner has already been stopped.
                        if(allPlan != null && !ListUtils.isEmpty(allPlan.getData())){
                            loadPlanView(allPlan.getData());
                        }
                    } catch (JSONException e) {
                        // getJSONObject throws when "res" is not a JSON object. The error is only
                        // printed, and the list stays as it was.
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
     * Runs once per successful non-empty reply. A fresh layout manager and adapter replace the old
     * ones, and the field now holds the new list, so the next refresh clears that one.
     */
    private void loadPlanView(List<PlanCardInfo> planCardInfos) {
        this.planCardInfos = planCardInfos;
        mAllPlanView.setLayoutManager(new LinearLayoutManager(getContext()));
        planItemSalesmanAdapter = new PlanItemSalesmanAdapter(getContext(), this.planCardInfos, httpManager);
        mAllPlanView.setItemAnimator(new DefaultItemAnimator());
        mAllPlanView.setAdapter(planItemSalesmanAdapter);
    }

}
