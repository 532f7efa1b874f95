/*
 * Lists the logged-in user's customers and lets them search by keyword. onStart calls
 * loadConsumerList, which shows a loading dialog, clears the current list, fetches all customers
 * and, on the UI thread, sets a new BuyerListAdapter. Tapping a row in that adapter opens
 * BuyerInfoEditActivity for the chosen customer. Tapping the search hint fades it out and opens
 * the search bar with the keyboard; pressing Enter runs searchBuyer, which replaces the list with
 * the results. consumerCards, buyerListAdapter and loadingDialog are shared by both requests, and
 * an OK result from any started activity reloads the full list.
 */
package com.eltazo.zhigoubao.ui.main.saleleader;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.ConsumerCard;
import com.eltazo.zhigoubao.ui.adapter.BuyerListAdapter;
import com.eltazo.zhigoubao.ui.adapter.DividerItemDecoration;
import com.eltazo.zhigoubao.ui.main.activity.BuyerInfoEditActivity;
import com.eltazo.zhigoubao.utils.AccountUtils;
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

/**
 * 顾客列表
 */
@ContentView(R.layout.activity_buyer_list)
public class BuyerListFragment extends BaseFragment {

    /**
     * Shared instance returned by getInstance, so every caller gets the same fragment object.
     */
    private static BuyerListFragment mBuyerListFragment = null;

    @ViewInject(R.id.buyer_list_view)
    RecyclerView mBuyerList;

    @ViewInject(R.id.custom_tv_title)
    private TextView mTitleText;

    @ViewInject(R.id.custom_tv_back)
    TextView mBackText;


    /**
     * Replaced by each successful response and emptied in place by clearListStatus before a new
     * request.
     */
    private List<ConsumerCard> consumerCards;


    private BuyerListAdapter buyerListAdapter;

    @ViewInject(R.id.ll_search_view)
    LinearLayout mSearchLayout;

    /**
     * 顾客搜索TextView
     */
    @ViewInject(R.id.tv_search_text)
    TextView mSearchHint;

    /**
     * 关键词搜索返回
     */
    @ViewInject(R.id.tv_cancel_search)
    TextView mCancelSearch;

    /**
     * 关键词搜索
     */
    @ViewInject(R.id.edit_buyer_search)
    EditText mSearchBuyer;

    /**
     * One field serves both requests; each new load or search replaces it with a fresh dialog.
     */
    private Dialog loadingDialog;

    /**
     * Creates the instance only once, but applies the given bundle on every call, replacing any
     * earlier arguments.
     */
    public static BuyerListFragment getInstance(Bundle bundle) {
        if (mBuyerListFragment == null) {
            mBuyerListFragment = new BuyerListFragment();
        }

        mBuyerListFragment.setArguments(bundle);
        return mBuyerListFragment;
    }

    @Override
    protected void setOnListener(View view) {
        mTitleText.setText(getString(R.string.custom_bar_buyer_list_title_text_fragment));
        mBackText.setVisibility(View.INVISIBLE);

        // Acts only on the key-down of Enter, so one press does not search twice. The keyboard is
        // hidden first, using the window of whatever view has focus.
        mSearchBuyer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //soft input enter event
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);


