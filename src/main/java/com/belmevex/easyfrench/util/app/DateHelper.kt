package com.belmevex.easyfrench.util.app

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateHelper {
    /**
     * A null date means now; the default pattern is the one the history and notebook rows store.
     */
    @JvmStatic
    @JvmOverloads
    fun date2String(date: Date?, pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
        SimpleDateFormat(pattern, Locale.US).format(date ?: Date())

    /**
     * The date that lies the given number of days before today, in the default pattern; rows older
     * than it compare lower as text.
     */
    @JvmStatic
    fun compareDate(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -days)
        return date2String(calendar.time)
    }
}
