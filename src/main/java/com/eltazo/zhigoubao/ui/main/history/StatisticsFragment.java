/*
 * Shows browsing statistics for one consumer for a chosen visit: nickname, name, phone, a seen
 * count, and three lists (viewing history, operations, product models). loadData reads the
 * consumer id from the host activity and requests visit 1. The visit picker can also request a
 * visit, through its dialog or through item selection, and asks for visit visiteNum plus the
 * chosen index. Each successful response has its "res" object parsed with Gson and passed to
 * loadCategoryListView, which rebuilds all three adapters. Failures and network errors leave the
 * screen as it was.
 */
package com.eltazo.zhigoubao.ui.main.history;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.GoodsModel;
import com.eltazo.zhigoubao.model.HistorySeen;
import com.eltazo.zhigoubao.model.HistoryStatistics;
import com.eltazo.zhigoubao.model.OperationSelect;
import com.eltazo.zhigoubao.ui.adapter.BrowseGoodsModelAdapter;
import com.eltazo.zhigoubao.ui.adapter.BrowseHistoryAdapter;
import com.eltazo.zhigoubao.ui.adapter.BrowseSelectAdapter;
import com.eltazo.zhigoubao.ui.main.activity.BrowseHistoryActivity;
import com.eltazo.zhigoubao.ui.view.NiceSpinner;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.ListUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

/**
 * 浏览统计
 */

@ContentView(R.layout.fragment_statistics)
public class StatisticsFragment extends BaseFragment {

    /**
     * One instance shared across the process; getInstance creates it on first use and hands back
     * the same object afterwards.
     */
    public static StatisticsFragment statisticsFragment = null;
    @ViewInject(R.id.tv_buyer_surname)
    TextView mSurnameText;
    @ViewInject(R.id.tv_buyer_name)
    TextView mNameText;
    @ViewInject(R.id.tv_buyer_phone)
    TextView mPhoneText;
    @ViewInject(R.id.tv_history_time)
    TextView mTimeText;
    @ViewInject(R.id.browse_list_view)
    RecyclerView mBrowseView;
    @ViewInject(R.id.model_room_list_view)
    RecyclerView mGoodsModelView;
    @ViewInject(R.id.operation_list_view)
    RecyclerView mOperationListView;
    @ViewInject(R.id.visite_spinner)
    NiceSpinner mVisiteSpinner;
    /**
     * All three adapters stay null until the first successful response, which is why the spinner
     * listener checks them before notifying.
     */
    private BrowseHistoryAdapter browseHistoryAdapter;
    private BrowseGoodsModelAdapter browseGoodsModelAdapter;
    private BrowseSelectAdapter browseSelectAdapter;
    /**
     * Set in loadData from the host activity and reused by every later visit request.
     */
    private long consumerId;
    /**
     * Base visit number. The shown code only reads it, so picker index 0 maps to visit 1 and index
     * 2 to visit 3.
     */
    private int visiteNum = 1;
    /**
     * These hold the lists from the most recent response, and the spinner listener clears them
     * before asking for another visit.
     */
    private List<HistorySeen> historySeens;
    private List<GoodsModel> goodsModels;
    private List<OperationSelect> operationSelects;

    /**
     * Each call replaces the arguments on the same shared instance, so the bundle from the latest
     * call is the one it carries.
     */
    public static StatisticsFragment getInstance(Bundle bundle) {
        if (statisticsFragment == null) {
            statisticsFragment = new StatisticsFragment();
        }
        statisticsFragment.setArguments(bundle);
        return statisticsFragment;
    }

