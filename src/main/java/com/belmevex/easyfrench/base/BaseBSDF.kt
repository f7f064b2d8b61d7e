/*
 * Base bottom-sheet dialog fragment that creates a preference helper and stays registered on
 * EventBus from onCreate to onDestroy. Its empty onEventBus subscriber keeps registration valid
 * when a subclass adds no subscribers.
 */
package com.belmevex.easyfrench.base

import android.os.Bundle

import com.belmevex.easyfrench.util.app.EventState
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseBSDF : BottomSheetDialogFragment() {
    var preferenceHelper: PreferenceHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceHelper = PreferenceHelper(requireContext(), "com.belmevex.easyfrench")
        EventBus.getDefault().register(this)
    }

    /**
     * True only when the fragment is added, attached to an activity, not being removed and has a
     * view; check it before touching the UI from delayed callbacks.
     */
    fun isSafe(): Boolean {
        return !isRemoving && activity != null && !isDetached && isAdded && view != null
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventBus(event: EventState) {

    }

}
