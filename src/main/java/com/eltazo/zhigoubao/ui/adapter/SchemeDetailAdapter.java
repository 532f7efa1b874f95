/*
 * Lists the products of a scheme, showing for each the name, the price under two different labels
 * and a Picasso-loaded picture. Tapping a product's picture reports the row position to the
 * listener set with setOnItemListener.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.Product;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SchemeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<Product> products;
    private onItemListener onItemListener;

    public SchemeDetailAdapter(Context context, List<Product> products) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.products = products;
    }

    public void setOnItemListener(onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchemeViewHolder(layoutInflater.inflate(R.layout.list_item_scheme_detail,
                parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SchemeViewHolder schemeViewHolder = (SchemeViewHolder) holder;
        Product product = products.get(position);
        schemeViewHolder.mSchemeName.setText(product.getName());
        // Both text lines show getPrice(), each after a different string resource prefix.
        schemeViewHolder.mSchemePrice.setText(mContext.getString(R.string.RMB)+product.getPrice());
        schemeViewHolder.mSchemeMoney.setText(mContext.getString(R.string.goods_all_sale)+product.getPrice());

        Picasso.with(mContext).load(product.getImg_path())
                .into(schemeViewHolder.mSchemeView);

        // The listener receives the position captured at bind time, boxed as an Integer through
        // the generic method.
        schemeViewHolder.mSchemeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (onItemListener != null) {
                    onItemListener.onItemClicker(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return products == null ? 0 : products.size();
    }

    static class SchemeViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_scheme_price)
        TextView mSchemePrice;

        @ViewInject(R.id.tv_goods_money)
        TextView mSchemeMoney;

        @ViewInject(R.id.tv_scheme_title)
        TextView mSchemeName;
        @ViewInject(R.id.img_scheme)
        ImageView mSchemeView;


        public SchemeViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    /**
     * Generic, so each caller can pass any item type; this adapter passes the position.
     */
    public interface onItemListener {
        public <T> void onItemClicker(T item);
    }
}
