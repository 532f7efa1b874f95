/*
 * Splash screen that alternates between two states through the "launching_anim_start" preference,
 * which defaults to true. When the flag is true, it flips it to false and, after 1.5 s, fades the
 * progress wheel, restarts LaunchingActivity itself with a fade transition and finishes. The new
 * instance sees false, so it shows the login button layout, hides the wheel and sets the flag back
 * to true. The login button then opens LoginActivity, and its touch listener hides a shadow image
 * while pressed.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.utils.PreferenceUtil;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 启动页面
 */
@ContentView(R.layout.activity_launching)
public class LaunchingActivity extends BaseActivity {

    @ViewInject(R.id.rl_bottom_btn)
    RelativeLayout mLoginLayout;
    @ViewInject(R.id.bt_login)
    Button mLoginBtn;
    @ViewInject(R.id.iv_btn_shadow)
    ImageView mShadowView;
    @ViewInject(R.id.progress_wheel)
    ProgressWheel mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isStart = PreferenceUtil.getInstance(mActivity).getBoolean("launching_anim_start", true);
        if (isStart) {
            // A Handler created here in onCreate posts to the main looper, so run() can touch
            // views directly.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Left with back during the delay: the app is not opened again.
                    if (isFinishing()) {
                        return;
                    }
                    ObjectAnimator progressAnim = ObjectAnimator.ofFloat(mProgress, "alpha", 1.0f, 0.0f).setDuration(1500);
                    progressAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    progressAnim.start();
                    // Relaunches this same class rather than another screen; the fresh instance
                    // takes the else branch below.
                    startActivity(new Intent(mActivity, LaunchingActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade, R.anim.hold);
                }

            }, 1500);
            // Saved at once, before the delay runs, so the relaunched instance already reads
            // false. If the user leaves during the delay, the flag stays false and the next launch
            // goes straight to the login layout.
            PreferenceUtil.getInstance(mActivity).saveBoolean("launching_anim_start", false);
        } else {
            mLoginLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            PreferenceUtil.getInstance(mActivity).saveBoolean("launching_anim_start", true);
        }
        // One object serves as both listeners; onTouch returns false, so the button still
        // processes the touch and onClick fires on release.
        ButtonListener b = new ButtonListener();
        mLoginBtn.setOnClickListener(b);
        mLoginBtn.setOnTouchListener(b);
    }

    @Override
    protected void setOnListener() {

    }

    @Override
    protected void initData() {
    }


    /**
     * 按钮监听事件
     */
    class ButtonListener implements View.OnClickListener, View.OnTouchListener {
        /**
         * Only bt_login is handled; it opens LoginActivity and finishes, so back does not return
         * to the splash.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_login:
                    startActivity(new Intent(LaunchingActivity.this, LoginActivity.class));
                    finish();
                    break;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.d("test", "cansal button ---> cancel");
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.d("test", "cansal button ---> cancel");
                mShadowView.setVisibility(View.VISIBLE);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d("test", "cansal button ---> down");
                mShadowView.setVisibility(View.INVISIBLE);
            }
            return false;
        }
    }

}
