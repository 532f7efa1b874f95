package com.eltazo.zhigoubao.ui.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.fragment.MyFragment;
import com.eltazo.zhigoubao.ui.main.manage.SaleManageFragment;
import com.eltazo.zhigoubao.ui.main.saleleader.BuyerListFragment;
import com.eltazo.zhigoubao.ui.main.saleleader.LeaderSaleFragment;

import org.xutils.view.annotation.ContentView;

/**
 * The leader's home: a bottom row of tabs, each backed by a fragment that is added once into
 * R.id.main_layout and then hidden or shown.
 */
@ContentView(R.layout.activity_sale_leader)
public class SaleLeaderActivity extends BaseActivity {

    private static final int SALE = 0;
    private static final int BUYER = 1;
    private static final int MANAGE = 2;
    private static final int MY = 3;

    private final int[] tabIds = {R.id.rl_main_sale, R.id.rl_main_buyer, R.id.rl_main_manage, R.id.rl_main_my};
    private final String[] titles = {"销售", "顾客", "管理", "我的"};
    private final int[] selectedIcons = {R.drawable.img_tab_icon_sale_selected, R.drawable.img_tab_icon_buyer_selected,
            R.drawable.img_tab_icon_manage_selected, R.drawable.img_tab_icon_my_selected};
    private final int[] unselectedIcons = {R.drawable.img_tab_icon_sale_unselected, R.drawable.img_tab_icon_buyer_unselected,
            R.drawable.img_tab_icon_manage_unselected, R.drawable.img_tab_icon_my_unselected};
    private final String[] fragment_tag = {"sale", "buyer", "manage", "my"};
    private final Fragment[] fragments = new Fragment[tabIds.length];

    @Override
    protected void setOnListener() {
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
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

    @Override
    protected void initData() {
        selectPage(SALE);
    }

    /**
     * Hides every page added so far, then adds the chosen one on its first selection or shows it.
     */
    private void selectPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newPage(index, new Bundle());
            transaction.add(R.id.main_layout, fragments[index], fragment_tag[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        page_status(index);
    }

    private Fragment newPage(int index, Bundle bundle) {
        switch (index) {
            case SALE:
                return LeaderSaleFragment.getInstance(bundle);
            case BUYER:
                return BuyerListFragment.getInstance(bundle);
            case MANAGE:
                return SaleManageFragment.getInstance(bundle);
            case MY:
            default:
                return MyFragment.getInstance(bundle);
        }
    }

    private void page_status(int index) {
        for (int i = 0; i < tabIds.length; i++) {
            View tab = findViewById(tabIds[i]);
            tab.findViewById(R.id.img_tab).setBackgroundResource(i == index ? selectedIcons[i] : unselectedIcons[i]);
            ((TextView) tab.findViewById(R.id.tv_tab)).setTextColor(ContextCompat.getColor(mActivity,
                    i == index ? R.color.navigation_bar_selected_color : R.color.navigation_bar_unselected_color));
        }
    }
}
