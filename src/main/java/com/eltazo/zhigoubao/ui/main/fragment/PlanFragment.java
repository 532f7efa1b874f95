/*
 * Plan screen with three tabs for all, received and sent plans, shown as child fragments in a
 * ViewPager under a NavitationLayout tab bar. setOnListener builds the pages once the views are
 * injected. Selecting a page refreshes that page's fragment, and the add button opens
 * NewPlanActivity for a result with request code 1.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.adapter.PagerAdapter;
import com.eltazo.zhigoubao.ui.main.activity.NewPlanActivity;
import com.eltazo.zhigoubao.ui.main.plan.AllPlanFragment;
import com.eltazo.zhigoubao.ui.main.plan.ReceivedPlanFragment;
import com.eltazo.zhigoubao.ui.main.plan.SendedPlanFragment;
import com.eltazo.zhigoubao.ui.view.NavitationLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main_plan)
public class PlanFragment extends BaseFragment {

    private static PlanFragment mPlanFragment = null;

    public static PlanFragment getInstance(Bundle args) {
        if (mPlanFragment == null) {
            mPlanFragment = new PlanFragment();
        }
        mPlanFragment.setArguments(args);
        return mPlanFragment;
    }

    @Override
    protected void setOnListener(View view) {
        initPlanFragment();
    }

    @Override
    protected void loadData() {
    }

    /**
     * Tab titles in the same order as the fragments added in initPlanFragment, so index i names
     * page i.
     */
    private String[] titles = {"全部", "收到的", "发出的"};
    @ViewInject(R.id.bar1)
    private NavitationLayout navitationLayout;


    @ViewInject(R.id.viewpager1)
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    private void initPlanFragment() {
        // Each call creates a fresh list of child fragments; the order here fixes both the pager
        // positions and the casts in onPageSelected.
        fragments = new ArrayList<Fragment>();
        fragments.add(new AllPlanFragment());
        fragments.add(new ReceivedPlanFragment());
        fragments.add(new SendedPlanFragment());
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Binds the tab bar to the pager using the titles array and the unselected and selected
        // colours; the line set below uses the selected colour too.
        navitationLayout.setViewPager(getActivity(), titles, viewPager, R.color.navigation_bar_unselected_color,
                R.color.navigation_bar_selected_color, 16, 16, 0, 0, true);
        navitationLayout.setNavLine(getActivity(), 3, R.color.navigation_bar_selected_color, 0);
        navitationLayout.setOnNaPageChangeListener(new NavitationLayout.OnNaPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the fragments currently held by the child FragmentManager, not the
                // fragments field, and casts them by position: 0 is the all list, 1 the received
                // list, and any other position the sent list. This works only while the manager
                // lists them in the order they were added to the pager.
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (position == 0){
                    AllPlanFragment fragment = (AllPlanFragment) fragments.get(position);
                    fragment.refreshData();
                }else if (position == 1){
                    ReceivedPlanFragment fragment = (ReceivedPlanFragment) fragments.get(position);
                    fragment.refreshData();
                }else{
                    SendedPlanFragment fragment = (SendedPlanFragment) fragments.get(position);
                    fragment.refreshData();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Event(R.id.plan_add_layout)
    private void onClick(View view) {
        // Request code 1 identifies this launch when its result is delivered back to the fragment.
        startActivityForResult(new Intent(getContext(), NewPlanActivity.class),1);

    }
}
