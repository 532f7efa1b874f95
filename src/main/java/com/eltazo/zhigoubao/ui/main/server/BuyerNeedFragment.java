/*
 * Collects a buyer's needs on one page of the service record screen through list-picker dialogs,
 * one per field. Like the other record pages, onAttach copies the activity's static edit flag and
 * shared update object. loadData either takes the edit path or loads the stored Consumer row whose
 * id is kept in preferences. Most pickers then write their choice into the update object in edit
 * mode, or into that row, which is saved to the database immediately. The house pickers store the
 * 1-based list position, and the decoration style stores the chosen text itself.
 */
package com.eltazo.zhigoubao.ui.main.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.dao.db.Consumer;
import com.eltazo.zhigoubao.dao.db.ConsumerDao;
import com.eltazo.zhigoubao.model.ConsumerUpdateInfo;
import com.eltazo.zhigoubao.ui.main.activity.ServerRecordActivity;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.PreferenceUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_buyer_need)
public class BuyerNeedFragment extends BaseFragment {

    @ViewInject(R.id.et_intent_mark)
    EditText mIntentMark;
    @ViewInject(R.id.et_intent_category)
    EditText mIntentCategory;
    @ViewInject(R.id.et_home_use)
    EditText mHomeUse;
    @ViewInject(R.id.et_home_state)
    EditText mHomeState;
    @ViewInject(R.id.et_inn_member)
    EditText mInnMember;
    @ViewInject(R.id.et_home_style)
    EditText mHomeStyle;
    @ViewInject(R.id.et_buy_number)
    EditText mBuyNumber;
    @ViewInject(R.id.et_buy_decide)
    EditText mBuyDecide;

