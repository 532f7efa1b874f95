/*
 * Loads the Record rows whose ConsumerId matches the id passed in, through the GreenDao session,
 * and lists them with RecorderListAdapter. A tapped row hands its path to play. play keeps at most
 * one MediaPlayer in mediaPlayer, and stop releases it; stop runs before each new playback and in
 * onDestroy.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.dao.db.Record;
import com.eltazo.zhigoubao.dao.db.RecordDao;
import com.eltazo.zhigoubao.ui.adapter.RecorderListAdapter;
import com.eltazo.zhigoubao.utils.T;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.util.List;

/**
 * The voice recordings of one buyer ("conmuser_Id", the server's buyer id) kept on this device; a
 * tap plays one.
 */
@ContentView(R.layout.activity_recorder_list)
public class RecorderListActivity extends BaseActivity {

    @ViewInject(R.id.custom_tv_title)
    TextView mTitleText;
    @ViewInject(R.id.recorder_list_view)
    RecyclerView mRecorderList;
    /**
     * Null when nothing is playing and after stop.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void setOnListener() {
        mTitleText.setText(getString(R.string.buyer_info_edit_item_recorder));
    }

    @Override
    protected void initData() {
        // Read as an int extra and widened to long for the query; a missing extra gives 0, which
        // matches only records stored with ConsumerId 0.
        long consumerId = getIntent().getIntExtra("conmuser_Id", 0);
        // list() runs the query at once on the calling thread.
        List<Record> records = GreenDaoUtils.getInstance().getmDaoSession().getRecordDao().queryBuilder()
                .where(RecordDao.Properties.ConsumerId.eq(consumerId)).list();
        RecorderListAdapter adapter = new RecorderListAdapter(records, mActivity);
        adapter.setOnItemClickListener(new RecorderListAdapter.onItemListener() {
            @Override
            public <T> void onItemClicker(T path) {
                // The value handed back is cast to String and used as the file path; any other
                // type throws ClassCastException.
                play((String) path);
            }
        });
        mRecorderList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecorderList.setAdapter(adapter);
    }

    private void play(String path) {
        // Releasing the previous player first ends a running recording, so a second tap switches
        // playback rather than overlapping.
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare blocks until the file is ready; an unreadable path throws IOException from
            // setDataSource or prepare.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // The half-built player is released and cleared before the toast.
            stop();
            T.showShort(mActivity, "录音无法播放");
        }
    }

    private void stop() {
        // A second call does nothing, because the field is cleared after release.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so playback ends with the screen.
        stop();
        super.onDestroy();
    }

    @Event(R.id.custom_tv_back)
    private void back(View view) {
        finish();
    }
}
