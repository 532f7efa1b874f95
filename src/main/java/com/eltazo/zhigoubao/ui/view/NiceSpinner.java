package com.eltazo.zhigoubao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The chosen entry of a list, shown as text; its owner opens the list on a click and tells it the
 * choice.
 */
public class NiceSpinner extends TextView {

    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    /**
     * Only the inflating constructor exists, so this view is made from a layout file.
     */
    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
