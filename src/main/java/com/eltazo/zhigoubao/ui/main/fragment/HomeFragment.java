/*
 * Home screen with two image buttons that open the new-buyer and buyer-list screens. A tap stores
 * the target in the intent field and plays the shared clickScale animation on the tapped view. The
 * animation listener starts that intent when the animation ends, so navigation follows the press
 * effect. clickScale is built in setOnListener, which has to run before any tap.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.activity.BuyerListActivity;
import com.eltazo.zhigoubao.ui.main.activity.NewBuyerActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main_home)
public class HomeFragment extends BaseFragment {

    private static final int DURATION_SCALE = 200;
    private static HomeFragment homeFragment = null;
    private static final String TAG = "HomeFragment";

    public static HomeFragment getInstance(@NonNull Bundle param) {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        homeFragment.setArguments(param);
        return homeFragment;
    }

    @ViewInject(R.id.custom_tv_title)
    TextView mTitle;

    @Override
    protected void setOnListener(View view) {
        mTitle.setText(getString(R.string.app_name));
        // Shrinks to 90% around the view's centre over DURATION_SCALE ms; with fillAfter off, the
        // view returns to full size when the animation ends.
        clickScale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF
                , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        clickScale.setDuration(DURATION_SCALE);
        clickScale.setFillEnabled(true);
        clickScale.setFillAfter(false);
        clickScale.setFillBefore(true);
        clickScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // intent is null until the first tap; the screen started is whichever target was
                // stored last by the time the animation ends.
                if (intent != null)
                    startActivity(intent);
            }
        });
    }

    @Event({R.id.iv_new_buyer, R.id.iv_buyer_list})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_new_buyer:
                //跳转到新增购买者
                intent = new Intent(mActivity, NewBuyerActivity.class);
                view.startAnimation(clickScale);
                break;
            case R.id.iv_buyer_list:
                //跳转列表
                intent = new Intent(mActivity, BuyerListActivity.class);
                view.startAnimation(clickScale);
                break;
            default:
                break;
        }
    }


    ScaleAnimation clickScale;
    Intent intent;

    @Override
    protected void loadData() {

    }
}
