/*
 * Runs one service session with a consumer: a three-tab pager, a service stopwatch, and voice
 * clips recorded to external storage. The "consumer_edit" extra picks the mode. In the new-service
 * mode the consumer is loaded from the local database, and finishing hands the clip lists and
 * elapsed time to a success screen. In edit mode, finishing checks the phone number, writes a
 * Record row per clip and sends the edited consumer to the server. The clip state is shared by
 * recording, stopping and finishing through four parallel lists, two independent Timers and the
 * isRecording/isPaused flags.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cafe.adriel.androidaudiorecorder.Util;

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
import com.eltazo.zhigoubao.model.ConsumerUpdateInfo;
import com.eltazo.zhigoubao.ui.adapter.TabLayoutTabAdapter;
import com.eltazo.zhigoubao.ui.main.server.ProjectIntroFragment;
import com.eltazo.zhigoubao.ui.main.server.UserPlanFragment;
import com.eltazo.zhigoubao.ui.main.server.UserTypeFragment;
import com.eltazo.zhigoubao.utils.AppUtils;
import com.eltazo.zhigoubao.utils.DialogUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.PreferenceUtil;
import com.eltazo.zhigoubao.utils.T;
import com.eltazo.zhigoubao.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.activity_server_record)
public class ServerRecordActivity extends BaseActivity {


    /**
     * The service stopwatch row is mLinearTime, which holds mTimerStart and its mTimeText label.
     * mRecordTimer shows the running length of the current voice clip.
     */
    @ViewInject(R.id.sever_recorder_btn)
    Button mServerStart;

    @ViewInject(R.id.recode_timer)
    TextView mRecordTimer;


    @ViewInject(R.id.ll_server_time)
    LinearLayout mLinearTime;

    @ViewInject(R.id.custom_tv_title)
    TextView mTitleText;

    @ViewInject(R.id.time_text)
    TextView mTimeText;

    @ViewInject(R.id.tv_right_text)
    TextView mOverServer;

    @ViewInject(R.id.timer)
    TextView mTimerStart;

    /**
     * Service stopwatch state, kept apart from the clip timer further down. isTimeStart tells
     * tv_right_text whether a click pauses or starts the stopwatch.
     */
    private Timer serverTimer;
    private TimerTask timerTask;


    private boolean isTimeStart = false;
    /**
     * 是否处于编辑状态
     */
    public static boolean isConsumerEdit;
    /**
     * 编辑者ID
     */
    private long consumerEditId;

    @ViewInject(R.id.tab_FindFragment_title)
    private TabLayout mTablayout;

    @ViewInject(R.id.vp_FindFragment_pager)
    private ViewPager viewPager;

    private List<Fragment> fragments;

    @Override
    protected void setOnListener() {
        Intent intent = getIntent();
        // The flag is static and public, so each opening of this screen overwrites it, and other
        // classes see the latest value.
        isConsumerEdit = intent.getBooleanExtra("consumer_edit", false);
        if (isConsumerEdit) {
            mLinearTime.setVisibility(View.GONE);
            // The id is read as an int extra and widened to long. It is 0 when the extra is
            // absent, and it becomes the consumerId of every Record written by hasRecorder.
            consumerEditId = intent.getIntExtra("conmuser_edit_Id", 0);
            consumerUpdateInfo = (ConsumerUpdateInfo) intent.getSerializableExtra("conmuser_edit_model");
            PreferenceUtil.getInstance(mActivity).saveLong("conmuser_edit_Id", consumerEditId);
            mOverServer.setText(getString(R.string.title_right_text_finish_edit));
            // Only recordDao is set in this branch. consumerDao and consumer stay null, so the
            // edit paths read consumerUpdateInfo instead.
            recordDao = GreenDaoUtils.getInstance().getmDaoSession().getRecordDao();
        } else {
            mLinearTime.setVisibility(View.VISIBLE);
            // consumerDao and consumer are only set here, and the non-edit branch of finishServer
            // depends on both.
            loadConsumerById();
            mOverServer.setText(mResources.getString(R.string.server_bottom_btn_start_server));
        }

        mOverServer.setVisibility(View.VISIBLE);
        mTitleText.setText(mResources.getString(R.string.title_center_text_server));

    }


    @Override
    protected void initData() {
        initServerFragment();
    }

    private void loadConsumerById() {
        consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
        // Falls back to row id 0 when no consumer id has been saved under this key.
        newConsumerId = PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0);
        consumer = consumerDao.loadByRowId(newConsumerId);
        recordDao = GreenDaoUtils.getInstance().getmDaoSession().getRecordDao();
    }

    /**
     * Seconds counted by the service stopwatch. Only the UI thread increments it, and nothing here
     * resets it.
     */
    private int timeNumber = 0;

    private void initChronometer() {

        // A new Timer is only made when none exists. A pause cancels the old one and sets it to
        // null, so restarting builds a fresh Timer. Each call also schedules a new task on it.
        if (!isTimeStart) {
            if (serverTimer == null)
                serverTimer = new Timer();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The post-increment shows the current count before it grows. With a 0
                        // delay the first start shows 00:00:00 at once and 00:00:01 a second
                        // later.
                        mTimerStart.setText(getStringTime(timeNumber++));
                    }
                });
            }
        };
        serverTimer.schedule(timerTask, 0, 1000);
        isTimeStart = true;
    }

    /**
     * Splits a second count into hours, minutes and seconds. For example, 3725 gives 3725/3600=1,
     * 3725%3600/60=2 and 3725%60=5, which becomes "01:02:05".
     */
    private String getStringTime(int cnt) {
        int hour = cnt / 3600;
        int min = cnt % 3600 / 60;
        int second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
    }

    private void initServerFragment() {
        fragments = new ArrayList<>();
        fragments.add(new ProjectIntroFragment());
        fragments.add(new UserTypeFragment());
        fragments.add(new UserPlanFragment());

        // The titles must keep the same order as the fragments list, because tab i names page i.
        String[] titles = {"产品介绍", "用户户型", "用户方案"};
        mTablayout.setTabMode(TabLayout.MODE_FIXED);
        mTablayout.addTab(mTablayout.newTab().setText(titles[0]));
        mTablayout.addTab(mTablayout.newTab().setText(titles[1]));
        mTablayout.addTab(mTablayout.newTab().setText(titles[2]));

        TabLayoutTabAdapter fAdapter = new TabLayoutTabAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(fAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Links the tabs to the pager so that choosing a tab turns the page and swiping selects
        // the tab. The page index drives the label chosen in onClick.
        mTablayout.setupWithViewPager(viewPager);

    }


    /**
     * Handles the finish button, the floating record and edit buttons, and the title-bar right
     * text.
     */
    @Event({R.id.sever_recorder_btn, R.id.float_btn_record, R.id.float_btn_edit, R.id.tv_right_text})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.sever_recorder_btn:
                finishServer();
                break;

            case R.id.float_btn_edit:
                Intent intent = new Intent(mActivity, BuyerInfoItemActivity.class);
                if (isConsumerEdit) {
                    intent.putExtra("consumer_edit", true);
                    // Only in edit mode is a result expected. A result code of 100 copies the
                    // returned extra_record back into consumerUpdateInfo.
                    intent.putExtra("extra_record", consumerUpdateInfo.getExtra_record());
                    mActivity.startActivityForResult(intent, 300);
                } else {
                    intent.putExtra("consumer_edit", false);
                    // The loaded consumer's extra_record goes under a different key, and no result
                    // is awaited.
                    intent.putExtra("record_type", consumer.getExtra_record());
                    startActivity(intent);
                }

                break;

            case R.id.float_btn_record:
                // Clips are written to external storage, so recording only starts when that
                // storage is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    resumeRecording();
                } else
                    T.showShort(mActivity, "SD 卡不存在，无法进行录音");


                break;
            case R.id.tv_right_text:
                // While editing (the timer row hidden) the right-hand title button finishes the edit.
                // Otherwise it toggles the service timer. When it starts, the label under the timer
                // depends on the tab currently shown.
                if (mLinearTime.getVisibility() == View.GONE) {
                    finishServer();
                } else if (!isTimeStart){
                    int i = viewPager.getCurrentItem();
                    switch (i){
                        case 0:
                            mTimeText.setText(getString(R.string.server_bottom_btn_start_project));
                            break;
                        case 1:
                            mTimeText.setText(getString(R.string.server_bottom_btn_start_model_room));
                            break;
                        case 2:
                            mTimeText.setText(getString(R.string.server_bottom_btn_start_enviroment));
                            break;
                    }
                    initChronometer();
                    mOverServer.setText(mResources.getString(R.string.server_bottom_btn_pause_server));
                }else{
                    // Cancelling a TimerTask stops its future runs. The count in timeNumber is
                    // kept, so starting again carries on from the same value on a new Timer.
                    if (timerTask != null && timerTask.cancel()){
                        serverTimer.cancel();
                        serverTimer = null;
                    }
                    isTimeStart = false;
                    mOverServer.setText(mResources.getString(R.string.server_bottom_btn_start_server));
                    mTimeText.setText(mResources.getString(R.string.server_bottom_btn_pause_time_server));

                }
                break;
        }
    }

    /**
     * 完成服务
     */
    private ArrayList<String> recordPathList = new ArrayList<>();
    /**
     * Parallel lists where index i describes one clip. Path, name and date are added when a clip
     * starts, and the time is added when it stops. hasRecorder and the success screen both pair
     * entries by index.
     */
    private ArrayList<String> recordNameList = new ArrayList<>();
    private ArrayList<String> recordDateList = new ArrayList<>();
    private ArrayList<String> recordTimeList = new ArrayList<>();
    private Consumer consumer;
    private ConsumerDao consumerDao;
    private long newConsumerId;

    private void finishServer() {
        // && binds tighter than ||, so a paused clip always goes to checkRecoderStatus. A
        // recording clip goes there only if its recorder exists. This closes any open clip and
        // adds its time before the lists are used.
        if (isPaused || isRecording && mMediaRecorder != null) {
            checkRecoderStatus();
        }

        if (isConsumerEdit) {
            String phoneNum = consumerUpdateInfo.getPhone();
            // An empty number only warns and goes on. A non-empty invalid number returns before
            // anything is saved or sent.
            if (!TextUtils.isEmpty(phoneNum)) {
                if (!AppUtils.isMobileNO(phoneNum)) {
                    T.showShort(mActivity, "输入的手机号码格式不正确");
                    return;
                }
            } else {
                T.showShort(mActivity, "您未填写手机号码");
            }
            // The Record rows are written to the local database before the network call, so they
            // stay even if that call fails.
            hasRecorder();
            updateConsumer(consumerUpdateInfo);
        } else {
            // The stopwatch is stopped first so its text no longer changes, and that text is then
            // passed on as "time_record".
            if (timerTask != null && timerTask.cancel()){
                serverTimer.cancel();
                serverTimer = null;
            }

            // Writes back the consumer loaded in loadConsumerById.
            consumerDao.update(consumer);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("record_path_list", recordPathList);
            bundle.putStringArrayList("record_date_list", recordDateList);
            bundle.putStringArrayList("record_name_list", recordNameList);
            bundle.putStringArrayList("record_time_list", recordTimeList);
            Intent intent = new Intent(mActivity, ServerSuccessActivity.class);
            intent.putExtra("time_record",mTimerStart.getText());
            intent.putExtras(bundle);
            // onActivityResult does not check request codes. A result code of 4 from this screen
            // closes this activity too.
            startActivityForResult(intent, 300);
        }
    }

    private RecordDao recordDao;

    private void hasRecorder() {
        // Takes its count from recordPathList and reads index i of the other three lists, so all
        // four must be the same length. finishServer's call to checkRecoderStatus adds the last
        // missing time first.
        for (int i = 0; i < recordPathList.size(); i++) {
            Record record = new Record();
            record.setConsumerId(consumerEditId);
            record.setRecordPath(recordPathList.get(i));
            record.setRecordDate(recordDateList.get(i));
            record.setRecordName(recordNameList.get(i));
            record.setRecordTime(recordTimeList.get(i));
            recordDao.insertOrReplace(record);
            L.e(record.toString());
        }
    }

    /**
     * Set from the intent in edit mode and shared statically. The edit button, the clip naming and
     * onActivityResult all read or change it.
     */
    public static ConsumerUpdateInfo consumerUpdateInfo;

    private void updateConsumer(ConsumerUpdateInfo consumerUpdateInfo) {
        // 更新情况
        final Dialog loadingDialog = DialogUtils.loadingDialog(mActivity, getString(R.string.loading_dialog_text));
        loadingDialog.show();
        // The whole object is sent as JSON, including the confirm flag set by the retry below.
        String consumerJson = new Gson().toJson(consumerUpdateInfo);
        Call<JSONObject> jsonObjectCall = ApiManager.getApiService().updateEditConsumer(consumerJson);
        httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                L.e(jsonObject.toString() + "  result ");
                loadingDialog.dismiss();
                try {
                    // errno 20001 asks for confirmation. "是" sets confirm to true and calls this
                    // method again, which opens a new loading dialog and sends a new request. "否"
                    // only closes the dialog.
                    if (20001 == jsonObject.getInt("errno")) {

                        DialogUtils.createConfirmDialog(mActivity, "提示", getString(R.string.edit_buyer_conver_dialog_text),
                                "是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        consumerUpdateInfo.setConfirm(true);
                                        updateConsumer(consumerUpdateInfo);

                                    }
                                }, "否", null).show();

                    } else if (jsonObject.getInt("errno") == 0) {
                        // On errno 0, "res" is read as the consumer id and returned to the caller
                        // under "conmuser_edit_Id" before this screen closes. Any other errno only
                        // dismisses the loading dialog.
                        long consumerId = jsonObject.getLong("res");
                        L.e(consumerId + " ");
                        Intent intent = new Intent();
                        intent.putExtra("conmuser_edit_Id", consumerId);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    // If a key such as "errno" is missing, getInt throws and nothing happens
                    // beyond the dismissed dialog.
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onFailure(int code, String message) {
                loadingDialog.dismiss();
                // The server or transport message is shown as it is.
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
     * Appends each item followed by the separator, then drops the last character. For example,
     * ["a","b"] with ',' builds "a,b," and returns "a,b". The list must not be empty for the final
     * substring.
     */
    private String listSigninToString(List dataList, char cuttingCharacter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            sb.append(dataList.get(i)).append(cuttingCharacter);
        }
        return sb.substring(0, sb.length() - 1);
    }


    /**
     * 语音
     */
    private String recoderPath;
    private MediaRecorder mMediaRecorder;
    @ViewInject(R.id.float_btn_record)
    ImageButton mBtnVoice;
    private boolean isRecording = false;
    private boolean isPaused = false;
    @ViewInject(R.id.stop_recorder)
    ImageButton mStopRecoder;

    private void resumeRecording() {
        // There are three states. A paused clip resumes, a recording clip pauses (or stops below
        // API 24), and when neither holds a new clip starts.
        if (isPaused && mMediaRecorder != null) {

            // Only reached from API 24, where resume() exists: below it the record button stops
            // the recording instead of pausing it.
            mMediaRecorder.resume();
            // startTimer does not reset recorderSecondsElapsed, so a clip paused at 5 seconds
            // resumes counting from 5.
            startTimer();

            isPaused = false;
            isRecording = true;
            mBtnVoice.setBackgroundResource(R.drawable.img_recorder_pause);
            T.showShort(mActivity, "继续录音");
        } else if (isRecording && mMediaRecorder != null) {
            // MediaRecorder.pause() only exists from API 24; below it the recording is stopped as
            // the stop button does.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                checkRecoderStatus();
                return;
            }
            mMediaRecorder.pause();
            isPaused = true;
            isRecording = false;
            stopTimer();
            mBtnVoice.setBackgroundResource(R.drawable.img_recorder_continue);
            T.showShort(mActivity, "录音已被暂停");
        } else {
            // recorderSecondsElapsed and the label are reset only for a new clip.
            mRecordTimer.setVisibility(View.VISIBLE);
            mBtnVoice.setBackgroundResource(R.drawable.img_recorder_pause);
            recorderSecondsElapsed = 0;
            mRecordTimer.setText("00:00:00");
            // All clips go into the ZZBRecord folder at the root of external storage, which is
            // created when absent.
            File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/ZZBRecord");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // The pattern begins with an underscore and wraps year, month and day in the literal
            // characters 年, 月 and 日. This keeps the stamp apart from the title word in the file
            // name.
            String recordDate = TimeUtils.getCurTimeString(new SimpleDateFormat("_yyyy年_MM月dd日_HHmmss"));
            String fileName;
            if (isConsumerEdit) {
                String consumerSex;
                // "m" gives 先生, any other non-empty value gives 女士, and a missing value also gives
                // 先生.
                if (!TextUtils.isEmpty(consumerUpdateInfo.getSex()))
                    if ("m".equals(consumerUpdateInfo.getSex())) {
                        consumerSex = "先生";
                    } else {
                        consumerSex = "女士";
                    }
                else consumerSex = "先生";

                // For example, nick_name "A", sex "m" and a stamp S give "A先生S.amr".
                fileName = String.format("%s%s%s.amr", consumerUpdateInfo.getNick_name(), consumerSex, recordDate);
            } else {
                String consumerSex;
                if (!TextUtils.isEmpty(consumer.getSex()))
                    if ("m".equals(consumer.getSex())) {
                        consumerSex = "先生";
                    } else {
                        consumerSex = "女士";
                    }
                else consumerSex = "先生";

                fileName = String.format("%s%s%s.amr", consumer.getNick_name(), consumerSex, recordDate);
            }


            recoderPath = fileDir.getPath() + File.separator + fileName;
            L.e(recoderPath);
            // Path, name and date are added before startRecord runs. If prepare() fails, startRecord
            // takes them back.
            recordPathList.add(recoderPath);
            recordNameList.add(fileName);
            recordDateList.add(recordDate);
            startRecord(recoderPath);
            startTimer();
            mStopRecoder.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a fresh recorder for each clip. MediaRecorder needs this order of calls: source,
     * output format, encoder, output file, prepare, then start.
     */
    private void startRecord(String recoderPath) {
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // AMR narrowband audio is written in a 3GP container, while the file name set by the
            // caller ends in .amr.
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(recoderPath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // isRecording is only set once start() returns. On failure it stays false, so the clip
            // timer started afterwards never counts.
            isRecording = true;
            T.showShort(mActivity, "开始录音，请讲话");
        } catch (IOException e) {
            e.printStackTrace();
            L.e("startRecording", "prepare() failed");
            // The recorder is released and this file's entries are taken back, so the four record
            // lists stay in step.
            mMediaRecorder.release();
            mMediaRecorder = null;
            recordPathList.remove(recordPathList.size() - 1);
            recordNameList.remove(recordNameList.size() - 1);
            recordDateList.remove(recordDateList.size() - 1);
            T.showShort(mActivity, "录音失败");
        }

    }

    /**
     * The stop button ends the current clip whether it is recording or paused.
     */
    @Event(R.id.stop_recorder)
    private void stopOrPauseRecord(View view) {
        switch (view.getId()) {
            case R.id.stop_recorder:
                checkRecoderStatus();
                break;

        }
    }

    /**
     * Pauses only an active clip; otherwise it just shows a toast. MediaRecorder.pause() needs API
     * 24.
     */
    private void pauseRecording() {
        if (isRecording && mMediaRecorder != null) {
            mMediaRecorder.pause();
            isPaused = true;
            isRecording = false;
            stopTimer();
            T.showShort(mActivity, "暂停录音");
        } else
            T.showShort(mActivity, "录音已经被暂停");

    }

    private void checkRecoderStatus() {
        // Resetting the counter leaves the shown text unchanged, so the time added below still
        // reads the clip's last shown length.
        recorderSecondsElapsed = 0;
        if (isRecording && mMediaRecorder != null) {
            stopRecoder(mMediaRecorder);
        } else if (isPaused && mMediaRecorder != null) {
            stopRecoder(mMediaRecorder);
        }
        // A duration is added for the recording whose duration is missing, even when no recorder
        // was active, because it is what keeps recordTimeList in step with the other three lists.
        // It reads the on-screen text, so it must run before anything resets that text.
        if (recordTimeList.size() < recordPathList.size()) {
            recordTimeList.add(mRecordTimer.getText().toString());
        }
    }

    private void stopRecoder(MediaRecorder mediaRecorder) {
        // Acts on the mMediaRecorder field rather than its parameter. stop() comes before
        // release(), and the field is set to null so later calls see no active recorder.
        mMediaRecorder.stop();
        mMediaRecorder.release();
        mMediaRecorder = null;
        isRecording = false;
        isPaused = false;
        // Puts the record button, timer label and stop button back to their idle look, ready for a
        // new clip.
        mRecordTimer.setVisibility(View.GONE);
        mStopRecoder.setVisibility(View.GONE);
        mBtnVoice.setBackgroundResource(R.drawable.img_float_recorder_btn);
        stopTimer();
    }

    /**
     * 计时器
     */

    private Timer timer;
    private int recorderSecondsElapsed;

    /**
     * The previous timer is cancelled first, so only one clip timer ever ticks.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        // With a 0 delay the first tick runs at once. A new clip therefore shows 1 second almost
        // immediately and 2 a second later.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateTimer();
            }
        }, 0, 1000);
    }

    /**
     * Does nothing when no timer exists. cancel() stops future ticks, and purge() drops the
     * cancelled tasks from the queue.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Ticks arrive on the Timer thread and are handed to the UI thread, where the counter and
     * label change. Ticks while paused add nothing because isRecording is false.
     */
    private void updateTimer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    recorderSecondsElapsed++;
                    mRecordTimer.setText(Util.formatSeconds(recorderSecondsElapsed));
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes are checked. Code 3 hides the stopwatch row, which makes tv_right_text
        // call finishServer, although isConsumerEdit stays as it was. Code 4 closes this screen,
        // and code 100 with data stores the returned extra_record.
        if (resultCode == 3) {
            mLinearTime.setVisibility(View.GONE);
            mOverServer.setText(getString(R.string.title_right_text_finish_edit));
        } else if (resultCode == 4) {
            finish();
        } else if (resultCode == 100 && data != null) {
            consumerUpdateInfo.setExtra_record(data.getStringExtra("extra_record"));
        }
    }

}
