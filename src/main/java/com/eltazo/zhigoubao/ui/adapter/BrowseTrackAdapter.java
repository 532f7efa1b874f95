/*
 * Shows a browsing-history list in a RecyclerView, one row per HistoryTrackTime in the list passed
 * to the constructor. getItemViewType splits positions into two view types, onCreateViewHolder
 * inflates a separate layout for each type, and onBindViewHolder writes the same name and time
 * text into whichever holder it gets. The adapter keeps the caller's list reference rather than a
 * copy.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.HistoryTrackTime;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BrowseTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinals of these constants serve as the view type ints: the top type is 0 and the
     * content type is 1.
     */
    enum ITEM_VIEW_TYPE {
        ITEM_TOP_HISTORY, ITEM_CONTENT_HISTORY
    }

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<HistoryTrackTime> historyTrackTimes;

    public BrowseTrackAdapter(Context context, List<HistoryTrackTime> historyTrackTimes) {
        this.mContext = context;
        this.historyTrackTimes = historyTrackTimes;
        this.layoutInflater = LayoutInflater.from(context);
    }

    // Only the first row uses the top layout
    @Override
    public int getItemViewType(int position) {
        // Comparing the position to the top ordinal works because that ordinal is 0; for example,
        // position 0 yields type 0 and position 3 yields type 1.
        return position == ITEM_VIEW_TYPE.ITEM_TOP_HISTORY.ordinal() ? ITEM_VIEW_TYPE.ITEM_TOP_HISTORY.ordinal() : ITEM_VIEW_TYPE.ITEM_CONTENT_HISTORY.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType decides the holder class, and that class later
        // decides the branch taken in onBindViewHolder.
        return viewType == ITEM_VIEW_TYPE.ITEM_TOP_HISTORY.ordinal() ? 
                new TrackTopHolder(layoutInflater.inflate(R.layout.list_item_track_top, parent, false)) :
                new TrackCenterHolder(layoutInflater.inflate(R.layout.list_item_track_center, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HistoryTrackTime historyTrackTime = historyTrackTimes.get(position);
        // Both branches set the same two fields and differ only in the holder class they cast to.
        if (holder instanceof TrackTopHolder) {
            TrackTopHolder trackTopHolder = (TrackTopHolder) holder;
            trackTopHolder.mHistoryTitle.setText(historyTrackTime.getName());
            trackTopHolder.mHistoryTime.setText(historyTrackTime.getTimes());
        } else {
            TrackCenterHolder trackCenterHolder = (TrackCenterHolder) holder;
            trackCenterHolder.mHistoryTitle.setText(historyTrackTime.getName());
            trackCenterHolder.mHistoryTime.setText(historyTrackTime.getTimes());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and get is never called on it.
        return historyTrackTimes == null ? 0 : historyTrackTimes.size();
    }


    static class TrackTopHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_history_title)
        TextView mHistoryTitle;

        @ViewInject(R.id.tv_history_time)
        TextView mHistoryTime;

        public TrackTopHolder(View itemView) {
            super(itemView);
            // xUtils fills each @ViewInject field by looking up its id inside itemView; the fields
            // stay null until this call runs.
            x.view().inject(this, itemView);
        }

    }

    static class TrackCenterHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_history_title)
        TextView mHistoryTitle;

        @ViewInject(R.id.tv_history_time)
        TextView mHistoryTime;

        public TrackCenterHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

}
