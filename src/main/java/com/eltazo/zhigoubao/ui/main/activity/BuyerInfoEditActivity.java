/*
 * Shows one consumer's details: it requests them by id, parses the "res" object with Gson and
 * hands the result to a Handler, which fills the header texts and an ExpandableListView. The list
 * groups are the server's section titles, followed by two fixed groups that open the recorder and
 * browse-history screens. The edit button fetches editable data and opens ServerRecordActivity for
 * a result, and an OK result reloads the details with the id it returns. consumerEditId is the id
 * both requests share; a normal load copies consumerId into it, so consumerId has to be read in
 * setOnListener before initData runs.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.ChildContentInfo;
import com.eltazo.zhigoubao.model.ConsumerEditInfo;
import com.eltazo.zhigoubao.model.ConsumerInfo;
import com.eltazo.zhigoubao.model.ConsumerUpdateInfo;
import com.eltazo.zhigoubao.model.ParentTitleInfo;
import com.eltazo.zhigoubao.ui.adapter.ConsumerInfoExpandableAdapter;
import com.eltazo.zhigoubao.utils.DialogUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.activity_buyer_info_edit)
public class BuyerInfoEditActivity extends BaseActivity {


    @ViewInject(R.id.expand_consumer_info)
    ExpandableListView mExpandConsumerInfo;
    @ViewInject(R.id.tv_buyer_name)
    TextView mBuyerName;
    @ViewInject(R.id.tv_info)
    TextView mFinishText;
    @ViewInject(R.id.tv_visite_date)
    TextView mVisiteText;
    @ViewInject(R.id.tv_server_time)
    TextView mServerTime;

    private Dialog loadingDialog;
    private List<String> parentTitles;
    /**
     * Child rows for each group, keyed by group title; the two fixed groups have no entry.
     */
    private Map<String, List<ChildContentInfo>> childContents;
    private View lineView;
    /**
     * Set when an edit result arrives; loadConsumerInfo has its own parameter of the same name,
     * and that parameter decides which id is used.
     */
    private boolean updateEditUser = false;
    /**
     * Id sent with both the details request and the edit request; it stays 0 until the first load
     * copies consumerId.
     */
    private long consumerEditId = 0;
    private int consumerId;
    private ConsumerEditInfo consumerEditInfo;
    /**
     * Index of the group expanded last, or -1 before any expansion; used to collapse that group
     * when another one opens.
     */
    private int expandedGroupPosition = -1;
    private int lastSelectedIndex = 0;
    /**
     * Message code that routes a parsed ConsumerEditInfo to the handler.
     */
    private static final int CONSUMER_INFO_MSG = 3221;


    @Override
    protected void setOnListener() {
        consumerId = getIntent().getIntExtra("conmuser_Id", 0);
        L.e(consumerId + " ");
    }

    /**
     * Any request that returns RESULT_OK with data triggers a reload; the edit screen is started
     * with request code 3. The returned id replaces consumerEditId, 0 when the extra is missing,
     * and the reload keeps that id instead of resetting it to consumerId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            updateEditUser = true;
            consumerEditId = data.getLongExtra("conmuser_edit_Id", 0);
            L.e(consumerEditId + " 数据返回并请求");
            loadConsumerInfo(updateEditUser);
        }
    }

    @Override
    protected void initData() {
        loadConsumerInfo(false);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * A new dialog is created on each call and stored in the field, so the callbacks dismiss the
     * newest one.
     */
    private void loadConsumerInfo(boolean updateEditUser) {
        loadingDialog = DialogUtils.loadingDialog(mActivity, "努力加载中");
        // The dialog is dismissed in loadExpandView, or on a failure or a network error; a response
        // without "res" leaves it showing.
        loadingDialog.show();
        // A normal load uses the consumer id from the intent; after an edit result, the id set in
        // onActivityResult is kept.
        if (!updateEditUser) {
            consumerEditId = consumerId;
        }
        Call<JSONObject> callJson = ApiManager.getApiService().getConsumerInfo(consumerEditId);
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                L.e(jsonObject.toString());
                // A response without "res", or one that fails to parse, never reaches the handler,
                // so the list is not rebuilt.
                if (jsonObject.has("res")) {
                    try {
                        JSONObject resJson = jsonObject.getJSONObject("res");
                        Gson gson = new Gson();
                        consumerEditInfo = gson.fromJson(resJson.toString(), ConsumerEditInfo.class);
                        // The parsed model goes through the Handler, which was created with the
                        // activity on the main thread, so the views are updated there.
                        Message message = new Message();
                        message.what = CONSUMER_INFO_MSG;
                        message.obj = consumerEditInfo;
                        handler.sendMessage(message);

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

    /**
     * Rebuilds the titles, the children and the adapter on every call, replacing what an earlier
     * load showed, then registers the group listeners again and closes the loading dialog. The
     * header texts are set only when consumer_info is present. Example: server groups A and B give
     * the titles A, B, recorder and history, with child rows only for A and B.
     */
    private void loadExpandView(ConsumerEditInfo consumerEditInfo) {
        ConsumerInfo consumerInfo = consumerEditInfo.getConsumer_info();
        if (consumerInfo != null) {
            mBuyerName.setText(consumerInfo.getName());
            mFinishText.setText(getString(R.string.consumer_info_finish) + consumerInfo.getProbability() + "%");
            L.e(consumerInfo.getTotal_time() + " total time");
            mServerTime.setText(getString(R.string.consumer_info_sevice_time) + consumerInfo.getTotal_time());
            mVisiteText.setText(getString(R.string.consumer_info_visitor_time) + consumerInfo.getReceive_time());
        }

        parentTitles = new ArrayList<>();
        childContents = new HashMap<>();

        List<ParentTitleInfo> parentTitleInfos = consumerEditInfo.getData();
        for (ParentTitleInfo parentTitle : parentTitleInfos) {
            parentTitles.add(parentTitle.getName());
            // Titles serve as keys, so two server groups with the same name share one child list,
            // the one put last.
            childContents.put(parentTitle.getName(), parentTitle.getData());
        }
        // The fixed groups always come after all server groups; onGroupClick recognises them by
        // matching this text.
        parentTitles.add(getString(R.string.buyer_info_edit_item_recorder));
        parentTitles.add(getString(R.string.buyer_info_edit_item_history));

        ConsumerInfoExpandableAdapter expandableAdapter = new ConsumerInfoExpandableAdapter(mActivity, parentTitles, childContents);
        mExpandConsumerInfo.setAdapter(expandableAdapter);

        initOnGroupListener(mExpandConsumerInfo);
        initOnGroupExpandListener(mExpandConsumerInfo);
        loadingDialog.dismiss();
    }

    private void initOnGroupExpandListener(final ExpandableListView expandableListView) {
        mExpandConsumerInfo.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: opening group 3 while group 1 is open collapses 1
                // and records 3. Expanding the group already recorded collapses nothing.
                if (expandedGroupPosition != -1 && expandedGroupPosition != groupPosition) {
                    expandableListView.collapseGroup(expandedGroupPosition);
                }
                expandedGroupPosition = groupPosition;
                // Moves the newly opened group to the top of the list.
                expandableListView.setSelectedGroup(groupPosition);
            }

        });
    }

    private void initOnGroupListener(ExpandableListView expandableListView) {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // Matching is by title text, so a server group whose name equals one of the fixed
                // titles would also open that screen.
                if (getString(R.string.buyer_info_edit_item_history).equals(parentTitles.get(groupPosition))) {//浏览历史
                    Intent intent = new Intent();
                    intent.setClass(mActivity, BrowseHistoryActivity.class);
                    // Passes the intent's consumerId, not consumerEditId, to the next screen.
                    intent.putExtra("conmuser_Id", consumerId);
                    startActivity(intent);
                } else if (getString(R.string.buyer_info_edit_item_recorder).equals(parentTitles.get(groupPosition))) { //客服所属销售员记录
                    Intent intent = new Intent();
                    intent.setClass(mActivity, RecorderListActivity.class);
                    intent.putExtra("conmuser_Id", consumerId);
                    startActivity(intent);
                }
                //返回 false，由列表自行展开或收起该组
                return false;
            }
        });
    }

    /**
     * Sets the list's height to the sum of the rows its adapter currently exposes plus the
     * dividers between them; measure(0, 0) measures each row with no size limit. Example: three
     * rows of 50px with a 2px divider give 150 + 2 × 2 = 154px.
     */
    public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    /**
     * xUtils binds these three view ids to this method. edit_type 0 opens BuyerInfoItemActivity
     * for voice input, and 1 opens it for text input, which also passes a record_type label.
     */
    @Event({R.id.tv_buyer_edit, R.id.ll_text_record, R.id.ll_voice})
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_buyer_edit://编辑按钮
                loadEditConsumer();

                break;
            case R.id.ll_voice:        //语音录音
                intent.setClass(mActivity, BuyerInfoItemActivity.class);
                intent.putExtra("edit_type", 0);
                startActivity(intent);
                break;
            case R.id.ll_text_record: //文本录入
                intent.setClass(mActivity, BuyerInfoItemActivity.class);
                intent.putExtra("edit_type", 1);
                intent.putExtra("record_type", getString(R.string.text_record2));
                startActivity(intent);
                break;
        }
    }

    private void loadEditConsumer() {
        // Uses the same consumerEditId as the last details load.
        Call<JSONObject> jsonObjectCall = ApiManager.getApiService().loadEditConsumer(consumerEditId);
        httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                ConsumerUpdateInfo consumerUpdateInfo;
                if (jsonObject.has("res")) {
                    try {
                        JSONObject userInfoJson = jsonObject.getJSONObject("res");
                        // A JSON error leaves the user on this screen with only a printed stack
                        // trace.
                        consumerUpdateInfo = new Gson().fromJson(userInfoJson.toString(), new TypeToken<ConsumerUpdateInfo>() {
                        }.getType());
                        L.e(consumerUpdateInfo.toString() + "返回数据");
                        if (consumerUpdateInfo != null) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, ServerRecordActivity.class);
                            // The model travels as an intent extra, and the screen is started with
                            // request code 3, whose OK reply reaches onActivityResult and reloads
                            // the details.
                            intent.putExtra("consumer_edit", true);
                            intent.putExtra("conmuser_edit_Id", consumerId);
                            intent.putExtra("conmuser_edit_model", consumerUpdateInfo);
                            startActivityForResult(intent, 3);
                        } else {
                            T.showShort(mActivity, "进入编辑页面失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                L.e(jsonObject.toString());
                return false;
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure is only logged; no message is shown to the user here.
                L.e("onFailure");
            }

            @Override
            public void onNetError() {
                L.e("onNetError");
                DialogUtils.createNoNetWorkDialog(mActivity, null).show();
            }
        });

    }


    /**
     * Finishes this activity and returns to the screen that opened it.
     */
    @Event(R.id.iv_exit)
    private void exit(View view) {
        finish();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes, and a null payload, are ignored.
            switch (msg.what) {
                case CONSUMER_INFO_MSG:
                    ConsumerEditInfo consumerEditInfo = (ConsumerEditInfo) msg.obj;
                    if (consumerEditInfo != null) {
                        loadExpandView(consumerEditInfo);
                    }
                    break;
            }
        }
    };

}
