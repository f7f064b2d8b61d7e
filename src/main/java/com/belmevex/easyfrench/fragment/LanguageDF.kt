/*
 * Shows a full-screen dialog listing languages in a RecyclerView, filtered as the user types in
 * the search field. The LanguageAdapter receives the item callback given to the constructor, and
 * the close button runs the dismiss callback before closing. onCreateDialog sizes the window and
 * makes its background transparent. onCreateView then builds the list and scrolls it to the
 * language position saved in preferences.
 */
package com.belmevex.easyfrench.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.LanguageAdapter
import com.belmevex.easyfrench.databinding.DialogLanguageBinding
import com.belmevex.easyfrench.listener.LanguageItemCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper

class LanguageDF() : BaseDialogFragment(), SearchView.OnQueryTextListener {
    private var binding: DialogLanguageBinding? = null
    private var adapter: LanguageAdapter? = null
    private var view: View? = null
    private var preferenceHelper: PreferenceHelper? = null
    private var languageItemCallback: LanguageItemCallback? = null
    private var onDismissListener: VoidCallback? = null
    var colorTextGray  = 0
    /**
     * Callbacks are kept only in fields, not in arguments. An instance rebuilt through the no-arg
     * constructor has none, so it closes at once.
     */
    constructor(languageItemCallback: LanguageItemCallback?, onDismissListener: VoidCallback?): this() {
        this.languageItemCallback = languageItemCallback
        this.onDismissListener = onDismissListener
    }
    constructor(languageItemCallback: LanguageItemCallback?): this() {
        this.languageItemCallback = languageItemCallback
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceHelper = PreferenceHelper(activity, "com.belmevex.easyfrench")
        if (savedInstanceState != null && languageItemCallback == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before the content view is attached to the window, which is why it comes first
        // here; it removes the dialog's title bar.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        view = inflater.inflate(R.layout.dialog_language, container, false)
        binding = DialogLanguageBinding.bind(view!!)
        setupViews()
        return binding!!.root
    }

    private fun setupViews() {
        binding?.let {
            // Trims the title and removes every colon, so "Language:" becomes "Language".
            it.tvTitle.text = it.tvTitle.text.trim().toString().replace(":", "")
            it.searchView.setOnQueryTextListener(this)
            // Stays null when there is no activity, yet onQueryTextChange dereferences it with !!.
            adapter = activity?.let { fragmentActivity -> LanguageAdapter(fragmentActivity, languageItemCallback) }
            val layoutManager = LinearLayoutManager(activity)
            it.rv.layoutManager = layoutManager
            it.rv.setHasFixedSize(true)
            it.rv.adapter = adapter
            // Opens the list at the saved language position instead of the top.
            it.rv.scrollToPosition(preferenceHelper!!.getCurrentLanguagePosition())

            it.closeBtn.setOnClickListener { _ ->
                AnimationHelper.scaleAnimation(it.closeBtn, {
                    onDismissListener?.execute()
                    this.dismiss()
                }, 0.94f)
            }
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false leaves submission to the SearchView's default handling, because
        // filtering already happens on every change.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Each change passes the whole query to the adapter, which does the filtering.
        adapter!!.onQueryTextChange(newText)
        return false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The full-screen size is applied once the window is shown, after the dialog has set its
        // own size, so that size does not override it.
        dialog.setOnShowListener {
            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val window = dialog.window
        // A transparent background means only the inflated layout draws one, with no default
        // dialog frame behind it.
        window?.setBackgroundDrawable(context?.let { ContextCompat.getDrawable(it, R.color.mColorTransparent) })
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released only here, when the fragment is destroyed, not when its view is.
        binding = null
    }
}
