/*
 * Builds a horizontal row of equal-width text segments, two by default, with subclasses choosing
 * the count through the protected constructor. Each segment's click first recolours the row
 * through setSegmentSelection and then reports the position to the listener, if one is set. The
 * selected segment takes SELECTED as background and UNSELECTED as text colour, and every other
 * segment takes the reverse.
 */
package com.eltazo.zhigoubao.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of two segments, one of them selected; a tap selects a segment and reports its position.
 */
public class SegmentView extends LinearLayout {

    private static final int SELECTED = Color.parseColor("#FF00B8EE");
    private static final int UNSELECTED = Color.parseColor("#FFFFFFFF");

    private final TextView[] segments;
    private onSegmentViewClickListener listener;

    public SegmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 2);
    }

    protected SegmentView(Context context, AttributeSet attrs, int count) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        segments = new TextView[count];
        for (int i = 0; i < count; i++) {
            // A final copy of the loop index, so each click listener reports its own segment.
            final int position = i;
            segments[i] = new TextView(context);
            segments[i].setGravity(Gravity.CENTER);
            segments[i].setPadding(0, 16, 0, 16);
            segments[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSegmentSelection(position);
                    if (listener != null) {
                        listener.onSegmentViewClick(v, position);
                    }
                }
            });
            // Zero width with weight 1 shares the row equally, so three segments each take a
            // third.
            addView(segments[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The first segment starts selected, and the listener is not told.
        setSegmentSelection(0);
    }

    public void setSegmentText(CharSequence text, int position) {
        segments[position].setText(text);
    }

    /**
     * A position outside 0 to count−1, such as −1, leaves every segment unselected.
     */
    public void setSegmentSelection(int position) {
        for (int i = 0; i < segments.length; i++) {
            segments[i].setBackgroundColor(i == position ? SELECTED : UNSELECTED);
            segments[i].setTextColor(i == position ? UNSELECTED : SELECTED);
        }
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.listener = listener;
    }

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }
}
