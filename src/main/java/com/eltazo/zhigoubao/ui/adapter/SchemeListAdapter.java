/*
 * Binds a list of Scheme records to RecyclerView rows, showing name, style and house type as text
 * and loading the scheme image with Picasso. Each row's clickable layout hands its Scheme to the
 * registered onItemListener. The image passes through a Picasso Transformation that resizes it to
 * the ImageView's laid-out width while keeping its aspect ratio, so the picture's height follows
 * its shape.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.Scheme;
import com.eltazo.zhigoubao.utils.L;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SchemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private onItemListener onItemListener;
    /**
     * Held by reference rather than copied; getItemCount treats null as an empty list.
     */
    private List<Scheme> schemeList;

    public SchemeListAdapter(Context context, List<Scheme> schemeList) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.schemeList = schemeList;
    }

    /**
     * May be set before or after rows are bound, because each click handler reads the field when
     * the click fires; while it is null, clicks do nothing.
     */
    public void setOnItemListener(onItemListener onItemClickListener) {
        this.onItemListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; every holder made
        // here is a SchemeViewHolder, which is what onBindViewHolder casts to.
        return new SchemeViewHolder(layoutInflater.inflate(R.layout.list_item_scheme, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final SchemeViewHolder schemeViewHolder = (SchemeViewHolder) holder;
        final Scheme scheme = schemeList.get(position);
        L.e(scheme.getScheme_id() + " cesh");
        schemeViewHolder.mSchemeName.setText(scheme.getScheme_name());
        schemeViewHolder.mSchemeStyle.setText(scheme.getStyle_name());
        schemeViewHolder.mSchemeType.setText(scheme.getHouse_type());
        // A recycled holder gets a new listener on each bind, capturing the Scheme for the
        // position just bound, so a click reports that Scheme.
        schemeViewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClicker(scheme);
                }
            }
        });

        /**
         * 动态改变iamgeView的高度
         */
        // Scales the loaded bitmap to the ImageView's current width and keeps the source aspect
        // ratio, e.g. a 400x300 image in a 200px-wide view becomes 200x150.
        Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // getWidth() is 0 if the view has not been laid out yet, and createScaledBitmap
                // then fails on a zero width, so the source is shown as it is.
                int targetWidth = schemeViewHolder.mSchemeView.getWidth();
                if (targetWidth == 0) {
                    return source;
                }

                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // Picasso uses this string as part of the key under which it caches the
                // transformed bitmap.
                return "transformation" + " desiredWidth";
            }
        };

        // into() cancels any earlier Picasso request for the same ImageView, so a recycled row
        // does not later receive the previous scheme's image.
        Picasso.with(mContext).load(scheme.getScheme_image()).transform(transformation).into(schemeViewHolder.mSchemeView);


    }

    @Override
    public int getItemCount() {
        return schemeList == null ? 0 : schemeList.size();
    }

    /**
     * T is inferred at each call; this adapter passes the clicked Scheme, so a receiver has to
     * cast or declare it as such.
     */
    public interface onItemListener {
        <T> void onItemClicker(T t);
    }

    static class SchemeViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_scheme_name)
        TextView mSchemeName;
        @ViewInject(R.id.tv_scheme_style)
        TextView mSchemeStyle;
        @ViewInject(R.id.tv_scheme_type)
        TextView mSchemeType;
        @ViewInject(R.id.iv_scheme)
        ImageView mSchemeView;
        @ViewInject(R.id.ll_click)
        LinearLayout mLinearLayout;

        public SchemeViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
