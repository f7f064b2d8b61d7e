// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry reachable
// here serves: only the members the app calls, written from the callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Range, grid colour, label formatter and on/off of one chart axis. */
public abstract class AxisBase {
    private boolean enabled = true;
    private int gridColor = Color.LTGRAY;
    private Float axisMinimum;
    private Float axisMaximum;
    private ValueFormatter valueFormatter = new ValueFormatter() { };

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** Fixes the lower end of the axis; without it the chart takes the smallest data value. */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The fixed minimum, or 0 while none is set. */
    public float getAxisMinimum() {
        return axisMinimum != null ? axisMinimum : 0f;
    }

    public float getAxisMaximum() {
        return axisMaximum != null ? axisMaximum : 0f;
    }

    public boolean isAxisMinimumCustom() {
        return axisMinimum != null;
    }

    public boolean isAxisMaximumCustom() {
        return axisMaximum != null;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