    private ConsumerDao consumerDao;
    private Consumer consumer;
    private ConsumerUpdateInfo consumerUpdateInfo;
    private ServerRecordActivity mainActivity;
    /**
     * Single static instance returned by getInstance; each call replaces its arguments rather than
     * building a new fragment.
     */
    private static BuyerNeedFragment buyerNeedFragment;
    /**
     * Snapshot of the activity's flag taken in onAttach; every picker branches on it to choose
     * between the update object and the database row.
     */
    private boolean isConsumerEdit;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ServerRecordActivity) activity;
        consumerUpdateInfo = ServerRecordActivity.consumerUpdateInfo;
        isConsumerEdit = ServerRecordActivity.isConsumerEdit;
    }

    public static BuyerNeedFragment getInstance(Bundle bundle) {
        if (buyerNeedFragment == null) {
            buyerNeedFragment = new BuyerNeedFragment();
        }
        buyerNeedFragment.setArguments(bundle);
        return buyerNeedFragment;
    }

    @Override
    protected void setOnListener(View view) {
    }

    @Override
    protected void loadData() {
        // Edit mode works on the shared update object. Otherwise the row must be loaded here,
        // because the non-edit branches of every storing picker use consumer and consumerDao.
        if (isConsumerEdit) {
            initConsumerData();
        } else {
            loadConsumerById();
        }
    }

    private void initConsumerData() {
    }

    private void loadConsumerById() {
        consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
        // The row id comes from preferences under "conmuser_Id", or 0 if it was never stored.
        consumer = consumerDao.loadByRowId(PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0));
    }

    /**
     * Binds the listed views to this one handler; et_home_style has its own handler below.
     */
    @Event({R.id.et_intent_mark, R.id.et_intent_category, R.id.et_home_state, R.id.et_home_use, R.id.et_buy_decide, R.id.et_inn_member})
    private void selectDialog(View view) {
        switch (view.getId()) {
            // 意向品牌
            case R.id.et_intent_mark:
                final String[] brands = mResources.getStringArray(R.array.pinpai_style);
                new AlertDialog.Builder(mActivity).setItems(brands, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both branches only set the field text, so this pick changes neither the
                        // update object nor the row.
                        if (isConsumerEdit) {
                            mIntentMark.setText(brands[which]);
                        } else {
                            mIntentMark.setText(brands[which]);
                        }
                    }
                }).create().show();
                break;
            // 意向品类
            case R.id.et_intent_category:
                final String[] categories = mResources.getStringArray(R.array.pinlei_style);
                new AlertDialog.Builder(mActivity).setItems(categories, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // As with the brand picker, the chosen category only appears in the field.
                        if (isConsumerEdit) {
                            mIntentCategory.setText(categories[which]);
                        } else {
                            mIntentCategory.setText(categories[which]);
                        }
                    }
                }).create().show();
                break;
            // 房屋状态
            case R.id.et_home_state:
                // The position in this array decides the stored code. Reordering or inserting
                // entries changes what existing stored values mean.
                final String[] homeStates = new String[]{"新房毛坯", "新房装修完成", "旧房添置家具", "旧房整体替换"};
                new AlertDialog.Builder(getContext()).setItems(homeStates, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs the chosen label through the project's logger before storing it.
                        L.e(homeStates[which]);
                        if (isConsumerEdit) {
                            mHomeState.setText(homeStates[which]);
                            // Stored 1-based in array order, as the pickers below are.
                            consumerUpdateInfo.setHome_state(which + 1);
                        } else {
                            mHomeState.setText(homeStates[which]);
                            consumer.setHome_state(which + 1);
                            // Saves the whole row at once, so a pick in non-edit mode needs no
                            // separate save step.
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
            // 房屋使用人
            case R.id.et_home_use:
                final String[] homeUses = new String[]{"婚房", "老人", "儿童"};
                new android.support.v7.app.AlertDialog.Builder(mActivity).setItems(homeUses, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConsumerEdit) {
                            mHomeUse.setText(homeUses[which]);
                            // Stores the 1-based position; for example, the third entry stores 3.
                            consumerUpdateInfo.setHome_using(which + 1);
                        } else {
                            mHomeUse.setText(homeUses[which]);
                            consumer.setHome_using(which + 1);
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
            // 购买决策
            case R.id.et_buy_decide:
                // The codes run 1 to 3 in this order, so the entry order must stay fixed for
                // stored values to keep their meaning.
                final String[] deciders = new String[]{"男方决定", "女方决定", "老人决定"};
                new android.support.v7.app.AlertDialog.Builder(mActivity).setItems(deciders, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConsumerEdit) {
                            mBuyDecide.setText(deciders[which]);
                            consumerUpdateInfo.setBuy_decider(which + 1);
                        } else {
                            // Text and row are updated together; the row is written before the
                            // dialog closes.
                            mBuyDecide.setText(deciders[which]);
                            consumer.setBuy_decider(which + 1);
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
            // 入住成员
            case R.id.et_inn_member:
                final String[] members = new String[]{"子女", "父母"};
                new android.support.v7.app.AlertDialog.Builder(mActivity).setItems(members, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 入住类型 1:子女 2：父母
                        if (isConsumerEdit) {
                            mInnMember.setText(members[which]);
                            consumerUpdateInfo.setLiving_house(which + 1);
                        } else {
                            mInnMember.setText(members[which]);
                            consumer.setLiving_house(which + 1);
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
            case R.id.child_spinner:
                // 意向品牌
                final String[] brandChoices = mResources.getStringArray(R.array.two_select);
                new AlertDialog.Builder(mActivity).setItems(brandChoices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConsumerEdit) {
                            mIntentMark.setText(brandChoices[which]);
                            consumerUpdateInfo.setWish_brand(brandChoices[which]);
                        } else {
                            mIntentMark.setText(brandChoices[which]);
                            consumer.setWish_brand(brandChoices[which]);
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
        }
    }

    @Event(R.id.et_home_style)
    private void onClickSelect(View view) {
        // The style labels come from a resource array rather than an inline list like the house
        // pickers above.
        final String[] style = mResources.getStringArray(R.array.fitment_style);
        Dialog dialog = new android.support.v7.app.AlertDialog.Builder(mActivity).setItems(style, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isConsumerEdit) {
                    mHomeStyle.setText(style[which]);
                    // Unlike the house pickers, this stores the label text itself rather than a
                    // position. The stored value therefore depends on the exact text in the
                    // resource array.
                    consumerUpdateInfo.setFamily_style(style[which]);
                } else {
                    mHomeStyle.setText(style[which]);
                    consumer.setFamily_style(style[which]);
                    // Non-edit mode persists immediately, as in the other storing pickers.
                    consumerDao.update(consumer);
                }
            }
        }).create();
        dialog.show();
    }
}
