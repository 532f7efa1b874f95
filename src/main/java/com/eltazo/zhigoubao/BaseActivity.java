/*
 * Base for the app's screens: onCreate fills the fields that subclasses share, then calls the two
 * hooks each subclass must provide, listeners first and data second.
 */
package com.eltazo.zhigoubao;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.eltazo.zhigoubao.http.HttpManager;

import org.xutils.x;

/**
 * Injects the screen's @ContentView and views, then runs setOnListener before initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    protected Resources mResources;
    protected HttpManager httpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate so that the injected views exist before either hook uses
        // them.
        x.view().inject(this);
        mActivity = this;
        mResources = getResources();
        httpManager = HttpManager.getHttpClient();
        setOnListener();
        initData();
    }

    protected abstract void setOnListener();

    protected abstract void initData();
}
