// Stand-in for MPAndroidChart 3.0 (served from JitPack, not Maven Central): one value of a chart.
package com.github.mikephil.charting.data;

public class Entry {

    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
