/*
 * Shows dictionary lookups as a tabbed pager of result pages that follow one shared search query,
 * and keeps a stack of earlier queries so a back arrow can step through them. onCreate reads the
 * arguments written by newInstance; onViewCreated then resets the stack, wires the clicks, builds
 * the pager and attaches an activity-scoped SearchViewModel that watches the activity's search
 * view and the note label. Each query passed through setTextForSearchView is pushed unless it
 * equals the top of the stack. A back press, from the arrow or from EVENT_BACK_STACK_HOME, either
 * pops and re-submits the previous query or, in note mode near the bottom, hands control to the
 * host's DetailFragmentCallback. The view binding survives view recreation and is released only in
 * onDestroy.
 */
package com.belmevex.easyfrench.fragment.dictionary

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.DetailActivity
import com.belmevex.easyfrench.activity.MainActivity
import com.belmevex.easyfrench.adapter.MyPagerAdapter
import com.belmevex.easyfrench.adapter.SuggestAdapter
import com.belmevex.easyfrench.camera.CaptureActivity
import com.belmevex.easyfrench.database.HistoryDatabase
import com.belmevex.easyfrench.databinding.FragmentDictionaryBinding
import com.belmevex.easyfrench.fragment.BaseFragment
import com.belmevex.easyfrench.fragment.SimpleEditTextDF
import com.belmevex.easyfrench.fragment.WriteSearchBSDF
import com.belmevex.easyfrench.listener.DetailFragmentCallback
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.WriteSearchEventCallback
import com.belmevex.easyfrench.util.app.BottomSheetHelper
import com.belmevex.easyfrench.util.app.EventState
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSearchHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.SearchViewModel
import com.google.android.material.tabs.TabLayout
import java.util.Stack

class DictionaryFragment : BaseFragment(), View.OnClickListener {

    private var _binding: FragmentDictionaryBinding? = null
    /**
     * Throws if read before onCreateView has inflated the binding or after onDestroy has cleared
     * it.
     */
    private val binding get() = _binding!!

    /**
     * Obtained from ViewModelProvider(activity), so other fragments of the same activity get the
     * same instance; it stays null when setupViewModel finds no activity.
     */
    internal var searchViewModel: SearchViewModel? = null

    /**
     * The pager places tuVungFragment, mauCauFragment and hinhAnhFragment at positions 0, 1 and 2,
     * and showAllLoadingPlaceHolder relies on that same order.
     */
    private val tuVungFragment = TuVungFragment()
    private val mauCauFragment = MauCauFragment()
    private val nguPhapFragment = NguPhapFragment()
    private val hinhAnhFragment = HinhAnhFragment()

    private var detailFragmentCallback: DetailFragmentCallback? = null
    private var searchView: SearchView? = null

    /**
     * A non-null noteQuery puts the fragment in note mode, which changes how the note label and
     * the back navigation behave.
     */
    private var noteQuery: String? = null
    internal var noteType: Int? = null
    private var textSelection: String? = null
    private var langCodeQuery: String? = null
    private var currentLanguageCode = "en"

    /**
     * The bottom entry is the empty-string sentinel pushed by refreshStack, so a size above 1
     * means there is a query to go back to; for example, after "chat" and then "chien" the stack
     * is ["", "chat", "chien"].
     */
    private var stackQuery = Stack<String>()
    internal var height = 0

