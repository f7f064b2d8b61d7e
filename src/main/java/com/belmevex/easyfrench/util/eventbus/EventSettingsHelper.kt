/*
 * Event payload that carries only an EventBusState.
 */
package com.belmevex.easyfrench.util.eventbus

class EventSettingsHelper(val stateChange: EventBusState)
