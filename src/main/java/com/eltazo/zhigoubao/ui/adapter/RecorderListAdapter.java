/*
 * Lists saved voice recordings. Each Record's underscore-separated name and date strings are
 * turned into a title and a date-and-time line, shown next to the recording's length. Tapping a
 * row's play area passes that record's file path to the listener set with setOnItemClickListener.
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
import com.eltazo.zhigoubao.dao.db.Record;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecorderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Record> recordList;
    private LayoutInflater layoutInflater;
    /**
     * Optional; taps are ignored while it is null.
     */
    private onItemListener onItemListener;
    private Context mContext;


    public RecorderListAdapter(List<Record> recordList, Context context) {
        this.recordList = recordList;
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setOnItemClickListener(onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecorderListAdapter.RecorderViewHolder(layoutInflater
                .inflate(R.layout.list_item_recorder_list,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Record record = recordList.get(position);
        RecorderListAdapter.RecorderViewHolder viewHolder = (RecorderListAdapter.RecorderViewHolder) holder;
        // The name must split into at least three parts on underscores. Parts 0, 1 and 2 fill the
        // format; fewer parts throw ArrayIndexOutOfBoundsException.
        String[] recordName = record.getRecordName().split("_");
        viewHolder.mNameText.setText(String.format("%s—%s%s 录音", recordName[0], recordName[1], recordName[2]));
        // The date needs at least four underscore parts: part 2 is shown as the date and part 3 is
        // formatted as the time.
        String[] recordDateTime = record.getRecordDate().split("_");
        StringBuffer stringBuffer = new StringBuffer(recordDateTime[3]);
        // Example: a time part of 143025 becomes 14:3025 after the first insert and 14:30:25 after
        // the second. Index 5 already counts the colon added first.
        stringBuffer.insert(2, ":");
        stringBuffer.insert(5, ":");
        viewHolder.mDateTimeText.setText(recordDateTime[2] +"   "+ stringBuffer.toString());
        viewHolder.mSizeTimeText.setText(record.getRecordTime());
        // The listener is replaced on each bind, so a recycled row plays the record it now shows
        // rather than the one it held before.
        viewHolder.mPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClicker(record.getRecordPath());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return recordList == null ? 0 : recordList.size();
    }

    static class RecorderViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.recorder_name)
        TextView mNameText;
        @ViewInject(R.id.recorder_date_time)
        TextView mDateTimeText;
        @ViewInject(R.id.recorder_size_time)
        TextView mSizeTimeText;
        @ViewInject(R.id.rl_play_recorder)
        RelativeLayout mPlayLayout;

        public RecorderViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    public interface onItemListener {
        public <T> void onItemClicker(T item);
    }
}
