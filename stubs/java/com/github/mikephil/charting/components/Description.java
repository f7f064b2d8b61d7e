// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry reachable
// here serves: only the members the app calls, written from the callers.
package com.github.mikephil.charting.components;

/** The chart's description line; the app only switches it off, and it carries no text here. */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
