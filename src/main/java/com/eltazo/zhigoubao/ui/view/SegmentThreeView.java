/*
 * Passes three to SegmentView's protected constructor, and the nested interface only extends the
 * parent one.
 */
package com.eltazo.zhigoubao.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SegmentView of three segments.
 */
public class SegmentThreeView extends SegmentView {

    public SegmentThreeView(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
    }

    public interface onSegmentViewClickListener extends SegmentView.onSegmentViewClickListener {
    }
}