    @Override
    protected void setOnListener(View rootView) {
        ((TextView) rootView.findViewById(R.id.custom_tv_title)).setText("浏览痕迹");
        // Back in the custom title bar finishes the whole host activity, not just this fragment.
        rootView.findViewById(R.id.custom_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();

            }
        });

        // A selection asks for visit visiteNum + position and leaves the field as it is, as the
        // dialog does.
        mVisiteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The lists and adapters from the previous response are cleared and notified
                // before the new request goes out. The null checks matter because nothing has been
                // loaded before the first response.
                if (!ListUtils.isEmpty(historySeens)) historySeens.clear();
                if (browseHistoryAdapter != null) browseHistoryAdapter.notifyDataSetChanged();

                if (!ListUtils.isEmpty(operationSelects)) operationSelects.clear();
                if (browseSelectAdapter != null) browseSelectAdapter.notifyDataSetChanged();

                if (!ListUtils.isEmpty(goodsModels)) goodsModels.clear();
                if (browseGoodsModelAdapter != null) browseGoodsModelAdapter.notifyDataSetChanged();

                requestHistoryData(consumerId, visiteNum + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Wires the click-to-dialog picker after the item-selected listener, and both routes use
        // the same visit mapping.
        initVisiteDialog();
    }


    private void initVisiteDialog() {
        // One array supplies both the initial label and the dialog entries, so dialog index which
        // matches the label it sets.
        final String[] visite = mResources.getStringArray(R.array.visite);
        mVisiteSpinner.setText(visite[0]);

        mVisiteSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new AlertDialog.Builder(mActivity).setItems(visite, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mVisiteSpinner.setText(visite[which]);
                        // Unlike the spinner listener, this path clears nothing, so the old rows
                        // stay until loadCategoryListView installs new adapters.
                        requestHistoryData(consumerId, visiteNum + which);
                    }
                }).create();

                dialog.show();
            }
        });

    }

    @Override
    protected void loadData() {
        // The host must be BrowseHistoryActivity; any other activity makes this cast throw
        // ClassCastException.
        consumerId = ((BrowseHistoryActivity) getActivity()).consumerId;
        requestHistoryData(consumerId, visiteNum);


    }

    /**
     * The parameter shadows the field, so the visit sent is exactly what the caller computed, not
     * the base value.
     */
    private void requestHistoryData(long consumerId, final int visiteNum) {
        final Call<JSONObject> jsonCall = ApiManager.getApiService().getStatisticsData(consumerId, visiteNum);
        httpManager.loadData(jsonCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject object) {
                L.e(object.toString());
                // A response without "res" is ignored and the current views stay unchanged.
                if (object.has("res")) {
                    try {
                        final JSONObject jsonObject = object.getJSONObject("res");
                        // Gson fills HistoryStatistics from the "res" fields by matching names.
                        final HistoryStatistics historyStatistics = new Gson().fromJson(jsonObject.toString(), new TypeToken<HistoryStatistics>() {
                        }.getType());

                        if (historyStatistics != null) {
                            loadCategoryListView(historyStatistics);
                        }
                    } catch (JSONException e) {
                        // A JSONException is only printed, and the screen keeps its previous
                        // content.
                        e.printStackTrace();
                    }
                }
                // The listener returns false whether or not parsing succeeded.
                return false;
            }

            // The failure and network-error callbacks are empty, so a failed request shows no
            // message and the old data stays on screen.
            @Override
            public void onFailure(int errCode, String errMsg) {

            }

            @Override
            public void onNetError() {

            }
        });
    }

    private void loadCategoryListView(HistoryStatistics historyStatistics) {
        mSurnameText.setText(historyStatistics.getNick_name());
        mNameText.setText(historyStatistics.getName());
        mPhoneText.setText(historyStatistics.getPhone());
        // The seen count is appended straight after the label string from resources with no
        // separator added here.
        mTimeText.setText(getString(R.string.history_time_text) + historyStatistics.getSeen_times());

        //--------------------历史浏览---------------------------
        mBrowseView.setLayoutManager(new LinearLayoutManager(mActivity));
        // A new layout manager and adapter are built on every response instead of updating the old
        // ones. The field keeps the list reference that the spinner listener later clears.
        historySeens = historyStatistics.getSeen();
        browseHistoryAdapter = new BrowseHistoryAdapter(mActivity, historySeens);
        mBrowseView.setAdapter(browseHistoryAdapter);

        //-------------------历史操作---------------------------

        mOperationListView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Operation rows come from the response's opchage list.
        operationSelects = historyStatistics.getOpchage();
        browseSelectAdapter = new BrowseSelectAdapter(mActivity, operationSelects);
        mOperationListView.setAdapter(browseSelectAdapter);

        //--------------------商品浏览------------------------------
        mGoodsModelView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Product-model rows come from the response's productmodel list.
        goodsModels = historyStatistics.getProductmodel();
        browseGoodsModelAdapter = new BrowseGoodsModelAdapter(mActivity, goodsModels);
        mGoodsModelView.setAdapter(browseGoodsModelAdapter);

    }

}
