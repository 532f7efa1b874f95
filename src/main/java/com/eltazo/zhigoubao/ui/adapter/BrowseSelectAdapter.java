/*
 * Lists operation-selection groups, each item showing a title above a vertical nested list of that
 * group's strings, drawn by BrowseSelectContentAdapter. Each bind sets a new LinearLayoutManager
 * and a new inner adapter, so a recycled item keeps no state from the group it showed before.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.OperationSelect;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BrowseSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<OperationSelect> operationSelects;

    public BrowseSelectAdapter(Context context,List<OperationSelect> operationSelects){
        this.mContext = context;
        this.operationSelects = operationSelects;
        layoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrowseSelectViewHolder(layoutInflater.inflate(R.layout.list_item_browse_operation_select,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrowseSelectViewHolder browseSelectViewHolder = (BrowseSelectViewHolder)holder;
        // The position indexes the list directly. This line is not reached for a null list,
        // because getItemCount then returns 0.
        OperationSelect operationSelect = operationSelects.get(position);
        browseSelectViewHolder.mTitleText.setText(operationSelect.getName());
        // A LinearLayoutManager built from only a context lays out vertically, so the strings
        // stack one per line.
        browseSelectViewHolder.mContentListView.setLayoutManager(new LinearLayoutManager(mContext));
        // The inner adapter styles the first string of the group's data as a header and every
        // later string as a child entry.
        browseSelectViewHolder.mContentListView.setAdapter(new BrowseSelectContentAdapter(mContext,operationSelect.getData()));

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return operationSelects == null?0:operationSelects.size();
    }

    static class  BrowseSelectViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_select_title)
        TextView mTitleText;

        @ViewInject(R.id.tv_select_content)
        RecyclerView mContentListView;

        public BrowseSelectViewHolder(View itemView) {
            super(itemView);
            // Fills mTitleText and mContentListView from their @ViewInject ids before any bind
            // reads them.
            x.view().inject(this,itemView);
        }
    }
}
