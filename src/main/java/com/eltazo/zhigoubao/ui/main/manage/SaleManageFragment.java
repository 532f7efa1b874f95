/*
 * Builds a three-page ViewPager of ranking lists under a NavitationLayout title bar and keeps an
 * ascending-or-descending flag for each page. The sort label follows the shown page through the
 * bar's page listener. Tapping the label flips only the current page's flag and posts that page's
 * sort event on the default EventBus for whichever subscriber is registered. getInstance hands
 * every caller one static instance.
 */
package com.eltazo.zhigoubao.ui.main.manage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.event.UpdateOrderSortEvent;
import com.eltazo.zhigoubao.event.UpdateOwnerSortEvent;
import com.eltazo.zhigoubao.event.UpdateSaleSortEvent;
import com.eltazo.zhigoubao.ui.adapter.PagerAdapter;
import com.eltazo.zhigoubao.ui.view.NavitationLayout;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The leader's ranking of salesmen by sales, orders and buyers, one page each; the sort toggle
 * turns the shown page between ascending and descending.
 */
@ContentView(R.layout.fragment_sale_manage)
public class SaleManageFragment extends BaseFragment {

    /**
     * Shared by all calls to getInstance, so each caller gets the same fragment object.
     */
    private static SaleManageFragment saleManageFragment = null;

    @ViewInject(R.id.bar1)
    private NavitationLayout navitationLayout;
    @ViewInject(R.id.viewpager1)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_sort)
    TextView mSortText;

    private String[] titles = {"销售额", "订单", "顾客"};
    /**
     * Each page's direction; the pages start ascending.
     */
    private boolean[] isDesc = new boolean[titles.length];

    /**
     * Each call replaces that one instance's arguments with the given bundle.
     */
    public static SaleManageFragment getInstance(Bundle bundle) {
        if (saleManageFragment == null) {
            saleManageFragment = new SaleManageFragment();
        }
        saleManageFragment.setArguments(bundle);
        return saleManageFragment;
    }

    @Override
    protected void setOnListener(View view) {
        // Page order must match titles and the cases in toggleSort: 0 sales, 1 orders, 2 buyers.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SaleMoneyFragment());
        fragments.add(new SaleOrderFragment());
        fragments.add(new SaleOwnerFragment());
        // getChildFragmentManager, because these pages live inside this fragment rather than
        // directly in the activity.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), fragments));
        // Title colours, 16 for both text sizes so the selected title doesn't grow, page 0 marked,
        // no underline margin, and smooth scrolling on tap.
        navitationLayout.setViewPager(getActivity(), titles, viewPager, R.color.navigation_bar_unselected_color,
                R.color.navigation_bar_selected_color, 16, 16, 0, 0, true);
        // The underline is 3 dp; this must follow setViewPager, which creates the line views it
        // sizes.
        navitationLayout.setNavLine(getActivity(), 3, R.color.navigation_bar_selected_color, 0);
        navitationLayout.setOnNaPageChangeListener(new NavitationLayout.OnNaPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showSort(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the label for the first page, since the listener fires only on later page changes.
        showSort(0);
    }

    @Override
    protected void loadData() {
    }

    private void showSort(int page) {
        // For example, with isDesc[1] true, page 1's label reads 降序.
        mSortText.setText(isDesc[page] ? "降序" : "升序");
    }

    @Event(R.id.tv_sort)
    private void toggleSort(View view) {
        // The page on screen decides which flag flips; for example, page 1 going from false to
        // true shows 降序 and posts UpdateOrderSortEvent(true).
        int page = viewPager.getCurrentItem();
        isDesc[page] = !isDesc[page];
        showSort(page);
        switch (page) {
            case 0:
                EventBus.getDefault().post(new UpdateSaleSortEvent(isDesc[page]));
                break;
            case 1:
                EventBus.getDefault().post(new UpdateOrderSortEvent(isDesc[page]));
                break;
            // Any page beyond 1 counts as the buyers page.
            default:
                EventBus.getDefault().post(new UpdateOwnerSortEvent(isDesc[page]));
                break;
        }
    }
}
