/*
 * Event payload pairing an EventBusState with a search query string.
 */
package com.belmevex.easyfrench.util.eventbus

class EventSearchHelper(val stateChange: EventBusState, val query: String)
