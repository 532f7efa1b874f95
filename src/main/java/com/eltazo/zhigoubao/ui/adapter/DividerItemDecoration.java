/*
 * Draws the theme's list divider below each child of the list's item container, and reserves that
 * much space beneath every item so the line does not overlap the next row.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A line under each row of a vertical list, in the theme's list divider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Context context, int orientation) {
        // The TypedArray must be recycled right after reading. divider stays null if the theme
        // defines no listDivider, and both callbacks then skip drawing and reserve no space.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        ViewGroup rows = parent.getItemContainer();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Child bottoms are relative to the container, so adding its top gives canvas
            // coordinates. For example, a container at top 10 with a child bottom of 120 and a
            // 2-pixel divider draws from y 130 to 132.
            int top = rows.getTop() + row.getBottom();
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, divider == null ? 0 : divider.getIntrinsicHeight());
    }
}
