/*
 * Stacks a title row above an underline row, each split into equal-weight cells, one per title.
 * setViewPager builds the cells, sends title taps to the pager and subscribes to its page changes,
 * and select repaints all cells whenever the page changes. setNavLine gives the underlines their
 * height and colour. It has to follow setViewPager, because the line views exist only after that
 * call; until then the lines have height 0 and colour 0.
 */
package com.eltazo.zhigoubao.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page titles of a ViewPager in a row, the current one coloured and underlined; a tap on a
 * title turns to its page, and page changes are handed on to the listener.
 */
public class NavitationLayout extends LinearLayout {

    /**
     * Gets the remaining height by weight, while lineRow below keeps its content height.
     */
    private final LinearLayout titleRow;
    private final LinearLayout lineRow;
    /**
     * Start empty so select and setNavLine loop over nothing before setViewPager.
     */
    private TextView[] titleViews = new TextView[0];
    private View[] lines = new View[0];
    private int unselectedColor;
    private int selectedColor;
    private int unselectedSize;
    private int selectedSize;
    /**
     * Stays 0 until setNavLine, so an earlier select paints every line transparent.
     */
    private int lineColor;
    private OnNaPageChangeListener onNaPageChangeListener;

    public NavitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleRow = new LinearLayout(context);
        lineRow = new LinearLayout(context);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(lineRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewPager(Context context, String[] titles, final ViewPager viewPager, int unselectedColorRes,
                             int selectedColorRes, int unselectedTextSize, int selectedTextSize, int currentPosition,
                             int widOffset, final boolean smoothScroll) {
        // Colours are resolved once here; the cells keep these values until the next setViewPager.
        unselectedColor = context.getResources().getColor(unselectedColorRes);
        selectedColor = context.getResources().getColor(selectedColorRes);
        unselectedSize = unselectedTextSize;
        selectedSize = selectedTextSize;
        // Clearing both rows lets a repeat call rebuild the cells for new titles instead of adding
        // more beside the old ones.
        titleRow.removeAllViews();
        lineRow.removeAllViews();
        titleViews = new TextView[titles.length];
        lines = new View[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            titleViews[i] = new TextView(context);
            titleViews[i].setText(titles[i]);
            titleViews[i].setGravity(Gravity.CENTER);
            titleViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, smoothScroll);
                }
            });
            // Width 0 with weight 1 divides the row equally; for example, three titles each get a
            // third.
            titleRow.addView(titleViews[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            lines[i] = new View(context);
            // Height 0 until setNavLine; widOffset is a pixel margin on each side that narrows the
            // line under its title.
            LayoutParams params = new LayoutParams(0, 0, 1);
            params.setMargins(widOffset, 0, widOffset, 0);
            lineRow.addView(lines[i], params);
        }
        // Lets the bar follow swipes as well as taps, and forwards each callback to the listener
        // when one is set.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onNaPageChangeListener != null) {
                    onNaPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (onNaPageChangeListener != null) {
                    onNaPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onNaPageChangeListener != null) {
                    onNaPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Marks currentPosition in the bar only; the pager's own page is not changed here.
        select(currentPosition);
    }

    /** The underline: its height in dp and its colour. */
    public void setNavLine(Activity activity, int height, int colorRes, int currentPosition) {
        lineColor = activity.getResources().getColor(colorRes);
        // Converts dp to pixels and truncates; for example, 3 dp on a 3.0-density screen gives 9
        // pixels.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        for (View line : lines) {
            // The params already exist because setViewPager added each line with its own
            // LayoutParams.
            line.getLayoutParams().height = pixels;
            line.requestLayout();
        }
        // Repaints so the new colour appears on currentPosition's line.
        select(currentPosition);
    }

    public void setOnNaPageChangeListener(OnNaPageChangeListener listener) {
        onNaPageChangeListener = listener;
    }

    /**
     * An index outside the titles leaves every cell unselected; text sizes are applied in sp, and
     * line colour 0 is fully transparent.
     */
    private void select(int position) {
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(i == position ? selectedColor : unselectedColor);
            titleViews[i].setTextSize(i == position ? selectedSize : unselectedSize);
            lines[i].setBackgroundColor(i == position ? lineColor : 0);
        }
    }

    public interface OnNaPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
