/*
 * Lists consumer cards for choosing a buyer, reusing the buyer row layout with its date field
 * hidden, and reports the chosen row's name and id to an optional listener. Rows are bound
 * straight from the caller's list. The click handler reads the listener field at click time, so
 * setOnItemClickListener can run before or after binding.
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

public class BuyerSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ConsumerCard> consumerCards;

    /**
     * Stays null until set, and clicks do nothing while it is null.
     */
    private BuyerSelectAdapter.onItemClickListener onItemClickListener;

    public BuyerSelectAdapter(Context context, List<ConsumerCard> consumerCards) {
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
        // Values run from 0 to 10. The 6 even values give the first background and the 5 odd
        // values give the yellow one, drawn again on every bind.
        int intRandom = new Random().nextInt(11);
        buyerListViewHolder.mBuyerSurName.setBackgroundResource(intRandom % 2 == 0 ? R.drawable.shape_buyer_name_item_bg : R.drawable.shape_buyer_name_item_yellow_bg);
        buyerListViewHolder.mBuyerName.setText(consumerCard.getName());
        buyerListViewHolder.mBuyerPhone.setText(consumerCard.getPhone());
        // GONE, unlike INVISIBLE, also removes the date field's space from the row.
        buyerListViewHolder.mDate.setVisibility(View.GONE);
        buyerListViewHolder.mBuyerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Only the name and id are sent, not the whole card. The name goes out as the
                    // generic T and the id as a plain int.
                    onItemClickListener.onItemClicker(consumerCard.getName(), consumerCard.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return consumerCards == null ? 0 : consumerCards.size();
    }

    public void setOnItemClickListener(BuyerSelectAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This class has the same name as the holder in BuyerListAdapter, but it is a separate nested
     * class and the two are not interchangeable.
     */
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
     * T is inferred at each call, so the name arrives untyped while the id stays an int.
     */
    public interface onItemClickListener {
        <T> void onItemClicker(T name, int buyerId);
    }

}
