// Stand-in for Umeng's share SDK WeChat callback activity (not served by Maven Central). Share is a
// sign-in/social service and is not rebuilt: a plain activity that closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK's activity hands the WeChat response to the share listener; this one only
        // closes, so none arrives.
        finish();
    }
}
