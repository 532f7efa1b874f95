/*
 * Shows a customer's purchase-intent picks on one page of the service record screen and lets the
 * user change them through list dialogs. On attach it copies the activity's static edit flag and
 * shared update object. loadData then either fills the spinner label from that object or loads the
 * stored Consumer row whose id sits in preferences. Each dialog writes the chosen 1-based position
 * into the update object in edit mode. Otherwise it writes into the loaded row and saves that row
 * straight away.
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
import com.eltazo.zhigoubao.map.MapKeyData;
import com.eltazo.zhigoubao.model.ConsumerUpdateInfo;
import com.eltazo.zhigoubao.ui.main.activity.ServerRecordActivity;
import com.eltazo.zhigoubao.utils.PreferenceUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_buyer_custom)
public class BuyerCustomFragment extends BaseFragment {

    @ViewInject(R.id.et_buy_level)
    EditText mBuyLevel;
    @ViewInject(R.id.custom_spinner)
    EditText mBuyerSpinner;
    @ViewInject(R.id.et_unfinished)
    EditText mUnfinished;
    private ConsumerDao consumerDao;
    private Consumer consumer;
    private ServerRecordActivity mainActivity;
    private ConsumerUpdateInfo consumerUpdate;
    /**
     * One shared instance for the process; getInstance creates it on the first call and afterwards
     * only replaces its arguments.
     */
    private static BuyerCustomFragment buyerCustomFragment;
    /**
     * Copied once in onAttach, so a later change to the activity's static flag is not seen until
     * the fragment attaches again.
     */
    private boolean isConsumerEdit;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if any activity other than ServerRecordActivity hosts
        // this fragment.
        mainActivity = (ServerRecordActivity) activity;
        consumerUpdate = ServerRecordActivity.consumerUpdateInfo;
        isConsumerEdit = ServerRecordActivity.isConsumerEdit;
    }

    public static BuyerCustomFragment getInstance(Bundle bundle) {
        if (buyerCustomFragment == null) {
            buyerCustomFragment = new BuyerCustomFragment();
        }
        buyerCustomFragment.setArguments(bundle);
        return buyerCustomFragment;
    }

    @Override
    protected void setOnListener(View view) {
    }

    @Override
    protected void loadData() {
        if (isConsumerEdit) {
            // Looks up the label for the stored possibility in buyMap. A value with no entry, such
            // as one never set, shows the "not selected" string instead.
            mBuyerSpinner.setText(MapKeyData.buyMap().get(consumerUpdate.getPossibility()) == null ? getString(R.string.form_un_select_text)
                    : MapKeyData.buyMap().get(consumerUpdate.getPossibility()));
        } else {
            consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
            // Reads the row id saved under "conmuser_Id", defaulting to 0 when absent. The
            // non-edit branches of both dialogs use consumer and consumerDao, so this must run
            // before any pick.
            consumer = consumerDao.loadByRowId(PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0));
        }
    }


    @Event({R.id.et_buy_level, R.id.custom_spinner})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_buy_level:
                final String[] levels = mResources.getStringArray(R.array.buyer_level);
                Dialog dialog = new android.support.v7.app.AlertDialog.Builder(mActivity)
                        .setItems(levels, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 购买意向度 1  2  3  4  5
                                if (isConsumerEdit) {
                                    mBuyLevel.setText(levels[which]);
                                    // which is the 0-based list position; adding 1 stores the
                                    // first entry as 1 and the fifth as 5.
                                    consumerUpdate.setPossibility(which + 1);
                                } else {
                                    consumer.setPossibility(which + 1);
                                    mBuyLevel.setText(levels[which]);
                                    // Non-edit mode writes the row to the database at once, while
                                    // edit mode only changes the shared in-memory update object.
                                    consumerDao.update(consumer);
                                }
                            }
                        }).create();
                dialog.show();
                break;
            case R.id.custom_spinner:
                final String[] buyerPossible = mResources.getStringArray(R.array.buyer_possible);
                Dialog dialog1 = new android.support.v7.app.AlertDialog.Builder(mActivity)
                        .setItems(buyerPossible, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                /*可能性 1 2 3 4 5*/
                                if (isConsumerEdit) {
                                    mBuyerSpinner.setText(buyerPossible[which]);
                                    consumerUpdate.setPossibility(which + 1);
                                } else {
                                    consumer.setPossibility(which + 1);
                                    mBuyerSpinner.setText(buyerPossible[which]);
                                    consumerDao.update(consumer);
                                }
                            }
                        }).create();
                dialog1.show();
                break;
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}
