/*
 * Shows a list of strings in which the item at position 0 uses a header layout and every later
 * item uses a child layout. The view type depends on position alone, not on content, so inserting
 * a string at the top changes which string is shown as the header. Both holders bind the same text
 * view id, so onBindViewHolder only has to set the text.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BrowseSelectContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<String> contentList;

    /**
     * The ordinals double as view-type values. TOP_VIEW_TYPE's ordinal 0 is also compared directly
     * against the item position.
     */
    enum SELECT_VIEW_TYPE{
        TOP_VIEW_TYPE,CONTENT_VIEW_TYPE;

    }

    public BrowseSelectContentAdapter(Context context,List<String> data){
        this.mContext = context;
        this.contentList = data;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives type 0 (header), and positions 1, 2 and onward all give type 1
        // (child).
        return position == SELECT_VIEW_TYPE.TOP_VIEW_TYPE.ordinal()?SELECT_VIEW_TYPE.TOP_VIEW_TYPE.ordinal():SELECT_VIEW_TYPE.CONTENT_VIEW_TYPE.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the parent layout and any other type inflates the child layout, so each
        // holder class matches one view type.
        return viewType == SELECT_VIEW_TYPE.TOP_VIEW_TYPE.ordinal()?new FirstViewHolder(layoutInflater.inflate(R.layout.list_item_browse_operation_select_parent,parent,false)):new OtherViewHolder(layoutInflater.inflate(R.layout.list_item_browse_operation_select_child,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This line is not reached for a null list, because getItemCount then returns 0.
        String contentText = contentList.get(position);
        if(holder instanceof FirstViewHolder){
            FirstViewHolder firstViewHolder = (FirstViewHolder)holder;
            firstViewHolder.mContentText.setText(contentText);
        }else {
            OtherViewHolder otherViewHolder = (OtherViewHolder)holder;
            otherViewHolder.mContentText.setText(contentText);
        }


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return contentList == null?0 : contentList.size();
    }

    /**
     * The holder for child entries, injected from the same text view id that FirstViewHolder uses.
     */
    static class OtherViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_operation_select_content)
        TextView mContentText;

        public OtherViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this,itemView);
        }
    }

    /**
     * The holder for the header entry at position 0. It is a separate class so instanceof in
     * onBindViewHolder can tell it apart from the child holder.
     */
    static class FirstViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_operation_select_content)
        TextView mContentText;

        public FirstViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this,itemView);
        }
    }
}
