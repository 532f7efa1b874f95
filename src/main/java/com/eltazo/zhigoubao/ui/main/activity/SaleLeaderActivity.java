/*
 * Reuses MainHomeActivity's tab switching with four tabs instead of six. The constructor replaces
 * the inherited tab arrays, and newPage maps the new indexes to the leader's fragments. The layout
 * activity_sale_leader must hold every id in tabIds, since the parent looks each one up.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.fragment.MyFragment;
import com.eltazo.zhigoubao.ui.main.manage.SaleManageFragment;
import com.eltazo.zhigoubao.ui.main.saleleader.BuyerListFragment;
import com.eltazo.zhigoubao.ui.main.saleleader.LeaderSaleFragment;

import org.xutils.view.annotation.ContentView;

/**
 * The leader's home: the salesman's home with the leader's tabs.
 */
@ContentView(R.layout.activity_sale_leader)
public class SaleLeaderActivity extends MainHomeActivity {

    /**
     * These private indexes hide the parent's names of the same spelling and follow the order of
     * the arrays set in the constructor.
     */
    private static final int SALE = 0;
    private static final int BUYER = 1;
    private static final int MANAGE = 2;
    private static final int MY = 3;

    /**
     * Runs after the parent's field initialisers, so these arrays overwrite the six-tab defaults
     * before setOnListener reads them. All five arrays must stay the same length, as the parent
     * reads them with one index.
     */
    public SaleLeaderActivity() {
        tabIds = new int[]{R.id.rl_main_sale, R.id.rl_main_buyer, R.id.rl_main_manage, R.id.rl_main_my};
        titles = new String[]{"销售", "顾客", "管理", "我的"};
        selectedIcons = new int[]{R.drawable.img_tab_icon_sale_selected, R.drawable.img_tab_icon_buyer_selected,
                R.drawable.img_tab_icon_manage_selected, R.drawable.img_tab_icon_my_selected};
        unselectedIcons = new int[]{R.drawable.img_tab_icon_sale_unselected, R.drawable.img_tab_icon_buyer_unselected,
                R.drawable.img_tab_icon_manage_unselected, R.drawable.img_tab_icon_my_unselected};
        fragment_tag = new String[]{"sale", "buyer", "manage", "my"};
    }

    @Override
    protected Fragment newPage(int index, Bundle bundle) {
        // For example, index 2 gives SaleManageFragment, which the parent adds under tag "manage";
        // index 4 and above fall to MyFragment.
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
}
