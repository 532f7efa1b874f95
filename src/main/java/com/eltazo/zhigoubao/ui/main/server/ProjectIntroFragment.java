/*
 * Hosts four sub-pages of a service record as child fragments, switched by a left-hand menu of
 * four rows. Only one child is visible at a time. selectPage hides every child already created,
 * then adds the chosen one on first use or shows it again, and page_status highlights the matching
 * menu row. Children are created on demand and kept, and hide and show do not destroy their views,
 * so their input survives page switches. When the view is created, it first recovers children
 * already held by the child FragmentManager by tag, then opens the visit-state page.
 */
package com.eltazo.zhigoubao.ui.main.server;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_project_introduction)
public class ProjectIntroFragment extends BaseFragment {

    // 来访状态
    private static final int VISITOR = 0;
    // 基本信息
    private static final int INFO = 1;
    // 买手需求
    private static final int NEED = 2;
    // 客户情况
    private static final int CUSTOM = 3;
    private static final String SELECT_TAG = "select_page_tag";

    private int index = 0;

    int selectPage;

    /**
     * Indexed by the page constants, so VISITOR to CUSTOM must stay 0 to 3 in this order. Each tag
     * names a child when it is added and finds it again in onViewCreated.
     */
    private String[] fragment_tag = {"visitor", "info", "need", "custom"};

    /**
     * Null until that page is first selected or found by tag; selectPage and hideAllFragment treat
     * null as not yet added.
     */
    private BasicInfoFragment basicInfoFragment;
    private VisitorStateFragment visitorStateFragment;
    private BuyerNeedFragment buyerNeedFragment;
    private BuyerCustomFragment buyerCustomFragment;

    /**
     * One Bundle made in initView is passed to every child's getInstance as its arguments.
     */
    private Bundle bundle;

    @ViewInject(R.id.rl_visite_state)
    RelativeLayout mVisitor;

    @ViewInject(R.id.tv_visite_state)
    TextView mVisitorText;

    @ViewInject(R.id.rl_basic_info)
    RelativeLayout mBasicInfo;

    @ViewInject(R.id.tv_basic_info)
    TextView mBasicInfoText;

    @ViewInject(R.id.rl_buyer_need)
    RelativeLayout mBuyerNeed;

    @ViewInject(R.id.tv_buyer_need)
    TextView mBuyerNeedText;

    @ViewInject(R.id.rl_buyer_custom)
    RelativeLayout mBuyerCustom;

    @ViewInject(R.id.tv_buyer_custom)
    TextView mBuyerCustomText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Children added earlier through the child manager, for example restored after recreation,
        // are found by tag. selectPage then shows them instead of adding a second copy.
        FragmentManager manager = getChildFragmentManager();
        visitorStateFragment = (VisitorStateFragment) manager.findFragmentByTag(fragment_tag[VISITOR]);
        basicInfoFragment = (BasicInfoFragment) manager.findFragmentByTag(fragment_tag[INFO]);
        buyerNeedFragment = (BuyerNeedFragment) manager.findFragmentByTag(fragment_tag[NEED]);
        buyerCustomFragment = (BuyerCustomFragment) manager.findFragmentByTag(fragment_tag[CUSTOM]);

