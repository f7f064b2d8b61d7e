package com.belmevex.easyfrench.google.admob

/**
 * EventBus event about the ads: REMOVE_ADS is posted once the user turns premium, so every screen
 * hides its banners.
 */
class AdsHelper(val state: State) {
    enum class State {
        REMOVE_ADS
    }
}
