// Stand-in for MPAndroidChart 3.0 (served from JitPack, not Maven Central): the chart's description text, shown unless disabled.
package com.github.mikephil.charting.components;

public class Description {

    boolean enabled = true;

    /**
     * Stored only: the chart in this stub never draws a description, while the library draws its
     * text in a corner.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
