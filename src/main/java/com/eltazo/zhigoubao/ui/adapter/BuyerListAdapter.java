/*
 * Lists consumer cards in a RecyclerView, each row showing nick name, name, phone and receive
 * time, and forwards a click on a row to an optional listener. Rows are bound straight from the
 * caller's list. Each click handler reads the listener field only when the click happens, so the
 * listener can be set before or after binding.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.ConsumerCard;

import java.util.List;
import java.util.Random;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BuyerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ConsumerCard> consumerCards;

    /**
     * Null until setOnItemClickListener runs, and clicks are ignored while it stays null.
     */
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(BuyerListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BuyerListAdapter(Context context, List<ConsumerCard> consumerCards) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.consumerCards = consumerCards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyerListViewHolder(layoutInflater.inflate(R.layout.item_buyer_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ConsumerCard consumerCard = consumerCards.get(position);
        BuyerListViewHolder buyerListViewHolder = (BuyerListViewHolder) holder;
        buyerListViewHolder.mBuyerSurName.setText(consumerCard.getNick_name());
        // nextInt(11) returns 0 to 10. The 6 even values pick the first background and the 5 odd
        // values pick the yellow one. A new draw happens on every bind, so a row can change
        // background when it is rebound after scrolling.
        int intRandom = new Random().nextInt(11);
        buyerListViewHolder.mBuyerSurName.setBackgroundResource(intRandom % 2 == 0 ? R.drawable.shape_buyer_name_item_bg : R.drawable.shape_buyer_name_item_yellow_bg);
        buyerListViewHolder.mBuyerName.setText(consumerCard.getName());
        buyerListViewHolder.mBuyerPhone.setText(consumerCard.getPhone());
        buyerListViewHolder.mDate.setText(consumerCard.getReceive_time());
        // Each bind replaces the old click handler, so a recycled row reports the card it now
        // shows, not the one it showed before.
        buyerListViewHolder.mBuyerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The whole ConsumerCard is passed on as the generic argument T.
                    onItemClickListener.onItemClicker(consumerCard);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return consumerCards == null ? 0 : consumerCards.size();
    }

    public static class BuyerListViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.rl_buyer_item)
        RelativeLayout mBuyerLayout;

        @ViewInject(R.id.tv_buyer_surname)
        TextView mBuyerSurName;

        @ViewInject(R.id.tv_buyer_name)
        TextView mBuyerName;

        @ViewInject(R.id.tv_buyer_phone)
        TextView mBuyerPhone;

        @ViewInject(R.id.tv_date)
        TextView mDate;

        public BuyerListViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    /**
     * T is chosen at each call, so an implementation receives the card untyped and must cast it to
     * ConsumerCard to read its fields.
     */
    public interface onItemClickListener {
        <T> void onItemClicker(T t);
    }

}
