// Stand-in for the Android support library's android.support.v4.view.PagerAdapter: the pages a
// ViewPager shows, put into its container when the adapter is set.
package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Both hooks are abstract here; the real class gives them defaults.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Puts page position into the container. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Makes the given page the one shown. */
    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);
}
