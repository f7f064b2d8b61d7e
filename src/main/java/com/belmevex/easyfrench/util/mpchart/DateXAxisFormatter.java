/*
 * Turns chart x-axis values into labels by reading each one as epoch milliseconds and formatting
 * it with the EEEEE pattern in the default locale.
 */
package com.belmevex.easyfrench.util.mpchart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateXAxisFormatter extends ValueFormatter {

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        Date date = new Date((long) value);
        SimpleDateFormat format = new SimpleDateFormat("EEEEE");
        return format.format(date);
    }

}
