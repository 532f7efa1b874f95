/*
 * Edits a buyer's wished-for series, product and style, plus a budget. Each change goes either
 * into the activity's shared ConsumerUpdateInfo or straight into the stored Consumer row. onAttach
 * copies the edit flag and the update object from ServerRecordActivity's static fields. loadData
 * then either fills the fields from that object or loads the Consumer through GreenDao, using the
 * id kept in preferences. Series, product and style are picked from string-array lists in dialogs,
 * the budget is typed and saved by a text watcher, and every write path checks isConsumerEdit to
 * choose its store.
 */
package com.eltazo.zhigoubao.ui.main.server;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.dao.db.Consumer;
import com.eltazo.zhigoubao.dao.db.ConsumerDao;
import com.eltazo.zhigoubao.model.ConsumerUpdateInfo;
import com.eltazo.zhigoubao.ui.main.activity.ServerRecordActivity;
import com.eltazo.zhigoubao.utils.PreferenceUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home_environment)
public class UserPlanFragment extends BaseFragment {

    //室内环境装饰风格
    @ViewInject(R.id.child_spinner)
    EditText mWishSeries;
    /**
     * The click case for this view in showDialog does nothing, so its text comes only from typing
     * or from initConsumerData.
     */
    @ViewInject(R.id.area_spinner)
    EditText mBudget;
    /**
     * Shows the label picked from the product_style dialog that a click on this view opens.
     */
    @ViewInject(R.id.et_house_type)
    EditText mWishProduct;
    /**
     * Shows the label picked from the fitment_style dialog that a click on this view opens.
     */
    @ViewInject(R.id.et_type_image_source)
    EditText mWishStyle;

    /**
     * Set only by loadConsumerById, so only outside edit mode; in edit mode it and consumer stay
     * null and all writes go to consumerUpdateInfo.
     */
    private ConsumerDao consumerDao;
    private Consumer consumer;
    /**
     * Same object as ServerRecordActivity.consumerUpdateInfo at attach time, so setters here
     * change the instance the other server forms also read and edit.
     */
    private ConsumerUpdateInfo consumerUpdateInfo;
    private ServerRecordActivity mainActivity;
    /**
     * Snapshot of the activity's static flag taken in onAttach; a later change to that static
     * field is not seen here.
     */
    private boolean isConsumerEdit;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than ServerRecordActivity.
        mainActivity = (ServerRecordActivity) activity;
        consumerUpdateInfo = ServerRecordActivity.consumerUpdateInfo;
        isConsumerEdit = ServerRecordActivity.isConsumerEdit;
    }

    @Override
    protected void setOnListener(View view) {
        initEditChanged();
    }

    @Override
    protected void loadData() {
        // Edit mode shows the pending update values. Otherwise the stored Consumer is only loaded
        // so later edits can be saved to it; loadConsumerById sets no field text.
        if (isConsumerEdit){
            initConsumerData();
        }else {
            loadConsumerById();
        }
    }

    /**
     * Only the budget field is registered here. The other TextWatcher fields are never attached, so
     * typing into those fields triggers no save.
     */
    private void initEditChanged(){
        mBudget.addTextChangedListener(budgetWatcher);
    }

    private void initConsumerData(){
        // If budgetWatcher is already attached when this runs, the setText on mBudget fires it and
        // writes the same budget back into consumerUpdateInfo, leaving it unchanged.
        mWishSeries.setText(consumerUpdateInfo.getWish_series());
        mWishProduct.setText(consumerUpdateInfo.getWish_product());
        mWishStyle.setText(consumerUpdateInfo.getWish_style());
        mBudget.setText(consumerUpdateInfo.getBudget_avg());
    }

    private void loadConsumerById(){
        consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
        // The current buyer's row id comes from preferences, with 0 when none was saved; the
        // non-edit write paths below rely on this load having found a row.
        long consumerId = PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0L);
        consumer =  consumerDao.loadByRowId(consumerId);
    }

    TextWatcher wishSeriesWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String wishSeries = editable.toString();
            if (isConsumerEdit){
                consumerUpdateInfo.setWish_series(wishSeries);
            }else {
                consumer.setWish_series(wishSeries);
                consumerDao.update(consumer);
            }
        }
    };
    TextWatcher wishStyleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            editable.toString();
        }
    };

    TextWatcher wishProductWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String wishProduct = editable.toString();
            if (isConsumerEdit){
                consumerUpdateInfo.setWish_product(wishProduct);
            }else {
                consumer.setWish_product(wishProduct);
                consumerDao.update(consumer);
            }
        }
    };

    TextWatcher budgetWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // The typed budget is stored as budget_avg. Outside edit mode, each change is written to the
        // database immediately.
        @Override
        public void afterTextChanged(Editable editable) {
            String budget = editable.toString();
            if (isConsumerEdit){
                consumerUpdateInfo.setBudget_avg(budget);
            }else {
                consumer.setBudget_avg(budget);
                // Each keystroke is its own update; typing 1500 writes the row four times, with 1,
                // 15, 150 and 1500.
                consumerDao.update(consumer);
            }
        }
    };

    /**
     * One handler serves four views. Each picking case stores the chosen entry's label text, not
     * its index, and also shows it in the field.
     */
    @Event({R.id.child_spinner,R.id.et_house_type,R.id.et_type_image_source,R.id.area_spinner})
    private void showDialog(View view){
        switch (view.getId()) {
            case R.id.child_spinner:
                // Final so the anonymous listener can read it; which is the tapped row, so
                // arrStyle[which] is the chosen label.
                final String[] arrStyle = mResources.getStringArray(R.array.series_style);
                new AlertDialog.Builder(mActivity).setItems(arrStyle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConsumerEdit){
                            // In edit mode the pick only goes into consumerUpdateInfo; nothing
                            // reaches the database here.
                            consumerUpdateInfo.setWish_series(arrStyle[which]);
                            mWishSeries.setText(arrStyle[which]);
                        }else {
                            // mWishSeries has no watcher attached, so setText alone would not
                            // save; the explicit setter and update persist the pick.
                            mWishSeries.setText(arrStyle[which]);
                            consumer.setWish_series(arrStyle[which]);
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
            case R.id.et_house_type:
                final String[] productStyle = mResources.getStringArray(R.array.product_style);
                new AlertDialog.Builder(mActivity).setItems(productStyle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConsumerEdit){
                            mWishProduct.setText(productStyle[which]);
                            consumerUpdateInfo.setWish_product(productStyle[which]);
                        }else {
                            mWishProduct.setText(productStyle[which]);
                            // The row is updated at once with the full label text from
                            // product_style, for example the second entry when which is 1.
                            consumer.setWish_product(productStyle[which]);
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
            case R.id.et_type_image_source:
                final String[] arr = mResources.getStringArray(R.array.fitment_style);
                new AlertDialog.Builder(mActivity).setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (isConsumerEdit){
                            // Edit mode again touches only the shared update object, with the
                            // fitment_style label as the value.
                            consumerUpdateInfo.setWish_style(arr[which]);
                            mWishStyle.setText(arr[which]);
                        }else {
                            mWishStyle.setText(arr[which]);
                            consumer.setWish_style(arr[which]);
                            // Without this update the new style would live only in the in-memory
                            // Consumer and be lost when the row is next loaded.
                            consumerDao.update(consumer);
                        }

                    }
                }).create().show();
                break;
            case R.id.area_spinner:
                // The budget field has no list; the click is consumed with no action, and the
                // value is typed instead.
                break;
        }
    }

}
