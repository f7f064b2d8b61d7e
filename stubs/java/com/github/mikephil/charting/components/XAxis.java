// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry reachable
// here serves: only the members the app calls, written from the callers.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels go below or above the plot. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
