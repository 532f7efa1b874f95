/*
 * Shows sales broken down by series. Each row gives the series name, its share as a percentage and
 * its total sales formatted by MoneyUtils. The last row hides its divider line.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.DetailSale;
import com.eltazo.zhigoubao.utils.MoneyUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SaleDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<DetailSale> detailSales;

    public SaleDataAdapter(Context context, List<DetailSale> detailSales) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.detailSales = detailSales;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SaleDataViewHolder(layoutInflater
                .inflate(R.layout.list_item_all_sale, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SaleDataViewHolder saleDataViewHolder = (SaleDataViewHolder) holder;
        DetailSale detailSale = detailSales.get(position);
        saleDataViewHolder.mSaleTypeText.setText(detailSale.getSeries());
        // The proportion is shown as given, with a percent sign appended; for example, 35 becomes
        // 35%.
        saleDataViewHolder.mSaleProgress.setText(detailSale.getProportion() + "%");
        // Total sales arrive as a string and must parse as a float. A null value throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        saleDataViewHolder.mSaleNumber.setText(MoneyUtils.numberToMoney(Float.parseFloat(detailSale.getTotal_sales())));
        // INVISIBLE keeps the divider's space, so the last row keeps the same height as the
        // others. The VISIBLE branch restores the line when a holder that was last is reused for
        // another row.
        if (position == getItemCount() - 1) { // 是最后一个,则将分割线设置成透明色
            saleDataViewHolder.mViewLine.setVisibility(View.INVISIBLE);
        } else {
            saleDataViewHolder.mViewLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return detailSales == null ? 0 : detailSales.size();
    }

    public static class SaleDataViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_type_text)
        TextView mSaleTypeText;
        @ViewInject(R.id.tv_sale_progress)
        TextView mSaleProgress;
        @ViewInject(R.id.tv_sale_number)
        TextView mSaleNumber;
        @ViewInject(R.id.view_item_line)
        View mViewLine;


        public SaleDataViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
