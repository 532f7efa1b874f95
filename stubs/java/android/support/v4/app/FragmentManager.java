// Stand-in for the Android support library's android.support.v4.app.FragmentManager: a view of a
// framework FragmentManager in which each support Fragment stands for the framework fragment it owns.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final android.app.FragmentManager framework;

    FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(framework.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(framework.findFragmentByTag(tag));
    }

    /** The fragments in the order they were added. */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment f : framework.getFragments()) {
            Fragment fragment = Fragment.of(f);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }
}
