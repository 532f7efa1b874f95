/*
 * Shows a coupon list in a vertical RecyclerView and routes taps to other screens. Every item tap
 * opens OrderDetailsActivity without passing the item, and the scan title button opens
 * QRCodeScanActivity. getInstance keeps one static instance and replaces its arguments on each
 * call.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.adapter.CouponListAdapter;
import com.eltazo.zhigoubao.ui.main.activity.OrderDetailsActivity;
import com.eltazo.zhigoubao.ui.main.activity.QRCodeScanActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_coupon)
public class CouponManageFragment extends BaseFragment {

    private static final String TAG = "CouponManageFragment";
    @ViewInject(R.id.order_listView)
    RecyclerView mCouponRecyclerView;

    private static CouponManageFragment couponManageFragment = null;

    /**
     * Returns the same instance on every call after the first; only the arguments change.
     */
    public static CouponManageFragment getInstance(@NonNull Bundle param) {
        if (couponManageFragment == null) {
            couponManageFragment = new CouponManageFragment();
        }
        couponManageFragment.setArguments(param);
        return couponManageFragment;
    }

    @Override
    protected void setOnListener(View view) {

    }


    @Override
    protected void loadData() {
        mCouponRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        CouponListAdapter adapter = new CouponListAdapter(mActivity);
        mCouponRecyclerView.setAdapter(adapter);
        // The clicked item arrives as t but is not read, so every row opens the same screen.
        adapter.setOnItemListener(new CouponListAdapter.onItemListener() {
            @Override
            public <T> void onItemClicker(T t) {
                startActivity(new Intent(mActivity, OrderDetailsActivity.class));
            }
        });
    }


    /**
     * Both title ids reach this handler, but only the scan id has a case; the search id falls to
     * default and does nothing.
     */
    @Event({R.id.custom_tv_scan, R.id.custom_tv_search})
    private void onTitleMenuClick(View view) {
        switch (view.getId()) {
            case R.id.custom_tv_scan:
                startActivity(new Intent(mActivity, QRCodeScanActivity.class));
                break;
            default:
                break;


        }
    }


}
