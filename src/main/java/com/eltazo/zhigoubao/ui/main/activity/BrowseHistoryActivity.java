/*
 * Hosts two tabs, a track list and a statistics page, as fragments inside main_layout, and
 * switches between them by hiding every existing fragment and then showing, or on first use
 * adding, the chosen one. The selected tab index is saved across recreation. On restore, existing
 * fragments are found again by their tags, so they are reused rather than added a second time.
 * page_status paints the chosen tab's icon and text as selected and the other tab's as unselected.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.history.StatisticsFragment;
import com.eltazo.zhigoubao.ui.main.history.TrackFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_browse_history)
public class BrowseHistoryActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.rl_main_my)
    RelativeLayout rlMainMy;
    private static final int TRACK = 0;
    private static final int STATISTICS = 1;

    private TrackFragment trackFragment;
    private StatisticsFragment statisticsFragment;
    /**
     * Tab opened by initView; it stays 0 (TRACK) unless saved state supplies another value.
     */
    int selectPage;
    private final static String SELECT_TAG = "select_page_tag";

    @ViewInject(R.id.tv_tab_track)
    TextView mTabTextTrack;
    @ViewInject(R.id.tv_tab_statistics)
    TextView mTabTextStatistics;
    @ViewInject(R.id.img_history_track)
    ImageView mImageTrack;
    @ViewInject(R.id.img_history_statistics)
    ImageView mImageStatistics;
    @ViewInject(R.id.rl_hostory_track)
    RelativeLayout mTrackLayout;
    @ViewInject(R.id.rl_history_statistics)
    RelativeLayout mStatisticsLayout;

    private Bundle bundle = null;
    /**
     * Tab currently shown, written by selectPage and saved in onSaveInstanceState.
     */
    private int index = 0;
    public long consumerId;

    /**
     * Tags used both when adding the fragments and when finding them after recreation; index 0 is
     * track and 1 is statistics, matching TRACK and STATISTICS.
     */
    private String[] fragment_tag = {"track", "statistics"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the intent has no such extra.
        consumerId = getIntent().getIntExtra("conmuser_Id", 0);
        if (savedInstanceState != null) {
            selectPage = savedInstanceState.getInt(SELECT_TAG, 0);
            FragmentManager fm = getSupportFragmentManager();
            // Fragments restored by the system keep their tags and are picked up here; without
            // this, selectPage would see null fields and add new instances on top of them.
            trackFragment = (TrackFragment) fm.findFragmentByTag(fragment_tag[0]);
            statisticsFragment = (StatisticsFragment) fm.findFragmentByTag(fragment_tag[1]);
            page_status(selectPage);
        }
        initView();
        setOnListener();

    }

    protected void initView() {

        bundle = new Bundle();
        // Selects the restored tab, the track tab when there is none.
        selectPage(selectPage);
    }

    @Override
    protected void setOnListener() {
        mTrackLayout.setOnClickListener(this);
        mStatisticsLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Hides every existing fragment before showing one, so only the chosen tab is visible, and
     * puts all changes into one transaction that is committed at the end. Example: with both
     * fragments created and index STATISTICS, track is hidden and statistics is shown. An index
     * other than TRACK or STATISTICS hides both fragments and only resets the icons.
     */
    private void selectPage(int index) {
        this.index = index;
        clearAllSelection();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        switch (index) {
            case TRACK:
                if (trackFragment == null) {
                    // Created on first selection with the shared bundle and tagged, so it can be
                    // found again after recreation.
                    trackFragment = TrackFragment.getInstance(bundle);
                    transaction.add(R.id.main_layout, trackFragment, fragment_tag[0]);
                } else
                    transaction.show(trackFragment);
                page_status(TRACK);
                break;
            case STATISTICS:
                if (statisticsFragment == null) {
                    statisticsFragment = StatisticsFragment.getInstance(bundle);
                    transaction.add(R.id.main_layout, statisticsFragment, fragment_tag[1]);
                } else {
                    transaction.show(statisticsFragment);
                }
                page_status(STATISTICS);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Resets only the icons; the text colours are set by page_status, which selectPage calls after
     * this.
     */
    private void clearAllSelection() {
        mImageTrack.setBackgroundResource(R.drawable.img_tab_icon_track_unselected);
        mImageStatistics.setBackgroundResource(R.drawable.img_tab_icon_statistics_unselected);
    }


    private void hideAllFragment(FragmentTransaction transaction) {
        if (trackFragment != null)
            transaction.hide(trackFragment);
        if (statisticsFragment != null)
            transaction.hide(statisticsFragment);
    }

    /**
     * Any index other than TRACK or STATISTICS leaves all four views unchanged.
     */
    private void page_status(int pager_index) {
        switch (pager_index) {
            case TRACK:
                mImageTrack.setBackgroundResource(R.drawable.img_tab_icon_track_selected);
                mTabTextTrack.setTextColor(ContextCompat.getColor(mActivity, R.color.navigation_bar_selected_color));
                mImageStatistics.setBackgroundResource(R.drawable.img_tab_icon_statistics_unselected);
                mTabTextStatistics.setTextColor(ContextCompat.getColor(mActivity, R.color.navigation_bar_unselected_color));
                break;
            case STATISTICS:
                mImageTrack.setBackgroundResource(R.drawable.img_tab_icon_track_unselected);
                mTabTextTrack.setTextColor(ContextCompat.getColor(mActivity, R.color.navigation_bar_unselected_color));
                mImageStatistics.setBackgroundResource(R.drawable.img_tab_icon_statistics_selected);
                mTabTextStatistics.setTextColor(ContextCompat.getColor(mActivity, R.color.navigation_bar_selected_color));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The ids of the tab row, its icon and its label all lead to the same tab.
        switch (v.getId()) {
            case R.id.rl_hostory_track:
            case R.id.img_history_track:
            case R.id.tv_tab_track:
                selectPage(TRACK);
                break;
            case R.id.rl_history_statistics:
            case R.id.img_history_statistics:
            case R.id.tv_tab_statistics:
                selectPage(STATISTICS);
                break;
        }
    }

    /**
     * Saves the selected tab.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // index is read back in onCreate under SELECT_TAG, and initView then reopens that tab.
        outState.putInt(SELECT_TAG, index);
    }
}
