/*
 * Sends each code the scan view reports, together with the stored user id, to the QR login call
 * and acts on the reply. errno 0 shows a toast and closes the screen. A rejected code, a server
 * failure or a network error calls restart on the scan view instead; a network error also shows a
 * dialog.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.ui.view.QRCodeScanView;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.DialogUtils;
import com.eltazo.zhigoubao.utils.T;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

/**
 * Logs the signed-in salesman in elsewhere by scanning the login QR code shown there.
 */
@ContentView(R.layout.activity_qrcode_scan)
public class QRCodeLoginActivity extends BaseActivity {

    @ViewInject(R.id.custom_tv_title)
    TextView mTitleText;
    @ViewInject(R.id.qrcode_scan_view)
    QRCodeScanView mScanView;

    @Override
    protected void setOnListener() {
        mTitleText.setText("扫码登录");
        mScanView.setOnQRCodeScannedListener(new QRCodeScanView.OnQRCodeScannedListener() {
            @Override
            public void onQRCodeScanned(String code) {
                login(code);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void login(String code) {
        // The user id comes from AccountUtils for this context and goes in the same call as the
        // scanned code.
        Call<JSONObject> call = ApiManager.getApiService().QRcodeLogin(code, AccountUtils.getUserId(mActivity));
        httpManager.loadData(call, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject response) {
                try {
                    // Only errno 0 counts as accepted; any other value gets the invalid-or-used
                    // message.
                    if (response.getInt("errno") == 0) {
                        T.showShort(mActivity, "登录成功");
                        finish();
                    } else {
                        T.showShort(mActivity, "二维码无效或已使用");
                        mScanView.restart();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onFailure(int code, String msg) {
                mScanView.restart();
            }

            @Override
            public void onNetError() {
                // Shows the no-network dialog, then restarts the scan view.
                DialogUtils.createNoNetWorkDialog(mActivity, null).show();
                mScanView.restart();
            }
        });
    }

    @Event(R.id.custom_tv_back)
    private void back(View view) {
        finish();
    }
}
