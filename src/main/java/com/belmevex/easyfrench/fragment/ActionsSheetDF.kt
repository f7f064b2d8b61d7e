package com.belmevex.easyfrench.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.databinding.BottomSheetActionsBinding
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.util.bounceClick
import com.belmevex.easyfrench.viewmodel.NewsViewModel

/**
 * Actions for a long-pressed news: the top row adds it to or removes it from the favorites, the
 * bottom row shares its link.
 */
class ActionsSheetDF : BaseBottomSheetDF(), View.OnClickListener {
    private var binding: BottomSheetActionsBinding? = null
    private var news: News? = null
    private var isNewsList = false
    private var isDifficult = false
    private var isFavorite = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            isNewsList = args.getBoolean(ARG_IS_NEWS_LIST, false)
            isDifficult = args.getBoolean(ARG_IS_DIFFICULT, false)
            // A news that cannot be read leaves both actions doing nothing.
            news = try {
                News.create(args.getString(ARG_NEWS) ?: "")
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetActionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFavorite = news?.idParent?.let { NewsOfflineDB.checkFavorite(it) } ?: false
        binding?.apply {
            topIv.setImageResource(if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
            topTv.text = getString(R.string.favorite)
            bottomIv.setImageResource(R.drawable.img_share)
            bottomTv.text = getString(R.string.share)
            top.bounceClick(this@ActionsSheetDF)
            bottom.bounceClick(this@ActionsSheetDF)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.top -> toggleFavorite()
            R.id.bottom -> shareNews()
        }
        if (isSafe()) dismiss()
    }

    private fun toggleFavorite() {
        val id = news?.idParent ?: return
        val activity = activity ?: return
        // The activity's model outlives this sheet, so the update is not cancelled by the
        // dismiss; it posts the FAVORITE event that refreshes the lists.
        NewsViewModel.newInstance(activity).setFavorite(id)
        isFavorite = !isFavorite
        Toast.makeText(
            activity,
            if (isFavorite) R.string.added_favorite_news else R.string.deleted_favorite_news,
            Toast.LENGTH_SHORT
        ).show()
        trackerEvent("favorite_news", if (isNewsList) "news_list" else "favorite_list", if (isDifficult) "difficult" else "easy")
    }

    private fun shareNews() {
        val id = news?.idParent ?: return
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, news?.value?.title ?: getString(R.string.share))
        // Same article link as the share button of NewsActivity.
        share.putExtra(Intent.EXTRA_TEXT, "https://articles.example/new/detail/$id")
        startActivity(Intent.createChooser(share, getString(R.string.share_this_article)))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_IS_NEWS_LIST = "isNewsList"
        private const val ARG_NEWS = "news"
        private const val ARG_IS_DIFFICULT = "isDifficult"

        /**
         * isNewsList is true from the news lists (home, search) and false from the favorite and
         * profile lists; the news travels as JSON.
         */
        @JvmStatic
        fun newInstance(isNewsList: Boolean, news: String, isDifficult: Boolean): ActionsSheetDF {
            val df = ActionsSheetDF()
            val args = Bundle()
            args.putBoolean(ARG_IS_NEWS_LIST, isNewsList)
            args.putString(ARG_NEWS, news)
            args.putBoolean(ARG_IS_DIFFICULT, isDifficult)
            df.arguments = args
            return df
        }
    }
}
