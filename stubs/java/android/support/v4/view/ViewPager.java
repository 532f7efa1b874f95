// Stand-in for the Android support library's android.support.v4.view.ViewPager (not served by
// Maven Central): all pages are put into it at once and the current one is shown; pages change by
// setCurrentItem (a TabLayout's tap, say), not by swiping.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    private PagerAdapter adapter;
    private final List<Object> pages = new ArrayList<>();
    private int currentItem;
    private OnPageChangeListener onPageChangeListener;
    private final List<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        pages.clear();
        currentItem = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            pages.add(adapter.instantiateItem(this, i));
        }
        if (!pages.isEmpty()) {
            adapter.setPrimaryItem(this, 0, pages.get(0));
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // Out-of-range items are ignored; the real ViewPager clamps them.
        if (adapter == null || item < 0 || item >= pages.size() || item == currentItem) {
            return;
        }
        currentItem = item;
        adapter.setPrimaryItem(this, item, pages.get(item));
        List<OnPageChangeListener> listeners = new ArrayList<>(onPageChangeListeners);
        // Runs last here; the real ViewPager calls it first.
        if (onPageChangeListener != null) {
            listeners.add(onPageChangeListener);
        }
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    /** The one listener set by this method; listeners added with addOnPageChangeListener are kept. */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListeners.add(listener);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
