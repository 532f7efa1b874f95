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

/**
 * Form for the consumer's wishes: decoration series, product, style and a budget field. Edits go
 * to the activity's ConsumerUpdateInfo in edit mode, and otherwise straight into the stored
 * Consumer row.
 */
@ContentView(R.layout.fragment_home_environment)
public class UserPlanFragment extends BaseFragment {

    //室内环境装饰风格
    @ViewInject(R.id.child_spinner)
    EditText mEnviroment;
    @ViewInject(R.id.area_spinner)
    EditText mHouseArea;
    @ViewInject(R.id.et_house_type)
    EditText mHouseType;
    @ViewInject(R.id.et_type_image_source)
    EditText mEnviromentType;

    private ConsumerDao consumerDao;
    private Consumer consumer;
    private ConsumerUpdateInfo consumerUpdateInfo;
    private ServerRecordActivity mainActivity;
    private boolean isConsumerEdit;

    /**
     * Copies the activity's edit flag and update object at attach time, so the host must be a
     * ServerRecordActivity with both already set before this fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ServerRecordActivity) activity;
        consumerUpdateInfo = mainActivity.consumerUpdateInfo;
        isConsumerEdit = mainActivity.isConsumerEdit;
    }

    @Override
    protected void setOnListener(View view) {
        initEditChanged();
    }

    /**
     * Only the non-edit path loads consumer and consumerDao, and every non-edit branch below
     * dereferences both, so this must run before any watcher or dialog callback fires.
     */
    @Override
    protected void loadData() {
        if (isConsumerEdit){
            initConsumerData();
        }else {
            loadConsumerById();
        }
    }

    /**
     * Only the area field is registered here. The other TextWatcher fields are never attached, so
     * typing into those fields triggers no save.
     */
    private void initEditChanged(){
        mHouseArea.addTextChangedListener(houseAreaWat);
    }

    private void initConsumerData(){
        mEnviroment.setText(consumerUpdateInfo.getWish_series());
        mHouseType.setText(consumerUpdateInfo.getWish_product());
        mEnviromentType.setText(consumerUpdateInfo.getWish_style());
        mHouseArea.setText(consumerUpdateInfo.getBudget_avg());
    }

    /**
     * The row id comes from the "conmuser_Id" preference with a default of 0. If that key was
     * never written, the lookup uses id 0.
     */
    private void loadConsumerById(){
        consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
        Long userId = PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0L);
        consumer =  consumerDao.loadByRowId(userId);
    }

    TextWatcher enviromentWat = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Typed text becomes the series wish. Outside edit mode, every keystroke triggers a
        // database update.
        @Override
        public void afterTextChanged(Editable editable) {
            String environ = editable.toString();
            if (isConsumerEdit){
                consumerUpdateInfo.setWish_series(environ);
            }else {
                consumer.setWish_series(environ);
                consumerDao.update(consumer);
            }
        }
    };
    TextWatcher enviromentTypeWat = new TextWatcher() {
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

    TextWatcher houseTypeWat = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String house_type = editable.toString();
            if (isConsumerEdit){
                consumerUpdateInfo.setWish_product(house_type);
            }else {
                consumer.setWish_product(house_type);
                consumerDao.update(consumer);
            }
        }
    };

    TextWatcher houseAreaWat = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // The text typed into the field named mHouseArea is stored as budget_avg, not as an area.
        // Outside edit mode, each change is written to the database immediately.
        @Override
        public void afterTextChanged(Editable editable) {
            String house_area = editable.toString();
            if (isConsumerEdit){
                consumerUpdateInfo.setBudget_avg(house_area);
            }else {
                consumer.setBudget_avg(house_area);
                consumerDao.update(consumer);
            }
        }
    };

    /**
     * One handler serves all four fields. Each of the first three opens a single-choice list from
     * a string array, and area_spinner does nothing because that field is edited by typing.
     */
    @Event({R.id.child_spinner,R.id.et_house_type,R.id.et_type_image_source,R.id.area_spinner})
    private void showDialog(View view){
        switch (view.getId()) {
            case R.id.child_spinner:
                final String[] arrStyle = mResources.getStringArray(R.array.series_style);
                new AlertDialog.Builder(mActivity).setItems(arrStyle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In edit mode the choice only updates the in-memory update object.
                        // Otherwise it is saved to the Consumer row at once. Both paths show the
                        // choice in the field.
                        if (isConsumerEdit){
                            consumerUpdateInfo.setWish_series(arrStyle[which]);
                            mEnviroment.setText(arrStyle[which]);
                        }else {
                            mEnviroment.setText(arrStyle[which]);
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
                            mHouseType.setText(productStyle[which]);
                            consumerUpdateInfo.setWish_product(productStyle[which]);
                        }else {
                            mHouseType.setText(productStyle[which]);
                            consumer.setWish_product(productStyle[which]);
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
            case R.id.et_type_image_source:
                // The et_type_image_source field holds the style wish here, filled from the
                // fitment_style array and saved via setWish_style.
                final String[] arr = mResources.getStringArray(R.array.fitment_style);
                new AlertDialog.Builder(mActivity).setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (isConsumerEdit){
                            consumerUpdateInfo.setWish_style(arr[which]);
                            mEnviromentType.setText(arr[which]);
                        }else {
                            mEnviromentType.setText(arr[which]);
                            consumer.setWish_style(arr[which]);
                            consumerDao.update(consumer);
                        }

                    }
                }).create().show();
                break;
            case R.id.area_spinner:
                break;
        }
    }

}
