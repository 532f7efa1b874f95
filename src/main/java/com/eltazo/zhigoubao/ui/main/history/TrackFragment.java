/*
 * Shows one consumer's browsing timeline for a chosen visit, together with their nickname, name
 * and phone. loadData reads the consumer id from the host activity and requests visit 1. Picking
 * an entry in the visit dialog requests visit visiteNum plus that entry's index. A successful
 * response's "res" object is parsed with Gson into HistoryTrack, and loadTrackListView installs a
 * new adapter over its timeline. Failures and network errors change nothing on screen.
 */
package com.eltazo.zhigoubao.ui.main.history;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.HistoryTrack;
import com.eltazo.zhigoubao.model.HistoryTrackTime;
import com.eltazo.zhigoubao.ui.adapter.BrowseTrackAdapter;
import com.eltazo.zhigoubao.ui.main.activity.BrowseHistoryActivity;
import com.eltazo.zhigoubao.ui.view.NiceSpinner;
import com.eltazo.zhigoubao.utils.L;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

/**
 * 浏览痕迹
 */

@ContentView(R.layout.fragment_track)
public class TrackFragment extends BaseFragment {

    /**
     * A single instance shared across the process; getInstance creates it once and returns the
     * same object after that.
     */
    public static TrackFragment trackFragment = null;

    @ViewInject(R.id.tv_buyer_surname)
    TextView mSurnameText;
    @ViewInject(R.id.tv_buyer_name)
    TextView mNameText;
    @ViewInject(R.id.tv_buyer_phone)
    TextView mPhoneText;

    @ViewInject(R.id.browse_history_list)
    RecyclerView mHistoryListView;

    @ViewInject(R.id.visite_spinner)
    NiceSpinner mVisiteSpinner;
    private List<HistoryTrackTime> historyTrackTimes;
    private BrowseTrackAdapter browseTrackAdapter;
    /**
     * Filled in loadData and reused for every visit picked later from the dialog.
     */
    private long consumerId;
    /**
     * The shown code only reads this, so dialog entry 0 requests visit 1 and entry 1 requests
     * visit 2.
     */
    private int visiteNum = 1;

    public static TrackFragment getInstance(Bundle bundle) {
        if (trackFragment == null) {
            trackFragment = new TrackFragment();
        }
        // Each call replaces the arguments on the shared instance, so the latest bundle is the one
        // it keeps.
        trackFragment.setArguments(bundle);
        return trackFragment;
    }

    @Override
    protected void setOnListener(View rootView) {
        ((TextView) rootView.findViewById(R.id.custom_tv_title)).setText("浏览痕迹");
        rootView.findViewById(R.id.custom_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than popping this fragment.
                mActivity.finish();

            }
        });
        initVisiteDialog();
    }

    @Override
    protected void loadData() {
        // The host must be BrowseHistoryActivity, otherwise this cast throws ClassCastException.
        consumerId = ((BrowseHistoryActivity) getActivity()).consumerId;
        requestTrackData(consumerId,visiteNum);


    }


    private void initVisiteDialog() {
        final String[] visite = mResources.getStringArray(R.array.visite);
        // The spinner shows the first entry until the user picks another. The same array feeds the
        // dialog, so index which matches the label set.
        mVisiteSpinner.setText(visite[0]);

        mVisiteSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new AlertDialog.Builder(mActivity).setItems(visite, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mVisiteSpinner.setText(visite[which]);
                        // Nothing is cleared here: the previous timeline stays visible until a
                        // successful response replaces its adapter.
                        requestTrackData(consumerId, visiteNum+which);
                    }
                }).create();

                dialog.show();
            }
        });

    }



    /**
     * The parameter shadows the field, so the visit sent is exactly the caller's computed value.
     */
    private void requestTrackData(long consumerId,final int visiteNum) {
        final Call<JSONObject> jsonCall = ApiManager.getApiService().getTrackViewData(consumerId,visiteNum);
        httpManager.loadData(jsonCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject object) {
                L.e(object.toString());
                // A response without "res" is ignored and leaves the current timeline in place.
                if (object.has("res")) {
                    try {
                        final JSONObject jsonObject = object.getJSONObject("res");
                        final HistoryTrack historyTrack = new Gson().fromJson(jsonObject.toString(), new TypeToken<HistoryTrack>() {
                        }.getType());
                        if (historyTrack != null) {
                            loadTrackListView(historyTrack);
                        }
                    } catch (JSONException e) {
                        // A JSONException is only printed, and no view is updated.
                        e.printStackTrace();
                    }
                }
                return false;
            }

            // Both error callbacks are empty, so a failed request shows no message and keeps the
            // current timeline.
            @Override
            public void onFailure(int errCode, String errMsg) {

            }

            @Override
            public void onNetError() {

            }
        });
    }


    private void loadTrackListView(HistoryTrack historyTrack){

        mSurnameText.setText(historyTrack.getNick_name());
        mNameText.setText(historyTrack.getName());
        mPhoneText.setText(historyTrack.getPhone());

        // Each response gets a new layout manager and a new adapter over its timeline list,
        // replacing the adapter from the previous request.
        historyTrackTimes = historyTrack.getTimeline();
        mHistoryListView.setLayoutManager(new LinearLayoutManager(mActivity));
        browseTrackAdapter = new BrowseTrackAdapter(mActivity,historyTrackTimes);
        mHistoryListView.setAdapter(browseTrackAdapter);

    }


}
