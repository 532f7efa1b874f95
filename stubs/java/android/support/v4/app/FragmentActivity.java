// Stand-in for the Android support library's android.support.v4.app.FragmentActivity: the framework
// fragment manager does the work, seen through the support types.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /**
     * A new wrapper each call, unlike the real method.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
