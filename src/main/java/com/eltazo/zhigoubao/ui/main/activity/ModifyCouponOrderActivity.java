/*
 * Shows the order confirmation; both buttons close the screen, and only the confirm button first
 * opens OrderFinishActivity.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Confirms the committed coupon order and goes on to the finished order.
 */
@ContentView(R.layout.activity_modify_coupon_order)
public class ModifyCouponOrderActivity extends BaseActivity {

    @ViewInject(R.id.custom_tv_title)
    TextView mTitleText;

    @Override
    protected void setOnListener() {
        mTitleText.setText("确认订单");
    }

    @Override
    protected void initData() {
    }

    /**
     * One handler serves both ids, and finish runs in both cases, so after confirming this screen
     * is off the back stack and back from the finished order skips it.
     */
    @Event({R.id.custom_tv_back, R.id.bt_order_confirm})
    private void onClick(View view) {
        if (view.getId() == R.id.bt_order_confirm) {
            startActivity(new Intent(mActivity, OrderFinishActivity.class));
        }
        finish();
    }
}
