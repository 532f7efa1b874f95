// Stand-in for EazeGraph's BarChart (not served by Maven Central): bars of the given values and
// colours, as high as their share of the largest, with each label under its bar and the values
// above them when shown.
package org.eazegraph.lib.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.eazegraph.lib.models.BarModel;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    private final List<BarModel> bars = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showValues = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBar(BarModel bar) {
        bars.add(bar);
        invalidate();
    }

    public void clearChart() {
        bars.clear();
        invalidate();
    }

    public void setShowValues(boolean showValues) {
        this.showValues = showValues;
        invalidate();
    }

    /** Draws the bars again. */
    public void startAnimation() {
        // Only redraws at once, where EazeGraph grows the bars over its animation time.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bars.isEmpty()) {
            return;
        }
        float max = 0;
        for (BarModel bar : bars) {
            max = Math.max(max, bar.getValue());
        }
        float textSize = 12 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / bars.size();
        float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
        float height = bottom - getPaddingTop() - textSize * 1.5f;
        for (int i = 0; i < bars.size(); i++) {
            BarModel bar = bars.get(i);
            float left = getPaddingLeft() + slot * i + slot * 0.15f;
            float top = bottom - (max > 0 ? bar.getValue() / max * height : 0);
            paint.setColor(bar.getColor());
            canvas.drawRect(left, top, left + slot * 0.7f, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(bar.getLegendLabel(), left + slot * 0.35f, bottom + textSize * 1.2f, paint);
            if (showValues) {
                canvas.drawText(String.valueOf(bar.getValue()), left + slot * 0.35f, top - textSize * 0.3f, paint);
            }
        }
    }
}
