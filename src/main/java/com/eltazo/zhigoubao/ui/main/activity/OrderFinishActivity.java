/*
 * Shows the order-finished screen. The title bar's scan control opens QRCodeScanActivity, and its
 * right-hand text is restyled as a finish button that closes the screen. The underlined
 * order-detail link opens OrderDetailsActivity and closes this one.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_finish)
public class OrderFinishActivity extends BaseActivity {

    @ViewInject(R.id.tv_order_detail)
    TextView mOrderDetailText;

    @Override
    protected void setOnListener() {
        initRightListener();
    }


    private void initRightListener() {
        findViewById(R.id.custom_tv_scan)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, QRCodeScanActivity.class));
            }
        });
        ((TextView) findViewById(R.id.custom_tv_title))
                .setText(getString(R.string.dialog_message_title_name));

        TextView rightText = (TextView) findViewById(R.id.custom_tv_coupon);
        rightText
                .setCompoundDrawables(null, null, null, null);
        rightText.setText(getString(R.string.finish_title_text));
        rightText.setTextColor(ContextCompat.getColor(this, R.color.navigation_bar_selected_color));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    // 为TextView里面的文字底部加上下划线
        mOrderDetailText.getPaint().setFlags(mOrderDetailText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);//添加下划线
    }

    @Event({R.id.tv_order_detail})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order_detail:
                startActivity(new Intent(mActivity, OrderDetailsActivity.class));
                // This screen is finished after the details screen starts, so pressing back from
                // the details does not return here.
                finish();
                break;
        }
    }
}