                    String searchBuyer = mSearchBuyer.getText().toString().trim();
                    // A blank entry, spaces included since the text is trimmed, only shows a toast
                    // and sends no request.
                    if (TextUtils.isEmpty(searchBuyer)) {

                        T.showShort(mActivity, "请输入文字后搜索");
                    } else {

                        L.e(searchBuyer);

                        searchBuyer(searchBuyer);

                        // The term was already captured above, so clearing the field does not
                        // affect the search in flight.
                        mSearchBuyer.getText().clear();
                    }

                }
                // Returning false leaves the key event unconsumed, so other handlers still receive
                // it.
                return false;


            }
        });

    }

    /**
     * Nothing loads here; the list is fetched in onStart instead.
     */
    @Override
    protected void loadData() {


    }

    /**
     * Handles three view ids; tv_right_text falls to the default branch and does nothing.
     */
    @Event({R.id.tv_cancel_search, R.id.tv_search_text, R.id.tv_right_text})
    private void searchSelect(View view) {

        switch (view.getId()) {

            case R.id.tv_cancel_search:

                // The hint is made visible before its fade from 0 to 1 over 300 ms, otherwise the
                // animation would not be seen.
                mSearchHint.setVisibility(View.VISIBLE);
                //添加渐变动画
                ObjectAnimator.ofFloat(mSearchHint, "alpha", 0.0f, 1.0f).setDuration(300).start();

                mSearchLayout.setVisibility(View.INVISIBLE);

                hideKeyboard(mSearchBuyer);

                // The full list reloads only if the current list is empty, so cancelling after a
                // search that found results keeps those results on screen.
                if (ListUtils.isEmpty(consumerCards)) {
                    loadConsumerList();
                }

                break;


            case R.id.tv_search_text:

                // The hint fades from 1 to 0 and is hidden only when the fade ends, so it keeps
                // its place while fading.
                final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mSearchHint, "alpha", 1.0f, 0.0f);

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

                // The search bar appears at once while the hint is still fading.
                mSearchLayout.setVisibility(View.VISIBLE);


                showKeyboard(mSearchBuyer);

                break;
            default:
                break;
        }
    }


    /**
     * Gives the field focus first, then asks for the keyboard on a java.util.Timer thread after
     * 300 ms, the same length as the fade.
     */
    private void showKeyboard(final EditText editText) {
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
    }


    /**
     * 隐藏键盘
     */
    private void hideKeyboard(EditText searchEdit) {
        // Uses the field's own window token, so it works even if focus has moved elsewhere in the
        // same window.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

    }


    /**
     * Sends the search with the user id. It shares consumerCards and buyerListAdapter with
     * loadConsumerList, so a search result replaces the full list on screen.
     */
    private void searchBuyer(String searchWords) {


        loadingDialog = DialogUtils.loadingDialog(mActivity, "拼命加载中");
        loadingDialog.show();

        clearListStatus();

        Call<JSONObject> call = ApiManager.getApiService().searchForBuyer(AccountUtils.getUserId(mActivity), searchWords);
        httpManager.loadData(call, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                L.e(jsonObject.toString());
                // The dialog is dismissed before parsing, so it closes even if the response lacks
                // "res" or fails to parse.
                loadingDialog.dismiss();

                if (jsonObject.has("res")) {

                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("res");
                        Gson gson = new Gson();
                        // Gson builds a new list, so consumerCards now points to the search
                        // results instead of the list cleared earlier.
                        consumerCards = gson.fromJson(jsonArray.toString(), new TypeToken<List<ConsumerCard>>() {
                        }.getType());

                        // With results, a new adapter replaces the old one; with none, only a
                        // toast is shown and the previous adapter stays set.
                        if (!ListUtils.isEmpty(consumerCards)) {
                            buyerListAdapter = new BuyerListAdapter(mActivity, consumerCards);
                            mBuyerList.setAdapter(buyerListAdapter);

                        } else {

                            T.showShort(mActivity, "无搜索结果");
                        }

                        // The click listener is attached to whichever adapter is current, new or
                        // previous.
                        if (buyerListAdapter != null) {
                            buyerListAdapter.setOnItemClickListener(new BuyerListAdapter.onItemClickListener() {
                                @Override
                                public <T> void onItemClicker(T t) {
                                    ConsumerCard consumerCard = (ConsumerCard) t;
                                    // Request code 300; the customer id goes under the key
                                    // "conmuser_Id", which the edit screen has to read with that
                                    // same spelling.
                                    startActivityForResult(new Intent(mActivity, BuyerInfoEditActivity.class)
                                            .putExtra("conmuser_Id", consumerCard.getId()), 300);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                return false;
            }

            @Override
            public void onFailure(int code, String message) {
                // Shows the server's message as a toast after closing the dialog.
                loadingDialog.dismiss();
                T.showShort(mActivity, message);
            }

            @Override
            public void onNetError() {
                loadingDialog.dismiss();
                // A lost connection closes the dialog and opens the no-network dialog.
                DialogUtils.createNoNetWorkDialog(mActivity, null).show();
            }
        });

    }


    /**
     * Empties the current list in place and notifies the adapter so its rows go away; nothing
     * happens when the list is null or already empty.
     */
    private void clearListStatus() {

        if (!ListUtils.isEmpty(consumerCards)) {
            consumerCards.clear();


            if (buyerListAdapter != null) {

                buyerListAdapter.notifyDataSetChanged();
            }

        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Runs every time the fragment starts, including when returning from another activity, so
        // the full list is fetched again each time.
        loadConsumerList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result, whatever its request code, reloads the full list.
        if (resultCode == Activity.RESULT_OK) {

            //刷新列表
            loadConsumerList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void loadConsumerList() {

        // A load that is still running when another starts loses its dialog reference.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The new dialog replaces the field, so the callbacks below dismiss this one.
        loadingDialog = DialogUtils.loadingDialog(mActivity, "拼命加载中");
        loadingDialog.show();


        // The old rows are cleared before the request, so they are not shown while loading.
        clearListStatus();

        Call<JSONObject> jsonObjectCall = ApiManager.getApiService().getConsumerList(AccountUtils.getUserId(mActivity));
        httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                L.e(jsonObject.toString());
                loadingDialog.dismiss();

                if (jsonObject.has("res")) {

                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("res");
                        Gson gson = new Gson();
                        // Replaces consumerCards with a new list; a response without "res" leaves
                        // the list cleared and the loading dialog closed.
                        consumerCards = gson.fromJson(jsonArray.toString(), new TypeToken<List<ConsumerCard>>() {
                        }.getType());

                        // The adapter and RecyclerView setup is posted to the UI thread, because
                        // views must only be changed there.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A fresh adapter is built even for an empty result, so the list
                                // view then shows no rows.
                                buyerListAdapter = new BuyerListAdapter(mActivity, consumerCards);

                                buyerListAdapter.setOnItemClickListener(new BuyerListAdapter.onItemClickListener() {
                                    @Override
                                    public <T> void onItemClicker(T t) {

                                        ConsumerCard consumerCard = (ConsumerCard) t;

                                        startActivityForResult(new Intent(mActivity, BuyerInfoEditActivity.class)
                                                .putExtra("conmuser_Id", consumerCard.getId()), 300);
                                    }

                                });

                                // The divider is added on the first load only.
                                if (mBuyerList.getItemDecorationCount() == 0) {
                                    mBuyerList.addItemDecoration(new DividerItemDecoration(
                                            mActivity, LinearLayoutManager.VERTICAL));
                                }
                                // A new vertical layout manager is set on each load, just before
                                // the adapter is attached.
                                mBuyerList.setLayoutManager(new LinearLayoutManager(mActivity));

                                mBuyerList.setAdapter(buyerListAdapter);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                return false;
            }

            @Override
            public void onFailure(int code, String message) {
                loadingDialog.dismiss();
                T.showShort(mActivity, message);
            }

            @Override
            public void onNetError() {
                loadingDialog.dismiss();
                DialogUtils.createNoNetWorkDialog(mActivity, null).show();
            }
        });

    }

}
