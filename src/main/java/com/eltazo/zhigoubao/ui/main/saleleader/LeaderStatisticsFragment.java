/*
 * Shows the fixed sale_picture image in a full-image layout as the leader statistics page, and
 * getInstance returns one shared instance of it.
 */
package com.eltazo.zhigoubao.ui.main.saleleader;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 管理员的统计界面
 */
@ContentView(R.layout.activity_full_image_view)
public class LeaderStatisticsFragment extends BaseFragment {
	private static LeaderStatisticsFragment mLeaderStatisticsFragment = null;


	/**
	 * Builds the instance on the first call only; every later call returns that instance after
	 * setting the given bundle as its arguments.
	 */
	public static LeaderStatisticsFragment getInstance(Bundle bundle) {
		if (mLeaderStatisticsFragment == null) {
			mLeaderStatisticsFragment = new LeaderStatisticsFragment();
		}
		mLeaderStatisticsFragment.setArguments(bundle);
		return mLeaderStatisticsFragment;
	}

	@ViewInject(R.id.iv_pictureImage)
	ImageView mBackGroundImage;

	@Override
	protected void setOnListener(View view) {
		// Sets a fixed drawable, so what the page shows does not depend on its arguments.
		mBackGroundImage.setImageResource(R.drawable.sale_picture);
	}

	@Override
	protected void loadData() {
		loadSaleData();
	}

	private void loadSaleData() {
	}
}
