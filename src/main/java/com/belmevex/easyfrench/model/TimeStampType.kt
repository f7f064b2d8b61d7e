package com.belmevex.easyfrench.model

/**
 * Unit of a timestamp handed to Extensions.formatTimeStampOpt.
 */
enum class TimeStampType {
    MILLISECOND, SECOND
}
