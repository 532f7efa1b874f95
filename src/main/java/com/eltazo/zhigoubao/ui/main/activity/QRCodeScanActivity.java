/*
 * Starts CouponOrderActivity as soon as the scan view reports a code and closes itself; the back
 * button closes it without going on.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.view.QRCodeScanView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Scans a coupon's QR code and goes on to its order.
 */
@ContentView(R.layout.activity_qrcode_scan)
public class QRCodeScanActivity extends BaseActivity {

    @ViewInject(R.id.custom_tv_title)
    TextView mTitleText;
    @ViewInject(R.id.qrcode_scan_view)
    QRCodeScanView mScanView;

    @Override
    protected void setOnListener() {
        mTitleText.setText("扫描优惠券");
        mScanView.setOnQRCodeScannedListener(new QRCodeScanView.OnQRCodeScannedListener() {
            @Override
            public void onQRCodeScanned(String code) {
                // finish after startActivity takes the scanner off the back stack, so back from
                // the order screen goes past it.
                startActivity(new Intent(mActivity, CouponOrderActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Event(R.id.custom_tv_back)
    private void back(View view) {
        finish();
    }
}
