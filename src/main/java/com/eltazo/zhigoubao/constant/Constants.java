package com.eltazo.zhigoubao.constant;

import android.graphics.Color;

/**
 * The app's own pie colours, in the order of the legends beside the pies.
 */
public class Constants {

    /** Buyer intent by purchase possibility 1 to 5, as ConsumerQualityAdapter colours its rows. */
    public static final int[] CIRCLE_INTENT_COLORS = {Color.parseColor("#FFFFC999"), Color.parseColor("#FFFF9535"),
            Color.parseColor("#FF00B8EE"), Color.parseColor("#FF7FDBF6"), Color.parseColor("#FFCFCFCF")};

    /** Visitors by first, second and later visits, as ConsumerSaleAdapter colours its rows. */
    public static final int[] CIRCLE_SALE_COLORS = {Color.parseColor("#FF7FDBF6"), Color.parseColor("#FF00B8EE"),
            Color.parseColor("#FFFF9535")};
}
