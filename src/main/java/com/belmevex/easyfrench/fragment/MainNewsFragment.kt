/*
 * Hosts a NewsFragment in this fragment's frame layout and picks its difficult or easy variant
 * from an index stored through PreferenceHelper, saving each new choice back. onCreateView must
 * run first because it creates the helper that onResume reads. On the first resume with no child
 * shown, the stored index decides the variant, and showFragment records it and swaps the frame
 * content. A back press finishes the host activity instead of popping the back stack.
 */
package com.belmevex.easyfrench.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.util.app.PreferenceHelper

class MainNewsFragment: Fragment() {

    private var preferenceHelper: PreferenceHelper? = null
    private var fragmentShow: NewsFragment? = null
    /**
     * Set after the first finish() so that repeated back presses do not call finish again.
     */
    private var pressedBack = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main_news, container, false)
        ButterKnife.bind(this, view)
        preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")
        // Enabled from the start, and tied to viewLifecycleOwner so it is removed when this view
        // is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!pressedBack && activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
                    activity!!.finish()
                    pressedBack = true
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        return view
    }

    override fun onResume() {
        super.onResume()
        if (fragmentShow == null && preferenceHelper != null) {
            // A stored 1 (or any value above 0) selects the difficult variant and 0 selects the
            // easy one.
            showFragment(preferenceHelper!!.getLastNewsIndex() > 0)
        }
    }

    fun showFragment(isDifficult: Boolean) {
        if (preferenceHelper != null) {
            if (isDifficult) {
                preferenceHelper!!.setLastNewsIndex(1)
            } else {
                preferenceHelper!!.setLastNewsIndex(0)
            }
        }
        // fragmentShow is set before the checks below, so onResume will not call showFragment
        // again even if no transaction is committed.
        fragmentShow = NewsFragment.newInstance(isDifficult)
        if (!isSafe()) return
        val fragmentManager = activity!!.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        if (!isAdded) return
        transaction.replace(R.id.frame_layout, fragmentShow!!)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    fun isSafe(): Boolean {
        // Requires the fragment to be attached, added, not being removed and holding a created
        // view before the activity's fragment manager is used.
        return !isRemoving && activity != null && !isDetached && isAdded && view != null
    }

    companion object {

        @JvmStatic
        fun newInstance(): MainNewsFragment {
            val fragment = MainNewsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
