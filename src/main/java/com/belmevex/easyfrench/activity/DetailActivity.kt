/*
 * Shows a single DictionaryFragment built from the intent extras QUERY, PAGE and LANG. It also
 * acts as the fragment's DetailFragmentCallback, so a back request from the fragment runs the
 * default back handling.
 */
package com.belmevex.easyfrench.activity

import android.os.Bundle
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.fragment.dictionary.DictionaryFragment
import com.belmevex.easyfrench.listener.DetailFragmentCallback
import com.belmevex.easyfrench.util.app.EventState

class DetailActivity : BaseActivity(), DetailFragmentCallback {
    private var dictionaryFragment: DictionaryFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        addFragment(
            intent.getStringExtra("QUERY") ?: "",
            intent.getIntExtra("PAGE", 0),
            intent.getStringExtra("LANG")
        )
    }

    /**
     * A missing QUERY becomes "" and a missing PAGE becomes 0, while LANG may be null. The
     * fragment is kept in dictionaryFragment and added with commitAllowingStateLoss, so the add
     * does not throw if the state is already saved.
     */
    private fun addFragment(query: String, page: Int, lang: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = DictionaryFragment.newInstance(query, page, lang, null, false)
        dictionaryFragment = fragment
        transaction.add(R.id.container, fragment!!)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Calls the superclass onBackPressed directly.
     */
    override fun backStack() {
        super.onBackPressed()
    }

    override fun onEventBus(eventState: EventState) {

    }

    override fun updateContentViewWithBanner(height: Int) {

    }
}
