package com.eltazo.zhigoubao.utils;

import com.eltazo.zhigoubao.ZhiGouBaoApplication;

import java.util.UUID;

public class DeviceUtils {

    /**
     * An id made on first use and kept in the preferences, so it stays the same for this install.
     */
    public static String getUUId() {
        PreferenceUtil preferences = PreferenceUtil.getInstance(ZhiGouBaoApplication.getContext());
        // null means no id has been stored yet.
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // A cleared preference file or a new install yields a new id.
            preferences.saveString("uuid", uuid);
        }
        return uuid;
    }
}
