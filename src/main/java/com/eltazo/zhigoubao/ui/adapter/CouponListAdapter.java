/*
 * Shows a coupon list whose single row holds a nested RecyclerView filled by a
 * CouponListDetailAdapter. getItemCount returns 1, so only one row is bound, and each bind gives
 * that row a fresh layout manager and detail adapter. Clicking a detail item opens
 * OrderDetailsActivity, and clicking the row layout passes its position to the optional
 * onItemListener.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.activity.OrderDetailsActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;

    /**
     * Null until setOnItemListener runs, and row clicks are ignored while it is null.
     */
    private onItemListener onItemListener;

    public void setOnItemListener(CouponListAdapter.onItemListener onItemClickListener) {
        this.onItemListener = onItemClickListener;
    }

    public CouponListAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(layoutInflater.inflate(R.layout.list_item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        // The nested list needs its own layout manager before it can lay out items, and a new one
        // is set on every bind.
        couponViewHolder.mCouponDetailList.setLayoutManager(new LinearLayoutManager(mContext));
        CouponListDetailAdapter couponListDetailAdapter = new CouponListDetailAdapter(mContext);
        couponViewHolder.mCouponDetailList.setAdapter(couponListDetailAdapter);
        couponListDetailAdapter.setOnItemListener(new CouponListDetailAdapter.onItemListener() {
            @Override
            public <T> void onItemClicker(T t) {
                // The clicked detail item is not passed on, so every detail click opens the same
                // screen with an Intent that carries no extras.
                mContext.startActivity(new Intent(mContext, OrderDetailsActivity.class));
            }
        });
        couponViewHolder.mLinearCouponItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemListener != null) {
                    // position is final so the anonymous handler can capture it. It goes out boxed
                    // as the generic T, and with one row it is always 0.
                    onItemListener.onItemClicker(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter holds no data list, so the row count is fixed at one.
        return 1;
    }


    static class CouponViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.ll_list_coupon)
        LinearLayout mLinearCouponItem;

        @ViewInject(R.id.coupon_detail_list)
        RecyclerView mCouponDetailList;

        public CouponViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    /**
     * T is inferred at each call, so the receiver gets the position as an untyped value.
     */
    public interface onItemListener {
        <T> void onItemClicker(T t);
    }

}
