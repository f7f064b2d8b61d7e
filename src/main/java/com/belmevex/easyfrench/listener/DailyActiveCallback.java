package com.belmevex.easyfrench.listener;

import java.util.ArrayList;

/**
 * Receives the number of news read on each of the last days, oldest first.
 */
public interface DailyActiveCallback {
    void execute(ArrayList<Integer> dailyActive);
}
