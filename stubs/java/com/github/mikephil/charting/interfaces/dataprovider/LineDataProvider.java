// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry reachable
// here serves: only what the app uses, written from the callers.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/** The chart as a fill formatter sees it. */
public interface LineDataProvider {
    LineData getLineData();
}
