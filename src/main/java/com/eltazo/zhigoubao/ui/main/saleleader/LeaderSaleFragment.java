/*
 * Shows four tab pages in one container of a leader sales screen and colours the four tab labels
 * to mark the chosen one. onViewCreated reads the saved page number, looks up child pages already
 * restored by tag, and then calls initView, which shows that page through selectPage. Tab clicks
 * reach selectPage through onClick. selectPage stores the page in index, hides every page that
 * exists, and adds the chosen page the first time or shows it after that, all in one transaction.
 * onSaveInstanceState writes index so a re-created fragment opens on the same tab. The page
 * constants double as positions in fragment_tag, so constant 2 uses the tag "buyer" for the owner
 * page.
 */
package com.eltazo.zhigoubao.ui.main.saleleader;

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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout named here holds the four tab labels injected below and the main_layout container
 * that every page is added to.
 */
@ContentView(R.layout.fragment_leader_sale)
public class LeaderSaleFragment extends BaseFragment {

	//销售轨迹界面
	private static final int PAPER = 0;
	//订单统计界面
	private static final int SALE = 1;
	//车主
	private static final int OWNER = 2;
	//成交意向
	private static final int BUY_INTENT = 3;
	//当前选择的界面
	private int index = 0;

	/**
	 * Key of the selected page in the saved state.
	 */
	private static final String SELECT_TAG = "select_page_tag";
	//四个界面
	private String[] fragment_tag = {"paper","sale","buyer","buyIntent"};

	/**
	 * The page restored from the saved state, PAPER when there is none.
	 */
	int selectPage;

	/**
	 * The label with id tv_tab_sale belongs to the PAPER page, as onClick also maps it, not to the
	 * SALE statistics page.
	 */
	@ViewInject(R.id.tv_tab_sale)
	TextView mTabPaper;
	@ViewInject(R.id.tv_tab_statistics)
	TextView mTabStatistics;
	@ViewInject(R.id.tv_tab_owner)
	TextView mTabOwner;
	@ViewInject(R.id.tv_tab_buy_intent)
	TextView mTabIntent;

	/**
	 * Created empty in initView and handed to each page's getInstance, so every page gets the same
	 * empty argument bundle.
	 */
	private Bundle bundle;

	private AllSaleFragment leaderPaperFragment;
	private BuyIntentFragment leaderBuyIntentFragment;
	private LeaderStatisticsFragment leaderStatisticsFragment;
	private LeaderStatistics2Fragment leaderOwnerFragment;

	/**
	 * Holds the single shared instance that getInstance returns.
	 */
	private static LeaderSaleFragment mLeaderSaleFragment = null;


	/**
	 * Creates the instance on the first call only; every call then replaces its arguments with the
	 * given bundle.
	 */
	public static LeaderSaleFragment getInstance(Bundle bundle) {
		if (mLeaderSaleFragment == null) {
			mLeaderSaleFragment = new LeaderSaleFragment();
		}
		mLeaderSaleFragment.setArguments(bundle);
		return mLeaderSaleFragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// On first creation there is no saved state, so selectPage keeps its default 0, which is
		// PAPER.
		if (savedInstanceState != null) {
			selectPage = savedInstanceState.getInt(SELECT_TAG, PAPER);
		}
		// The child manager is used because the pages live inside this fragment; a tag that was
		// never added gives null, which makes selectPage add a new page instead of showing one.
		FragmentManager fm = getChildFragmentManager();
		//Activity再次创建时，重新获取已存在的Fragment
		leaderPaperFragment = (AllSaleFragment)fm.findFragmentByTag(fragment_tag[PAPER]);
		leaderStatisticsFragment = (LeaderStatisticsFragment)fm.findFragmentByTag(fragment_tag[SALE]);
		leaderOwnerFragment = (LeaderStatistics2Fragment) fm.findFragmentByTag(fragment_tag[OWNER]);
		leaderBuyIntentFragment = (BuyIntentFragment) fm.findFragmentByTag(fragment_tag[BUY_INTENT]);
		//使面板选择正常显示
		page_status(selectPage);

		// Runs after the restore lookup, so selectPage shows the restored page instead of adding a
		// new one.
		initView();
	}

	@Override
	protected void setOnListener(View view) {

	}

	@Override
	protected void loadData() {

	}

	protected void initView() {
		bundle = new Bundle();
		//默认选择销售轨迹页面
		selectPage(selectPage);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves index rather than selectPage because only index follows the tab clicks.
		outState.putInt(SELECT_TAG, index);
	}

