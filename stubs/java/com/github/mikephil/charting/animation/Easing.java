// Stand-in for MPAndroidChart 3.0 (served from JitPack, not Maven Central): how an animation runs over time.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear
    }
}
