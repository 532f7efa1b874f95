/*
 * Shows the current user's buyers as a RecyclerView list fetched from the server and supports
 * keyword search over them. loadConsumerList and searchBuyer follow the same path: show a loading
 * dialog, clear the shown list, call the API, parse the "res" JSON array with Gson into
 * ConsumerCard objects and install a fresh BuyerListAdapter. Both share the consumerCards,
 * buyerListAdapter and loadingDialog fields. The full list reloads on every onStart, on
 * pull-to-refresh when online, on a RESULT_OK result, and on closing search while the list is
 * empty. Tapping a card opens BuyerInfoEditActivity with the card id under request code 300.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.ConsumerCard;
import com.eltazo.zhigoubao.ui.adapter.BuyerListAdapter;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.AppUtils;
import com.eltazo.zhigoubao.utils.DialogUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.ListUtils;
import com.eltazo.zhigoubao.utils.T;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.activity_buyer_list)
public class BuyerListActivity extends BaseActivity {

    @ViewInject(R.id.custom_tv_title)
    private TextView mTitleText;
    @ViewInject(R.id.tv_cancel_search)
    TextView mCancelSearch;
    @ViewInject(R.id.refresh)
    MaterialRefreshLayout mRefreshLayout;

    @ViewInject(R.id.tv_search_text)
    TextView mSearchHint;
    @ViewInject(R.id.edit_buyer_search)
    EditText mSearchBuyer;
    @ViewInject(R.id.ll_search_view)
    LinearLayout mSearchLayout;
    @ViewInject(R.id.buyer_list_view)
    RecyclerView mBuyerList;
    private BuyerListAdapter buyerListAdapter;
    /**
     * Holds whatever the last full load or search returned. clearListStatus empties this same
     * object in place, so the current adapter shows nothing while a request is pending.
     */
    private List<ConsumerCard> consumerCards;
    /**
     * Shared by both request paths. Each callback dismisses whichever dialog the field refers to
     * when the callback runs.
     */
    private Dialog loadingDialog;

    @Override
    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs on every start, returning from BuyerInfoEditActivity or from the
        // background also refetches the list.
        loadConsumerList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload. The request code is not checked, and other result
        // codes leave the list as it is.
        if (resultCode == RESULT_OK) {
            loadConsumerList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setOnListener() {
        mTitleText.setText(getString(R.string.custom_bar_buyer_list_title_text));
        mSearchBuyer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Reacts only to the Enter key's down event. Returning false lets the EditText
                // still handle the key itself.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String searchBuyer = mSearchBuyer.getText().toString().trim();
                    // An empty query after trimming shows a toast and sends nothing. A submitted
                    // query is cleared from the box right after the request starts.
                    if (TextUtils.isEmpty(searchBuyer)) {
                        T.showShort(mActivity, "请输入文字后搜索");
                    } else {
                        L.e(searchBuyer);
                        searchBuyer(searchBuyer);
                        mSearchBuyer.getText().clear();
                    }
                }
                return false;
            }
        });

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

        });
    }

    /**
     * Checks connectivity before loading. When offline, the refresh spinner is stopped here with a
     * toast. When online, loadConsumerList's success or failure callback stops it.
     */
    private void refreshData() {
        boolean isNetConnect = AppUtils.checkNetworkStatus(mActivity);
        if (!isNetConnect) {
            T.showShort(mActivity, "网络不给力");
            mRefreshLayout.finishRefresh();
        } else {
            loadConsumerList();
        }
    }

    /**
     * xUtils routes clicks from these three ids here. tv_right_text has no case, so its clicks
     * fall through and do nothing.
     */
    @Event(value = {R.id.tv_cancel_search, R.id.tv_search_text, R.id.tv_right_text})
    private void searchSelect(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_search:
                // Fades the hint back in over 300 ms and hides the search bar with INVISIBLE,
                // which keeps its layout space.
                mSearchHint.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(mSearchHint, "alpha", 0f, 1f).setDuration(300).start();
                mSearchLayout.setVisibility(View.INVISIBLE);
                hideKeyboard(mSearchBuyer);
                // After a search with no results the list was cleared, so the full list is
                // refetched. A non-empty search result stays on screen.
                if (ListUtils.isEmpty(consumerCards)) {
                    loadConsumerList();
                }
                break;
            case R.id.tv_search_text:
                // The hint is set INVISIBLE only in onAnimationEnd, so the 300 ms fade-out stays
                // visible before the view disappears.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mSearchHint, "alpha", 1f, 0f);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mSearchHint.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                objectAnimator.setDuration(300).start();
                mSearchLayout.setVisibility(View.VISIBLE);
                showKeyboard(mSearchBuyer);
                break;
        }
    }

    /**
     * Requests focus at once but asks the input method to show the keyboard only after 300 ms, on
     * the Timer's background thread. The timer cancels itself after its single run.
     */
    private void showKeyboard(final EditText editText) {
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 300);
    }

    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void searchBuyer(String searchBuyerText) {
        // Reassigns the shared dialog without dismissing an earlier one, unlike loadConsumerList.
        loadingDialog = DialogUtils.loadingDialog(mActivity, "拼命加载中");
        loadingDialog.show();
        clearListStatus();
        Call<JSONObject> objectCall = ApiManager.getApiService().searchForBuyer(AccountUtils.getUserId(mActivity), searchBuyerText);
        httpManager.loadData(objectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject result) {
                loadingDialog.dismiss();
                boolean has = result.has("res");
                // A response without "res" changes nothing on screen apart from closing the
                // dialog.
                try {
                    if (has) {
                        JSONArray jsonArray = result.getJSONArray("res");
                        Gson gson = new Gson();
                        consumerCards = gson.fromJson(jsonArray.toString(), new TypeToken<List<ConsumerCard>>() {
                        }.getType());
                        // Results replace the adapter only when non-empty. An empty array leaves
                        // the previous adapter bound to the already cleared list, and a Snackbar
                        // reports no results.
                        if (!ListUtils.isEmpty(consumerCards)) {
                            buyerListAdapter = new BuyerListAdapter(mActivity, consumerCards);
                            mBuyerList.setAdapter(buyerListAdapter);
                        } else {
                            Snackbar.make(findViewById(R.id.container), "无搜索结果", Snackbar.LENGTH_LONG).show();
                        }
                        // The click listener is attached to whichever adapter is current: the new
                        // one, or the previous one when the search returned nothing.
                        if (buyerListAdapter != null) {
                            buyerListAdapter.setOnItemClickListener(new BuyerListAdapter.onItemClickListener() {
                                @Override
                                public <T> void onItemClicker(T role) {
                                    ConsumerCard consumerCard = (ConsumerCard) role;
                                    // Request code 300 is not tested in onActivityResult, which
                                    // checks only the result code.
                                    startActivityForResult(new Intent(mActivity, BuyerInfoEditActivity.class).putExtra("conmuser_Id", consumerCard.getId()), 300);
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * Clears the list that the adapter holds, then notifies it so the rows vanish at once. A null
     * or empty list is left alone.
     */
    private void clearListStatus() {
        if (!ListUtils.isEmpty(consumerCards)) {
            consumerCards.clear();
            if (buyerListAdapter != null) {
                buyerListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The inner finish() call takes no arguments, so it resolves to Activity.finish rather than
     * calling this overload again.
     */
    @Event(R.id.custom_tv_back)
    private void finish(View view) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private void loadConsumerList() {
        // A load that is still running when another starts loses its dialog reference.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtils.loadingDialog(mActivity, "拼命加载中");
        loadingDialog.show();
        clearListStatus();
        Call<JSONObject> jsonObjectCall = ApiManager.getApiService().getConsumerList(AccountUtils.getUserId(mActivity));
        // Each success builds a new adapter and a new LinearLayoutManager, replacing the previous
        // ones.
        httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject result) {
                loadingDialog.dismiss();
                // Ends the pull-to-refresh spinner, whatever the body holds.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                // The refresh spinner is already stopped above, so a body without "res" just
                // leaves the list cleared.
                boolean has = result.has("res");
                if (has) {
                    try {
                        JSONArray jsonArray = result.getJSONArray("res");
                        Gson gson = new Gson();
                        consumerCards = gson.fromJson(jsonArray.toString(), new TypeToken<List<ConsumerCard>>() {
                        }.getType());
                        // There is no emptiness check here, unlike searchBuyer. An empty "res"
                        // array installs an adapter with no rows.
                        buyerListAdapter = new BuyerListAdapter(mActivity, consumerCards);
                        buyerListAdapter.setOnItemClickListener(new BuyerListAdapter.onItemClickListener() {
                            @Override
                            public <T> void onItemClicker(T role) {
                                ConsumerCard consumerCard = (ConsumerCard) role;
                                startActivityForResult(new Intent(mActivity, BuyerInfoEditActivity.class).putExtra("conmuser_Id", consumerCard.getId()), 300);
                            }
                        });
                        mBuyerList.setLayoutManager(new LinearLayoutManager(mActivity));
                        mBuyerList.setAdapter(buyerListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return false;
            }

            @Override
            public void onFailure(int code, String msg) {
                loadingDialog.dismiss();
                // A server failure also stops the pull-to-refresh spinner before the message
                // toast.
                mRefreshLayout.finishRefresh();
                T.showShort(mActivity, msg);
            }

            @Override
            public void onNetError() {
                loadingDialog.dismiss();
                DialogUtils.createNoNetWorkDialog(mActivity, null).show();
            }
        });
    }

}
