/*
 * Renders browsing-history entries in three layouts chosen by each entry's level. getItemViewType
 * turns the level into an enum ordinal, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder picks the holder class with instanceof. Every branch fills the same three text
 * fields: name, count and total time. All three holders inject the same view ids, so each of the
 * three layouts must contain those ids.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.HistorySeen;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BrowseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<HistorySeen> historySeenList;

    /**
     * The ordinals 0, 1 and 2 are the actual view-type values. Reordering the constants changes
     * which level gets which layout.
     */
    enum HISTORY_VIEW_TYPE{
        FIRST_VIEW_TYPE,SECOED_VIEW_TYPE,THIRD_VIEW_TYPE;
    }
    public BrowseHistoryAdapter(Context context,List<HistorySeen> historySeenList){
        this.mContext = context;
        this.historySeenList = historySeenList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {

        HistorySeen historySeen = historySeenList.get(position);
        int viewType = historySeen.getLevel();
        // Example: level 0 gives type 0 and level 1 gives type 1. Level 2, 7 or -1 all give type
        // 2, so an unexpected level still falls to the third layout instead of failing.
        return viewType == HISTORY_VIEW_TYPE.FIRST_VIEW_TYPE.ordinal()?HISTORY_VIEW_TYPE.FIRST_VIEW_TYPE.ordinal():(viewType == HISTORY_VIEW_TYPE.SECOED_VIEW_TYPE.ordinal()?HISTORY_VIEW_TYPE.SECOED_VIEW_TYPE.ordinal():HISTORY_VIEW_TYPE.THIRD_VIEW_TYPE.ordinal());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates list_item_browse_history and type 1 inflates the gray parent layout. Any
        // other type inflates the gray child layout, matching the fallback in getItemViewType.
        return viewType == HISTORY_VIEW_TYPE.FIRST_VIEW_TYPE.ordinal()?new FirstViewHolder(layoutInflater.inflate(R.layout.list_item_browse_history,parent,false)):(viewType == HISTORY_VIEW_TYPE.SECOED_VIEW_TYPE.ordinal()?new SecondViewHolder(layoutInflater.inflate(R.layout.list_item_browse_history_gray_parent,parent,false)):new ThirdViewHolder(layoutInflater.inflate(R.layout.list_item_browse_history_gray_child,parent,false)));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistorySeen historySeen = historySeenList.get(position);

        // The holder class always matches the view type created for this position. The final else
        // casts without checking, which is correct only because onCreateViewHolder makes no fourth
        // kind of holder.
        if(holder instanceof FirstViewHolder) {
            FirstViewHolder firstViewHolder = (FirstViewHolder) holder;
            firstViewHolder.mVisiteText.setText(historySeen.getName());
            firstViewHolder.mBrowseNumText.setText(historySeen.getNum());
            firstViewHolder.mTimeText.setText(historySeen.getTotal_time());
        }else if(holder instanceof SecondViewHolder){
            SecondViewHolder secondViewHolder = (SecondViewHolder)holder;
            secondViewHolder.mVisiteText.setText(historySeen.getName());
            secondViewHolder.mBrowseNumText.setText(historySeen.getNum());
            secondViewHolder.mTimeText.setText(historySeen.getTotal_time());
        }else{
            ThirdViewHolder thirdViewHolder = (ThirdViewHolder)holder;
            thirdViewHolder.mVisiteText.setText(historySeen.getName());
            thirdViewHolder.mBrowseNumText.setText(historySeen.getNum());
            thirdViewHolder.mTimeText.setText(historySeen.getTotal_time());
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty. getItemViewType and onBindViewHolder are then never
        // called, so their get calls cannot hit a null list.
        return historySeenList == null?0:historySeenList.size();
    }

    /**
     * The header-style holder. Its three fields are injected from the ids shared with the other
     * two holders.
     */
    static class FirstViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_visite_state)
        TextView mVisiteText;

        @ViewInject(R.id.tv_browse_number)
        TextView mBrowseNumText;

        @ViewInject(R.id.tv_visite_time)
        TextView mTimeText;

        public FirstViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this,itemView);
        }
    }

    /**
     * The holder for the gray parent layout. Its fields are identical to FirstViewHolder's, and it
     * is kept as a separate class only so instanceof can tell the layouts apart.
     */
    static class SecondViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_visite_state)
        TextView mVisiteText;

        @ViewInject(R.id.tv_browse_number)
        TextView mBrowseNumText;

        @ViewInject(R.id.tv_visite_time)
        TextView mTimeText;
        public SecondViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this,itemView);
        }
    }

    /**
     * The holder for the gray child layout, used for every level other than 0 and 1.
     */
    static class ThirdViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_visite_state)
        TextView mVisiteText;

        @ViewInject(R.id.tv_browse_number)
        TextView mBrowseNumText;

        @ViewInject(R.id.tv_visite_time)
        TextView mTimeText;
        public ThirdViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this,itemView);
        }
    }
}
