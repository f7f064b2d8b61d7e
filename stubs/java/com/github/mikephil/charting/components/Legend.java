// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry reachable
// here serves: only the members the app calls, written from the callers.
package com.github.mikephil.charting.components;

/** The key under the chart: one form and label per labelled data set. */
public class Legend {

    public enum LegendForm { SQUARE, LINE }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
