/*
 * Empty subclass that inherits all behaviour from Umeng's WeChat callback activity.
 */
package com.eltazo.zhigoubao.share.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
