package com.eltazo.zhigoubao;

import android.app.Application;
import android.content.Context;

import com.eltazo.zhigoubao.dao.GreenDaoUtils;

import org.xutils.x;

/**
 * Process-wide application: sets up xUtils view injection, opens the local database and hands its
 * context to code that has none of its own.
 */
public class ZhiGouBaoApplication extends Application {

    private static ZhiGouBaoApplication instance;

    public static ZhiGouBaoApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static getters return null until this line runs, so no code that needs a context
        // may run before Application.onCreate.
        instance = this;
        x.Ext.init(this);
        GreenDaoUtils.getInstance().initDatabase(this);
    }
}
