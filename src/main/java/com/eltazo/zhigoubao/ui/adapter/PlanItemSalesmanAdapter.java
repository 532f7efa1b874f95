/*
 * Shows a list of plan entries in a RecyclerView, each drawn either as a card with buyer details
 * or as a shorter system-message row, chosen by the entry's plan type. Both row kinds show a
 * Picasso-loaded avatar, the sender name, times and content, plus a mark image whose picture
 * follows the entry's numeric status. When the status is MARK_FINISH, tapping the mark sends a
 * request through the HttpManager given to the constructor. A successful reply writes the new
 * status into the same PlanCardInfo object and redraws the list, which picks the new image. The
 * list passed in is stored by reference and read by position.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.HttpManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.map.MapKeyData;
import com.eltazo.zhigoubao.model.PlanCardInfo;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.T;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;

public class PlanItemSalesmanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row kinds. Their ordinal values (card 0, system message 1) are what getItemViewType returns
     * and what onCreateViewHolder compares.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CARD_INFO,
        ITEM_TYPE_SYSTEM_MESSAGE;
    }

    /**
     * Statuses are matched by ordinal against PlanCardInfo.getStatus(): MARK_FINISH is 0, FINISHED
     * 1, UNFINISHED 2 and MARK_OVER 3. Reordering these constants changes how every status number
     * is read.
     */
    public enum MarkStatus{
        MARK_FINISH,
        FINISHED,
        UNFINISHED,
        MARK_OVER
    }


    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Sends the mark request built in markPlan. The caller supplies it.
     */
    private HttpManager httpManager;
    /**
     * Rows are read from this list by position. A null list makes the adapter report zero rows.
     */
    private List<PlanCardInfo> planCardInfos;
    private onItemListener onItemListener;

    public PlanItemSalesmanAdapter(Context context, List<PlanCardInfo> planCardInfos, HttpManager manager) {
        this.planCardInfos = planCardInfos;
        this.mContext = context;
        this.httpManager = manager;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than the card ordinal gets the system-message layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CARD_INFO.ordinal()) {
            viewHolder = new CardInfoViewHolder(mLayoutInflater
                    .inflate(R.layout.list_item_card, parent, false));
        } else {
            viewHolder = new SystemMessageViewHolder(mLayoutInflater
                    .inflate(R.layout.list_item_system_message, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same entry object goes to setMarkImage, so a later mark reply can update it in place
        // rather than by position.
        final PlanCardInfo planCardInfo = planCardInfos.get(position);
        if (holder instanceof CardInfoViewHolder) {
            final CardInfoViewHolder cardInfoViewHolder = (CardInfoViewHolder) holder;
            //设置头像
            Picasso.with(mContext)
                    .load(planCardInfo.getPicture())
                    .into(cardInfoViewHolder.mAvater);
            //设置用户名
            cardInfoViewHolder.mName.setText(planCardInfo.getSend_name());
            //设置创建时间
            cardInfoViewHolder.mTime.setText(planCardInfo.getAdd_time());
            // Visibility is set in both branches because holders are reused. Without the VISIBLE
            // branch, a row that once had empty content would stay hidden after being rebound to
            // an entry with content.
            if (TextUtils.isEmpty(planCardInfo.getContent())) {
                //如果内容为空,那么隐藏
                cardInfoViewHolder.mContent.setVisibility(View.GONE);
            } else {
                cardInfoViewHolder.mContent.setText(planCardInfo.getContent());
                cardInfoViewHolder.mContent.setVisibility(View.VISIBLE);
            }
            //结束时间
            cardInfoViewHolder.mEndTime.setText(mContext.getString(R.string.plan_info_end_time) + planCardInfo.getFinish_time());
            cardInfoViewHolder.mBuyerSurname.setText(planCardInfo.getNick_name());
            cardInfoViewHolder.mBuyerName.setText(planCardInfo.getName());
            cardInfoViewHolder.mBuyerPhone.setText(planCardInfo.getPhone());
            cardInfoViewHolder.mAction.setText(MapKeyData.actionMap().get(planCardInfo.getAction_id()));
            //通过是否完成,设置标记图片
            setMarkImage(cardInfoViewHolder, planCardInfo);
        } else if (holder instanceof SystemMessageViewHolder) {
            final SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) holder;
            // System-message rows show the same header, content and end-time fields as cards, but
            // no action, buyer or phone fields.
            Picasso.with(mContext).load(planCardInfo.getPicture()).into(systemMessageViewHolder.mAvater);
            systemMessageViewHolder.mName.setText(planCardInfo.getSend_name());
            systemMessageViewHolder.mTime.setText(planCardInfo.getAdd_time());
            if (TextUtils.isEmpty(planCardInfo.getContent())) {
                //如果内容为空,那么隐藏
                systemMessageViewHolder.mContent.setVisibility(View.GONE);
            } else {
                systemMessageViewHolder.mContent.setText(planCardInfo.getContent());
                systemMessageViewHolder.mContent.setVisibility(View.VISIBLE);
            }
            systemMessageViewHolder.mEndTime.setText(mContext.getString(R.string.plan_info_end_time) + planCardInfo.getFinish_time());
            setMarkImage(systemMessageViewHolder, planCardInfo);
        }
    }

    /**
     * Only MARK_FINISH installs a click listener; the other statuses only change the image, and
     * the listener a recycled holder got from an earlier bind is removed first.
     */
    private void setMarkImage(final RecyclerView.ViewHolder viewHolder, final PlanCardInfo planCardInfo) {
        if (viewHolder instanceof CardInfoViewHolder) {
            final CardInfoViewHolder cardInfoViewHolder = (CardInfoViewHolder) viewHolder;
            cardInfoViewHolder.mMark.setOnClickListener(null);
            // Example: status 0 is MARK_FINISH, so the selected mark image is shown and becomes
            // tappable. Status 1 shows the finished image and leaves no listener on the view.
            if (planCardInfo.getStatus() == MarkStatus.MARK_FINISH.ordinal()) {
                cardInfoViewHolder.mMark.setImageResource(R.drawable.img_mark_selected);
                cardInfoViewHolder.mMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markPlan(viewHolder, planCardInfo);
                    }
                });
            } else if (planCardInfo.getStatus() == MarkStatus.FINISHED.ordinal()) {
                cardInfoViewHolder.mMark.setImageResource(R.drawable.img_plan_btn_finished);
            } else if (planCardInfo.getStatus() == MarkStatus.UNFINISHED.ordinal()) {
                cardInfoViewHolder.mMark.setImageResource(R.drawable.img_plan_btn_unfinished);
            } else if (planCardInfo.getStatus() == MarkStatus.MARK_OVER.ordinal()) {
                cardInfoViewHolder.mMark.setImageResource(R.drawable.img_mark);
            }
        } else if (viewHolder instanceof SystemMessageViewHolder) {
            final SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) viewHolder;
            systemMessageViewHolder.mMark.setOnClickListener(null);
            if (planCardInfo.getStatus() == MarkStatus.MARK_FINISH.ordinal()) {
                systemMessageViewHolder.mMark.setImageResource(R.drawable.img_mark_selected);
                systemMessageViewHolder.mMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markPlan(viewHolder, planCardInfo);
                    }
                });
            } else if (planCardInfo.getStatus() == MarkStatus.FINISHED.ordinal()) {
                systemMessageViewHolder.mMark.setImageResource(R.drawable.img_plan_btn_finished);
            } else if (planCardInfo.getStatus() == MarkStatus.UNFINISHED.ordinal()) {
                systemMessageViewHolder.mMark.setImageResource(R.drawable.img_plan_btn_unfinished);
            } else if (planCardInfo.getStatus() == MarkStatus.MARK_OVER.ordinal()) {
                systemMessageViewHolder.mMark.setImageResource(R.drawable.img_mark);
            }
        }


    }

    /**
     * Sends the mark request for the entry's plan id. On errno 0 it copies the status from the
     * reply's res object into the entry, and notifyDataSetChanged then rebinds every row. During
     * that rebind setMarkImage shows the image for the new status and keeps a click listener only
     * if the status is still MARK_FINISH. A non-zero errno shows a short toast and leaves the
     * status as it was. A reply without the expected keys throws JSONException, which is only
     * printed.
     */
    private void markPlan(final RecyclerView.ViewHolder viewHolder, final PlanCardInfo planCardInfo) {
        Call<JSONObject> markCall = ApiManager.getApiService().salesmanMarkPlan(planCardInfo.getPlan_id());
        // The holder's type only chooses which branch sends the request; both branches handle the
        // reply in the same way.
        if (viewHolder instanceof CardInfoViewHolder) {
            httpManager.loadData(markCall, new OnResultListener<JSONObject>() {
                @Override
                public boolean onSuccess(JSONObject jsonObject) {
                    L.e(jsonObject.toString());
                    try {
                        if (jsonObject.getInt("errno") == 0) {
                            // Example: a reply with errno 0 and res.status 1 sets the entry to
                            // FINISHED, so after the redraw the finished image replaces the
                            // tappable mark.
                            int status = jsonObject.getJSONObject("res").getInt("status");
                            planCardInfo.setStatus(status);
                            notifyDataSetChanged();
                        } else {
                            T.showShort(mContext, "已经标记完成了");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                public void onFailure(int errorCode, String message) {

                }

                @Override
                public void onNetError() {

                }
            });
        } else if (viewHolder instanceof SystemMessageViewHolder) {
            httpManager.loadData(markCall, new OnResultListener<JSONObject>() {
                @Override
                public boolean onSuccess(JSONObject jsonObject) {
                    L.e(jsonObject.toString());
                    try {
                        if (jsonObject.getInt("errno") == 0) {
                            int status = jsonObject.getJSONObject("res").getInt("status");
                            planCardInfo.setStatus(status);
                            notifyDataSetChanged();
                        } else {
                            T.showShort(mContext, "已经标记完成了");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                public void onFailure(int errorCode, String message) {

                }

                @Override
                public void onNetError() {

                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        PlanCardInfo planCardInfo = planCardInfos.get(position);
        int viewType = planCardInfo.getPlan_type();
        // Plan type 1 becomes a card row and type 2 a system-message row. Any other value also
        // falls back to a system-message row.
        if (viewType == 1) {
            return ITEM_TYPE.ITEM_TYPE_CARD_INFO.ordinal();
        } else if (viewType == 2) {
            return ITEM_TYPE.ITEM_TYPE_SYSTEM_MESSAGE.ordinal();
        }
        return ITEM_TYPE.ITEM_TYPE_SYSTEM_MESSAGE.ordinal();
    }

    @Override
    public int getItemCount() {
        return planCardInfos == null ? 0 : planCardInfos.size();
    }

    /**
     * Holds the views of a system-message row. xUtils fills the annotated fields in the
     * constructor by looking up each id in the inflated view.
     */
    public static class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_avatar)
        ImageView mAvater;

        @ViewInject(R.id.tv_name)
        TextView mName;

        @ViewInject(R.id.tv_time)
        TextView mTime;

        @ViewInject(R.id.tv_content)
        TextView mContent;

        @ViewInject(R.id.tv_end_time)
        TextView mEndTime;

        @ViewInject(R.id.iv_mark)
        ImageView mMark;


        SystemMessageViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    /**
     * Card row holder. Besides the fields it shares with system messages, it holds the action
     * label and the buyer's name, nickname and phone views.
     */
    public static class CardInfoViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.iv_avatar)
        ImageView mAvater;

        @ViewInject(R.id.tv_name)
        TextView mName;

        @ViewInject(R.id.tv_time)
        TextView mTime;

        @ViewInject(R.id.tv_content)
        TextView mContent;

        @ViewInject(R.id.tv_action)
        TextView mAction;

        @ViewInject(R.id.tv_buyer_name)
        TextView mBuyerSurname;

        @ViewInject(R.id.tv_buyer_nickname)
        TextView mBuyerName;

        @ViewInject(R.id.tv_buyer_phone)
        TextView mBuyerPhone;

        @ViewInject(R.id.tv_end_time)
        TextView mEndTime;

        @ViewInject(R.id.iv_mark)
        ImageView mMark;

        CardInfoViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }


    public void setOnItemClickListener(onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface onItemListener {
        public <T> void onItemClicker(T item);
    }

}
