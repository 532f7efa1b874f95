/*
 * Collects a new customer's name, an optional phone number and a sex, saves the customer to the
 * local greenDAO Consumer table, and then opens ServerRecordActivity with the name. setOnListener
 * gets the DAO, sets the title and sets up the sex selector. initData requests the surname list
 * from the server and fills a six-column grid, where tapping a surname copies it into the name
 * field; a text watcher clears every surname's selected flag when that field becomes empty. The
 * sex, surname list and adapter fields are shared by these callbacks and the save handler. A
 * separate request fetches a consumer's editable details and opens ServerRecordActivity in edit
 * mode.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.dao.db.Consumer;
import com.eltazo.zhigoubao.dao.db.ConsumerDao;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.ConsumerUpdateInfo;
import com.eltazo.zhigoubao.model.Surname;
import com.eltazo.zhigoubao.ui.adapter.NewBuyerNameAdpater;
import com.eltazo.zhigoubao.ui.view.SegmentView;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.AppUtils;
import com.eltazo.zhigoubao.utils.DialogUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.ListUtils;
import com.eltazo.zhigoubao.utils.PreferenceUtil;
import com.eltazo.zhigoubao.utils.T;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

/**
 * 新顾客信息页
 */
@ContentView(R.layout.activity_new_buyer)
public class NewBuyerActivity extends BaseActivity {

    @ViewInject(R.id.tv_center_text)
    TextView mTextTitle;
    @ViewInject(R.id.et_buyer_name)
    EditText mBuyerName;
    @ViewInject(R.id.et_buyer_phone)
    EditText mBuyerPhone;
    @ViewInject(R.id.sex_segment)
    SegmentView mSexSegment;
    @ViewInject(R.id.buyer_name_select_view)
    RecyclerView mBuyerNameView;
    /**
     * Holds "m" or "f". It starts as "m" to match segment 0, the segment listener changes it, and
     * the save handler copies it into the new Consumer.
     */
    private String sex;
    /**
     * Null until the surname response is parsed, so the text watcher checks it with
     * ListUtils.isEmpty before looping.
     */
    private List<Surname> surnames;
    /**
     * Created on the UI thread only after the surname list has been parsed; the text watcher
     * null-checks it for the time before that.
     */
    private NewBuyerNameAdpater newBuyerNameAdpater;
    private ConsumerDao consumerDao;

