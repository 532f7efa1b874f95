/*
 * onCreateView does all the setup: it fills the fields that subclasses share, calls the two hooks
 * in order, and returns the injected root view to the framework.
 */
package com.eltazo.zhigoubao;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltazo.zhigoubao.http.HttpManager;

import org.xutils.x;

/**
 * Inflates the fragment's @ContentView, injects its views, then runs setOnListener with the root
 * view before loadData.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected Resources mResources;
    protected HttpManager httpManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Taken here rather than when the fragment attaches, so mActivity is set before either
        // hook runs, and it is set again each time the view is re-created.
        mActivity = getActivity();
        mResources = getResources();
        httpManager = HttpManager.getHttpClient();
        setOnListener(view);
        loadData();
        return view;
    }

    protected abstract void setOnListener(View view);

    protected abstract void loadData();
}
