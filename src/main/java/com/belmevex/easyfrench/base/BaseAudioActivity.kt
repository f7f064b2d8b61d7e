package com.belmevex.easyfrench.base

import com.belmevex.easyfrench.util.eventbus.EventAudioHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A BaseActivity that also receives the audio player events (play/pause, skip, seek, completion)
 * posted by the audio controls.
 */
abstract class BaseAudioActivity : BaseActivity() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNewsAudioEvent(event: EventAudioHelper) {
    }
}
