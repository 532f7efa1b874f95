/*
 * Shows plan entries in two row layouts chosen by each entry's plan_type: type 1 gets the card
 * layout with buyer details, and any other type gets the shorter system-message layout.
 * getItemViewType turns the type into an ITEM_TYPE ordinal, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder picks its branch from the holder's class. Both kinds of
 * row show an avatar loaded by Picasso, plus sender, time, content and end time. A tap on a row's
 * mark icon sends a mark request for the plan id through the HttpManager passed to the
 * constructor, and a toast shows the server message when errno is 0.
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
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.HttpManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.PlanCardInfo;
import com.eltazo.zhigoubao.utils.L;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;

public class PlanItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the ordinals are used as view types, and getItemViewType and onCreateViewHolder both
     * read them, so the two stay consistent with each other.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CARD_INFO,
        ITEM_TYPE_SYSTEM_MESSAGE
    }


    private onItemListener onItemListener;
    /**
     * May be null; getItemCount then reports zero, so no bind ever reads it.
     */
    private List<PlanCardInfo> planCardInfos;


    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Runs every mark request; it is supplied by the caller and used on each mark click.
     */
    private HttpManager httpManager;

    public PlanItemListAdapter(Context context, List<PlanCardInfo> cardInfoList,HttpManager httpManager) {
        this.planCardInfos = cardInfoList;
        mContext = context;
        this.httpManager = httpManager;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType; any value other than the card ordinal falls through
        // to the system-message layout.
        return viewType == ITEM_TYPE.ITEM_TYPE_CARD_INFO.ordinal()
                ? new CardInfoViewHoder(mLayoutInflater.inflate(R.layout.list_item_card, parent, false))
                : new SystemMessageViewHoder(mLayoutInflater.inflate(R.layout.list_item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fetched once for both branches; the mark click listener captures this same object.
        final PlanCardInfo planCardInfo = planCardInfos.get(position);
        if (holder instanceof CardInfoViewHoder) {
            CardInfoViewHoder cardInfoViewHoder = (CardInfoViewHoder) holder;
            // Picasso loads the picture asynchronously into the avatar view.
            Picasso.with(mContext).load(planCardInfo.getPicture()).into(cardInfoViewHoder.mAvater);
            cardInfoViewHoder.mName.setText(planCardInfo.getSend_name());
            cardInfoViewHoder.mTime.setText(planCardInfo.getAdd_time());
            cardInfoViewHoder.mContent.setText(planCardInfo.getContent());
            // The end-time line is the plan_info_end_time string followed directly by the finish
            // time, with nothing added between them.
            cardInfoViewHoder.mEndTime.setText(mContext.getString(R.string.plan_info_end_time) + planCardInfo.getFinish_time());

            // The view injected from tv_buyer_name receives getNick_name, and the one from
            // tv_buyer_nickname receives getName.
            cardInfoViewHoder.mBuyerSurname.setText(planCardInfo.getNick_name());
            cardInfoViewHoder.mBuyerName.setText(planCardInfo.getName());
            cardInfoViewHoder.mBuyerPhone.setText(planCardInfo.getPhone());


            // Card rows always show the plain mark icon, and system rows use the selected one;
            // neither reads a mark state from the entry.
            cardInfoViewHoder.mMark.setImageResource(R.drawable.img_mark);
            cardInfoViewHoder.mMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap starts a new request; nothing here stops repeated taps from sending
                    // several.
                    markPlan(planCardInfo);
                }
            });


        } else if (holder instanceof SystemMessageViewHoder) {
            SystemMessageViewHoder systemMessageViewHoder = (SystemMessageViewHoder) holder;
            Picasso.with(mContext).load(planCardInfo.getPicture()).into(systemMessageViewHoder.mAvater);
            systemMessageViewHoder.mName.setText(planCardInfo.getSend_name());
            systemMessageViewHoder.mTime.setText(planCardInfo.getAdd_time());
            systemMessageViewHoder.mContent.setText(planCardInfo.getContent());
            systemMessageViewHoder.mEndTime.setText(mContext.getString(R.string.plan_info_end_time) + planCardInfo.getFinish_time());
            // System-message rows always show the selected mark icon, whatever the entry holds.
            systemMessageViewHoder.mMark.setImageResource(R.drawable.img_mark_selected);
            systemMessageViewHoder.mMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markPlan(planCardInfo);
                }
            });
        }
    }

    private void markPlan(PlanCardInfo planCardInfo) {
        // Builds the call from the entry's plan id; the request is carried out by loadData, not at
        // this point.
        Call<JSONObject> markCall = ApiManager.getApiService().salesmanMarkPlan(planCardInfo.getPlan_id());
        httpManager.loadData(markCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject response) {
                // Logs the whole response before any field is read.
                L.e(response.toString());
                try {
                    // getInt throws JSONException when errno is missing or not numeric, which
                    // jumps to the catch and skips the toast.
                    if (response.getInt("errno") == 0) {
                        // Only errno 0 produces a toast of errmsg; any other code shows nothing
                        // here.
                        com.eltazo.zhigoubao.utils.T.showShort(mContext, response.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onFailure(int error, String msg) {
                // Failures only log the message; the error code is not used.
                L.e(msg);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the entry at the position, so planCardInfos must be non-null whenever the count is
        // above zero.
        PlanCardInfo planCardInfo = planCardInfos.get(position);
        int plan_type = planCardInfo.getPlan_type();
        // plan_type 1 maps to the card ordinal 0, while 2 and every other value map to the
        // system-message ordinal 1; for example, type 3 still shows as a system message.
        return plan_type == 1
                ? ITEM_TYPE.ITEM_TYPE_CARD_INFO.ordinal()
                : (plan_type == 2 ? ITEM_TYPE.ITEM_TYPE_SYSTEM_MESSAGE.ordinal() : ITEM_TYPE.ITEM_TYPE_SYSTEM_MESSAGE.ordinal());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return planCardInfos == null ? 0 : planCardInfos.size();
    }

    public void setOnItemClickListener(onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


    public static class CardInfoViewHoder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_avatar)
        ImageView mAvater;
        @ViewInject(R.id.tv_name)
        TextView mName;
        @ViewInject(R.id.tv_time)
        TextView mTime;
        @ViewInject(R.id.tv_content)
        TextView mContent;
        @ViewInject(R.id.tv_buyer_name)
        TextView mBuyerSurname;
        @ViewInject(R.id.tv_buyer_nickname)
        TextView mBuyerName;
        @ViewInject(R.id.tv_buyer_phone)
        TextView mBuyerPhone;
        @ViewInject(R.id.iv_mark)
        ImageView mMark;
        @ViewInject(R.id.tv_end_time)
        TextView mEndTime;


        CardInfoViewHoder(View view) {
            super(view);
            // xUtils fills all nine @ViewInject fields from the card row by their ids.
            x.view().inject(this, view);
        }
    }

    public static class SystemMessageViewHoder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_avatar)
        ImageView mAvater;
        @ViewInject(R.id.tv_name)
        TextView mName;
        @ViewInject(R.id.tv_time)
        TextView mTime;
        @ViewInject(R.id.tv_content)
        TextView mContent;
        @ViewInject(R.id.iv_mark)
        ImageView mMark;
        @ViewInject(R.id.tv_end_time)
        TextView mEndTime;

        SystemMessageViewHoder(View view) {
            super(view);
            // xUtils fills the six @ViewInject fields from the system-message row by their ids.
            x.view().inject(this, view);
        }
    }

    public interface onItemListener {
        <T> void onItemClicker(T data);
    }

}
