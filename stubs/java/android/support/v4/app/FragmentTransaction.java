// Stand-in for the Android support library's android.support.v4.app.FragmentTransaction over a framework transaction.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction framework;

    FragmentTransaction(android.app.FragmentTransaction framework) {
        this.framework = framework;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        framework.add(containerViewId, fragment.host, tag);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        framework.show(fragment.host);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        framework.hide(fragment.host);
        return this;
    }

    public int commit() {
        return framework.commit();
    }
}
