/*
 * Lists visit statistics rows. Each row shows a visit label looked up in the caller's visiteMap by
 * access_num, the to_num count with its proportion, the deal_ok count, and the rate as a
 * percentage. The label color depends only on the row position, and the last row hides its
 * divider. The caller's list is read directly and must not be null, since getItemCount calls size
 * on it.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.ConsumerVisiteInfo;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ConsumerSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ConsumerVisiteInfo> consumerVisiteInfos;
    /**
     * Maps an access_num value to the label text shown for it.
     */
    private Map<Integer, String> visiteMap;

    public ConsumerSaleAdapter(Context context, List<ConsumerVisiteInfo> consumerVisiteInfos, Map<Integer, String> visiteMap) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.consumerVisiteInfos = consumerVisiteInfos;
        this.visiteMap = visiteMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsumerSaleViewHolder(layoutInflater.inflate(R.layout.consumer_sale_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConsumerSaleViewHolder consumerSaleViewHolder = (ConsumerSaleViewHolder) holder;
        ConsumerVisiteInfo consumerVisiteInfo = consumerVisiteInfos.get(position);
        // Color is chosen by position, not by data. Row 0 and row 1 each get their own color and
        // every row from 2 on shares a third, so reordering the list changes which row gets which
        // color.
        if (position == 0) {
            consumerSaleViewHolder.mVisiteText.setTextColor(Color.parseColor("#FF7FDBF6"));
        } else if (position == 1) {
            consumerSaleViewHolder.mVisiteText.setTextColor(Color.parseColor("#FF00B8EE"));
        } else {
            consumerSaleViewHolder.mVisiteText.setTextColor(Color.parseColor("#FFFF9535"));
        }
        consumerSaleViewHolder.mVisiteText.setText(visiteMap.get(consumerVisiteInfo.getAccess_num()));
        // String.valueOf turns the value into text; setText given a bare int would instead look up
        // a string resource.
        consumerSaleViewHolder.mVisiteNumber.setText(String.valueOf(consumerVisiteInfo.getTo_num()));
        consumerSaleViewHolder.mVisiteProgress.setText(consumerVisiteInfo.getProportion() + "%");
        consumerSaleViewHolder.mTradeNumber.setText(String.valueOf(consumerVisiteInfo.getDeal_ok()));
        consumerSaleViewHolder.mSaleProgress.setText(String.valueOf(consumerVisiteInfo.getRate()) + "%");
        // With 3 rows, position 2 hides its divider. The else branch restores the divider on a
        // recycled holder that moves to an earlier row.
        if (position == getItemCount() - 1) {
            consumerSaleViewHolder.mViewLine.setVisibility(View.INVISIBLE);
        } else {
            consumerSaleViewHolder.mViewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The list has no null check here, so it must be set before the RecyclerView asks for a
        // count.
        return consumerVisiteInfos.size();
    }

    /**
     * This is an inner class, not a static one, so each holder keeps a reference to its adapter.
     */
    private class ConsumerSaleViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_visite_text)
        TextView mVisiteText;

        @ViewInject(R.id.tv_visite_number)
        TextView mVisiteNumber;

        @ViewInject(R.id.tv_visite_progress)
        TextView mVisiteProgress;

        @ViewInject(R.id.tv_trade_number)
        TextView mTradeNumber;

        @ViewInject(R.id.tv_transfer_progress)
        TextView mSaleProgress;

        @ViewInject(R.id.view_item_line)
        View mViewLine;

        public ConsumerSaleViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
