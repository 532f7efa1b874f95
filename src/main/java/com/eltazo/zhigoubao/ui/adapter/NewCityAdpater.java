/*
 * Shows Surname entries as selectable city buttons in a RecyclerView and reports a picked entry's
 * name together with its id. The adapter keeps the list passed in by reference and stores the
 * selection as flags on its entries. Each bind paints a button's background from its flag. A click
 * clears all flags, marks the tapped entry, refreshes every row, and then calls the optional
 * listener with the entry's name and id.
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

public class NewCityAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Shared with the caller; selection flags written by clicks land directly on these objects.
     */
    private List<Surname> nameList;
    private onItemListener onItemListener;

    public NewCityAdpater(Context context, List<Surname> nameList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.nameList = nameList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the city row layout into the holder class declared below, so that layout needs
        // a view with id tv_buyer_name for injection to fill mBuyerName.
        return new NewBuyerViewHoder(layoutInflater.inflate(R.layout.list_item_buyer_city_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Final so the click listener can act on this exact entry later, not on whatever sits at
        // the position then.
        final Surname surname = nameList.get(position);
        if (holder instanceof NewBuyerViewHoder) {
            NewBuyerViewHoder newBuyerViewHoder = (NewBuyerViewHoder) holder;
            newBuyerViewHoder.mBuyerName.setText(surname.getName());
            // Selected entries get the select drawable, and all others get the plain name
            // background.
            newBuyerViewHoder.mBuyerName.setBackgroundResource(surname.isSelected() ? R.drawable.shape_buyer_item_bg_select : R.drawable.shape_buyer_name_item_bg);

            newBuyerViewHoder.mBuyerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting every flag first keeps at most one entry selected once the tapped
                    // one is set below.
                    for (int i = 0; i < nameList.size(); i++) {
                        nameList.get(i).setSelected(false);
                    }

                    surname.setSelected(true);

                    // A full refresh is needed because the previously selected row, wherever it
                    // is, must drop its highlight.
                    notifyDataSetChanged();

                    if (onItemListener != null) {
                        // Sends both the label from getName and the numeric id, so the caller
                        // receives the key along with the text it displayed.
                        onItemListener.onItemClicker(surname.getName(), surname.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return nameList.size();
    }

    public void setOnItemListener(NewCityAdpater.onItemListener onItemClickListener) {
        this.onItemListener = onItemClickListener;
    }

    /**
     * The first parameter's type follows whatever getName returns at the call site, and id is
     * passed as an int.
     */
    public interface onItemListener {
        <T> void onItemClicker(T city, int id);
    }

    public class NewBuyerViewHoder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_buyer_name)
        Button mBuyerName;

        public NewBuyerViewHoder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
