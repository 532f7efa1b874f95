/*
 * Turns a list of SaleManage records into ranking rows and reports taps through a listener that
 * can be set after construction. onCreateViewHolder inflates one row layout, and its holder wires
 * the views by xUtils injection. onBindViewHolder fills those views from the record at that
 * position and attaches a click handler. The adapter keeps the caller's list object itself, so
 * later changes to that list show once the adapter is notified.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.SaleManage;
import com.eltazo.zhigoubao.utils.CircleTransform;
import com.eltazo.zhigoubao.utils.MoneyUtils;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

/**
 * Ranking rows of salesmen: avatar, name, sales against the goal, orders and buyers; a tapped row
 * is handed back.
 */
public class SaleManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<SaleManage> saleManages;
    /**
     * Null until setOnItemListener is called; taps before then do nothing.
     */
    private onItemListener onItemListener;

    public SaleManageAdapter(Context context, List<SaleManage> saleManages) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.saleManages = saleManages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SaleManageViewHolder(layoutInflater.inflate(R.layout.list_item_sale_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SaleManage saleManage = saleManages.get(position);
        // The cast holds because onCreateViewHolder builds only SaleManageViewHolder.
        SaleManageViewHolder viewHolder = (SaleManageViewHolder) holder;
        // Picasso loads the picture into the avatar, cropped by CircleTransform; binding a
        // recycled row starts a new request for that same ImageView.
        Picasso.with(context).load(saleManage.getPicture()).transform(new CircleTransform()).into(viewHolder.mAvatar);
        viewHolder.mName.setText(saleManage.getUsername());
        // Shows sales against the goal as "sale / goal", each side formatted by
        // MoneyUtils.numberToMoney.
        viewHolder.mTotalSale.setText(MoneyUtils.numberToMoney(saleManage.getTotal_sale()) + " / "
                + MoneyUtils.numberToMoney(saleManage.getSales_goal()));
        // The counts get unit suffixes, 单 for orders and 位 for buyers; for example, 12 orders read
        // "12单".
        viewHolder.mSalesOk.setText(saleManage.getSales_ok() + "单");
        viewHolder.mOwnerNum.setText(saleManage.getOwnernum() + "位");
        // Set again on every bind, replacing the handler from the row's earlier use, and capturing
        // this position's record so a tap returns the model now on screen. The listener field is
        // read at tap time, so one set after binding still fires.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemListener != null) {
                    onItemListener.onItemClicker(saleManage);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are built.
        return saleManages == null ? 0 : saleManages.size();
    }

    public void setOnItemListener(SaleManageAdapter.onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * The receiver picks T; this adapter always passes a SaleManage.
     */
    public interface onItemListener {
        <T> void onItemClicker(T model);
    }

    static class SaleManageViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_avatar)
        ImageView mAvatar;
        @ViewInject(R.id.tv_name)
        TextView mName;
        @ViewInject(R.id.tv_total_sale)
        TextView mTotalSale;
        @ViewInject(R.id.tv_sales_ok)
        TextView mSalesOk;
        @ViewInject(R.id.tv_owner_num)
        TextView mOwnerNum;

        SaleManageViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView by their ids; without this call they stay
            // null.
            x.view().inject(this, itemView);
        }
    }
}
