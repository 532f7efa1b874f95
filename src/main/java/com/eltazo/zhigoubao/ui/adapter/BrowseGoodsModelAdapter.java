/*
 * Lists product groups, each item showing the group's name above a nested three-column grid of
 * that group's images. Binding an item builds a fresh GridLayoutManager and a fresh
 * BrowseGoodsContentAdapter over the group's data. Because of this, a recycled holder always shows
 * the model at its current position and never the previous one.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.GoodsModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BrowseGoodsModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<GoodsModel> goodsModels;

    public BrowseGoodsModelAdapter(Context context,List<GoodsModel> goodsModels){
        this.mContext = context;
        this.goodsModels = goodsModels;
        layoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrowseGoodsViewHolder(layoutInflater.inflate(R.layout.list_item_browse_goods_model,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes goodsModels directly. This line is not reached for a null list,
        // because getItemCount then returns 0.
        GoodsModel goodsModel = goodsModels.get(position);
        BrowseGoodsViewHolder browseGoodsViewHolder = (BrowseGoodsViewHolder)holder;

        browseGoodsViewHolder.mTitleText.setText(goodsModel.getName());
        // A new layout manager is set on every bind because a recycled holder may have shown
        // another group. A span count of 3 puts three images on each grid line.
        browseGoodsViewHolder.mContentListView.setLayoutManager(new GridLayoutManager(mContext,3));
        // The group's data is used as the URL list for the inner adapter. A null list gives an
        // empty grid, since that adapter then counts zero items.
        browseGoodsViewHolder.mContentListView.setAdapter(new BrowseGoodsContentAdapter(mContext,goodsModel.getData()));

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return goodsModels == null?0:goodsModels.size();
    }

    static class BrowseGoodsViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_goods_title)
        TextView mTitleText;

        @ViewInject(R.id.tv_goods_images)
        RecyclerView mContentListView;

        public BrowseGoodsViewHolder(View itemView) {
            super(itemView);
            // Fills mTitleText and mContentListView from their @ViewInject ids. Both fields stay
            // null if this call is skipped.
            x.view().inject(this,itemView);

        }
    }
}
