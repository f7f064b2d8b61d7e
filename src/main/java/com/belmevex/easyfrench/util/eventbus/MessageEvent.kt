/*
 * Data class event pairing an EventState with an untyped, nullable value.
 */
package com.belmevex.easyfrench.util.eventbus

import com.belmevex.easyfrench.util.app.EventState

data class MessageEvent(val state: EventState, val value: Any?)
