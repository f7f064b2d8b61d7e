/*
 * Loads news lists, article details and user translations into LiveData fields, reading from the
 * remote NewsRepository, the local NewsOfflineDB, or both. Each method builds an Rx stream and
 * hands it to applyScheduler from BaseViewModel; the first lambda is the failure path and the
 * trailing lambda the success path. Network lists are posted first and then written to the local
 * store by fetchAndSaveNewsLocal, so premium users can read the saved copies when a later request
 * fails or there is no network. Favorite changes are announced through EventBus rather than
 * LiveData.
 */
package com.belmevex.easyfrench.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.api.news.NewsRepository
import com.belmevex.easyfrench.base.BaseViewModel
import com.belmevex.easyfrench.base.OptRx
import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.model.news.DetailNews
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.model.news.NewsDetailOffline
import com.belmevex.easyfrench.model.news.NewsOffline
import com.belmevex.easyfrench.model.news.translation.NewsTranslation
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class NewsViewModel(application: Application) : BaseViewModel(application) {

    private val newsRepository = NewsRepository()
    /**
     * Shared by fetchListNews, searchNews, filterNews and loadNewsHasMyOwnTranslation, so an
     * observer sees whichever of these posted last; on failure they post an empty list rather than
     * null.
     */
    val newsListLiveData = MutableLiveData<List<News>?>()
    val detailNewsLiveData = MutableLiveData<DetailNews?>()
    val newsHistoryLiveData = MutableLiveData<List<News>?>()
    val favoriteNewsLiveData = MutableLiveData<List<News>?>()
    val otherNewsLiveData = MutableLiveData<List<News>?>()

    val translationNewsLiveData = MutableLiveData<List<NewsTranslation>?>()
    /**
     * Posts true when a submitted translation succeeds and false when it fails, so observers can
     * tell the two outcomes apart.
     */
    val sendNewsTranslationResponseLiveData = MutableLiveData<Boolean>()

    fun loadHistoryNews(page : Int) {
        val stream = NewsOfflineDB.loadHistoryNews(page)
        applyScheduler(stream, {
            newsHistoryLiveData.postValue(null)
        }
        ) {
            newsHistoryLiveData.postValue(it)
        }
    }

    fun loadFavoritesNews(page : Int, isDifficult : Int) {
        // The `!= true` check counts a missing user as non-premium, so offline users without
        // premium get an empty list and the database is never queried.
        if(!NetworkHelper.isNetWork(context) && pref.getUserData()?.isUserPremium() != true){
            favoriteNewsLiveData.postValue(arrayListOf())
            return
        }
        val stream = NewsOfflineDB.loadFavoriteNews(page, isDifficult)
        applyScheduler(stream, {
            favoriteNewsLiveData.postValue(arrayListOf())
        }
        ) {
            favoriteNewsLiveData.postValue(it.toMutableList())
        }
    }

    fun removeAllFavorite(isDifficult: Boolean) {
        val stream = NewsOfflineDB.removeAllFavorite(isDifficult)
        applyScheduler(stream) {
            // Observers learn that favorites changed from this event, because no LiveData is
            // updated here.
            EventBus.getDefault().post(EventSettingsHelper(EventBusState.FAVORITE))
        }
    }

    fun setFavorite(id: String){
        val stream = NewsOfflineDB.setFavorite(id)
        applyScheduler(stream) {
            EventBus.getDefault().post(EventSettingsHelper(EventBusState.FAVORITE))
        }
    }

    fun loadOtherNews(id: String, isDifficult: Boolean) {
        val stream = NewsOfflineDB.loadOtherNews(id, isDifficult)
        applyScheduler(stream, {
            otherNewsLiveData.postValue(arrayListOf())
        }
        ) {
            otherNewsLiveData.postValue(it.toMutableList())
        }
    }

    fun loadNewsHasMyOwnTranslation(page: Int) {
        // Returns early when the user id equals 1 or there is no stored user, so newsListLiveData
        // is left unchanged in both cases.
        if(pref.getUserData()?.id == 1) return
        val id = pref.getUserData()?.id ?: return
        val stream = NewsOfflineDB.loadNewsHasMyOwnTranslation(id, page)
        applyScheduler(stream, {
            newsListLiveData.postValue(arrayListOf())
        }
        ) {
            newsListLiveData.postValue(it.toMutableList())
        }
    }

    fun fetchListNews(page: Int = 1, limit: Int = 10, type : String = TYPE_NORMAL) {
        val stream = newsRepository.getNews(page, limit, type)
        applyScheduler(stream,
            {
                // Premium users fall back to the locally saved news
                if(pref.getUserData()?.isUserPremium() == true){
                    // Saved rows are loaded with the same page and the type converted to a
                    // boolean, and each row's simpleNews is cast to News so the result has the
                    // same list type as the network result.
                    val stream = NewsOfflineDB.loadNewsOffline(page, type == TYPE_NORMAL)
                        .flatMap {
                            createSingle {
                                it.map { it.simpleNews as News }.toMutableList()
                            }
                        }
                    applyScheduler(stream,
                        {
                            newsListLiveData.postValue(arrayListOf())
                        }
                        ) {
                            newsListLiveData.postValue(it)
                        }
                } else {
                    newsListLiveData.postValue(arrayListOf())
                }
            }
        ) {
            newsListLiveData.postValue(it)
            // The list is posted before it is saved, so the UI does not wait for the database
            // writes; these saved rows are the source of the premium fallback above.
            fetchAndSaveNewsLocal(it, type == TYPE_NORMAL)
        }
    }

    /**
     * Runs as a single stream that both the list and search success paths use. For each news item
     * it copies idParent into value.id, then writes a NewsOffline row and a NewsDetailOffline row
     * under that id.
     */
    private fun fetchAndSaveNewsLocal(newsList : List<News>, isDifficult: Boolean) {
        val streamSaveNewsOffline = createSingle {
            newsList.forEach {
                it.value.id = it.idParent
                // The favorite flag is read before the row is rebuilt and saved, so a refreshed
                // item keeps the favorite state the user set earlier.
                val isFavorite = NewsOfflineDB.checkFavorite(it.value.id)
                val detailNews = it.value.toDetailNews()
                NewsOffline.create(
                    detailNews, it, isDifficult
                ).apply {
                    setFavorite(isFavorite)
                }.save()
                NewsDetailOffline.create(
                    detailNews
                ).save()
            }
        }
        applyScheduler(streamSaveNewsOffline)
    }

    fun fetchNewsDetail(id: String) {
        // The local copy is tried when the user is premium or the device is online; if neither is
        // true, the online request runs directly.
        if(pref.getUserData()?.isUserPremium() == true || NetworkHelper.isNetWork(context)){
            val stream = NewsOfflineDB.loadDetailNews(id)
                .flatMap {
                    createSingle {
                        if(it.image?.isNotEmpty() == true){
                            it.image = "file://${Glide.with(context)
                                .asFile()
                                .load(it.image)
                                .submit()
                                .get()
                                .absolutePath}"
                        }
                        it
                    }
                }
            applyScheduler(stream,
                {
                    // When the local detail fails to load or the image download fails, the request
                    // falls back to the network.
                    loadNewsOnline(id)
                }
                ) {
                detailNewsLiveData.postValue(it)
            }
        } else {
            loadNewsOnline(id)
        }
    }

    private fun loadNewsOnline(id : String){
        applyScheduler(newsRepository.getDetailNews(id), {
            detailNewsLiveData.postValue(null)
        }
        ) {
            // The repository wraps the result in OptRx; Some is cast to DetailNews and None posts
            // null, the same value the failure path posts.
            when(it){
                is OptRx.Some<*> -> detailNewsLiveData.postValue(it.value as DetailNews)
                is OptRx.None -> detailNewsLiveData.postValue(null)
            }
        }
    }

    fun fetchNewsTranslation(id: String) {
        // Translations are looked up locally by news id and current language code first. The API
        // is called only when the lookup fails or returns null or an empty list, and an API
        // failure posts an empty list.
        val singleGetTranslationOffline = createSingle {
            NewsOfflineDB.getTranslationOfflineById(id, pref.getCurrentLanguageCode())
        }
        applyScheduler(singleGetTranslationOffline, {
            val streamApi = newsRepository.getListTranslateNews(id, pref.getCurrentLanguageCode(), pref.getUserData()?.token)
            applyScheduler(streamApi, {
                translationNewsLiveData.postValue(arrayListOf())
            }
            ) {
                translationNewsLiveData.postValue(it)
            }
        }
            ) {
            if (it.isNullOrEmpty()) {
                val streamApi = newsRepository.getListTranslateNews(id, pref.getCurrentLanguageCode(), pref.getUserData()?.token)
                applyScheduler(streamApi, {
                    translationNewsLiveData.postValue(arrayListOf())
                }
                ) {
                    translationNewsLiveData.postValue(it)
                }
            } else {
                translationNewsLiveData.postValue(it.toMutableList())
            }
        }
    }

    fun sendNewsTranslation(newsId : String, content : String){
        // Without a logged-in user's token the request is not sent and neither true nor false is
        // posted.
        val token = pref.getUserData()?.token ?: return
        val stream = newsRepository.sendNewsTranslation(token, newsId,content, pref.getCurrentLanguageCode())
        applyScheduler(stream,
            {
                sendNewsTranslationResponseLiveData.postValue(false)
            }
            ) {
            sendNewsTranslationResponseLiveData.postValue(true)
        }
    }

    fun reactToNewsTranslation(idTranslation: Int, isLike: Boolean){
        val token = pref.getUserData()?.token ?: return
        val stream = newsRepository.reactToNewsTranslation(token, idTranslation, isLike)
        // No lambdas are given, so the outcome of the reaction is not reported to any LiveData.
        applyScheduler(stream)
    }

    fun searchNews(keyword : String, type : String, page: Int, limit: Int = 10){
        // Both the date branch and the keyword branch start only after the base class's
        // disposables have been cleared.
        clearDisposable()
        // Matches one or two digits, a slash, one or two digits, a slash, then two to four digits
        // anywhere in the keyword; find() uses only the first match.
        val pattern = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{2,4})")
        val matches = pattern.matcher(keyword)
        if(matches.find()){
            // A date keyword is searched as a yyyy-MM-dd filter
            val month = matches.group(1)
            val day = matches.group(2)
            var year = matches.group(3)
            var monthResult = month
            if(month.length == 1) monthResult = "0$monthResult"
            var dayResult = day
            if(day.length == 1) dayResult = "0$dayResult"
            var yearResult = year
            if(year.length == 2) yearResult = "20$yearResult"
            if(year.length == 3) yearResult = "2$yearResult"
            // Example: keyword "3/7/24" gives month "03", day "07" and year "2024", which are
            // joined here as "2024-07-03". A three-digit year such as "024" gets a "2" in front
            // and becomes "2024".
            val dateSearch = "$yearResult-$dayResult-$monthResult"
            // Source and topic are passed as null, so only type, paging and the date string narrow
            // the results.
            val stream = newsRepository.filter(null, null, type, limit, page, dateSearch)
            applyScheduler(stream,
                {
                    newsListLiveData.postValue(arrayListOf())
                }
                ) {
                newsListLiveData.postValue(it)
                fetchAndSaveNewsLocal(it, type == TYPE_NORMAL)
            }
        } else {
            val stream = newsRepository.searchNews(keyword, type, page, limit)
            applyScheduler(stream, {
                newsListLiveData.postValue(arrayListOf())
            }
            ) {
                newsListLiveData.postValue(it)
                fetchAndSaveNewsLocal(it, type == TYPE_NORMAL)
            }
        }
    }

    fun filterNews(source: String?, topic: String?, type: String, limit: Int = 10, page: Int){
        val stream = newsRepository.filter(source, topic, type, limit, page)
        applyScheduler(stream,
            {
                if(pref.getUserData()?.isUserPremium() == true){
                    // The offline fallback filters by source, type and page only; topic and limit
                    // are not passed on to the database.
                    val stream = NewsOfflineDB.filterNews(source, type == TYPE_NORMAL, page)
                    applyScheduler(stream,
                        {
                            newsListLiveData.postValue(arrayListOf())
                        }
                        ) {
                        newsListLiveData.postValue(it.toMutableList())
                    }
                } else {
                    newsListLiveData.postValue(arrayListOf())
                }
            }
            ) {
            newsListLiveData.postValue(it)
            fetchAndSaveNewsLocal(it, type == TYPE_NORMAL)
        }
    }


    companion object {
        /**
         * Holds the first NewsViewModel created through getInstance for the life of the process.
         */
        private var instance: NewsViewModel? = null
        /**
         * Only the first call uses its owner; later calls return the cached instance even when
         * given a different owner.
         */
        fun getInstance(owner: ViewModelStoreOwner): NewsViewModel {
            if (instance == null) {
                instance = ViewModelProvider(owner).get(
                    NewsViewModel::class.java
                )
            }
            return instance!!
        }

        /**
         * Unlike getInstance, each call goes through newInstanceSuper and does not read or set the
         * cached instance.
         */
        fun newInstance(owner: ViewModelStoreOwner): NewsViewModel {
            return newInstanceSuper(
                owner,
                NewsViewModel::class.java
            )
        }

        /**
         * Methods compare type with this value to get the boolean passed as isDifficult to the
         * offline store, so TYPE_EASY and any other string map to false.
         */
        const val TYPE_NORMAL = "normal"
        const val TYPE_EASY = "easy"

        const val PROVIDER_GOOLE = "google"
        const val PROVIDER_FACEBOOK = "facebook"
    }
}
