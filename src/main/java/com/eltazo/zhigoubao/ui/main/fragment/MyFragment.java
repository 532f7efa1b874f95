/*
 * Profile screen that loads the salesman's picture into the avatar view with Picasso and shows the
 * stored username. Both values are read through AccountUtils each time loadData runs. The
 * scan-login button opens QRCodeLoginActivity, and getInstance keeps one static instance, swapping
 * only its arguments.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.activity.QRCodeLoginActivity;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main_my)
public class MyFragment extends BaseFragment {


    @ViewInject(R.id.iv_my_avatar)
    ImageView mSalesmanAvatar;

    @ViewInject(R.id.tv_salesman_name)
    TextView mSalesmanName;

    private static MyFragment mMyFragment = null;

    public static MyFragment getInstance(Bundle args) {
        if (mMyFragment == null) {
            mMyFragment = new MyFragment();
        }
        mMyFragment.setArguments(args);
        return mMyFragment;
    }

    @Override
    protected void setOnListener(View view) {

    }

    @Override
    protected void loadData() {
        // Picasso loads the image asynchronously, so the avatar may appear after the name is
        // already set.
        Picasso.with(mActivity).load(AccountUtils.getPicture(mActivity)).into(mSalesmanAvatar);
        mSalesmanName.setText(AccountUtils.getUsername(mActivity));
    }
    @Event(R.id.bt_scan_login)
    private void scanLogin(View view) {
        startActivity(new Intent(mActivity, QRCodeLoginActivity.class));
    }
}
