// Stand-in for MPAndroidChart 3.0 (served from JitPack, not Maven Central): a pie's slices and how their values are written on them.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public class PieData {

    final PieDataSet dataSet;
    IValueFormatter valueFormatter;
    float valueTextSize = 13f;
    int valueTextColor = Color.BLACK;
    Typeface valueTypeface;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /**
     * Stored only: the chart here draws values in the default typeface, unlike the library.
     */
    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    /** The slices, for the chart that draws them. */
    public List<PieEntry> getEntries() {
        return dataSet.entries;
    }

    public int getColor(int index) {
        List<Integer> colors = dataSet.colors;
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public String getLabel(int index) {
        return dataSet.entries.get(index).label;
    }

    /** The text written on a slice: its share of the whole through the formatter, else its value. */
    public String getValueText(int index, float share) {
        PieEntry entry = dataSet.entries.get(index);
        return valueFormatter == null ? String.valueOf(entry.getY()) : valueFormatter.getFormattedValue(share, entry, 0);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }
}
