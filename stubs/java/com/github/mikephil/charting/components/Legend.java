// Stand-in for MPAndroidChart 3.0 (served from JitPack, not Maven Central): the key of slice colours and labels.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    boolean drawInside;
    boolean enabled = true;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Both CENTER values fall back, vertical to bottom here and horizontal to left in isRight,
     * where the library centres the legend.
     */
    public boolean isTop() {
        return verticalAlignment == LegendVerticalAlignment.TOP;
    }

    public boolean isRight() {
        return horizontalAlignment == LegendHorizontalAlignment.RIGHT;
    }

    public boolean isVertical() {
        return orientation == LegendOrientation.VERTICAL;
    }
}
