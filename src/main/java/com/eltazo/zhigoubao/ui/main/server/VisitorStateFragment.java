/*
 * Shows three segmented selectors for a buyer's visit count, appointment and deal status,
 * restoring the saved choice and saving each tap. onAttach snapshots ServerRecordActivity's static
 * edit flag and update object. loadData labels the segments and applies the saved selection from
 * either that object or the Consumer row loaded by its preference-stored id, and only then
 * attaches the click listeners. In edit mode taps change only the update object; otherwise they
 * update the Consumer row at once. Appointment and deal status are stored as the segment position,
 * the visit count one-based.
 */
package com.eltazo.zhigoubao.ui.main.server;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.dao.db.Consumer;
import com.eltazo.zhigoubao.dao.db.ConsumerDao;
import com.eltazo.zhigoubao.model.ConsumerUpdateInfo;
import com.eltazo.zhigoubao.ui.main.activity.ServerRecordActivity;
import com.eltazo.zhigoubao.ui.view.SegmentThreeView;
import com.eltazo.zhigoubao.ui.view.SegmentView;
import com.eltazo.zhigoubao.utils.PreferenceUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_visitor_state)
public class VisitorStateFragment extends BaseFragment {

    /**
     * A single cached instance shared by every getInstance caller.
     */
    private static VisitorStateFragment visitorStateFragment;
    private ConsumerDao consumerDao;
    private Consumer consumer;
    private ConsumerUpdateInfo consumerUpdate;
    private boolean isConsumerEdit;
    private ServerRecordActivity mainActivity;

    @ViewInject(R.id.trade_segment)
    SegmentView mTradeView;
    @ViewInject(R.id.visite_segment)
    SegmentThreeView mVisiteView;
    @ViewInject(R.id.order_segment)
    SegmentView mOrderView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ServerRecordActivity) activity;
        isConsumerEdit = ServerRecordActivity.isConsumerEdit;
        consumerUpdate = ServerRecordActivity.consumerUpdateInfo;
    }

    public static VisitorStateFragment getInstance(Bundle bundle) {
        // After the first call the cached fragment is reused, so every caller gets the same object
        // and each call replaces its arguments with the new bundle.
        if (visitorStateFragment == null) {
            visitorStateFragment = new VisitorStateFragment();
        }
        visitorStateFragment.setArguments(bundle);
        return visitorStateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setOnListener(View view) {

    }

    private void loadConsumerById(){
        consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
        long consumerId = PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0L);
        // The id comes from preferences with 0 when none was saved; the null checks in loadData
        // and the listeners cover a missing row.
        consumer =  consumerDao.loadByRowId(consumerId);
    }

    /**
     * The DAO and Consumer are passed in and captured as finals, so the listeners keep what
     * loadData held when they were built; in edit mode both are null, and only the consumerUpdate
     * branches run.
     */
    private void initSegmentViewListener(final ConsumerDao consumerDao, final Consumer consumer){
        mVisiteView.setOnSegmentViewClickListener(new SegmentThreeView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                if (isConsumerEdit){
                    // position+1 makes the first visit segment store 1 and the third store 3.
                    if (consumerUpdate !=null) consumerUpdate.setAccess_num(position+1);
                }else{
                    if (consumer !=null){
                        consumer.setAccess_num(position+1);
                        consumerDao.update(consumer);
                    }
                }
            }
        });

        mOrderView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Stored as the segment position, 0 not booked and 1 booked.
                if (isConsumerEdit){
                    if (consumerUpdate !=null) consumerUpdate.setAppointment(position);
                }else{
                    if (consumer !=null){
                        consumer.setAppointment(position);
                        consumerDao.update(consumer);
                    }
                }
            }
        });

        mTradeView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                if (isConsumerEdit){
                    // Deal status is stored as the position: 0 for the first segment, 1 for the
                    // second.
                    if (consumerUpdate !=null) consumerUpdate.setTrade_status(position);
                }else{
                    if (consumer !=null){
                        consumer.setTrade_status(position);
                        consumerDao.update(consumer);
                    }
                }
            }
        });

    }

    @Override
    protected void loadData() {
        initSegmentView();
        if (isConsumerEdit){
            if (consumerUpdate !=null) consumerEditInfo(consumerUpdate);
        }else{
            loadConsumerById();
            // The buyer's stored choices are shown again; a visit never picked is the first.
            if (consumer != null) {
                // Any nonzero appointment, for example 5, shows the second segment.
                mOrderView.setSegmentSelection(consumer.getAppointment() == 0 ? 0 : 1);
                // Example: access_num 0 or 1 selects segment 0, 2 selects 1, and 3 selects 2; the
                // max keeps a stored 0 from giving -1.
                mVisiteView.setSegmentSelection(Math.max(0, consumer.getAccess_num() - 1));
                mTradeView.setSegmentSelection(consumer.getTrade_status() == 0 ? 0 : 1);
            }
        }
        // Attached last because the listeners capture consumerDao and consumer as they are now;
        // attaching before loadConsumerById would capture nulls.
        initSegmentViewListener(consumerDao,consumer);
    }

    private void consumerEditInfo(ConsumerUpdateInfo consumerUpdateInfo) {
        initSegmentSelect(consumerUpdateInfo);
    }

    private void initSegmentSelect(ConsumerUpdateInfo consumerUpdateInfo){
        if (consumerUpdateInfo.getAppointment() == 0){
            mOrderView.setSegmentSelection(0);
        }else{
            mOrderView.setSegmentSelection(1);
        }
        // Stored counts 1 and 2 map to segments 0 and 1; every other value, 0 included, selects
        // the third segment.
        if (consumerUpdateInfo.getAccess_num() == 1){
            mVisiteView.setSegmentSelection(0);
        }else if (consumerUpdateInfo.getAccess_num() == 2){
            mVisiteView.setSegmentSelection(1);
        }else{
            mVisiteView.setSegmentSelection(2);
        }
        // Only 0 maps to the first segment; any other deal status shows the second.
        if (consumerUpdateInfo.getTrade_status() == 0){
            mTradeView.setSegmentSelection(0);
        }else{
            mTradeView.setSegmentSelection(1);
        }
    }

    /**
     * Segment texts are set by index, and the index order here must match the positions the
     * listeners store, and the one-based visit count.
     */
    private void initSegmentView(){
        mOrderView.setSegmentText("\u672a\u9884\u7ea6",0);
        mOrderView.setSegmentText("\u5df2\u9884\u7ea6",1);

        mVisiteView.setSegmentText("\u4e00\u8bbf",0);
        mVisiteView.setSegmentText("\u4e8c\u8bbf",1);
        mVisiteView.setSegmentText("\u4e09\u8bbf",2);

        mTradeView.setSegmentText("\u672a\u6210\u4ea4",0);
        mTradeView.setSegmentText("\u5df2\u6210\u4ea4",1);
    }

}
