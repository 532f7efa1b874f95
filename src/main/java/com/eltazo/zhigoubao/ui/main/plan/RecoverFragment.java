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
    RecyclerView mAllPalnView;

    private List<Buyer> buyerList;

    private PlanItemListAdapter planItemAdapter;

    private static RecoverFragment mAllPlanFragment = null;

    /**
     * One shared instance per class; each call overwrites its arguments, which throws
     * IllegalStateException once the fragment is attached.
     */
    public static RecoverFragment getInstance(Bundle bundle){
        if(mAllPlanFragment == null){
            mAllPlanFragment = new RecoverFragment();
        }
        mAllPlanFragment.setArguments(bundle);
        return mAllPlanFragment;
    }

    @Override
    protected void setOnListener(View rootView) {

    }

    @Override
    protected void loadData() {
        mAllPalnView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Fixed local content; no request is made in this fragment.
        Buyer buyer2 = new Buyer();

        buyer2.setBuyerName("系统消息");
        buyer2.setContent("张先生已经来访2次了，购买意向很强请及时联系张先生，不要错过机会哦！");
        buyer2.setEndTime("截至时间：7月16号");
        buyer2.setIsMark(R.drawable.img_mark);
        buyer2.setTime("16:03");
        buyer2.setCardImage(R.drawable.img_buyer_card_info);
        buyer2.setImageAvatar(R.drawable.img_system_message);

        buyerList = new ArrayList<>();
        // Adds the same Buyer object twice, so both rows share one instance and a change to one
        // shows in both.
        for (int count = 0; count < 2; count++) {
            buyerList.add(buyer2);
        }

        // Each loadData call adds another divider decoration to the same RecyclerView.
        mAllPalnView.addItemDecoration(new DividerItemDecoration(mActivity, 1));
        mAllPalnView.setItemAnimator(new DefaultItemAnimator());
        // buyerList is never handed to planItemAdapter, which is never assigned, so a null adapter
        // is set here.
        mAllPalnView.setAdapter(planItemAdapter);
    }

}
