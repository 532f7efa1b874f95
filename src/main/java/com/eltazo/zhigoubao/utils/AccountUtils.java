package com.eltazo.zhigoubao.utils;

import android.content.Context;

import com.eltazo.zhigoubao.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  * 账户工具类
 *   *
 *    */
public class AccountUtils {

    /**
     * Save userId to SharePreference
     * @param context
     */
    public static void saveUserId(Context context, long id){
        // Keys "id", "has_login", "isleader", "username" and "picture" share one preference store,
        // so each must stay unique within it.
        PreferenceUtil.getInstance(context).saveLong("id", id);
    }
    /**
     * @param context
     */
    public static long getUserId(Context context){
        // 0 means no id has been saved.
        return PreferenceUtil.getInstance(context).getLong("id", 0L);
    }
    /**
     * @param context
     */
    public static void removeUserId(Context context){
        PreferenceUtil.getInstance(context).remove("id");
    }
    
    /**
     * Get the login status of User
     * @param context
     */
    public static boolean getLoginStatus(Context context){
        return PreferenceUtil.getInstance(context).getBoolean("has_login", false);
    }
    /**
     * Save the login status of User
     * @param context
     */
    public static void saveLoginStatus(Context context, boolean isLogin){
        PreferenceUtil.getInstance(context).saveBoolean("has_login", isLogin);
    }
    /**
     * Remove the login status of User
     * @param context
     */
    public static void removeLoginStatus(Context context){
        PreferenceUtil.getInstance(context).remove("has_login");
    }
  
    /**
     * Save User role ("isleader")
     * @param context
     * @param isleader 角色（true为管理员，false为普通用户）
     */
    public static void saveIsLeader(Context context, boolean isleader){
        PreferenceUtil.getInstance(context).saveBoolean("isleader", isleader);
    }
    /**
     * Get User role ("isleader")
     * @param context
     */
    public static boolean getIsLeader(Context context){
        return PreferenceUtil.getInstance(context).getBoolean("isleader", false);
    }
    /**
     * Remove User role ("isleader")
     * @param context
     */
    public static void removeIsLeader(Context context){
        PreferenceUtil.getInstance(context).remove("isleader");
    }
 // 用户名
    public static void saveUsername(Context context, String name){
        PreferenceUtil.getInstance(context).saveString("username", name);
    }
    public static String getUsername(Context context){
        return PreferenceUtil.getInstance(context).getString("username", "");
    }
    public static void removeUsername(Context context){
        PreferenceUtil.getInstance(context).remove("username");
    }
 // 用户照片
    public static void savePicture(Context context, String picture){
        PreferenceUtil.getInstance(context).saveString("picture", picture);
    }
    public static String getPicture(Context context){
        return PreferenceUtil.getInstance(context).getString("picture", "");
    }
    public static void removePicture(Context context){
        PreferenceUtil.getInstance(context).remove("picture");
    }
    /**
     * Save user information to SharePreference
     * @param context
     * @param user related with user information
     */
    public static void insertUser(Context context, User user){
        // A null user is ignored. Otherwise has_login is set to true last, after the other fields.
        if(user!=null){
            saveUserId(context, user.getId());
            saveIsLeader(context, user.isleader());
            savePicture(context, user.getPicture());
            saveUsername(context, user.getUsername());
            saveLoginStatus(context, true);
        }
    }
    /**
     * Save user information to SharePreference
     * @param context
     * @param user related with user information
     */
    public static void insertUser(Context context, JSONObject user){
        User userData = new User();
        try {
            userData.setIsleader(user.getBoolean("isleader"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The id comes from "phone_num", read as a long so that an eleven-digit number stays
            // whole.
            userData.setId(user.getLong("phone_num"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        try {
            userData.setUsername(user.getString("username"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        try {
            userData.setPicture(user.getString("picture"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        insertUser(context,userData);
    }
    /**
     * Delete user information from SharePreference
     * @param context
     * @param user related with user information
     */
    public static void deleteUser(Context context, User user){
        // The user argument is only checked for null. Whatever is stored gets cleared.
        if(user!=null){
            deleteUser(context);
        }
    }
    
    /**
     * Delete user information from SharePreference
     * @param context
     */
    public static void deleteUser(Context context){
        // Nothing is removed unless has_login is true, so fields saved without a login flag stay
        // in place.
        if(getLoginStatus(context)){
            removeUserId(context);
            removeLoginStatus(context);
            removeIsLeader(context);
            removeUsername(context);
            removePicture(context);
        }
    }
    
}
