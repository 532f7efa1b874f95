/*
 * Wraps one private SharedPreferences file named NAME with typed getters and savers. getInstance
 * builds a new wrapper on each call, but every wrapper reaches the same file, so values saved
 * through one are read through any other. Each save uses apply, which updates memory at once and
 * writes to disk in the background.
 */
package com.eltazo.zhigoubao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file, read and written by key.
 */
public class PreferenceUtil {

    private static final String NAME = "zhigoubao";
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // A read right after this sees the value, even if the disk write is not yet done.
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
