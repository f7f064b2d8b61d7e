package com.belmevex.easyfrench.util.app

/**
 * App-wide events posted on the EventBus, alone or inside a MessageEvent with a value.
 */
enum class EventState {
    EVENT_SEARCHING_MODE,
    EVENT_CLICK_CAMERA,
    EVENT_CLICK_SPEECH,
    EVENT_CLICK_WRITE,
    EVENT_QUERY_HSK,
    EVENT_CLICK_DOWNLOAD_HSK,
    EVENT_CHANGE_LEARNING_MODE,
    EVENT_BACK_STACK_HOME,
    EVENT_REFRESH_SEARCH,
    LOGIN,
    LOGOUT
}
