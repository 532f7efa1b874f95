/*
 * Shows an order's coupons in a vertical RecyclerView under a title bar whose back control closes
 * the screen. setOnListener connects the back control and sets the title. initData attaches a
 * linear layout manager and a CouponListAdapter built from the activity alone; no list or intent
 * data is passed to it.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.adapter.CouponListAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_details)
public class OrderDetailsActivity extends BaseActivity {

    @ViewInject(R.id.coupon_detail_list)
    RecyclerView mCouponRecyclerView;


    @Override
    protected void setOnListener() {
        findViewById(R.id.custom_tv_back)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.custom_tv_title))
                .setText(getString(R.string.order_details_title_text));
    }

    @Override
    protected void initData() {
        mCouponRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Only the activity is passed in, so any rows have to come from the adapter itself.
        CouponListAdapter couponListAdapter = new CouponListAdapter(mActivity);
        mCouponRecyclerView.setAdapter(couponListAdapter);


    }





}
