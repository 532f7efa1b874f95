/*
 * Shows the fixed consumer_picture image in a full-image layout as the owner statistics page, and
 * getInstance hands out a single shared instance of it.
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
 * 车主统计界面显示
 */
@ContentView(R.layout.activity_full_image_view)
public class LeaderStatistics2Fragment extends BaseFragment {
	private static LeaderStatistics2Fragment mLeaderStatistics2Fragment = null;


	/**
	 * Creates the instance once and stores it in a static field; every call then replaces its
	 * arguments with the given bundle.
	 */
	public static LeaderStatistics2Fragment getInstance(Bundle bundle) {
		if (mLeaderStatistics2Fragment == null) {
			mLeaderStatistics2Fragment = new LeaderStatistics2Fragment();
		}
		mLeaderStatistics2Fragment.setArguments(bundle);
		return mLeaderStatistics2Fragment;
	}

	@ViewInject(R.id.iv_pictureImage)
	ImageView mBackGroundImage;

	@Override
	protected void setOnListener(View view) {
		// The image is a fixed drawable, so the page looks the same whatever bundle it was given.
		mBackGroundImage.setImageResource(R.drawable.consumer_picture);
	}

	@Override
	protected void loadData() {
		loadSaleData();
	}

	private void loadSaleData() {
	}
}
