/*
 * Lists Surname entries as buttons in a RecyclerView, and a click leaves exactly one of them
 * selected. The selection lives in the Surname objects of the list given to the constructor, which
 * is held by reference, so the caller sees the flags change. Each bind draws the button background
 * from the entry's flag. A click clears every flag, sets the tapped entry, and rebinds all rows so
 * the backgrounds follow. It then hands the entry's name to the optional listener.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.Surname;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewBuyerNameAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference and read directly by getItemCount and every bind, so outside changes to it
     * only show after a notify call.
     */
    private List<Surname> nameList;
    private onItemListener onItemListener;


    public NewBuyerNameAdpater(Context context, List<Surname> nameList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.nameList = nameList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewBuyerViewHoder(layoutInflater.inflate(R.layout.list_item_buyer_name_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Final so the click listener below can still reach this row's object after bind returns.
        final Surname surname = nameList.get(position);
        if (holder instanceof NewBuyerViewHoder) {
            NewBuyerViewHoder newBuyerViewHoder = (NewBuyerViewHoder) holder;
            newBuyerViewHoder.mBuyerName.setText(surname.getName());
            // The background comes from the model flag rather than the view, so a recycled button
            // gets the correct look on every rebind.
            newBuyerViewHoder.mBuyerName.setBackgroundResource(surname.isSelected() ? R.drawable.shape_buyer_item_bg_select : R.drawable.shape_buyer_name_item_bg);

            newBuyerViewHoder.mBuyerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every entry first, so that only the tapped one is left selected after
                    // the next line.
                    for (int i = 0; i < nameList.size(); i++) {
                        nameList.get(i).setSelected(false);
                    }

                    surname.setSelected(true);

                    // Rebinds all rows because any other row may just have lost its selected
                    // background, not only the tapped one.
                    notifyDataSetChanged();

                    if (onItemListener != null) {
                        // Reports the value returned by getName for the bound position; this step
                        // is skipped while no listener is set.
                        onItemListener.onItemClicker(nameList.get(position).getName());
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return nameList.size();
    }

    public void setOnItemListener(NewBuyerNameAdpater.onItemListener onItemClickListener) {
        this.onItemListener = onItemClickListener;
    }

    public interface onItemListener {
        <T> void onItemClicker(T data);
    }

    public class NewBuyerViewHoder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_buyer_name)
        Button mBuyerName;

        public NewBuyerViewHoder(View itemView) {
            super(itemView);
            // xUtils fills mBuyerName from the tv_buyer_name id; without this call the field stays
            // null.
            x.view().inject(this, itemView);
        }
    }
}
