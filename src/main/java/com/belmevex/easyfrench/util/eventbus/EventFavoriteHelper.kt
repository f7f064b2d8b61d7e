/*
 * Event payload pairing an EventBusState with a word and its favorite flag.
 */
package com.belmevex.easyfrench.util.eventbus

class EventFavoriteHelper(val stateChange: EventBusState, val word: String, val isFavorite: Boolean)