    private var historyDatabase: HistoryDatabase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing QUERY key yields the default "", so note mode starts only when a non-empty
            // query was stored; newInstance stores QUERY and TYPE together, and TYPE falls back to
            // 0.
            if (arguments?.getString("QUERY", "") != "") {
                noteQuery = arguments?.getString("QUERY", "")
                noteType = arguments?.getInt("TYPE", 0)
            }
            textSelection = arguments?.getString("TEXT_SELECTION")
            // newInstance may store LANG as null, so the elvis falls back to the preference
            // language when getString gives nothing.
            langCodeQuery =
                arguments?.getString("LANG", preferenceHelper.getCurrentLanguageCode())
                    ?: preferenceHelper.getCurrentLanguageCode()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept until onDestroy, so a recreated view reuses the old root; that root
        // is first detached from its previous parent so it can be returned again, and any failure
        // while doing so is ignored.
        if (_binding == null) {
            _binding = FragmentDictionaryBinding.inflate(inflater, container, false)
        } else {
            try {
                (binding.root.parent as? ViewGroup)?.removeView(binding.root)
            } catch (e: Exception) {
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to "en" when preferenceHelper or its language code is null.
        currentLanguageCode = preferenceHelper?.getCurrentLanguageCode() ?: "en"

        if (activity is MainActivity) {
            searchView = (activity as MainActivity).searchView
        }

        // The stack is reset first so the back arrow starts hidden; the view model comes last
        // because it observes binding views, and any initial query is set only after everything is
        // wired.
        refreshStack()
        setupViews()
        setupViewPager()
        setupViewModel()

        // Local copies of the var properties allow smart casts in the checks below.
        val textSelection = textSelection
        val noteQuery = noteQuery
        val noteType = noteType

        // A text selection takes priority over a note query when both are present.
        if (!textSelection.isNullOrEmpty()) {
            setTextForSearchView(textSelection)
        } else if (noteQuery != null && noteType != null) {
            showNoteTitle()
            jumpToPage(noteType, noteQuery, true)
        }
    }

    fun setTextForSearchView(text: String, submit: Boolean = false) {
        // "\\r" is the two-character text backslash-r, not a carriage return, and String.replace
        // matches it literally.
        val textResult = text.replace("\\r", "")
        if (activity is MainActivity) {
            val searchView = (activity as MainActivity).searchView
            searchView?.setQuery(textResult, submit)
        }
        // In note mode the search view is hidden, so the label shows the query instead.
        if (noteQuery != null) {
            binding.tvNoteLabel.text = textResult
        }
        pushToStack(textResult)
    }

    private fun setupViewModel() {
        val activity = activity ?: return
        searchViewModel = ViewModelProvider(activity).get(SearchViewModel::class.java)

        // When the view model invokes this callback, it shows the placeholder on the current page
        // only and stops speech on the first two pages.
        searchViewModel?.setQueryChangeListener(object : StringCallback {
            override fun execute(str: String) {
                showAllLoadingPlaceHolder()
                turnOffSpeakText()
            }
        })

        // A non-empty suggestion list replaces the pager content; an empty or null one brings the
        // pager back and copies the view model's searchText into the note label.
        searchViewModel?.wordSuggestResult?.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                binding.rvSuggest.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
                binding.tvNoteLabel.text = searchViewModel?.searchText ?: ""
            } else {
                binding.rvSuggest.visibility = View.VISIBLE
                binding.content.visibility = View.GONE
                context?.let { ctx ->
                    binding.rvSuggest.adapter =
                        SuggestAdapter(ctx, it, searchViewModel?.searchText ?: "", object : StringCallback {
                            override fun execute(str: String) {
                                searchViewModel?.searchText = str
                                setTextForSearchView(str, true)
                            }
                        })
                }
            }
        }

        if (activity is MainActivity) {
            (activity as MainActivity).searchView?.let {
                searchViewModel?.observeSearchView(it)
            }
        }
        searchViewModel?.observeTextView(binding.tvNoteLabel, langCodeQuery)

