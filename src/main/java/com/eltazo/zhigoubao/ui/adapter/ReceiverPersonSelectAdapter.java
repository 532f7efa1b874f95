/*
 * Lists receivers in a RecyclerView, reusing BuyerSelectAdapter's buyer row layout and holder. A
 * tapped row passes its name and id to the listener set through setOnItemClickListener. Each row
 * shows the first character of the name as a badge beside the full name, and hides the date field
 * that buyer rows use.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.Receiver;

import java.util.List;

/**
 * Picker of the salesman a plan goes to; a tapped row reports the name and id.
 */
public class ReceiverPersonSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private List<Receiver> receivers;
    private onItemClickListener onItemClickListener;

    public ReceiverPersonSelectAdapter(Context context, List<Receiver> receivers) {
        this.layoutInflater = LayoutInflater.from(context);
        this.receivers = receivers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts every holder to BuyerListViewHolder, so this method must keep
        // creating that type.
        return new BuyerSelectAdapter.BuyerListViewHolder(layoutInflater.inflate(R.layout.item_buyer_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Receiver receiver = receivers.get(position);
        BuyerSelectAdapter.BuyerListViewHolder receiverHolder = (BuyerSelectAdapter.BuyerListViewHolder) holder;
        // Requires a non-null name at least one character long, since substring(0, 1) throws
        // otherwise.
        receiverHolder.mBuyerSurName.setText(receiver.getName().substring(0, 1));
        receiverHolder.mBuyerSurName.setBackgroundResource(R.drawable.shape_buyer_name_item_bg);
        receiverHolder.mBuyerName.setText(receiver.getName());
        receiverHolder.mDate.setVisibility(View.GONE);
        // receiver is final, so the listener captures this row's item. The listener field is read
        // at tap time, so a listener set after binding still works.
        receiverHolder.mBuyerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicker(receiver.getName(), receiver.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return receivers == null ? 0 : receivers.size();
    }

    public void setOnItemClickListener(ReceiverPersonSelectAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * T is inferred per call; the only call here passes the String name.
     */
    public interface onItemClickListener {
        <T> void onItemClicker(T role, int id);
    }
}
