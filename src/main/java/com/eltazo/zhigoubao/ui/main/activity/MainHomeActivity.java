/*
 * Runs a bottom tab bar over fragments, with parallel arrays describing each tab by its index.
 * setOnListener labels each tab cell and routes its click to selectPage; initData then selects tab
 * 0. selectPage keeps one fragment per tab, creating it through newPage on first use, and
 * page_status repaints every tab's icon and title colour. A subclass swaps the arrays and
 * overrides newPage to get a different set of tabs.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.fragment.CouponManageFragment;
import com.eltazo.zhigoubao.ui.main.fragment.HomeFragment;
import com.eltazo.zhigoubao.ui.main.fragment.MyFragment;
import com.eltazo.zhigoubao.ui.main.fragment.PlanFragment;
import com.eltazo.zhigoubao.ui.main.fragment.SaleFragment;
import com.eltazo.zhigoubao.ui.main.fragment.SchemeFragment;

import org.xutils.view.annotation.ContentView;

/**
 * The salesman's home: a bottom row of tabs, each backed by a fragment that is added once into
 * R.id.main_layout and then hidden or shown.
 */
@ContentView(R.layout.activity_main_home)
public class MainHomeActivity extends BaseActivity {

    /**
     * These indexes match each tab's position in the arrays below and the cases of newPage.
     */
    private static final int HOME = 0;
    private static final int PLAN = 1;
    private static final int SALE = 2;
    private static final int SCHEME = 3;
    private static final int COUPON = 4;
    private static final int MY = 5;

    /**
     * The tabs in their order: cell, title, icons and fragment tag. A home with other tabs sets its
     * own in its constructor.
     */
    protected int[] tabIds = {R.id.rl_main_home, R.id.rl_main_plan, R.id.rl_main_sale,
            R.id.rl_main_scheme, R.id.rl_main_coupon, R.id.rl_main_my};
    protected String[] titles = {"首页", "计划", "销售", "方案", "优惠券", "我的"};
    protected int[] selectedIcons = {R.drawable.img_tab_icon_home_selected, R.drawable.img_tab_icon_plan_selected,
            R.drawable.img_tab_icon_sale_selected, R.drawable.img_tab_icon_scheme_selected,
            R.drawable.img_tab_icon_coupon_selected, R.drawable.img_tab_icon_my_selected};
    protected int[] unselectedIcons = {R.drawable.img_tab_icon_home_unselected, R.drawable.img_tab_icon_plan_unselected,
            R.drawable.img_tab_icon_sale_unselected, R.drawable.img_tab_icon_scheme_unselected,
            R.drawable.img_tab_icon_coupon_unselected, R.drawable.img_tab_icon_my_unselected};
    protected String[] fragment_tag = {"home", "plan", "sale", "scheme", "coupon", "my"};
    /**
     * One slot per tab, null until that tab is first selected; it is made in setOnListener, so
     * that has to run before any selectPage.
     */
    private Fragment[] fragments;

    @Override
    protected void setOnListener() {
        // Sizing it at its declaration would use the six-entry default, because a subclass
        // constructor replaces tabIds only after these field initialisers have run.
        fragments = new Fragment[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            // A final copy of i, so each click handler keeps its own tab position.
            final int index = i;
            // Every id in tabIds must be in the current layout, since the found view is used
            // without a null check.
            View tab = findViewById(tabIds[i]);
            ((TextView) tab.findViewById(R.id.tv_tab)).setText(titles[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPage(index);
                }
            });
        }
    }

    /** The first tab is shown at start. */
    @Override
    protected void initData() {
        selectPage(0);
    }

    /**
     * Hides every page added so far, then adds the chosen one on its first selection or shows it.
     */
    private void selectPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing page first leaves only the chosen one visible; pages stay added,
        // so each keeps its state while hidden.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // For example, the first tap on tab 2 finds the slot empty, builds SaleFragment and adds
        // it under tag "sale"; later taps only show it.
        if (fragments[index] == null) {
            fragments[index] = newPage(index, new Bundle());
            transaction.add(R.id.main_layout, fragments[index], fragment_tag[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commit schedules the transaction to run later on the main thread, while the tab colours
        // below change at once.
        transaction.commit();
        page_status(index);
    }

    /** The fragment of the tab at index. */
    protected Fragment newPage(int index, Bundle bundle) {
        // Any index past MY falls to the default and gets MyFragment.
        switch (index) {
            case HOME:
                return HomeFragment.getInstance(bundle);
            case PLAN:
                return PlanFragment.getInstance(bundle);
            case SALE:
                return SaleFragment.getInstance(bundle);
            case SCHEME:
                return SchemeFragment.getInstance(bundle);
            case COUPON:
                return CouponManageFragment.getInstance(bundle);
            case MY:
            default:
                return MyFragment.getInstance(bundle);
        }
    }

    /**
     * Only the tab whose i equals index gets the selected icon and colour; every other tab gets
     * the unselected pair, so an index outside the range highlights none.
     */
    private void page_status(int index) {
        for (int i = 0; i < tabIds.length; i++) {
            View tab = findViewById(tabIds[i]);
            tab.findViewById(R.id.img_tab).setBackgroundResource(i == index ? selectedIcons[i] : unselectedIcons[i]);
            ((TextView) tab.findViewById(R.id.tv_tab)).setTextColor(ContextCompat.getColor(mActivity,
                    i == index ? R.color.navigation_bar_selected_color : R.color.navigation_bar_unselected_color));
        }
    }
}
