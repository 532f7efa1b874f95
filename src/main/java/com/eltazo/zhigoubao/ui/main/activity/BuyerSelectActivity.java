/*
 * Serves as a picker that returns either a customer or a receiver to the calling screen. The
 * boolean extra "buyer_select" picks the mode: true fetches the user's consumer list into a
 * BuyerSelectAdapter, and false fetches receivers into a ReceiverPersonSelectAdapter. Both modes
 * show one loading dialog, parse the "res" JSON array with Gson and bind the adapter to the same
 * RecyclerView. Tapping a row ends the activity with RESULT_OK, putting the name under
 * "select_type" and the id under "conmuser_Id" or "salesman_Id". loadBuyerData reads the mode
 * flag, so setOnListener must have run before initData for a customer pick to be detected.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.ConsumerCard;
import com.eltazo.zhigoubao.model.Receiver;
import com.eltazo.zhigoubao.ui.adapter.BuyerSelectAdapter;
import com.eltazo.zhigoubao.ui.adapter.DividerItemDecoration;
import com.eltazo.zhigoubao.ui.adapter.ReceiverPersonSelectAdapter;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.DialogUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.T;
import com.eltazo.zhigoubao.utils.ListUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.activity_buyer_select)
public class BuyerSelectActivity extends BaseActivity {

    @ViewInject(R.id.custom_tv_title)
    TextView mTitleText;
    @ViewInject(R.id.buyer_list_view)
    RecyclerView mBuyerList;
    /**
     * Created once in loadBuyerData and dismissed by whichever callback of the single request
     * fires.
     */
    private Dialog loadingDialog;
    /**
     * False by default, so a launch without the extra shows receivers.
     */
    private boolean isBuyerSelect;

    @Override
    protected void initData() {
        // Data loads once here. onStart below only calls super, so returning to this screen does
        // not refetch.
        loadBuyerData();
    }

    @Override
    protected void setOnListener() {
        isBuyerSelect = getIntent().getBooleanExtra("buyer_select", false);
        // The divider and layout manager are set once here. The later load paths only swap the
        // adapter.
        mBuyerList.addItemDecoration(new DividerItemDecoration(
                mActivity, LinearLayoutManager.VERTICAL));
        mBuyerList.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    private void loadBuyerData() {
        loadingDialog = DialogUtils.loadingDialog(mActivity, "拼命加载中");
        loadingDialog.show();
        // Sets the title to match the mode before starting the matching request.
        if (isBuyerSelect) {
            mTitleText.setText("顾客");
            loadConsumerList();
        } else {
            mTitleText.setText("接收人");
            loadReceiverData();
        }
    }

    private void loadReceiverData() {
        Call<JSONObject> jsonCall = ApiManager.getApiService().getReceiversList(AccountUtils.getUserId(mActivity));
        httpManager.loadData(jsonCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject result) {
                loadingDialog.dismiss();
                L.e(result.toString() + " json");
                boolean has = result.has("res");
                if (has) {
                    try {
                        JSONArray receiverjson = result.getJSONArray("res");
                        Gson gson = new Gson();
                        List<Receiver> receivers = gson.fromJson(receiverjson.toString(), new TypeToken<List<Receiver>>() {
                        }.getType());
                        // With an empty receiver list initReceiverView is skipped; the loading
                        // dialog is already closed.
                        if (!ListUtils.isEmpty(receivers)) {
                            initReceiverView(receivers);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Returns false in every parsed or unparsed case, matching the other handlers in
                // this screen.
                return false;
            }

            @Override
            public void onFailure(int code, String msg) {
                loadingDialog.dismiss();
                T.showShort(mActivity, msg);
            }

            @Override
            public void onNetError() {
                loadingDialog.dismiss();
                DialogUtils.createNoNetWorkDialog(mActivity, null).show();
            }
        });
    }

    /**
     * Dismisses the dialog again after onSuccess already did. Android's Dialog.dismiss has no
     * effect on a dialog that is no longer showing.
     */
    private void initReceiverView(List<Receiver> receivers) {
        loadingDialog.dismiss();
        ReceiverPersonSelectAdapter receiverPersonSelectAdapter = new ReceiverPersonSelectAdapter(mActivity, receivers);
        receiverPersonSelectAdapter.setOnItemClickListener(new ReceiverPersonSelectAdapter.onItemClickListener() {
            @Override
            public <T> void onItemClicker(T role, int Receiver_id) {
                // The adapter passes the row's display name as role, so it is cast to String. The
                // id arrives separately as an int.
                String name = (String) role;
                Intent intent = new Intent();
                intent.putExtra("select_type", name);
                // Receivers use the key "salesman_Id" while customers use "conmuser_Id", so the
                // caller can tell the two results apart by key.
                intent.putExtra("salesman_Id", Receiver_id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mBuyerList.setAdapter(receiverPersonSelectAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void loadConsumerList() {
        Call<JSONObject> jsonObjectCall = ApiManager.getApiService().getConsumerList(AccountUtils.getUserId(mActivity));
        httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject result) {
                // Both paths dismiss the dialog before parsing, so it closes even when "res" is
                // missing.
                loadingDialog.dismiss();
                L.e(result.toString());
                boolean has = result.has("res");
                if (has) {
                    try {
                        JSONArray jsonArray = result.getJSONArray("res");
                        Gson gson = new Gson();
                        final List<ConsumerCard> consumerCards = gson.fromJson(jsonArray.toString(), new TypeToken<List<ConsumerCard>>() {
                        }.getType());
                        // Adapter creation and binding are posted to the main thread here. The
                        // receiver path binds directly inside its callback instead.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BuyerSelectAdapter buyerSelectAdapter = new BuyerSelectAdapter(mActivity, consumerCards);
                                buyerSelectAdapter.setOnItemClickListener(new BuyerSelectAdapter.onItemClickListener() {
                                    @Override
                                    public <T> void onItemClicker(T role, int conmuserId) {
                                        String name = (String) role;
                                        Intent intent = new Intent();
                                        intent.putExtra("select_type", name);
                                        // The id arrives from the adapter as an int and is stored
                                        // as an int extra beside the name.
                                        intent.putExtra("conmuser_Id", conmuserId);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                });
                                mBuyerList.setAdapter(buyerSelectAdapter);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // An absent "res" key or a JSONException leaves the list empty, with the dialog
                // already closed.
                return false;
            }

            @Override
            public void onFailure(int code, String msg) {
                loadingDialog.dismiss();
                T.showShort(mActivity, msg);
            }

            @Override
            public void onNetError() {
                loadingDialog.dismiss();
                DialogUtils.createNoNetWorkDialog(mActivity, null).show();
            }
        });
    }

    /**
     * Only custom_tv_back is bound through xUtils, so the default branch is never taken.
     */
    @Event(R.id.custom_tv_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_tv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
