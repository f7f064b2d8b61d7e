/*
 * Event payload carrying an EventBusState and an integer; the integer stays 0 when the
 * one-argument constructor is used.
 */
package com.belmevex.easyfrench.util.eventbus

class EventAudioHelper {
    private var stateChange: EventBusState
    private var current: Int = 0

    constructor(state: EventBusState) {
        this.stateChange = state
    }

    constructor(state: EventBusState, current: Int) {
        this.stateChange = state
        this.current = current
    }

    fun getStateChange(): EventBusState {
        return stateChange
    }

    fun getCurrent(): Int {
        return current
    }
}