        // requireContext throws if the fragment is detached; the early return above skips this
        // line when there is no activity.
        historyDatabase = HistoryDatabase(requireContext())
    }

    private fun setupSearchView() {
        // Returning false leaves the default close behaviour of the search view in place.
        searchView?.setOnCloseListener {
            false
        }
    }

    private fun setupViews() {
        binding.ivEdit.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)
        // iv_back is looked up by id from the root, the same way hideBackArrow and showBackArrow
        // reach it.
        binding.root.findViewById<View>(R.id.iv_back).setOnClickListener(this)
        setupSearchView()
    }

    private fun setupViewPager() {
        // The retained binding keeps the old listeners, so they are cleared first; otherwise each
        // recreated view would add another copy.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.setupWithViewPager(binding.vpContent)
        val adapter = MyPagerAdapter(requireContext(), childFragmentManager)
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Every tab title is reset to its unselected form, then the selected tab gets its
            // selected form.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                for (i in 0 until binding.tabLayout.tabCount) {
                    binding.tabLayout.getTabAt(i)?.text = adapter.getPageTitleString(i, false)
                }
                tab?.text =
                    adapter.getPageTitleString(binding.tabLayout.selectedTabPosition, true)
                adsInterval?.showIntervalAds()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The order of these calls fixes the page positions 0, 1 and 2.
        adapter.addFragment(tuVungFragment, resources.getString(R.string.vocabulary))
        adapter.addFragment(mauCauFragment, resources.getString(R.string.sentence))
        adapter.addFragment(hinhAnhFragment, resources.getString(R.string.image))

        binding.vpContent.adapter = adapter
        // With only three pages, a limit of 5 keeps every page alive, so none is destroyed when
        // swiping.
        binding.vpContent.offscreenPageLimit = 5
    }

    private fun showAllLoadingPlaceHolder() {
        // isSafe is checked before binding is touched.
        if (!isSafe) return
        val item = binding.vpContent.currentItem
        // Only the visible page gets a placeholder; any position outside 0 to 2 does nothing.
        when (item) {
            0 -> {
                tuVungFragment.showLoadingPlaceHolder()
            }
            1 -> {
                mauCauFragment.showLoadingPlaceHolder()
            }
            2 -> {
                hinhAnhFragment.showLoadingPlaceHolder()
            }
        }
    }

    /**
     * The page is switched before the query is set, so code reacting to the query reads the new
     * current item.
     */
    internal fun jumpToPage(page: Int, searchText: String?, submit: Boolean = false) {
        binding.vpContent.currentItem = page
        searchText?.let {
            setTextForSearchView(searchText, submit)
        }
    }

    private fun turnOffSpeakText() {
        tuVungFragment.turnOffSpeakText()
        mauCauFragment.turnOffSpeakText()
    }

    private fun refreshStack() {
        stackQuery.clear()
        stackQuery.push("")
        hideBackArrow()
    }

    fun pushToStack(text: String) {
        // This re-adds the sentinel after EVENT_BACK_STACK_HOME has popped the stack empty.
        if (stackQuery.isEmpty()) {
            stackQuery.push("")
        }
        // Only repeats of the top entry are dropped: "chat", "chat" pushes once, but "chat",
        // "chien", "chat" gives ["", "chat", "chien", "chat"].
        if (text != stackQuery.peek()) stackQuery.push(text)
        if (stackQuery.size > 1) showBackArrow()
    }

    override fun onClick(view: View) {
        // The click runs inside the scale animation callback at a 0.92 scale, so isSafe is checked
        // again before the views are used.
        AnimationHelper.scaleAnimation(view, {
            if (!isSafe) return@scaleAnimation
            when (view.id) {
                R.id.imgBack -> {
                    // imgBack closes the screen only when the host is a DetailActivity.
                    if (activity is DetailActivity) {
                        activity?.finish()
                    }
                }
                R.id.iv_back -> {
                    // In note mode with a host callback, a stack holding only the sentinel and one
                    // query, such as ["", "chat"], returns to the host instead of popping.
                    if (noteQuery != null
                        && detailFragmentCallback != null
                        && stackQuery.size <= 2
                    ) {
                        detailFragmentCallback?.backStack()
                    } else {
                        // Popping ["", "chat", "chien"] leaves "chat", which is then submitted;
                        // the arrow hides once only the sentinel remains.
                        stackQuery.pop()
                        searchView?.setQuery(stackQuery.peek(), true)
                        searchView?.clearFocus()
                        if (noteQuery != null) {
                            binding.tvNoteLabel.text = stackQuery.peek()
                        }
                        if (stackQuery.size <= 1) hideBackArrow()
                    }
                }
                R.id.iv_edit -> {
                    // The dialog opens with the current searchText; Done jumps to the page
                    // numbered by noteType and submits the typed text.
                    val dialog = SimpleEditTextDF.newInstance()
                    dialog.setDialogTitle(SpannableString(getString(R.string.search)))
                    dialog.setDoneClickListener { text ->
                        jumpToPage(noteType!!, text, true)
                        true
                    }
                    dialog.setEditText(searchViewModel?.searchText ?: "")
                    dialog.show(childFragmentManager, dialog.tag)
                }
            }
        }, 0.92f)
    }

    private fun openCamera() {
        if (context == null) return
        // With the camera permission CaptureActivity starts; without it the permission is
        // requested with code 1, and nothing else happens here.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            activity?.let {
                startActivity(Intent(it, CaptureActivity::class.java))
            }
        } else {
            activity?.let {
                ActivityCompat.requestPermissions(
                    it,
                    arrayOf(android.Manifest.permission.CAMERA),
                    1
                )
            }
        }
    }

    private fun openSpeechDialog() {
        if (context == null) return
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // A SecurityException from the speech sheet is swallowed; recognized text is placed in
            // the search view without being submitted.
            try {
                BottomSheetHelper.showSpeechDialogFragment(requireContext()) {
                    setTextForSearchView(it)
                }
            } catch (e: SecurityException) {
            }
        } else {
            activity?.let {
                ActivityCompat.requestPermissions(
                    it,
                    arrayOf(android.Manifest.permission.RECORD_AUDIO),
                    8120
                )
            }
        }
    }

    // A chosen word goes into the search field; search looks up the top suggestion, else the field.
    private fun openWriteDialog() {
        if (context == null) return
        val sheet = WriteSearchBSDF()
        sheet.setEventListener(object : WriteSearchEventCallback {
            override fun onBackspace() {
                // Backspace drops the last character of the current query without submitting.
                searchView?.let { it.setQuery(it.query.dropLast(1), false) }
            }

            override fun onSearch(text: String) {
                // Empty text falls back to the search view's current query, or to "" when there is
                // no search view.
                setTextForSearchView(text.ifEmpty { searchView?.query?.toString() ?: "" }, true)
            }

            override fun onSelectWord(word: String) {
                searchView?.setQuery(word, false)
            }
        })
        sheet.show(childFragmentManager, sheet.tag)
    }

    // True only when the database file exists and is larger than 100 MB
    private fun checkIfExistDB(dbName: String): Boolean {
        val database = requireContext().getDatabasePath(dbName)
        if (!database.exists()) return false
        // Integer division truncates to whole megabytes, so a 100.5 MB file gives 100 and returns
        // false; the file must reach 101 MB.
        val dbSize = database.length() / 1024 / 1024
        if (dbSize <= 100) {
            return false
        }
        return true
    }

    private fun hideBackArrow() {
        // Safe calls on _binding make these do nothing when there is no binding.
        _binding?.root?.findViewById<View>(R.id.iv_back)?.visibility = View.GONE
    }

    private fun showBackArrow() {
        _binding?.root?.findViewById<View>(R.id.iv_back)?.visibility = View.VISIBLE
    }

    /**
     * Note mode shows the label, toolbar and edit button and hides the activity's shared search
     * view.
     */
    private fun showNoteTitle() {
        binding.tvNoteLabel.visibility = View.VISIBLE
        binding.toolBar.visibility = View.VISIBLE
        binding.ivEdit.visibility = View.VISIBLE
        searchView?.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        val parent = activity
        // The host activity acts as the callback only when it implements DetailFragmentCallback;
        // otherwise the back-to-host branch never runs.
        detailFragmentCallback = parent as? DetailFragmentCallback
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to a detached activity.
        detailFragmentCallback = null
    }

    override fun onEventBus(event: EventState) {
        super.onEventBus(event)
        when (event) {
            EventState.EVENT_BACK_STACK_HOME -> {
                // This mirrors the iv_back click, but also returns when the pop empties the stack,
                // leaving no entry to peek.
                if (stackQuery.isEmpty()) return
                if (noteQuery != null
                    && detailFragmentCallback != null
                    && stackQuery.size <= 2
                ) {
                    detailFragmentCallback?.backStack()
                } else {
                    stackQuery.pop()
                    if (stackQuery.isEmpty()) return
                    searchView?.setQuery(stackQuery.peek(), true)
                    searchView?.clearFocus()
                    if (noteQuery != null) {
                        binding.tvNoteLabel.text = stackQuery.peek()
                    }
                    if (stackQuery.size <= 1) hideBackArrow()
                }
            }
            EventState.EVENT_CLICK_CAMERA -> {
                openCamera()
            }
            EventState.EVENT_CLICK_SPEECH -> {
                openSpeechDialog()
            }
            EventState.EVENT_CLICK_WRITE -> {
                openWriteDialog()
            }
            EventState.EVENT_SEARCHING_MODE -> {
                // In searching mode the view model runs the current search again.
                searchViewModel?.searchAgain()
            }
            else -> {}
        }
    }

    // A word tapped in a result (StringHelper's clickable words) is looked up as a submitted query.
    // A query the search view already holds (MainActivity posts its own submits) is not set again.
    override fun onSearchEvent(event: EventSearchHelper) {
        // isResumed limits the lookup to the fragment currently in the resumed state.
        if (event.stateChange == EventBusState.QUERY_CHANGE && isResumed
            && event.query != searchView?.query?.toString()
        ) setTextForSearchView(event.query, true)
    }

    override fun onDestroy() {
        // The binding is released here, not in onDestroyView, so that onCreateView can reuse it.
        historyDatabase?.closeDB()
        _binding = null
        super.onDestroy()
    }

    companion object {
        fun newInstance(
            query: String? = null,
            type: Int? = null,
            lang: String? = null,
            textSelection: String? = null,
            lookupWhenCopy: Boolean = true
        ): DictionaryFragment {
            val fragment = DictionaryFragment()
            val bundle = Bundle()
            // QUERY, TYPE and LANG are written only when both query and type are non-null; a query
            // without a type is dropped.
            query?.let { key ->
                type?.let { noteType ->
                    bundle.putString("QUERY", key)
                    bundle.putInt("TYPE", noteType)
                    bundle.putString("LANG", lang)
                }
            }
            textSelection?.let {
                bundle.putString("TEXT_SELECTION", it)
            }
            bundle.putBoolean("LOOKUP_COPY", lookupWhenCopy)
            fragment.arguments = bundle
            return fragment
        }
    }

}
