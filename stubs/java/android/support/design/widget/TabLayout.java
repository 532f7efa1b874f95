// Stand-in for the Android support design library's TabLayout (not served by Maven Central): a row
// of tab titles; once set up with a ViewPager, a tap shows that page and the shown page's tab is
// coloured.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private static final int SELECTED = Color.parseColor("#FF00B8EE");
    private static final int UNSELECTED = Color.parseColor("#FF666666");

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The mode is ignored in this stub, so tabs always share the row's width equally; the
     * library's TabLayout switches between scrollable tabs and fixed ones.
     */
    public void setTabMode(int mode) {
    }

    public Tab newTab() {
        return new Tab(new TextView(getContext()));
    }

    public void addTab(Tab tab) {
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setTextColor(getChildCount() == 0 ? SELECTED : UNSELECTED);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /** Replaces the tabs by the pager's page titles and keeps tabs and pages in step. */
    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            Tab tab = newTab().setText(adapter.getPageTitle(i));
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addTab(tab);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED : UNSELECTED);
        }
    }

    public static class Tab {
        final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }
}
