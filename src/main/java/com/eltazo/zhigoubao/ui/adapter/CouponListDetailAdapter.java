/*
 * Shows a fixed list of three coupon rows in a RecyclerView, each displaying an amount from the
 * local number array after the RMB string resource. onCreateViewHolder inflates the coupon row,
 * and xUtils injection binds its views. onBindViewHolder writes the same price into both text
 * views and routes a row click to the listener set through setOnItemListener, which receives the
 * row position.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CouponListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Optional; it stays null until setOnItemListener is called, and clicks are ignored while it
     * is null.
     */
    private onItemListener onItemListener;

    public void setOnItemListener(CouponListDetailAdapter.onItemListener onItemClickListener) {
        this.onItemListener = onItemClickListener;
    }

    /**
     * Amounts shown per row, indexed by adapter position, so its length has to cover every
     * position getItemCount reports.
     */
    private String[] number = {"2314", "3329", "3051"};

    public CouponListDetailAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(layoutInflater.inflate(R.layout.list_item_coupon_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        // Both price views get identical text; for example, row 1 shows the RMB resource string
        // followed by 3329.
        couponViewHolder.price1.setText(context.getString(R.string.RMB) + number[position]);
        couponViewHolder.price2.setText(context.getString(R.string.RMB) + number[position]);

        couponViewHolder.mLinearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    // Passes the position captured when this row was bound, autoboxed to Integer
                    // for the generic callback.
                    onItemListener.onItemClicker(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Fixed at three to match the three entries in number; a larger count would make
        // onBindViewHolder index past the array.
        return 3;
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_coupon_price)
        TextView price1;
        @ViewInject(R.id.tv_coupon_price2)
        TextView price2;
        @ViewInject(R.id.ll_linear_item)
        LinearLayout mLinearItem;

        public CouponViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from itemView by their ids; without this call
            // price1, price2 and mLinearItem stay null.
            x.view().inject(this, itemView);
        }
    }

    /**
     * The argument type is chosen at each call site; this adapter passes an Integer position.
     */
    public interface onItemListener {
        <T> void onItemClicker(T str);
    }
}
