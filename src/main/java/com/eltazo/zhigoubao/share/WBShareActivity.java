/*
 * Empty subclass that inherits all behaviour from Umeng's Weibo share callback activity.
 */
package com.eltazo.zhigoubao.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
