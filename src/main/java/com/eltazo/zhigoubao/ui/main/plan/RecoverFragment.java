/*
 * Fills a vertical list with sample messages built locally in loadData. No network request is made
 * and there is no refresh handling, because setOnListener is empty.
 */
package com.eltazo.zhigoubao.ui.main.plan;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.Buyer;
import com.eltazo.zhigoubao.ui.adapter.DividerItemDecoration;
import com.eltazo.zhigoubao.ui.adapter.PlanItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_recover)
public class RecoverFragment extends BaseFragment {

    @ViewInject(R.id.all_plan_list_view)
    RecyclerView mRecoverPlanView;

    private List<Buyer> buyerList;

    private PlanItemListAdapter planItemAdapter;

    private static RecoverFragment mRecoverFragment = null;

    /**
     * Returns the single cached instance, creating it on the first call and replacing its
     * arguments with each bundle.
     */
    public static RecoverFragment getInstance(Bundle bundle){
        if(mRecoverFragment == null){
            mRecoverFragment = new RecoverFragment();
        }
        mRecoverFragment.setArguments(bundle);
        return mRecoverFragment;
    }

    @Override
    protected void setOnListener(View rootView) {

    }

    @Override
    protected void loadData() {
        mRecoverPlanView.setLayoutManager(new LinearLayoutManager(getContext()));

        // One Buyer is filled with fixed text and drawable resource ids, then added twice. Both
        // entries of buyerList are therefore the same object, and a change to one shows in both.
        Buyer buyer = new Buyer();

        buyer.setBuyerName("系统消息");
        buyer.setContent("张先生已经来访2次了，购买意向很强请及时联系张先生，不要错过机会哦！");
        buyer.setEndTime("截至时间：7月16号");
        buyer.setIsMark(R.drawable.img_mark);
        buyer.setTime("16:03");
        buyer.setCardImage(R.drawable.img_buyer_card_info);
        buyer.setImageAvatar(R.drawable.img_system_message);

        buyerList = new ArrayList<>();
        for (int count = 0; count < 2; count++) {
            buyerList.add(buyer);
        }

        // Draws a divider between the rows of the vertical list.
        mRecoverPlanView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        mRecoverPlanView.setItemAnimator(new DefaultItemAnimator());
        mRecoverPlanView.setAdapter(planItemAdapter);
    }

}
