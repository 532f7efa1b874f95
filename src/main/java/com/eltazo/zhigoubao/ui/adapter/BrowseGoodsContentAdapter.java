/*
 * Shows a list of image URLs, one image per item, each loaded by Picasso and scaled to the image
 * view's current width with its aspect ratio kept. Every bind builds a new Transformation that
 * reads the holder's width at decode time, so scaling depends on layout having run; before that,
 * the bitmap is left at its own size. BrowseGoodsModelAdapter creates one of these per product
 * group inside a three-column grid.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.utils.L;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BrowseGoodsContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<String> urlImages;

    public BrowseGoodsContentAdapter(Context context, List<String> data){
        this.mContext = context;
        this.urlImages = data;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrowseSelectViewHolder(layoutInflater.inflate(R.layout.list_item_browse_goods_content,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the anonymous Transformation below can capture the holder and read its
        // image view's width.
        final BrowseSelectViewHolder browseSelectViewHolder = (BrowseSelectViewHolder)holder;

        Transformation transformation = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                // If the view has not been laid out yet its width is 0, and createScaledBitmap
                // fails on a 0 size, so the source is shown as it is.
                int targetWidth = browseSelectViewHolder.mGoodsImage.getWidth();
                if (targetWidth == 0) {
                    return source;
                }

                // Example: a 400x300 source shown in a 200-pixel-wide view gives a ratio of 0.75,
                // so the target height is 150.
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                // Recycling the source is allowed only when a new bitmap was made. Recycling the
                // returned bitmap itself would hand Picasso an unusable image.
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                return "transformation desiredWidth";
            }
        };
        // This is never reached with a null list, because getItemCount then reports zero items and
        // nothing is bound.
        String imageUrl = urlImages.get(position);
        L.e(imageUrl);

        // Each into() call on the same ImageView replaces the earlier request for that view, so a
        // recycled holder does not end up showing a stale image from its previous position.
        Picasso.with(mContext)
                .load(imageUrl)
                .transform(transformation)
                .into(browseSelectViewHolder.mGoodsImage);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return urlImages == null ? 0 :urlImages.size();
    }

    static class BrowseSelectViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.iv_goods)
        ImageView mGoodsImage;

        public BrowseSelectViewHolder(View itemView) {
            super(itemView);
            // Injection must happen here, before any bind reads mGoodsImage; without it the field
            // stays null.
            x.view().inject(this,itemView);
        }
    }
}
