/*
 * Hosts three child pages (sales, buyers and buy intent) in one container and switches between
 * them when one of three tab labels is tapped. selectPage is the single path for switching: it
 * hides every page already added, adds the chosen page under its tag the first time or shows it
 * afterwards, recolors the tabs and commits. The current page number is kept in index and written
 * to the saved state. On recreation that number is read back into selectPage after the existing
 * pages are found again by tag, so initView reopens the same page without adding duplicates.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.ui.main.sale.AllSaleFragment;
import com.eltazo.zhigoubao.ui.main.sale.BuyIntentFragment;
import com.eltazo.zhigoubao.ui.main.sale.BuyerFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main_sale)
public class SaleFragment extends BaseFragment {

    /**
     * Key under which index is stored in, and read back from, the saved instance state.
     */
    private static final String SELECT_TAG = "select_page_tag";

    /**
     * Each child page is created on its first selection and then kept; null means that page has
     * not been added, or was not found by tag after recreation.
     */
    private AllSaleFragment allSaleFragment;
    private BuyerFragment buyerFragment;
    private BuyIntentFragment buyIntentFragment;

    @ViewInject(R.id.tv_tab_sale)
    TextView mTabSale;
    @ViewInject(R.id.tv_tab_statistics)
    TextView mTabBuyer;
    @ViewInject(R.id.tv_tab_buy_intent)
    TextView mTabIntent;

    /**
     * Shared object handed out by getInstance; being static, every call returns this same
     * fragment.
     */
    private static SaleFragment mSaleFragment = null;

    /**
     * Page that initView opens; it is only assigned from a saved state, so otherwise it stays 0,
     * the sales page.
     */
    int selectPage;

    /**
     * Page numbers double as indexes into fragment_tag, so the constants and the tag order must
     * stay aligned.
     */
    private static final int SALE = 0;
    private static final int BUYER = 1;
    private static final int BUY_INTENT = 2;

    /**
     * Page last selected; onSaveInstanceState writes this field, not selectPage.
     */
    private int index = SALE;

    private String fragment_tag[] = {"sale", "buyer", "buyIntent"};

    /**
     * Created empty in initView and passed to whichever child page getInstance builds next.
     */
    private Bundle bundle;


    /**
     * Every call returns the same object and replaces its arguments with the given bundle.
     */
    public static SaleFragment getInstance(Bundle bundle) {
        if (mSaleFragment == null) {
            mSaleFragment = new SaleFragment();
        }
        mSaleFragment.setArguments(bundle);
        return mSaleFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            selectPage = savedInstanceState.getInt(SELECT_TAG, SALE);

            FragmentManager fm = getChildFragmentManager();
            // Re-binding the restored pages lets selectPage hide or show them; left null,
            // selectPage would add a second copy under the same tag.
            allSaleFragment = (AllSaleFragment) fm.findFragmentByTag(fragment_tag[SALE]);
            buyerFragment = (BuyerFragment) fm.findFragmentByTag(fragment_tag[BUYER]);
            buyIntentFragment = (BuyIntentFragment) fm.findFragmentByTag(fragment_tag[BUY_INTENT]);

            /*根据tag选择界面*/
            page_status(selectPage);
        }
        // Runs on every view creation, so a page transaction is committed each time; for example,
        // a saved index of 2 reopens the buy-intent page.
        initView();
    }

    protected void initView() {
        bundle = new Bundle();
        selectPage(selectPage);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECT_TAG, index);
    }

    @Override
    protected void setOnListener(View view) {

    }


    @Override
    protected void loadData() {

    }

    /**
     * The statistics tab id maps to the BUYER page; ids outside these three are ignored by the
     * switch.
     */
    @Event({R.id.tv_tab_sale, R.id.tv_tab_statistics, R.id.tv_tab_buy_intent})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_statistics:
                selectPage(BUYER);
                break;
            case R.id.tv_tab_sale:
                selectPage(SALE);
                break;
            case R.id.tv_tab_buy_intent:
                selectPage(BUY_INTENT);
                break;
        }
    }

    /**
     * index is recorded first, so a state save after this call stores the new page.
     */
    private void selectPage(int index) {
        this.index = index;
        clearAllSelection();

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Hiding every added page first leaves only the chosen one visible once the transaction
        // commits.
        hideAllFragment(ft);

        // An index outside 0 to 2 matches no case: every page stays hidden and every tab keeps the
        // unselected color.
        switch (index) {
            case SALE:
                if (allSaleFragment == null) {
                    allSaleFragment = AllSaleFragment.getInstance(bundle);
                    // The tag added here is what onViewCreated later uses to find this page again.
                    ft.add(R.id.main_layout, allSaleFragment, fragment_tag[SALE]);
                } else {
                    ft.show(allSaleFragment);
                }
                page_status(SALE);
                break;
            case BUYER:
                if (buyerFragment == null) {
                    buyerFragment = BuyerFragment.getInstance(bundle);
                    ft.add(R.id.main_layout, buyerFragment, fragment_tag[BUYER]);
                } else {
                    ft.show(buyerFragment);
                }
                page_status(BUYER);
                break;
            case BUY_INTENT:
                if (buyIntentFragment == null) {
                    buyIntentFragment = BuyIntentFragment.getInstance(bundle);
                    ft.add(R.id.main_layout, buyIntentFragment, fragment_tag[BUY_INTENT]);
                } else {
                    ft.show(buyIntentFragment);
                }
                page_status(BUY_INTENT);
                break;
        }
        ft.commit();
    }

    /**
     * Paints all three tabs with the unselected color before page_status highlights one.
     */
    private void clearAllSelection() {
        mTabSale.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_unselected_color));
        mTabBuyer.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_unselected_color));
        mTabIntent.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_unselected_color));
    }

    /**
     * Null checks skip pages that were never added, since hide needs a fragment.
     */
    private void hideAllFragment(FragmentTransaction ft) {
        if (allSaleFragment != null)
            ft.hide(allSaleFragment);
        if (buyerFragment != null)
            ft.hide(buyerFragment);
        if (buyIntentFragment != null)
            ft.hide(buyIntentFragment);
    }

    /**
     * Sets every tab explicitly, so it gives the right colors whatever the previous state was; an
     * unknown index changes nothing.
     */
    private void page_status(int index) {
        switch (index) {
            case SALE:
                mTabSale.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_selected_color));
                mTabBuyer.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_unselected_color));
                mTabIntent.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_unselected_color));
                break;
            case BUYER:
                mTabSale.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_unselected_color));
                mTabBuyer.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_selected_color));
                mTabIntent.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_unselected_color));
                break;
            case BUY_INTENT:
                mTabSale.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_unselected_color));
                mTabBuyer.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_unselected_color));
                mTabIntent.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_bar_selected_color));
                break;
        }
    }
}