    @Override
    protected void setOnListener() {
        // Fetched here because the save branch of onClick inserts and updates through this DAO.
        consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
        mTextTitle.setText("新顾客");
        mSexSegment.setSegmentText("先生", 0);
        mSexSegment.setSegmentText("女士", 1);
        // The default matches the first segment, so a customer saved without touching the selector
        // is stored with "m".
        sex = "m";
        mSexSegment.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View view, int index) {
                // Index 0 is the "先生" segment and gives "m"; any other index, which here can only
                // be the "女士" segment, gives "f".
                if (index == 0) {
                    sex = "m";
                } else {
                    sex = "f";
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadSurnameList();
        nameOnEmptyClear();
    }

    //判断EditText是否为空，为空的话判断recylerView的点击ItemView的选中状态集合重新赋值
    private void nameOnEmptyClear() {
        // Only the field becoming completely empty has an effect; other edits leave the selection
        // flags as they are.
        mBuyerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    if (!ListUtils.isEmpty(surnames)) {
                        //选中状态改为false
                        for (Surname surname : surnames) {
                            surname.setSelected(false);
                        }
                        // The adapter is still null if the field is emptied before the surname
                        // response has been handled.
                        if (newBuyerNameAdpater != null) {
                            newBuyerNameAdpater.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    //加载姓氏列表数据
    private void loadSurnameList() {
        Call<JSONObject> jsonObjectCall = ApiManager.getApiService().getSurnames();
        httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject response) {
                Gson gson = new Gson();
                // A response without "res" leaves surnames and the grid unset, and the method
                // still returns false.
                if (response.has("res")) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("res");
                        // The TypeToken keeps the generic List<Surname> type, so Gson maps each
                        // element of the "res" array to a Surname instead of a generic map.
                        surnames = gson.fromJson(jsonArray.toString(), new TypeToken<List<Surname>>() {
                        }.getType());
                        // The grid is built inside runOnUiThread so the view work runs on the main
                        // thread, whatever thread delivers the callback.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newBuyerNameAdpater = new NewBuyerNameAdpater(mActivity, surnames);
                                mBuyerNameView.setItemAnimator(new DefaultItemAnimator());
                                mBuyerNameView.setHasFixedSize(true);
                                // Six surnames per row.
                                mBuyerNameView.setLayoutManager(new GridLayoutManager(mActivity, 6));
                                mBuyerNameView.setAdapter(newBuyerNameAdpater);
                                newBuyerNameAdpater.setOnItemListener(new NewBuyerNameAdpater.onItemListener() {
                                    @Override
                                    public <T> void onItemClicker(T t) {
                                        // The clicked item's toString becomes the name text, and
                                        // setSelection moves the cursor to its end. For example, a
                                        // two-character surname leaves the cursor at index 2, so
                                        // the given name can be typed straight after it.
                                        String surname = t.toString();
                                        mBuyerName.setText(surname);
                                        mBuyerName.setSelection(surname.length());
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    @Event({R.id.tv_left_text, R.id.tv_right_text})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left_text:
                finish();
                break;
            case R.id.tv_right_text:
                // Both inputs are trimmed, so a name made only of spaces counts as empty.
                String buyer_name = mBuyerName.getText().toString().trim();
                String buyer_phone = mBuyerPhone.getText().toString().trim();
                if (TextUtils.isEmpty(buyer_name)) {
                    T.showShort(mActivity, "请输入姓名");
                } else if (!TextUtils.isEmpty(buyer_phone) && !AppUtils.isMobileNO(buyer_phone)) {
                    T.showShort(mActivity, "输入的手机号码格式不正确");
                } else {
                    //添加跟进记录,客户首先存入数据库
                    Consumer consumer = new Consumer();
                    consumer.setNick_name(buyer_name);
                    consumer.setPhone(buyer_phone);
                    consumer.setSalesman_id(AccountUtils.getUserId(mActivity));
                    consumer.setSex(sex);
                    // The lines below read consumer.getId() right after insert, relying on
                    // greenDAO to write the generated key back into the entity.
                    consumerDao.insert(consumer);
                    // Keeps the new row id in preferences under "conmuser_Id" so it outlives this
                    // activity.
                    PreferenceUtil.getInstance(mActivity).saveLong("conmuser_Id", consumer.getId());
                    L.e(PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0) + "新插入用户ID");
                    //更新id
                    consumer.setRecord_id(consumer.getId());
                    consumerDao.update(consumer);
                    Intent intent = new Intent(mActivity, ServerRecordActivity.class);
                    intent.putExtra("consumer_name", buyer_name);
                    // "consumer_edit" false marks this as a new customer rather than an edit.
                    // finish then removes the form from the back stack.
                    intent.putExtra("consumer_edit", false);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    //进入到顾客详情编辑页面
    private void loadEditConsumer(final int consumer_Id) {
        Call<JSONObject> jsonObjectCall = ApiManager.getApiService().loadEditConsumer(consumer_Id);
        httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject response) {
                if (response.has("res")) {
                    try {
                        JSONObject res = response.getJSONObject("res");
                        Gson gson = new Gson();
                        ConsumerUpdateInfo updateInfo = gson.fromJson(res.toString(), new TypeToken<ConsumerUpdateInfo>() {
                        }.getType());
                        L.e(updateInfo.toString() + "返回数据");
                        if (updateInfo != null) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, ServerRecordActivity.class);
                            intent.putExtra("consumer_edit", true);
                            intent.putExtra("conmuser_edit_Id", consumer_Id);
                            intent.putExtra("conmuser_edit_model", updateInfo);
                            startActivity(intent);
                            finish();
                        } else {
                            T.showShort(mActivity, "进入编辑页面失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                L.e(response.toString());
                return false;
            }

            @Override
            public void onFailure(int errno, String errmsg) {
            }

            @Override
            public void onNetError() {
                // A network error shows the no-network dialog; onFailure leaves the screen
                // unchanged.
                DialogUtils.createNoNetWorkDialog(mActivity, null).show();
            }
        });
    }
}
