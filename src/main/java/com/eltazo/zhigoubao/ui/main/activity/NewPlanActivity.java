/*
 * Builds a follow-up plan from an action, a deadline date, a receiving salesman, an optional
 * customer and free text, and submits it to one of two server calls. The action row opens a choice
 * dialog; the other rows start picker activities with request codes 1, 2 and 3. onActivityResult
 * writes each picked label into its row and the picked id or date into salesmanId, consumerId or
 * selectDate, while the dialog sets actionId. The text comes from the single EditTextFragment page
 * in the ViewPager. On submit, an empty customer field sends addNormalPlan and a filled one sends
 * salesmanAddPlan; errno 0 posts UpdateMessageEvent, sets RESULT_OK and closes.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.event.UpdateMessageEvent;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.ui.adapter.PagerAdapter;
import com.eltazo.zhigoubao.ui.main.fragment.EditTextFragment;
import com.eltazo.zhigoubao.ui.view.NavitationLayout;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.T;
import com.eltazo.zhigoubao.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.activity_new_plan)
public class NewPlanActivity extends BaseActivity {

    @ViewInject(R.id.et_action_text)
    private EditText mActionText;
    @ViewInject(R.id.et_date)
    private EditText mDateText;
    @ViewInject(R.id.et_receive_person)
    private EditText mRecPersonText;
    @ViewInject(R.id.et_receive_buyer)
    private EditText mRecBuyerText;
    @ViewInject(R.id.rl_receive_buyer)
    private RelativeLayout mBuyerLayout;
    @ViewInject(R.id.viewpager1)
    private ViewPager viewPager;
    @ViewInject(R.id.bar1)
    private NavitationLayout navitationLayout;
    /**
     * One title to match the single EditTextFragment added in initPlanFragment; both are passed to
     * the navigation bar with the pager.
     */
    private String[] titles = {"文字"};
    /**
     * Rebuilt each time the choice dialog opens; the item listener reads the chosen label from it.
     */
    private ArrayAdapter<String> arrayAdapter;
    private List<Fragment> fragments;
    private PagerAdapter pagerAdapter;
    /**
     * The date string CalendarActivity returns under "select_type". It stays null until a date is
     * picked, and newPlan requires the date field to be filled before submitting.
     */
    private String selectDate;
    private long consumerId = 0;
    private long salesmanId = 0;
    /**
     * The 1-based position of the chosen action. It stays 0 until the dialog is used, and newPlan
     * requires the action text first.
     */
    private int actionId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setOnListener() {
    }

    @Override
    protected void initData() {
        initPlanFragment();
    }

    private void initPlanFragment() {
        fragments = new ArrayList<>();
        fragments.add(new EditTextFragment());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // The argument after the zero is a tenth of the screen width, for example 108 on a display
        // 1080 pixels wide.
        navitationLayout.setViewPager(mActivity, titles, viewPager, R.color.navigation_bar_unselected_color, R.color.navigation_bar_selected_color, 16, 16, 0, width / 10, true);
        navitationLayout.setNavLine(mActivity, 3, R.color.navigation_bar_selected_color, 0);
    }


    @Event({R.id.tv_left_text, R.id.rl_action, R.id.et_action_text, R.id.rl_date, R.id.et_date, R.id.rl_receive_person, R.id.et_receive_person, R.id.rl_receive_buyer, R.id.et_receive_buyer})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left_text:
                finish();
                break;
            case R.id.rl_action:
            case R.id.et_action_text:
                // The row and its EditText both open the same dialog, so a tap on either one
                // works.
                showChoiceDialog(mResources.getStringArray(R.array.action), mActionText);
                break;
            case R.id.rl_date:
            case R.id.et_date:
                // Each request code selects a branch in onActivityResult: 1 is the receiver, 2 is
                // the customer, 3 is the date.
                startActivityForResult(new Intent(mActivity, CalendarActivity.class), 3);
                break;
            case R.id.rl_receive_person:
            case R.id.et_receive_person:
                // The receiver pick sends "buyer_select" false and reads "salesman_Id" from the
                // result; the customer pick below sends true and reads "conmuser_Id".
                startActivityForResult(new Intent(mActivity, BuyerSelectActivity.class).putExtra("buyer_select", false), 1);
                break;
            case R.id.rl_receive_buyer:
            case R.id.et_receive_buyer:
                //顾客和成员选择界面合并为一个
                startActivityForResult(new Intent(mActivity, BuyerSelectActivity.class).putExtra("buyer_select", true), 2);
                break;
        }
    }

    /**
     * 建立跟进计划
     */
    @Event(R.id.tv_right_text)
    private void newPlan(View view) {
        // The checks run in order (action, date, receiver) and only the first missing field is
        // reported; the customer is not required.
        if (TextUtils.isEmpty(mActionText.getText())) {
            T.showShort(mActivity, "请选择跟进动作");
        } else if (TextUtils.isEmpty(mDateText.getText())) {
            T.showShort(mActivity, "请选择至截止时间");
        } else if (TextUtils.isEmpty(mRecPersonText.getText())) {
            T.showShort(mActivity, "请选择接收人");
        } else {
            // The plan text is read from the et_content field in the first pager fragment's view,
            // so that fragment's view has to exist at submit time.
            EditTextFragment editTextFragment = (EditTextFragment) pagerAdapter.getItem(0);
            View textPager = editTextFragment.getView();
            EditText mContent = (EditText) textPager.findViewById(R.id.et_content);
            String textContent = mContent.getText().toString();//跟进内容
            L.e(textContent);
            // An empty customer field selects the plan without a customer.
            if (TextUtils.isEmpty(mRecBuyerText.getText())) {
                addNormalPlan(textContent);
            } else {
                addConsumerPlan(textContent);
            }
        }
    }

    //添加普通计划
    private void addNormalPlan(String textContent) {
        // Sends the current user id, the chosen action and receiver, the deadline converted to a
        // timestamp with pattern "yyyy-MM-dd", and the text.
        Call<JSONObject> jsonObjectCall = ApiManager.getApiService().addNormalPlan(AccountUtils.getUserId(mActivity), actionId, salesmanId, TimeUtils.date2TimeStamp(selectDate, "yyyy-MM-dd"), textContent);
        httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject response) {
                L.e(response.toString());
                try {
                    // errno 0 means success and any other value shows a failure toast. A missing
                    // errno throws, and the exception is only logged.
                    int errno = response.getInt("errno");
                    if (errno != 0) {
                        T.showShort(mActivity, "添加计划失败");
                    } else {
                        // The event lets subscribers refresh their data, and RESULT_OK tells the
                        // caller that a plan was added.
                        EventBus.getDefault().post(new UpdateMessageEvent());
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onFailure(int errno, String errmsg) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    //添加顾客计划
    private void addConsumerPlan(String textContent) {
        // Same flow as addNormalPlan, but it goes through salesmanAddPlan, includes consumerId,
        // and parses the date with pattern "yyyy-M-d".
        Call<JSONObject> jsonObjectCall = ApiManager.getApiService().salesmanAddPlan(AccountUtils.getUserId(mActivity), actionId, salesmanId, TimeUtils.date2TimeStamp(selectDate, "yyyy-M-d"), consumerId, textContent);
        httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject response) {
                L.e(response.toString());
                try {
                    int errno = response.getInt("errno");
                    if (errno != 0) {
                        T.showShort(mActivity, "添加计划失败");
                    } else {
                        EventBus.getDefault().post(new UpdateMessageEvent());
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onFailure(int errno, String errmsg) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    //显示动作选择弹窗
    private void showChoiceDialog(String[] itemsStr, final EditText currentEdit) {
        // Filled from the given array, one list row per string.
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < itemsStr.length; i++) {
            arrayAdapter.add(itemsStr[i]);
        }
        ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // 将ListView 上下分割線的效果去掉
        float scale = getResources().getDisplayMetrics().density;
        // Converts 8 dp to pixels, rounded to the nearest whole pixel. At density 2.0, 8*2+0.5 =
        // 16.5, which truncates to 16; at 1.5, 12.5 truncates to 12.
        int dpAsPixels = (int) (8 * scale + 0.5f);
        listView.setPadding(0, dpAsPixels, 0, dpAsPixels);
        listView.setDividerHeight(0);
        listView.setAdapter(arrayAdapter);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(listView);
        // show() returns the dialog, which is kept so the item listener can dismiss it.
        final Dialog dialog = alert.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Positions start at 0, so the first action is sent as id 1. actionId is set
                // whatever EditText was passed in.
                actionId = position + 1;
                currentEdit.setText(arrayAdapter.getItem(position));
            }
        });
    }

    /**
     * 处理选择页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Each picker returns its display text under "select_type". data is null when a picker
            // closes without a result, and resultCode is not checked.
            String result = data.getExtras().getString("select_type");//得到新Activity 关闭后返回的数据
            if (requestCode == 2) {
                // The customer id arrives as an int and widens into the long field; if the key is
                // missing, getInt returns 0.
                consumerId = data.getExtras().getInt("conmuser_Id");
                L.e(consumerId + "id ");
                mRecBuyerText.setText(result);
            } else if (requestCode == 1) {
                salesmanId = data.getExtras().getInt("salesman_Id");
                mRecPersonText.setText(result);
            } else if (requestCode == 3) {
                // The raw string is kept so date2TimeStamp can convert it at submit time.
                selectDate = result;
                mDateText.setText(result);
            }
        }
    }
}
