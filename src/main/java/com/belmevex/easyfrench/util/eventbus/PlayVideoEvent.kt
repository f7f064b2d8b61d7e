/*
 * Event payload signalling PLAY_VIDEO, optionally with a JSON string; songJson stays null when the
 * one-argument constructor is used.
 */
package com.belmevex.easyfrench.util.eventbus

class PlayVideoEvent {
    private var stateChange: StateChange
    private var songJson: String? = null

    enum class StateChange {
        PLAY_VIDEO
    }

    constructor(state: StateChange) {
        this.stateChange = state
    }

    constructor(state: StateChange, songJson: String?) {
        this.stateChange = state
        this.songJson = songJson
    }

    fun getStateChange(): StateChange {
        return stateChange
    }

    fun getSongJson(): String? {
        return songJson
    }
}
