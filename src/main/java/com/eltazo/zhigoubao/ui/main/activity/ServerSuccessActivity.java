/*
 * Shows the outcome of a finished service visit and uploads the visiting consumer. The launching
 * intent supplies a duration string and four parallel recording lists. initData loads the consumer
 * whose row id is kept in preferences, writes the duration into it and fills the labels.
 * Confirming sends the consumer as Gson JSON; a reply with "res" stores the server id, the
 * consumer and one Record per recording, then finishes with result 4.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.dao.db.Consumer;
import com.eltazo.zhigoubao.dao.db.ConsumerDao;
import com.eltazo.zhigoubao.dao.db.Record;
import com.eltazo.zhigoubao.dao.db.RecordDao;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.utils.DialogUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.ListUtils;
import com.eltazo.zhigoubao.utils.PreferenceUtil;
import com.eltazo.zhigoubao.utils.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.activity_server_success)
public class ServerSuccessActivity extends BaseActivity {


    @ViewInject(R.id.tv_server_time)
    TextView mServerTime;
    @ViewInject(R.id.tv_buyer_name)
    TextView mBuyerName;
    @ViewInject(R.id.tv_info)
    TextView mInfo;
    @ViewInject(R.id.tv_visite_date)
    TextView mVisiteDate;
    private String serverTime;
    /**
     * Parallel lists: index i of paths, dates, names and times describes the same recording, and
     * the save loop reads all four by the index of recorderPaths.
     */
    private ArrayList<String> recorderPaths;
    private ArrayList<String> recorderDates;
    private ArrayList<String> recorderNames;
    private ArrayList<String> recorderTimes;
    private Consumer consumer;
    private ConsumerDao consumerDao;
    private RecordDao recordDao;
    private Dialog loadingDialog;

    @Override
    protected void setOnListener() {
        Intent intent = getIntent();
        serverTime = intent.getExtras().getString("time_record");
        mServerTime.setText("服务时长：" + serverTime);
        recorderPaths = intent.getExtras().getStringArrayList("record_path_list");
        recorderDates = intent.getExtras().getStringArrayList("record_date_list");
        recorderNames = intent.getExtras().getStringArrayList("record_name_list");
        recorderTimes = intent.getExtras().getStringArrayList("record_time_list");

    }

    @Override
    protected void initData() {
        // Expects setOnListener to have run first, because serverTime, copied into the consumer
        // below, is only assigned there. With no stored id the default 0 is looked up; if no row
        // matches, consumer stays null and the name label is left blank.
        long consumerId = PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0L);
        consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
        recordDao = GreenDaoUtils.getInstance().getmDaoSession().getRecordDao();
        L.e(consumerId + " consumerId");

        consumer = consumerDao.loadByRowId(consumerId);
        if (consumer != null) {
            consumer.setTotal_time(serverTime);  //修改服务时间
            consumerDao.update(consumer);
        }
        mBuyerName.setText(consumer == null ? "" : consumer.getNick_name());
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = sDateFormat.format(new Date());
        mVisiteDate.setText("到访时间：" + date);
    }

    @Event(R.id.bt_confirm)
    private void confirmClick(View view) {
        loadingDialog = DialogUtils.loadingDialog(mActivity, "拼命加载中");

        // Without a loaded consumer the dialog is created but never shown, and nothing is sent.
        if (consumer != null) {
            //修改信息
            consumer.setReceive_time(System.currentTimeMillis() / 1000);
            // With no recordings the record id is reset to 0 and saved locally before upload;
            // otherwise the consumer's current record id is sent unchanged.
            if (ListUtils.isEmpty(recorderPaths)) {
                consumer.setRecord_id(0L);
                consumerDao.update(consumer);
            }
            Gson gson = new Gson();
            String json = gson.toJson(consumer);
            L.e(json);
            loadingDialog.show();

            uploadConsumer(json);
        }

    }

    @Event(R.id.bt_edit)
    private void buyerEdit(View view) {
        // Result code 3, distinct from the 4 set after a successful upload, lets the caller tell
        // the paths apart; nothing is uploaded or saved here.
        setResult(3, new Intent());
        finish();
    }

    private void uploadConsumer(String consumerJson) {
        Call<JSONObject> jsonObjectCall = ApiManager.getApiService().uploadConsumer(consumerJson);
        httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject object) {
                L.e(object.toString());
                loadingDialog.dismiss();
                try {
                    if (object.has("res")) {
                        // The server id comes as an int inside the "res" object and is widened to
                        // long; it becomes the consumer's consumer_id before insertOrReplace
                        // writes the row.
                        long consumerId = object.getJSONObject("res").getInt("consumer_id");
                        consumer.setConsumer_id(consumerId);
                        consumerDao.insertOrReplace(consumer);
                        //存数据库
                        for (int i = 0; i < recorderPaths.size(); i++) {
                            Record record = new Record();
                            record.setConsumerId(consumerId);
                            record.setRecordId(consumer.getId());
                            record.setRecordPath(recorderPaths.get(i));
                            record.setRecordDate(recorderDates.get(i));
                            record.setRecordName(recorderNames.get(i));
                            record.setRecordTime(recorderTimes.get(i));
                            recordDao.insert(record);
                            L.e(record.toString());
                        }
                        // Reached only after the consumer and all records are stored; a
                        // JSONException above skips it and leaves the activity open.
                        setResult(4, new Intent());
                        finish();

                    } else {
                        // Without "res", errno 20001 gets its own toast and any other code a
                        // generic one, and the activity stays open.
                        if (object.getInt("errno") == 20001) {
                            T.showShort(mActivity, "该手机号码已存在");
                        } else {
                            T.showShort(mActivity, "数据异常");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onFailure(int result, String msg) {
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

}
