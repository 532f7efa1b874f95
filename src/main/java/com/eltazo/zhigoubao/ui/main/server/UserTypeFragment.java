/*
 * Restores and records a buyer's community, house type, room type, home area and floor-plan
 * source. onAttach snapshots ServerRecordActivity's static edit flag and update object. loadData
 * then either fills the fields from that object or loads the Consumer whose id is kept in
 * preferences. Four text fields save through watchers attached in setOnListener, while the picture
 * source is chosen from a dialog and stored as a one-based index rather than as text.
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

/**
 * Room and house details form. Typed values go to the activity's ConsumerUpdateInfo in edit mode,
 * and otherwise straight into the stored Consumer row.
 */
@ContentView(R.layout.fragment_model_room)
public class UserTypeFragment extends BaseFragment {

    @ViewInject(R.id.child_spinner)
    EditText mCommunity;
    @ViewInject(R.id.et_house_type)
    EditText mHouseType;
    @ViewInject(R.id.area_spinner)
    EditText mRoomType;
    @ViewInject(R.id.floor_spinner)
    EditText mHouseArea;
    /**
     * Has no watcher; its text is set only from the image_source dialog or from the stored index,
     * so the number, not this text, is what gets saved.
     */
    @ViewInject(R.id.et_type_image_source)
    EditText mImageSource;

    /**
     * Set only outside edit mode by loadConsumerById; every watcher's non-edit branch writes
     * through it and consumer.
     */
    private ConsumerDao consumerDao;
    private Consumer consumer;

    private ConsumerUpdateInfo consumerUpdateInfo;
    private ServerRecordActivity mainActivity;
    private boolean isConsumerEdit;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ServerRecordActivity) activity;
        // A shared reference, so edits made here are seen by the other forms that read the same
        // static field.
        consumerUpdateInfo = ServerRecordActivity.consumerUpdateInfo;
        // Read once at attach; the flag then fixes, for this fragment's life, whether writes go to
        // the update object or to the database.
        isConsumerEdit = ServerRecordActivity.isConsumerEdit;
    }

    @Override
    protected void setOnListener(View view) {
        initEditChanged();
    }

    @Override
    protected void loadData() {
        if (isConsumerEdit){
            initConsumerData();
        }else {
            loadConsumerById();
        }
    }

    private void initEditChanged(){
        // Each watcher writes its field on every change; outside edit mode that means one database
        // update per keystroke.
        mCommunity.addTextChangedListener(communityWatcher);
        mHouseType.addTextChangedListener(houseTypeWatcher);
        mRoomType.addTextChangedListener(roomTypeWatcher);
        mHouseArea.addTextChangedListener(homeAreaWatcher);
    }

    private void initConsumerData(){
        // If the watchers are already attached, each setText fires its watcher and copies the same
        // value back into consumerUpdateInfo, leaving it unchanged.
        mCommunity.setText(consumerUpdateInfo.getCommunity());
        mHouseType.setText(consumerUpdateInfo.getHouse_type());
        mRoomType.setText(consumerUpdateInfo.getRoom_type());
        mHouseArea.setText(consumerUpdateInfo.getHome_area());
        // The stored picture source is one-based; a value outside the list shows "not selected".
        String[] arr = mResources.getStringArray(R.array.image_source);
        int from = consumerUpdateInfo.getHousemap_from();
        // Example: a stored 2 shows arr[1]; a stored 0, a negative value, or anything above
        // arr.length shows the not-selected text.
        mImageSource.setText(from > 0 && from <= arr.length ? arr[from - 1] : getString(R.string.form_un_select_text));
    }

    private void loadConsumerById(){
        consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
        // The id comes from preferences with 0 when none was saved; the watchers' non-edit writes
        // rely on this load finding a row.
        long consumerId = PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0L);
        consumer =  consumerDao.loadByRowId(consumerId);
    }

    TextWatcher communityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String community = editable.toString();
            if (isConsumerEdit){
                consumerUpdateInfo.setCommunity(community);
            }else {
                consumer.setCommunity(community);
                // The whole Consumer row is saved each time; an emptied field stores an empty
                // string, not null.
                consumerDao.update(consumer);
            }
        }
    };
    TextWatcher houseTypeWatcher = new TextWatcher() {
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
                // Edit mode keeps the house type only in memory until the activity itself sends
                // the update object on.
                consumerUpdateInfo.setHouse_type(house_type);
            }else {
                consumer.setHouse_type(house_type);
                consumerDao.update(consumer);
            }
        }
    };

    TextWatcher roomTypeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String room_type = editable.toString();
            if (isConsumerEdit){
                consumerUpdateInfo.setRoom_type(room_type);
            }else {
                consumer.setRoom_type(room_type);
                // Room type is saved as typed text; no list constrains its values.
                consumerDao.update(consumer);
            }
        }
    };

    TextWatcher homeAreaWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The area is kept as the exact typed text, for example 89.5, not as a number.
            String home_area = editable.toString();
            if (isConsumerEdit){
                consumerUpdateInfo.setHome_area(home_area);
            }else {
                consumer.setHome_area(home_area);
                consumerDao.update(consumer);
            }
        }
    };

    /**
     * Only the picture-source field opens a dialog here; the other four fields are typed.
     */
    @Event({R.id.et_type_image_source})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.et_type_image_source:
                final String[] arr = mResources.getStringArray(R.array.image_source);
                new AlertDialog.Builder(mActivity).setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConsumerEdit){
                            mImageSource.setText(arr[which]);
                            // which+1 makes the first entry 1, matching the one-based decoding in
                            // initConsumerData; tapping the third row stores 3 and later shows
                            // arr[2].
                            consumerUpdateInfo.setHousemap_from(which+1);
                        }else {
                            mImageSource.setText(arr[which]);
                            consumer.setHousemap_from(which+1);
                            // The field has no watcher, so this explicit update is what persists
                            // the pick outside edit mode.
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
        }
    }

}
