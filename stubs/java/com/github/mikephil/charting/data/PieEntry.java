// Stand-in for MPAndroidChart 3.0 (served from JitPack, not Maven Central): a pie slice's value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    final String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }
}
