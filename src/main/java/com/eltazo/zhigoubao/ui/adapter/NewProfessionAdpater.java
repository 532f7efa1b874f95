/*
 * Lists CityOrProfession entries as selectable buttons showing their career name, and reports a
 * picked entry's name and career value. Selection is stored as flags on the entries of the list
 * passed to the constructor, which the adapter holds by reference. Binding draws each button's
 * background from its flag. A click clears every flag, sets the tapped entry, and redraws all
 * rows. It then calls the listener registered through setOnItemDemandMessageListener, if one is
 * set.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.CityOrProfession;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewProfessionAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference and read on every bind, click and count, so structural changes made
     * elsewhere need a notify call to appear.
     */
    private List<CityOrProfession> nameList;
    private onItemDemandMessageListener onItemDemandMessageListener;
    private EditText editText;

    public NewProfessionAdpater(Context context, List<CityOrProfession> nameList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.nameList = nameList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the city row layout, so the button is found through the tv_buyer_name id in that
        // layout.
        return new NewBuyerViewHoder(layoutInflater.inflate(R.layout.list_item_buyer_city_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Final so the click listener below can mark this same entry selected when the row is
        // tapped.
        final CityOrProfession cityOrProfession = nameList.get(position);
        if (holder instanceof NewBuyerViewHoder) {
            NewBuyerViewHoder newBuyerViewHoder = (NewBuyerViewHoder) holder;
            newBuyerViewHoder.mBuyerName.setText(nameList.get(position).getCareere_name());
            // Background follows the entry's selected flag, so recycled buttons always match the
            // model after rebinding.
            newBuyerViewHoder.mBuyerName.setBackgroundResource(cityOrProfession.isSelected() ? R.drawable.shape_buyer_item_bg_select : R.drawable.shape_buyer_name_item_bg);
            newBuyerViewHoder.mBuyerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unselects every entry first; together with the next step this leaves exactly
                    // one entry selected.
                    for (int i = 0; i < nameList.size(); i++) {
                        nameList.get(i).setSelected(false);
                    }

                    cityOrProfession.setSelected(true);

                    // Redraws every row, since the entry that was selected before may sit anywhere
                    // in the list.
                    notifyDataSetChanged();

                    if (onItemDemandMessageListener != null) {
                        // Passes the career name and the career value, so the caller gets both the
                        // shown text and its number.
                        onItemDemandMessageListener.onItemClicker(cityOrProfession.getCareere_name(), cityOrProfession.getCareer());
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return nameList.size();
    }

    public void setOnItemDemandMessageListener(NewProfessionAdpater.onItemDemandMessageListener onItemClickListener) {
        this.onItemDemandMessageListener = onItemClickListener;
    }

    /**
     * The first argument's type is taken from getCareere_name at the call site, and the second is
     * passed as an int.
     */
    public interface onItemDemandMessageListener {
        <T> void onItemClicker(T carrer_name, int career);
    }

    public class NewBuyerViewHoder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_buyer_name)
        Button mBuyerName;

        public NewBuyerViewHoder(View itemView) {
            super(itemView);
            // xUtils binds mBuyerName from the row view by its id; without this call the field
            // stays null.
            x.view().inject(this, itemView);
        }
    }
}