        // Must come after the lookups, since selectPage decides between add and show from these
        // fields.
        initView();
    }

    protected void initView() {
        // Created empty, and the same object goes to each child created later.
        bundle = new Bundle();
        // 默认显示来访状态
        selectPage(VISITOR);
    }

    @Override
    protected void setOnListener(View view) {
    }

    @Override
    protected void loadData() {
    }

    /**
     * Switching happens in one transaction: hide all created children, then add or show the chosen
     * one, then commit. Example: the first tap on NEED finds buyerNeedFragment null, so it is
     * added with tag "need". A later tap finds it non-null and only shows it while the others are
     * hidden.
     */
    private void selectPage(int index) {
        // 首先清除上次的选中状态
        clearAllSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 先隐藏掉所有的fragment，防止有多个Fragment显示在界面上的情况
        hideAllFragment(transaction);
        switch (index) {
            case VISITOR:
                // 如果visitorStateFragment为空，则创建一个并添加到界面上
                if (visitorStateFragment == null) {
                    visitorStateFragment = VisitorStateFragment.getInstance(bundle);
                    // Added into R.id.main_layout under its tag, so onViewCreated can find it
                    // again.
                    transaction.add(R.id.main_layout, visitorStateFragment, fragment_tag[VISITOR]);
                } else {
                    // 如果visitorStateFragment不为空，则直接显示出来
                    transaction.show(visitorStateFragment);
                }
                // Sets the highlight after the transaction is built; the menu state is set
                // directly on the views, not through the transaction.
                page_status(VISITOR);
                break;
            case INFO:
                // 如果basicInfoFragment为空，则创建一个并添加到界面上
                if (basicInfoFragment == null) {
                    basicInfoFragment = BasicInfoFragment.getInstance(bundle);
                    transaction.add(R.id.main_layout, basicInfoFragment, fragment_tag[INFO]);
                } else {
                    // 如果basicInfoFragment不为空，则直接显示出来
                    transaction.show(basicInfoFragment);
                }
                page_status(INFO);
                break;
            case NEED:
                // 如果buyerNeedFragment为空，则创建一个并添加到界面上
                if (buyerNeedFragment == null) {
                    buyerNeedFragment = BuyerNeedFragment.getInstance(bundle);
                    transaction.add(R.id.main_layout, buyerNeedFragment, fragment_tag[NEED]);
                } else {
                    // 如果buyerNeedFragment不为空，则直接显示出来
                    transaction.show(buyerNeedFragment);
                }
                page_status(NEED);
                break;
            case CUSTOM:
                // 如果buyerCustomFragment为空，则创建一个并添加到界面上
                if (buyerCustomFragment == null) {
                    buyerCustomFragment = BuyerCustomFragment.getInstance(bundle);
                    transaction.add(R.id.main_layout, buyerCustomFragment, fragment_tag[CUSTOM]);
                } else {
                    // 如果buyerCustomFragment不为空，则直接显示出来
                    transaction.show(buyerCustomFragment);
                }
                page_status(CUSTOM);
                break;
        }
        // commit() schedules the transaction, so the change shows after this call returns. An
        // index matching no case would only hide every child, leaving no page visible.
        transaction.commit();
    }

    /**
     * 清除掉所有的选中状态
     */
    private void clearAllSelection() {
        // Resets backgrounds only; text colors are reset in page_status.
        mVisitor.setBackgroundResource(R.drawable.img_left_menu_bg_color);
        mBasicInfo.setBackgroundResource(R.drawable.img_left_menu_bg_color);
        mBuyerNeed.setBackgroundResource(R.drawable.img_left_menu_bg_color);
        mBuyerCustom.setBackgroundResource(R.drawable.img_left_menu_bg_color);
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // A child is null until its page is first selected, so each hide is guarded.
        if (visitorStateFragment != null) {
            transaction.hide(visitorStateFragment);
        }
        if (basicInfoFragment != null) {
            transaction.hide(basicInfoFragment);
        }
        if (buyerNeedFragment != null) {
            transaction.hide(buyerNeedFragment);
        }
        if (buyerCustomFragment != null) {
            transaction.hide(buyerCustomFragment);
        }
    }

    /**
     * Each case gives one row the line drawable and the selected color and resets the other three.
     * The result therefore never depends on which row was selected before.
     */
    private void page_status(int pager_index) {
        switch (pager_index) {
            case VISITOR:
                mVisitor.setBackgroundResource(R.drawable.img_left_menu_line);
                mVisitorText.setTextColor(mResources.getColor(R.color.navigation_bar_selected_color));
                // 清除其他选中
                mBasicInfo.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mBasicInfoText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                mBuyerNeed.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mBuyerNeedText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                mBuyerCustom.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mBuyerCustomText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                break;
            case INFO:
                mVisitor.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mVisitorText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                mBasicInfo.setBackgroundResource(R.drawable.img_left_menu_line);
                mBasicInfoText.setTextColor(mResources.getColor(R.color.navigation_bar_selected_color));
                mBuyerNeed.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mBuyerNeedText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                mBuyerCustom.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mBuyerCustomText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                break;
            case NEED:
                mVisitor.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mVisitorText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                mBasicInfo.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mBasicInfoText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                mBuyerNeed.setBackgroundResource(R.drawable.img_left_menu_line);
                mBuyerNeedText.setTextColor(mResources.getColor(R.color.navigation_bar_selected_color));
                mBuyerCustom.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mBuyerCustomText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                break;
            case CUSTOM:
                mVisitor.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mVisitorText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                mBasicInfo.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mBasicInfoText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                mBuyerNeed.setBackgroundResource(R.drawable.img_left_menu_bg_color);
                mBuyerNeedText.setTextColor(mResources.getColor(R.color.form_text_title_color));
                mBuyerCustom.setBackgroundResource(R.drawable.img_left_menu_line);
                mBuyerCustomText.setTextColor(mResources.getColor(R.color.navigation_bar_selected_color));
                break;
        }
    }

    /**
     * Each of the four bound menu rows maps to its page constant.
     */
    @Event({R.id.rl_visite_state, R.id.rl_basic_info, R.id.rl_buyer_need, R.id.rl_buyer_custom})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_visite_state:
                selectPage(VISITOR);
                break;
            case R.id.rl_basic_info:
                selectPage(INFO);
                break;
            case R.id.rl_buyer_need:
                selectPage(NEED);
                break;
            case R.id.rl_buyer_custom:
                selectPage(CUSTOM);
                break;
        }
    }
}
