// Stand-in for Umeng's share SDK Weibo callback activity (not served by Maven Central). Share is a
// sign-in/social service and is not rebuilt: a plain activity that closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK's activity hands the Weibo result to the share listener; this one only closes,
        // so none arrives.
        finish();
    }
}
