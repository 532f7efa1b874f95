// Stand-in for MPAndroidChart 3.0's PieChart (served from JitPack, not Maven Central): slices in
// proportion to the entries, each with its share written on it, a hole with the centre text, the
// legend when enabled, and a tap that reports the slice under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * onDraw never draws the description, even when enabled, unlike the library, which writes it
     * in a corner.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private CharSequence centerText = "";
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean highlightPerTap = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * Ignored, as the pie never spins here; the library uses it to slow a flung chart.
     */
    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /**
     * Ignored, as are the alpha and radius below: no translucent ring is drawn around the hole,
     * unlike the library.
     */
    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored: a drag never turns the pie here, unlike the library when rotation is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws at once, ignoring duration and easing, where the library animates the slices in.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Ignores the highlights and only redraws, so no slice is shown as selected, unlike the
     * library.
     */
    public void highlightValues(Highlight[] highlights) {
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    private float total() {
        float total = 0;
        for (int i = 0; i < data.getEntries().size(); i++) {
            total += data.getEntries().get(i).getY();
        }
        return total;
    }

    private RectF circle() {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        return new RectF(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF circle = circle();
        if (data != null && total() > 0) {
            float total = total();
            float angle = rotationAngle;
            for (int i = 0; i < data.getEntries().size(); i++) {
                float sweep = data.getEntries().get(i).getY() / total * 360f;
                paint.setColor(data.getColor(i));
                // Slices get their value text but no entry label, unlike the library; the label
                // size styles the centre text and legend here, and the label colour styles the
                // legend text.
                canvas.drawArc(circle, angle, sweep, true, paint);
                double middle = Math.toRadians(angle + sweep / 2);
                float r = circle.width() / 2 * (drawHole ? (1 + holeRadius / 100f) / 2 : 0.6f);
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().density);
                paint.setTextAlign(Paint.Align.CENTER);
                float share = usePercentValues ? data.getEntries().get(i).getY() / total * 100f : data.getEntries().get(i).getY();
                canvas.drawText(data.getValueText(i, share), circle.centerX() + (float) Math.cos(middle) * r,
                        circle.centerY() + (float) Math.sin(middle) * r, paint);
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(circle.centerX(), circle.centerY(), circle.width() / 2 * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(entryLabelTextSize * getResources().getDisplayMetrics().density);
            String[] lines = centerText.toString().split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], circle.centerX(), circle.centerY() + (i - (lines.length - 1) / 2f) * paint.getTextSize(), paint);
            }
        }
        if (legend.isEnabled() && data != null) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(entryLabelTextSize * getResources().getDisplayMetrics().density);
            float line = paint.getTextSize() * 1.5f;
            for (int i = 0; i < data.getEntries().size(); i++) {
                float x = legend.isRight() ? getWidth() - getPaddingRight() - line * 4 : getPaddingLeft();
                float y = legend.isTop() ? getPaddingTop() + line * (i + 1) : getHeight() - getPaddingBottom() - line * i;
                if (!legend.isVertical()) {
                    x += line * 4 * i;
                    y = legend.isTop() ? getPaddingTop() + line : getHeight() - getPaddingBottom();
                }
                paint.setColor(data.getColor(i));
                canvas.drawRect(x, y - line / 2, x + line / 2, y, paint);
                paint.setColor(entryLabelColor == Color.WHITE ? Color.DKGRAY : entryLabelColor);
                canvas.drawText(String.valueOf(data.getLabel(i)), x + line * 0.7f, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || !highlightPerTap || listener == null) {
            return true;
        }
        RectF circle = circle();
        float dx = event.getX() - circle.centerX();
        float dy = event.getY() - circle.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (data == null || total() <= 0 || distance > circle.width() / 2 || drawHole && distance < circle.width() / 2 * holeRadius / 100f) {
            listener.onNothingSelected();
            return true;
        }
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360 + 360) % 360;
        float start = 0;
        for (int i = 0; i < data.getEntries().size(); i++) {
            start += data.getEntries().get(i).getY() / total() * 360f;
            if (angle < start) {
                listener.onValueSelected(data.getEntries().get(i), new Highlight(i, 0));
                return true;
            }
        }
        listener.onNothingSelected();
        return true;
    }
}
