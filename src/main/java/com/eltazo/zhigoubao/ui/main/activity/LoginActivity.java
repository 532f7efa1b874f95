/*
 * Login screen that checks the phone and password fields, then sends them through ApiManager's
 * userLogin call run by httpManager.loadData. A loading dialog stays up while the request runs. A
 * reply with errno 0 and a "res" object is turned into a User with Gson and stored through
 * AccountUtils.insertUser. It then routes to SaleLeaderActivity or MainHomeActivity by isleader
 * before this screen finishes. Clicks reach onClick through xUtils' @Event binding, while a touch
 * listener on the login button hides a shadow image while pressed.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.User;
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
 * 登录界面
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.user_login)
    Button mLoginBtn;
    @ViewInject(R.id.iv_btn_shadow)
    ImageView mShadowView;
    @ViewInject(R.id.et_phone_number)
    EditText mPhoneNumber;
    @ViewInject(R.id.et_password)
    EditText mPassword;
    /**
     * Built once in onCreate and reused; shown before each request and dismissed first in every
     * callback.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = DialogUtils.loadingDialog(mActivity, "努力登陆中");
        // Only a touch listener is set in code; the button's click is bound by the @Event
        // annotation on onClick.
        mLoginBtn.setOnTouchListener(new ButtonListener());
        // Moves the cursor to the end of any text the phone field already holds.
        mPhoneNumber.setSelection(mPhoneNumber.getText().length());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setOnListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * xUtils binds clicks on both ids to this private method, so no setOnClickListener call is
     * needed for them.
     */
    @Event(value = {R.id.user_login, R.id.custom_tv_back}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_login:
                final String phoneStr = mPhoneNumber.getText().toString();
                String passwordStr = mPassword.getText().toString();
                // Phone is checked before password, so with both empty only the phone prompt
                // appears and no request is sent.
                if (TextUtils.isEmpty(phoneStr)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(passwordStr)) {
                    Toast.makeText(this, "还没有输入密码哦~~", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.show();
                    Call<JSONObject> jsonObjectCall = ApiManager.getApiService().userLogin(phoneStr, passwordStr);
                    httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {

                        @Override
                        public boolean onSuccess(JSONObject data) {
                            loadingDialog.dismiss();
                            try {
                                // A reply without "errno" makes getInt throw; the catch only
                                // prints the trace, so the user sees no message after the dialog
                                // closes.
                                if (data.getInt("errno") == 0) {
                                    // With errno 0 but no "res", nothing else happens and the
                                    // screen stays open.
                                    if (data.has("res")) {
                                        JSONObject userJson = data.getJSONObject("res");
                                        Gson gson = new Gson();
                                        User user = gson.fromJson(userJson.toString(), new TypeToken<User>() {
                                        }.getType());
                                        AccountUtils.insertUser(mActivity, user);
                                        if (user.isleader()) {
                                            startActivity(new Intent(mActivity, SaleLeaderActivity.class));
                                        } else {
                                            startActivity(new Intent(mActivity, MainHomeActivity.class));
                                        }
                                        finish();
                                    }
                                } else {
                                    T.showShort(mActivity, "用户名或密码错误");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return false;
                        }

                        // Failures only close the dialog; code and msg are not shown to the user.
                        @Override
                        public void onFailure(int code, String msg) {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onNetError() {
                            loadingDialog.dismiss();
                            // runOnUiThread runs the dialog code on the main thread, at once if
                            // already there or posted otherwise.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Dialog networkDialog = DialogUtils.createNoNetWorkDialog(mActivity, null);
                                    networkDialog.show();
                                }
                            });

                        }
                    });
                }
                break;
            case R.id.custom_tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 登陆按钮监听事件
     */
    class ButtonListener implements View.OnTouchListener {
        /**
         * Shadow is hidden on press and shown on release; returning false leaves the event to the
         * button, so its click still fires.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mShadowView.setVisibility(View.VISIBLE);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mShadowView.setVisibility(View.INVISIBLE);
            }
            return false;
        }
    }
}