	@Event(value = {R.id.tv_tab_statistics,R.id.tv_tab_sale,R.id.tv_tab_owner, R.id.tv_tab_buy_intent})
	private void onClick(View v){
		switch (v.getId()){
			case R.id.tv_tab_statistics:
				//统计界面
				selectPage(SALE);
				break;
			case R.id.tv_tab_sale:
				//销售轨迹界面
				selectPage(PAPER);
				break;
			case R.id.tv_tab_owner:
				//车主界面
				selectPage(OWNER);
				break;
			case R.id.tv_tab_buy_intent:
				//成交意向
				selectPage(BUY_INTENT);
				break;
		}
	}

	/**
	 * For example, a first tap on the owner tab sets index to 2, hides the pages that exist, and
	 * adds a new owner page with the tag "buyer". A later tap only shows that page again. The
	 * parameter has the same name as the field, so the field must be written through this.
	 */
	private void selectPage(int index) {
		this.index = index;
		clearAllSelection();
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Hiding every page in the same transaction as the show or add leaves only the chosen page
		// visible.
		hideAllFragment(transaction);

		switch (index) {
			case PAPER:
				if (leaderPaperFragment == null) {
					//页面未被创建过
					leaderPaperFragment = AllSaleFragment.getInstance(bundle);
					transaction.add(R.id.main_layout, leaderPaperFragment, fragment_tag[PAPER]);
				} else {
					transaction.show(leaderPaperFragment);
				}
				page_status(PAPER);
				break;
			case SALE:
				if (leaderStatisticsFragment == null) {
					//页面未被创建过
					leaderStatisticsFragment = LeaderStatisticsFragment.getInstance(bundle);
					transaction.add(R.id.main_layout, leaderStatisticsFragment,fragment_tag[SALE]);
				} else {
					transaction.show(leaderStatisticsFragment);
				}
				page_status(SALE);
				break;
			case OWNER:
				if (leaderOwnerFragment == null) {
					//页面未被创建过
					leaderOwnerFragment = LeaderStatistics2Fragment.getInstance(bundle);
					transaction.add(R.id.main_layout, leaderOwnerFragment, fragment_tag[OWNER]);
				} else {
					transaction.show(leaderOwnerFragment);
				}
				page_status(OWNER);
				break;
			case BUY_INTENT:
				if (leaderBuyIntentFragment == null) {
					//页面未被创建过
					leaderBuyIntentFragment = BuyIntentFragment.getInstance(bundle);
					transaction.add(R.id.main_layout, leaderBuyIntentFragment,fragment_tag[BUY_INTENT]);
				} else {
					transaction.show(leaderBuyIntentFragment);
				}
				page_status(BUY_INTENT);
				break;
		}

		// commit schedules the transaction, so the hides and the add or show take effect together.
		transaction.commit();
	}

	/**
	 * 清除所有颜色
	 *
	 */
	private void clearAllSelection() {
		mTabPaper.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
		mTabStatistics.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
		mTabOwner.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
		mTabIntent.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
	}

	/**
	 * 隐藏四个界面
	 *
	 * @param transaction
	 */
	private void hideAllFragment(FragmentTransaction transaction) {
		// Each check skips a page that has never been created or restored, since only pages that
		// exist can be hidden.
		if (leaderPaperFragment != null) {
			transaction.hide(leaderPaperFragment);
		}
		if (leaderStatisticsFragment != null) {
			transaction.hide(leaderStatisticsFragment);
		}
		if (leaderOwnerFragment != null) {
			transaction.hide(leaderOwnerFragment);
		}
		if(leaderBuyIntentFragment!=null){
			transaction.hide(leaderBuyIntentFragment);
		}
	}

	/**
	 * 设置哪页显示
	 *
	 * @param pager_index
	 */
	private void page_status(int pager_index) {
		// Sets all four label colours each time. A number outside 0 to 3 matches no case and
		// leaves the colours as they were.
		switch (pager_index) {
			case PAPER:
				//销售轨迹
				mTabPaper.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_selected_color));
				mTabStatistics.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				mTabOwner.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				mTabIntent.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				break;
			case SALE:
				//销售统计
				mTabPaper.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				mTabStatistics.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_selected_color));
				mTabOwner.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				mTabIntent.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				break;
			case OWNER:
				//车主统计
				mTabPaper.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				mTabStatistics.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				mTabOwner.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_selected_color));
				mTabIntent.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				break;
			case BUY_INTENT:
				//成交意向
				mTabPaper.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				mTabStatistics.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				mTabOwner.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_unselected_color));
				mTabIntent.setTextColor(ContextCompat.getColor(this.getContext(),R.color.navigation_bar_selected_color));
				break;
		}
	}
}
