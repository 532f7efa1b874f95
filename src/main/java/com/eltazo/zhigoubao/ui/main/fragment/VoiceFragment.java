/*
 * Records microphone audio to one file and plays it back, driven by two controls. Each tap on the
 * record button alternates between starting and stopping a MediaRecorder, as tracked by
 * mStartRecording, and swaps the button images and play-button text to match. The play button
 * creates a MediaPlayer for the same file and is disabled until playback ends. The file path is
 * set in onStart, which must run before the first tap. onPause releases both the recorder and the
 * player.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.activity.NewPlanActivity;

import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_voice)
public class VoiceFragment extends BaseFragment {

    /**
     * Single shared instance returned by getInstance.
     */
    private static VoiceFragment mVoiceFragment = null;

    @ViewInject(R.id.iv_start_voice)
    ImageButton mVoiceRecoder;
    @ViewInject(R.id.bt_voice_play)
    Button mVoicePlay;
    @ViewInject(R.id.voice_shadow)
    ImageView mVoiceShadow;

    /**
     * Set in onAttach.
     */
    private NewPlanActivity newPlanActivity;

    /**
     * Static, so every instance shares the path that the latest onStart built.
     */
    private static String mFileName = null;

    /**
     * Outside startRecording, this is non-null only while a recording is running.
     */
    private MediaRecorder mRecorder = null;

    /**
     * Non-null from startPlaying until playback completes, the fragment pauses, or prepare fails.
     */
    private MediaPlayer mPlayer = null;

    /**
     * True means the next tap on the record button starts a recording; false means it stops one.
     */
    boolean mStartRecording = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host is not a NewPlanActivity, so this
        // fragment may only be attached there.
        newPlanActivity = (NewPlanActivity) context;
    }

    public static VoiceFragment getInstance(Bundle bundle) {
        if (mVoiceFragment == null) {
            mVoiceFragment = new VoiceFragment();
        }
        mVoiceFragment.setArguments(bundle);
        return mVoiceFragment;
    }


    @Override
    protected void setOnListener(View view) {

    }


    /**
     * Rebuilds the path on every start as the external storage root plus a fixed name; for
     * example, a root of /sdcard gives /sdcard/audiorecordtest.amr.
     */
    @Override
    public void onStart() {
        super.onStart();
        /*获取SD存储*/
        mFileName = Environment.getExternalStorageDirectory().getPath();
        /*录音文件存于SD根目录*/
        mFileName += "/audiorecordtest.amr";
        Log.e("tag", "mFileName=" + mFileName);

    }

    @Event({R.id.iv_start_voice, R.id.bt_voice_play})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start_voice:
                Log.e("iv_start_voice", "" + mStartRecording);
                //点击录音后，切换录音状态
                onRecord(mStartRecording);
                // mStartRecording still holds the value just passed to onRecord, so this branch
                // shows the recording look right after a start.
                if (mStartRecording) {
                    Snackbar.make(view, "录音中，请讲话", Snackbar.LENGTH_SHORT).show();
                    mVoiceRecoder.setBackgroundResource(R.drawable.img_voicing);
                    mVoiceShadow.setBackgroundResource(R.drawable.img_voicing_shadow);
                    mVoicePlay.setText("正在录音‥‥");
                    mVoicePlay.setTextColor(Color.parseColor("#FF9535"));
                } else {
                    Snackbar.make(view, "录音已停止", Snackbar.LENGTH_SHORT).show();
                    mVoiceRecoder.setBackgroundResource(R.drawable.img_voice);
                    mVoiceShadow.setBackgroundResource(R.drawable.img_voice_shadow);
                    mVoicePlay.setText("点击播放录音");
                    mVoicePlay.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_selected_color));
                }
                // Flipped only after the UI update, so the next tap takes the opposite branch.
                mStartRecording = !mStartRecording;
                break;
            case R.id.bt_voice_play:
                Snackbar.make(view, "正在播放", Snackbar.LENGTH_SHORT).show();
                // Each tap replaces mPlayer with a new player for the same file.
                startPlaying();
                break;
        }
    }

    /**
     * Releases the recorder and player when leaving the screen; both stop methods do nothing when
     * their object is null. The play button is enabled again for the return.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRecording();
        stopPlaying();
        mVoicePlay.setEnabled(true);
    }


    /**
     * true starts a new recording, which overwrites the file; false stops the current one.
     */
    private void onRecord(boolean start) {
        if (start) {
            startRecording();

        } else {
            stopRecording();
        }
    }


    @Override
    protected void loadData() {

        // Only swaps the shadow's visibility: it is hidden on press and shown again on release.
        mVoiceRecoder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mVoiceShadow.setVisibility(View.VISIBLE);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mVoiceShadow.setVisibility(View.INVISIBLE);
                }
                // Not consuming the event lets the tap still reach onClick.
                return false;
            }
        });

    }


    /**
     * Setup must run in this order: source, format, encoder, file, then prepare before start. If
     * prepare throws, the error is logged and the recorder released.
     */
    private void startRecording() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        mRecorder.setOutputFile(mFileName);
        //启动录音
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.e("startRecording", "prepare() failed");
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * The null check also covers a start whose prepare failed, since that path leaves mRecorder
     * null.
     */
    private void stopRecording() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Creates a new player on every call. The play button is disabled until playback completes; a
     * failed prepare is logged, the player released and the button stays enabled.
     */
    private void startPlaying() {
        mPlayer = new MediaPlayer();
        //加载mFileName指定的音频
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.prepare();
            //播放
            mPlayer.start();
            // Registered after start; on completion it frees the player, re-enables the button and
            // reports the end of playback.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                    mVoicePlay.setEnabled(true);
                    Snackbar.make(mVoicePlay, "播放完毕", Snackbar.LENGTH_SHORT).show();

                }
            });
            mVoicePlay.setEnabled(false);
        } catch (IOException e) {
            Log.e("startPlaying", "prepare() failed");
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Reached both from the completion listener and from onPause; nulling the field makes a second
     * call a no-op.
     */
    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

}
