/*
 * Lists sale-quality rows. Each row shows a label and a text color chosen by its possibility
 * value, its proportion as a percentage, and its people count. Labels come from the caller's
 * buyMap, and colors come from colorMap, which the constructor fills for possibilities 1 to 5. The
 * last row hides its divider line.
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
import com.eltazo.zhigoubao.model.ConsumerQualityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ConsumerQualityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ConsumerQualityInfo> consumerQualityInfos;
    private Map<Integer, String> buyMap;

    /**
     * Maps a possibility to an ARGB hex string that Color.parseColor reads at bind time. Only keys
     * 1 to 5 exist, so every possibility shown must be one of them.
     */
    private Map<Integer, String> colorMap = new HashMap<>();

    public ConsumerQualityAdapter(Context context, List<ConsumerQualityInfo> consumerQualityInfos, Map<Integer, String> buyMap) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.consumerQualityInfos = consumerQualityInfos;
        this.buyMap = buyMap;
        colorMap.put(1, "#FFFFC999");
        colorMap.put(2, "#FFFF9535");
        colorMap.put(3, "#FF00B8EE");
        colorMap.put(4, "#FF7FDBF6");
        colorMap.put(5, "#FFCFCFCF");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QualityViewHolder(layoutInflater.inflate(R.layout.list_item_all_sale, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QualityViewHolder qualityViewHolder = (QualityViewHolder) holder;
        final ConsumerQualityInfo qualityInfo = consumerQualityInfos.get(position);
        // Both maps are read with the same possibility key, which keeps a row's label and color
        // paired.
        qualityViewHolder.mSaleTypeText.setText(buyMap.get(qualityInfo.getPossibility()));
        qualityViewHolder.mSaleTypeText.setTextColor(Color.parseColor(colorMap.get(qualityInfo.getPossibility())));
        // The proportion is shown as given with a percent sign, so 25 becomes 25%.
        qualityViewHolder.mSaleProgress.setText(qualityInfo.getProportion() + "%");
        // A fixed suffix is appended after the people count.
        qualityViewHolder.mSaleNumber.setText(qualityInfo.getPeople_num() + "位");
        // With 4 items, position 3 is the last and hides its divider. The else branch sets it
        // visible again when a recycled holder is reused for a middle row. INVISIBLE keeps the
        // line's space, so row heights stay the same.
        if (position == getItemCount() - 1) {
            qualityViewHolder.mViewLine.setVisibility(View.INVISIBLE);
        } else {
            qualityViewHolder.mViewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return consumerQualityInfos == null ? 0 : consumerQualityInfos.size();
    }

    public static class QualityViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_type_text)
        TextView mSaleTypeText;

        @ViewInject(R.id.tv_sale_progress)
        TextView mSaleProgress;

        @ViewInject(R.id.tv_sale_number)
        TextView mSaleNumber;

        @ViewInject(R.id.view_item_line)
        View mViewLine;

        public QualityViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }


}
