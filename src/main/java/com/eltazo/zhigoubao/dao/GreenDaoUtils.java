package com.eltazo.zhigoubao.dao;

import android.content.Context;

import com.eltazo.zhigoubao.dao.db.DaoMaster;
import com.eltazo.zhigoubao.dao.db.DaoSession;

/**
 * Holds the session of the app's one local database, which the application opens at start.
 */
public class GreenDaoUtils {

    private static final String DB_NAME = "zhigoubao.db";
    private static final GreenDaoUtils instance = new GreenDaoUtils();
    private DaoSession mDaoSession;

    public static GreenDaoUtils getInstance() {
        return instance;
    }

    public void initDatabase(Context context) {
        // Opens or creates zhigoubao.db synchronously on the calling thread. Calling this again
        // replaces the session.
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb()).newSession();
    }

    /**
     * Null until initDatabase has run.
     */
    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
