/*
 * Shows the salesman's received plans in a pull-to-refresh list. Both onStart and a pull go
 * through refreshData, which checks the network, clears the held list in place, notifies the
 * adapter and sends the "receive" request. When the reply's "res" object parses through Gson into
 * an AllPlan with non-empty data, loadPlanView builds a new layout manager and adapter around that
 * list. The field planCardInfos and the latest adapter were given the same list object, so the
 * clear on refresh empties what is displayed.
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
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.ListUtils;
import com.eltazo.zhigoubao.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.fragment_received)
public class ReceivedPlanFragment extends BaseFragment {

    @ViewInject(R.id.all_plan_list_view)
    RecyclerView mReceivePlanView;

    @ViewInject(R.id.refresh)
    MaterialRefreshLayout mRefreshLayout;

    private List<PlanCardInfo> planCardInfos;

    private PlanItemSalesmanAdapter planItemAdapter;

    /**
     * Shared across the process: getInstance creates it on the first call, then returns this
     * object again and overwrites its arguments with each bundle.
     */
    private static ReceivedPlanFragment mReceivedPlanFragment = null;

    public static ReceivedPlanFragment getInstance(Bundle bundle){
        if(mReceivedPlanFragment == null){
            mReceivedPlanFragment = new ReceivedPlanFragment();
        }
        mReceivedPlanFragment.setArguments(bundle);
        return mReceivedPlanFragment;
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

            // Only adds a call to L.e after the base onfinish. The refresh work itself starts in
            // onRefresh.
            @Override
            public void onfinish() {
                super.onfinish();
                L.e("onfinish()");
            }
        });
    }

    /**
     * With no network a toast is shown, the spinner stopped and the current list kept; otherwise
     * the list is cleared and shown empty before the request is sent.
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
                    // Empties the list the current adapter was built on, so the notify below
                    // redraws it empty. It is skipped before the first successful load, while the
                    // field is still null.
                    planCardInfos.clear();
                }
                if (planItemAdapter!=null)
                    planItemAdapter.notifyDataSetChanged();
                loadPlanData();
            }
        }

    @Override
    protected void loadData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Goes through refreshData rather than loading directly. Each start therefore also clears
        // the list, and with no network it shows the toast instead of sending a request.
        refreshData();
    }

    private void loadPlanData() {
        // "receive" selects the plan set. The user id comes from AccountUtils and the two numbers
        // are fixed, so every refresh sends an identical request.
        Call<JSONObject> callJson = ApiManager.getApiService().getSalesmanPlan(AccountUtils.getUserId(mActivity), "receive", 1, 20);
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                // Every callback stops the spinner, whether the reply succeeds, fails or hits a
                // network error.
                mRefreshLayout.finishRefresh();
                if(jsonObject.has("res")){
                    try {
                        JSONObject planJson = jsonObject.getJSONObject("res");
                        AllPlan allPlan = new Gson().fromJson(planJson.toString(), new TypeToken<AllPlan>(){}.getType());
                        // When "res" is missing or data is null or empty, the list is left as it
                        // is; the refresh indicator has already been stopped.
                        if(allPlan != null && !ListUtils.isEmpty(allPlan.getData())){
                            loadPlanView(allPlan.getData());
                        }
                    } catch (JSONException e) {
                        // Reached when "res" exists but is not a JSON object. The trace is printed
                        // and the previous list stays.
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
     * Replaces the layout manager and adapter on each successful non-empty reply. The field is
     * rebound to the new list, so the next refreshData clears this one.
     */
    private void loadPlanView(List<PlanCardInfo> planCardInfos) {
        this.planCardInfos = planCardInfos;
        mReceivePlanView.setLayoutManager(new LinearLayoutManager(getContext()));
        planItemAdapter = new PlanItemSalesmanAdapter(getContext(), this.planCardInfos, httpManager);
        mReceivePlanView.setItemAnimator(new DefaultItemAnimator());
        mReceivePlanView.setAdapter(planItemAdapter);
    }

}
