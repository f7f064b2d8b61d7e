/*
 * Wraps one named SharedPreferences file and exposes typed getters and setters for the app's
 * persisted settings: premium state, ad timing and unit ids, tips, display options, language
 * choice, news filters and limits, learning streaks, flashcard options and the cached user record.
 * Each pair reads and writes one key, and some keys are built from an argument (level, side,
 * package name). Most getters use `?.` and return a default when the store is null, while others
 * use `!!` and throw instead. Writes go through `apply()`, so they are asynchronous, and
 * read-then-write helpers are not atomic across threads. A few setters have side effects on other
 * keys: changing the language clears cached meanings, changing the learning mode clears import
 * flags, and a new streak day resets the free-news count.
 */
package com.belmevex.easyfrench.util.app

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.provider.Settings
import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.model.user.User
import com.belmevex.easyfrench.util.language.LanguageHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random

/**
 * The context must be non-null when the object is built, because the store is opened through
 * `context!!`. Later calls that read the device id, the night-mode default or the default language
 * use it again.
 */
class PreferenceHelper(var context: Context?, name: String) {

    /**
     * Mode 0 is `Context.MODE_PRIVATE`. The field is typed nullable, so every accessor picks
     * either a `?.` fallback or a `!!` that throws.
     */
    private val sharedPreferences: SharedPreferences? = context!!.getSharedPreferences(name, 0)
    private val kStreakDay = "kStreakDay"
    private val kStreakCount = "kStreakCount"
    private val kTimeOnApp = "kTimeOnApp"
    private val kUserProfile = "kUserProfile"
    /**
     * The level number is appended to this prefix, so level 3 is stored under
     * "KImportedHSKOrTOCFL3".
     */
    private val KImportedHSKOrTOCFL = "KImportedHSKOrTOCFL"
    private val kLetterSpacing = "kLetterSpacing"
    private val kLimitCount = "kLimitCount"
    private val kNotSure = "kNotSure"
    private val kDontKnow = "kDontKnow"
    private val kRemember = "kRemember"
    private val kLimitNews = "kLimitNews"
    private val kSortingNote = "kSortingNote"
    /**
     * Prefix for the flashcard keys. The card field key and the side flag are appended, for
     * example "kFlashcardSettingsmtrue".
     */
    private val kFlashcardSettings = "kFlashcardSettings"
    private val kProbPremium = "kProbPremium"

    fun isPremium(): Boolean {
        return sharedPreferences?.getBoolean("isPremium", false) ?: false
    }

    fun setPremium(newValue: Boolean) {
        // `apply()` returns Unit, so the elvis only takes the `return` branch when the store is
        // null. The same `?: return` tail on the other setters makes them silent no-ops without a
        // store.
        sharedPreferences?.edit()?.putBoolean("isPremium", newValue)?.apply() ?: return
    }

    fun isPremiumDay(): Boolean {
        // The null check runs first, so `getPremiumDay()`'s `!!` is never reached without a store.
        // The stored value is an epoch-millisecond expiry, and it counts as premium only while it
        // lies in the future.
        return sharedPreferences != null && getPremiumDay() > System.currentTimeMillis()
    }

    fun getPremiumDay(): Long {
        return sharedPreferences!!.getLong("isPremiumDay", 0L)
    }

    fun setPremiumDay(time: Long?) {
        sharedPreferences?.edit()?.run {
            // A null `time` throws here once the store exists.
            putLong("isPremiumDay", time!!)
            apply()
        } ?: return
    }

    fun isPremiumUser(): Boolean {
        // True if either the permanent flag is set or a timed premium period has not yet expired.
        return isPremium() || isPremiumDay()
    }

    fun getShowUnderLineHighLightLevel(): Int {
        return sharedPreferences?.getInt("showUnderlineHighlightLevel", 1) ?: 1
    }

    fun setShowUnderLineHighLightLevel(newValue: Int) {
        sharedPreferences?.edit()?.putInt("showUnderlineHighlightLevel", newValue)?.apply()
            ?: return
    }


    fun isNightMode(): Boolean {
        if (sharedPreferences == null)
            return false
        val result =
            (context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        return sharedPreferences.getBoolean("cb_black", result)
    }

    fun setNightMode(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("cb_black", newValue)?.apply() ?: return
    }

    fun isAutoNightMode(): Boolean {
        return sharedPreferences?.getBoolean("autoNightMode", false) ?: false
    }

    fun setAutoNightMode(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("autoNightMode", newValue)?.apply() ?: return
    }

    fun getFontSize(): Int {
        return sharedPreferences?.getInt(
            "fontSize",
            16
        ) ?: 16
    }

    fun setFontSize(newValue: Int) {
        sharedPreferences?.edit()?.putInt("fontSize", newValue)?.apply() ?: return
    }

    fun getNumAutoSale(): Int {
        return sharedPreferences!!.getInt(
            "NUM_AUTO_SALE",
            0
        )
    }

    fun setNumAutoSale(newValue: Int) {
        sharedPreferences?.edit()?.putInt("NUM_AUTO_SALE", newValue)?.apply() ?: return
    }

    fun getBanner(): Float {
        // `getFloat` throws ClassCastException when "banner" was saved with another type, and that
        // case falls back to 1f. `getInterstitial` has no such guard.
        try {
            return sharedPreferences?.getFloat("banner", 1f) ?: 1f
        } catch (ex: ClassCastException) {
            return 1f
        }
    }

    fun setBanner(newValue: Float) {
        sharedPreferences?.edit()?.putFloat("banner", newValue)?.apply() ?: return
    }

    fun getInterstitial(): Float {
        return sharedPreferences?.getFloat("interstitial", 1f) ?: 1f
    }

    fun setInterstitial(newValue: Float) {
        sharedPreferences?.edit()?.putFloat("interstitial", newValue)?.apply() ?: return
    }

    fun getDeviceId(): String {
        if (sharedPreferences == null)
            return ""
        else if (sharedPreferences.contains("deviceId"))
            return sharedPreferences.getString("deviceId", null) ?: ""
        else {
            // The first call reads the platform's ANDROID_ID and persists it, so later calls do
            // not query Settings again.
            val id = Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID)
            sharedPreferences.edit().putString("deviceId", id).apply()
            return id
        }
    }

    fun getAdpress(): Int {
        // The default is 1000 * 60 * 60 = 3,600,000 ms, which is one hour.
        return sharedPreferences?.getInt("adpress", 1000 * 60 * 60) ?: (1000 * 60 * 60)
    }

    fun setAdPress(newValue: Int) {
        sharedPreferences?.edit()?.putInt("adpress", newValue)?.apply() ?: return
    }


    fun getIntervalAdsInter(): Int {
        // The default is 1000 * 60 * 5 = 300,000 ms, which is five minutes.
        return sharedPreferences?.getInt("intervalAdsInter", 1000 * 60 * 5) ?: (1000 * 60 * 5)
    }

    fun setIntervalAdsInter(newValue: Int) {
        sharedPreferences?.edit()?.putInt("intervalAdsInter", newValue)?.apply() ?: return
    }

    fun getIdBanner(): String {
        if (sharedPreferences == null) return "YOUR_BANNER_AD_UNIT_ID"
        return sharedPreferences.getString("idBanner", "YOUR_BANNER_AD_UNIT_ID") ?: ""
    }

    fun setIdBanner(newValue: String) {
        sharedPreferences?.edit()?.putString("idBanner", newValue)?.apply() ?: return
    }

    fun getIdInter(): String {
        if (sharedPreferences == null) return "YOUR_INTERSTITIAL_AD_UNIT_ID"
        return sharedPreferences.getString("idInterstitial", "YOUR_INTERSTITIAL_AD_UNIT_ID") ?: ""
    }

    fun setIdInter(newValue: String) {
        sharedPreferences?.edit()?.putString("idInterstitial", newValue)?.apply() ?: return
    }

    fun getIdNative(): String {
        if (sharedPreferences == null) return "YOUR_NATIVE_AD_UNIT_ID"
        return sharedPreferences.getString("idNativeAds", "YOUR_NATIVE_AD_UNIT_ID") ?: ""
    }

    fun setIdNative(newValue: String) {
        sharedPreferences?.edit()?.putString("idNativeAds", newValue)?.apply() ?: return
    }

    fun getLastTimeClickAds(): Long {
        return sharedPreferences?.getLong("lastTimeClickAds", 0) ?: 0
    }

    fun setLastTimeClickAds(time: Long) {
        sharedPreferences?.edit()?.putLong("lastTimeClickAds", time)?.apply() ?: return
    }

    fun getLastTimeShowAdsInter(): Long {
        return sharedPreferences?.getLong("lastTimeShowAdsInter", 0) ?: 0
    }

    fun setLastTimeShowAdsInter(time: Long) {
        sharedPreferences?.edit()?.putLong("lastTimeShowAdsInter", time)?.apply() ?: return
    }

    fun showedTipMain(): Boolean {
        return sharedPreferences?.getBoolean("tip_main", false) ?: false
    }

    fun setShowedTipMain(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("tip_main", newValue)?.apply() ?: return
    }

    /**
     * Unlike the other tip flags, this one defaults to true.
     */
    fun showedTipNews(): Boolean {
        return sharedPreferences?.getBoolean("tip_news", true) ?: true
    }

    fun setShowedTipNews(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("tip_news", newValue)?.apply() ?: return
    }

    fun showedTipListenRepeat(): Boolean {
        return sharedPreferences?.getBoolean("tip_listen_repeat", false) ?: false
    }

    fun setShowedTipListenRepeat(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("tip_listen_repeat", newValue)?.apply() ?: return
    }

    fun showedTipWordReview(): Boolean {
        return sharedPreferences?.getBoolean("tip_word_review", false) ?: false
    }

    fun setShowedTipWordReview(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("tip_word_review", newValue)?.apply() ?: return
    }

    fun showedTipTranslate(): Boolean {
        return sharedPreferences?.getBoolean("tip_translate", false) ?: false
    }

    fun setShowedTipTranslate(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("tip_translate", newValue)?.apply() ?: return
    }

    fun getTipTutorialCard(): Int {
        return sharedPreferences?.getInt("card_tutorial", 0) ?: 0
    }

    fun setTipTutorialCard(newValue: Int) {
        sharedPreferences?.edit()?.putInt("card_tutorial", newValue)?.apply() ?: return
    }

    fun isShowTipFavorite(): Boolean {
        return sharedPreferences?.getBoolean("TIP_FAVORITE", false) ?: false
    }

    fun setShowTipFavorite(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("TIP_FAVORITE", newValue)?.apply() ?: return
    }

    fun getTimeStartAutoSale(): String {
        // `SimpleDateFormat` uses the device's default locale and time zone, so the default string
        // is local time.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val cal = Calendar.getInstance()
        cal.add(
            Calendar.DATE,
            -7
        )
        val firstTime = sdf.format(cal.time)

        if (sharedPreferences == null) return firstTime
        // The key "timeStartAutoShare" is shared with the setter below. Renaming it in one place
        // only would lose the stored value.
        return sharedPreferences.getString("timeStartAutoShare", firstTime) ?: ""
    }

    fun setTimeStartAutoSale(newValue: String) {
        sharedPreferences!!.edit().putString("timeStartAutoShare", newValue).apply()
    }

    fun getTimeTriggerAutoSale(): Long {
        return sharedPreferences?.getLong("timeTriggerAutoSale", 0) ?: 0
    }

    fun setTimeTriggerAutoSale(newValue: Long) {
        sharedPreferences?.edit()?.putLong("timeTriggerAutoSale", newValue)?.apply() ?: return
    }

    fun isShowTipExample(): Boolean {
        return sharedPreferences?.getBoolean("TIP_EXAMPLE", false) ?: false
    }

    fun setShowTipFExample(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("TIP_EXAMPLE", newValue)?.apply() ?: return
    }

    fun getIdReward(): String {
        if (sharedPreferences == null) return "YOUR_REWARD_AD_UNIT_ID"
        return sharedPreferences.getString("idReward", "YOUR_REWARD_AD_UNIT_ID") ?: ""
    }

    fun increaseNumShowFullAds() {
        // When the store is null, the `?.` chain stops before the argument is evaluated, so
        // `getNumShowFullAds()`'s `!!` is not hit. Otherwise it reads the current count, adds one
        // and writes it back, but not atomically.
        sharedPreferences?.edit()
            ?.putInt("NUM_SHOW_FULL_ADS", getNumShowFullAds() + 1)?.apply() ?: return
    }


    fun getNumShowFullAds(): Int {
        return sharedPreferences!!.getInt("NUM_SHOW_FULL_ADS", 0)
    }

    fun getAudioSpeed(): Int {
        return sharedPreferences?.getInt("spinner", 10) ?: 10
    }

    fun setAudioSpeed(newValue: Int) {
        sharedPreferences?.edit()?.putInt("spinner", newValue)?.apply() ?: return
    }

    fun getCurrentLanguageName(): String {
        // The stored position indexes `LanguageHelper.LIST_LANGUAGE`; column 1 is used here,
        // column 4 for the flag and column 0 for the code. The position must be a valid row index,
        // or the lookup throws.
        return if (sharedPreferences == null) "English" else LanguageHelper.LIST_LANGUAGE[getCurrentLanguagePosition()][1]
    }

    fun getCurrentFlag(): String {
        return if (sharedPreferences == null) "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F" else LanguageHelper.LIST_LANGUAGE[getCurrentLanguagePosition()][4]
    }

    fun getCurrentLanguageCode(): String {
        return if (sharedPreferences == null) "en" else LanguageHelper.LIST_LANGUAGE[getCurrentLanguagePosition()][0]
    }

    fun getCurrentLanguagePosition(): Int {
        // With a store, the default position comes from
        // `LanguageHelper.getDefaultPositionLanguage(context)`. The literal 19 is used only when
        // there is no store.
        return sharedPreferences?.getInt(
            "positionLanguage",
            LanguageHelper.getDefaultPositionLanguage(context)
        ) ?: 19
    }

    fun setCurrentLanguagePosition(newValue: Int) {
        sharedPreferences?.edit()?.putInt("positionLanguage", newValue)?.apply() ?: return
        // This line is reached only after a successful write, because a null store returns at the
        // elvis above. Cached word-review meanings are then cleared, and an IllegalStateException
        // from the database call is ignored.
        try {
            WordReviewDB.clearMeaning()
        } catch (ignored: IllegalStateException) {
        }
    }

    fun isFrench(): Boolean {
        // Compares the code from column 0 of the current language row with "fr".
        return getCurrentLanguageCode() == "fr"
    }

    fun getCountOpenApp(): Int {
        return sharedPreferences?.getInt("NUM_OPEN_APP", 0) ?: 0
    }

    fun setCountOpenApp(newValue: Int) {
        sharedPreferences?.edit()?.putInt("NUM_OPEN_APP", newValue)?.apply() ?: return
    }

    fun getSortLevelWordReview(): String? {
        // The default is a bracketed list of the seven level numbers, in this order, held as a
        // plain string.
        return sharedPreferences?.getString("SortLevelWordReview", "[1,2,3,4,5,6,0]") ?: ""
    }

    fun setSortLevelWordReview(s: String) {
        sharedPreferences?.edit()?.putString("SortLevelWordReview", s)?.apply() ?: return
    }

    fun setShowLevelWordReview(b: Boolean, level: Int) {
        // Each level has its own key, for example "ShowLevelWordReview-2". Unset levels read as
        // shown.
        sharedPreferences?.edit()?.putBoolean("ShowLevelWordReview-$level", b)?.apply() ?: return
    }

    fun isShowLevelWordReview(level: Int): Boolean {
        return sharedPreferences?.getBoolean("ShowLevelWordReview-$level", true) ?: true
    }

    fun getUserName(): String? {
        if (sharedPreferences == null) return "Anonymous"
        // A non-null name in the cached user record wins. Otherwise the separate "USER_NAME" key
        // is used, defaulting to "Anonymous".
        val userData = getUserData()
        return if (userData != null && userData.name != null) userData.name else sharedPreferences.getString(
            "USER_NAME",
            "Anonymous"
        ) ?: ""
    }

    fun isReplayAudio(): Boolean {
        return sharedPreferences!!.getBoolean("replay", true)
    }

    fun setReplayAudio(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("replay", newValue)?.apply() ?: return
    }

    fun getTalkId(): Int {
        return sharedPreferences!!.getInt("talkId", 0)
    }

    fun setTalkId(newValue: Int) {
        sharedPreferences?.edit()?.putInt("talkId", newValue)?.apply() ?: return
    }

    fun isShowTipMachineVoice(): Boolean {
        return sharedPreferences?.getBoolean("tip_machine_void", false) ?: false
    }

    fun setShowTipMachineVoice(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("tip_machine_void", newValue)?.apply() ?: return
    }

    fun isExistDBGrammar(): Boolean {
        return sharedPreferences?.getBoolean("isExistDBGrammar", false) ?: false
    }

    fun setExistDBGrammar(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("isExistDBGrammar", newValue)?.apply() ?: return
    }

    fun isRandomWord(): Boolean {
        return sharedPreferences?.getBoolean("RandomWord", false) ?: false
    }

    fun setRandomWord(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("RandomWord", newValue)?.apply() ?: return
    }

    fun isTurnOnEasyNotification(): Boolean {
        return sharedPreferences?.getBoolean("TURN_ON_EASY_NOTIFICATION", true) ?: true
    }

    fun setTurnOnEasyNotification(isTurnOn: Boolean) {
        sharedPreferences?.edit()?.putBoolean("TURN_ON_EASY_NOTIFICATION", isTurnOn)?.apply()
            ?: return
    }

    fun isTurnOnDifficultNotification(): Boolean {
        return sharedPreferences?.getBoolean("TURN_ON_DIFFICULT_NOTIFICATION", true) ?: true
    }

    fun setTurnOnDifficultNotification(isTurnOn: Boolean) {
        sharedPreferences?.edit()?.putBoolean("TURN_ON_DIFFICULT_NOTIFICATION", isTurnOn)?.apply()
            ?: return
    }


    fun isTurnOnSaleNotification(): Boolean {
        return sharedPreferences?.getBoolean("TURN_ON_SALE_NOTIFICATION", true) ?: true
    }

    fun setTurnOnSaleNotification(isTurnOn: Boolean) {
        sharedPreferences?.edit()?.putBoolean("TURN_ON_SALE_NOTIFICATION", isTurnOn)?.apply()
            ?: return
    }

    fun getTypePlayAudioManager(): Int {
        return sharedPreferences!!.getInt(
            "typePlayAudioManager",
            0
        )
    }

    fun setTypePlayAudioManager(newValue: Int) {
        sharedPreferences?.edit()?.putInt("typePlayAudioManager", newValue)?.apply() ?: return
    }

    fun isEnalbleClickHighlight(): Boolean {
        return sharedPreferences!!.getBoolean("enableClickHighlight", true)
    }

    fun setEnableClickHighlight(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("enableClickHighlight", newValue)?.apply() ?: return
    }

    fun resetFilterNews() {
        // Clears both the difficult and easy variants of the source and topic filters to 0.
        setFilterSourceNews(0, true)
        setFilterSourceNews(0, false)

        setFilterTopicNews(0, true)
        setFilterTopicNews(0, false)
    }

    fun getFilterSourceNews(isDifficult: Boolean): Int {
        return sharedPreferences!!.getInt(
            "FilterSourceNews" + if (isDifficult) "Diff" else "Easy",
            0
        )
    }

    fun setFilterSourceNews(newValue: Int, isDifficult: Boolean) {
        sharedPreferences!!.edit()
            .putInt("FilterSourceNews" + if (isDifficult) "Diff" else "Easy", newValue).apply()
    }

    fun getFilterTopicNews(isDifficult: Boolean): Int {
        return sharedPreferences!!.getInt(
            "FilterTopicNews" + if (isDifficult) "Diff" else "Easy",
            0
        )
    }

    fun setFilterTopicNews(newValue: Int, isDifficult: Boolean) {
        sharedPreferences!!.edit()
            .putInt("FilterTopicNews" + if (isDifficult) "Diff" else "Easy", newValue).apply()
    }

    fun getOfflineDict(): String? {
        // With nothing stored, this follows the current language code, so changing the language
        // also changes the default dictionary.
        return sharedPreferences!!.getString("OfflineDictionary", getCurrentLanguageCode()) ?: ""
    }

    fun setOfflineDict(newValue: String) {
        sharedPreferences!!.edit().putString("OfflineDictionary", newValue).apply()
    }

    fun getBadgeJLPT(): Int {
        return sharedPreferences!!.getInt("BadgeJlpt", 0)
    }

    fun setBadgeJLPT(newValue: Int) {
        sharedPreferences!!.edit().putInt("BadgeJlpt", newValue).apply()
    }


    fun getTotalNews(): String? {
        return sharedPreferences!!.getString("TOTAL_NEWS", "") ?: ""
    }

    fun setTotalNews(total: String) {
        sharedPreferences!!.edit().putString("TOTAL_NEWS", total).apply()
    }

    fun getGgImagePattern(): String? {
        return sharedPreferences!!.getString(
            "GG_IMG_PATTERN",
            "<img class=\"yWs4tf\" alt=\"\" src=\"(.+?)\"\\/>"
        ) ?: ""
    }

    fun setGgImagePattern(value: String) {
        sharedPreferences!!.edit().putString("GG_IMG_PATTERN", value).apply()
    }

    fun isYoutubeAppExist(): Boolean {
        return if (sharedPreferences == null) true else sharedPreferences.getBoolean(
            "existYoutube",
            true
        )
    }

    fun setYoutubeAppExist(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("existYoutube", newValue)?.apply() ?: return
    }

    fun getStreak(): Int {
        return sharedPreferences!!.getInt(kStreakCount, 0)
    }

    fun setStreak(): Boolean {
        // A stored 0 means no streak has been recorded. The first call starts the count at 1,
        // stamps now and returns false, so the first day is not reported as a new day.
        var lastDay = sharedPreferences!!.getLong(kStreakDay, 0L)
        if (lastDay == 0L) {
            sharedPreferences.edit().putInt(kStreakCount, 1).apply()
            sharedPreferences.edit().putLong(kStreakDay, System.currentTimeMillis()).apply()
            return false
        }
        // Today
        val calendar =
            Calendar.getInstance()
        calendar.time = Date()
        // Truncates today to local midnight, so the comparison uses calendar days rather than
        // 24-hour spans.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val today = calendar.time
        // Last day
        calendar.time = Date(lastDay)
        // The same truncation on the stored timestamp. For example, 23:00 yesterday and 08:00
        // today both reduce to midnights one day apart.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        lastDay = calendar.time.time
        // Number of whole days between the two midnights; rounding absorbs DST shifts
        val compareDay = Math.round((today.time - lastDay) / 86400000.0).toInt()
        // A gap of exactly 1 extends the streak, and a gap above 1 restarts it at 1. Same-day
        // calls (0) and negative gaps, such as a clock moved back, leave both the count and the
        // stamp unchanged.
        if (compareDay == 1) {
            val old = getStreak()
            sharedPreferences.edit().putInt(kStreakCount, old + 1).apply()
        } else if (compareDay > 1) {
            sharedPreferences.edit().putInt(kStreakCount, 1).apply()
        }
        // On any new day it re-stamps the day and resets the free-news counter to 0, then returns
        // true. Callers can use this to trigger once-per-day work.
        if (compareDay >= 1) {
            sharedPreferences.edit().putLong(kStreakDay, System.currentTimeMillis()).apply()
            setLimitCount(0)
            return true
        }
        return false
    }


    fun getTimeOnApp(): Long {
        return sharedPreferences!!.getLong(kTimeOnApp, 0L)
    }

    fun setTimeOnApp(newValue: Long) {
        // Adds the argument to the running total rather than replacing it. For example, a stored
        // 5000 plus a call with 1200 stores 6200.
        val old = getTimeOnApp()
        sharedPreferences!!.edit().putLong(kTimeOnApp, old + newValue).apply()
    }

    fun isImportWordHSKOrTOCFL(level: Int): Boolean {
        return sharedPreferences!!.getBoolean(KImportedHSKOrTOCFL + level, false)
    }

    fun setImportedHSKOrTOCFL(level: Int, newValue: Boolean) {
        sharedPreferences!!.edit().putBoolean(KImportedHSKOrTOCFL + level, newValue).apply()
    }

    fun getLetterSpacing(): String? {
        return sharedPreferences!!.getString(kLetterSpacing, "1") ?: ""
    }

    fun setLetterSpacing(newValue: String) {
        sharedPreferences!!.edit().putString(kLetterSpacing, newValue).apply()
    }

    fun isLimitFreeNews(): Boolean {
        val userData = getUserData()
        // Premium users always pass. Everyone else passes while fewer than 3 reads are counted (0,
        // 1 or 2), and `setStreak` resets that count each new day.
        if (userData != null && userData.isUserPremium()) {
            return true
        }
        val count = sharedPreferences!!.getInt(kLimitCount, 0)
        return count < 3
    }

    fun setLimitCount(newValue: Int) {
        sharedPreferences!!.edit().putInt(kLimitCount, newValue).apply()
    }

    fun isStartWithNightMode(): Boolean {
        return sharedPreferences!!.getBoolean("isStartWithNightMode", false)
    }

    fun setStartWithNightMode(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("isStartWithNightMode", newValue)?.apply() ?: return
    }

    fun isStartWithNightModeColor(): Boolean {
        return sharedPreferences!!.getBoolean("isStartWithNightModeColor", false)
    }

    fun setStartWithNightModeColor(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("isStartWithNightModeColor", newValue)?.apply()
            ?: return
    }

    fun isRestartChangeLanguage(): Boolean {
        return sharedPreferences!!.getBoolean("isRestartChangeLanguage", false)
    }

    fun setRestartChangeLanguage(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("isRestartChangeLanguage", newValue)?.apply()
            ?: return
    }

    fun getValueRestartChangeLanguage(): Int {
        return sharedPreferences!!.getInt("valueRestartChangeLanguage", 19)
    }

    fun setValueRestartChangeLanguage(newValue: Int) {
        sharedPreferences?.edit()?.putInt("valueRestartChangeLanguage", newValue)?.apply()
            ?: return
    }

    fun addLimitCount(): Int {
        val old = sharedPreferences!!.getInt(kLimitCount, 0)
        setLimitCount(old + 1)
        // Returns the reads left after this one. For example, a stored 0 becomes 1 and the method
        // returns 2, while a stored 2 becomes 3 and it returns 0.
        return 3 - (old + 1)
    }

    fun minusLimitCount(amount: Int) {
        val old = sharedPreferences!!.getInt(kLimitCount, 0)
        // No lower bound is applied, so the count can go negative, which allows more than three
        // reads before `isLimitFreeNews` returns false.
        setLimitCount(old - amount)
    }

    fun getDontKnow(): Boolean {
        return sharedPreferences!!.getBoolean(kDontKnow, true)
    }

    fun setDontKnow(newValue: Boolean) {
        sharedPreferences!!.edit().putBoolean(kDontKnow, newValue).apply()
    }

    fun getNotSure(): Boolean {
        return sharedPreferences!!.getBoolean(kNotSure, true)
    }

    fun setNotSure(newValue: Boolean) {
        sharedPreferences!!.edit().putBoolean(kNotSure, newValue).apply()
    }

    fun getRemember(): Boolean {
        return sharedPreferences!!.getBoolean(kRemember, false)
    }

    fun setRemember(newValue: Boolean) {
        sharedPreferences!!.edit().putBoolean(kRemember, newValue).apply()
    }

    fun isLimitServerNews(): Boolean {
        return sharedPreferences!!.getBoolean(kLimitNews, false)
    }

    fun setLimitServerNews(limit_news: Boolean) {
        sharedPreferences!!.edit().putBoolean(kLimitNews, limit_news).apply()
    }

    fun getSortingNote(): Int {
        return sharedPreferences!!.getInt(kSortingNote, 0)
    }

    fun setSortingNote(value: Int) {
        sharedPreferences!!.edit().putInt(kSortingNote, value).apply()
    }

    fun getCurrentHSKId(): Int {
        return sharedPreferences!!.getInt("CURRENT_HSK_ID", 0)
    }

    fun setCurrentHSKId(value: Int) {
        sharedPreferences!!.edit().putInt("CURRENT_HSK_ID", value).apply()
    }

    fun getScreenWidth(): Int {
        return sharedPreferences!!.getInt("SCREEN_WIDTH", 0)
    }

    fun getScreenHeight(): Int {
        return sharedPreferences!!.getInt("SCREEN_HEIGHT", 0)
    }

    fun setScreenSize(width: Int, height: Int) {
        // There are two separate edits and applies, so the width and height are written
        // independently.
        sharedPreferences!!.edit().putInt("SCREEN_WIDTH", width).apply()
        sharedPreferences.edit().putInt("SCREEN_HEIGHT", height).apply()
    }

    fun isOcrDataExist(): Boolean {
        return sharedPreferences!!.getBoolean("isOcrDataExist", false)
    }

    fun setOcrDataExist(newValue: Boolean) {
        sharedPreferences!!.edit().putBoolean("isOcrDataExist", newValue).apply()
    }

    fun getUserData(): User? {
        // Missing data reads as the string "{}", which is passed to `User.create`. When
        // `setUserData(null)` stores a null string, SharedPreferences removes the key, so later
        // reads also get "{}".
        val json = sharedPreferences!!.getString("userData", "{}")
        return User.create(json!!)
    }

    fun setUserData(userData: User?) {
        val json = userData?.toJson()
        sharedPreferences!!.edit().putString("userData", json).apply()
    }

    fun getLearningMode(): Int {
        return sharedPreferences!!.getInt("learningMode", 0)
    }

    fun setLearningMode(value: Int) {
        // Writes only on a real change. When the mode changes, the import flags for levels 1
        // through 12 are cleared so that word lists are imported again for the new mode.
        if (value != getLearningMode()) {
            sharedPreferences!!.edit().putInt("learningMode", value).apply()
            for (i in 1..12) {
                setImportedHSKOrTOCFL(i, false)
            }
        }
    }

    fun getFlashcardSettings(key: String, isFront: Boolean): Boolean {
        // The default is true for field "w" on either side and for any field on the back. For
        // example, key "m" defaults to false on the front and true on the back.
        val defState = key == "w" || !isFront
        // `isFront` is written into the key as "true" or "false", so the two sides are stored
        // separately.
        return sharedPreferences!!.getBoolean("$kFlashcardSettings$key$isFront", defState)
    }

    fun setFlashcardSettings(key: String, isFront: Boolean, newValue: Boolean) {
        sharedPreferences!!.edit().putBoolean("$kFlashcardSettings$key$isFront", newValue).apply()
    }

    fun getLearningLevelLabel(): String {
        // Mode 1 maps to "DALF", and every other value, including the default 0, maps to "DELF".
        return when (getLearningMode()) {
            1 -> "DALF"
            else -> "DELF"
        }
    }

    fun isPremiumProb(): Boolean {
        val probPremium = sharedPreferences!!.getFloat(kProbPremium, 1f)
        // `nextFloat()` lies in [0, 1), so the check succeeds with a chance of about the stored
        // value. The default 1f always passes, and 0.25 passes roughly one call in four. A new
        // Random is created on each call.
        return probPremium >= Random().nextFloat()
    }

    fun setPremiumProb(probPremium: Float) {
        sharedPreferences!!.edit().putFloat(kProbPremium, probPremium).apply()
    }

    fun getSearchingMode(): Int {
        return sharedPreferences!!.getInt("searchingMode", GlobalHelperKT.SearchingMode.SEARCH_FV)
    }

    fun setSearchingMode(searchingMode: Int) {
        sharedPreferences!!.edit().putInt("searchingMode", searchingMode).apply()
    }

    fun isAutoScroll(): Boolean {
        return sharedPreferences?.getBoolean("isAutoScroll", false) ?: false
    }

    fun setAutoScroll(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("isAutoScroll", newValue)?.apply() ?: return
    }

    fun isAutoSpeakWhenSearch(): Boolean {
        // An unset key reads as true when the store exists, and the elvis fallback gives false
        // when it does not.
        return sharedPreferences?.getBoolean("isAutoSpeakWhenSearch", true) ?: false
    }

    fun setAutoSpeakWhenSearch(newValue: Boolean) {
        sharedPreferences?.edit()?.putBoolean("isAutoSpeakWhenSearch", newValue)?.apply() ?: return
    }

    fun setShowAppAds(packageName: String, newValue: Int) {
        // Each package gets its own counter, under a key that is "SHOW_APP_ADS_" plus the package
        // name. The four getters below read fixed package names through the same prefix.
        sharedPreferences?.edit()?.putInt("SHOW_APP_ADS_$packageName", newValue)?.apply() ?: return
    }

    fun getShowAppAds(packageName: String): Int {
        return sharedPreferences?.getInt("SHOW_APP_ADS_$packageName", 0) ?: 0
    }

    fun getCountShowChineseAds(): Int {
        return sharedPreferences?.getInt("SHOW_APP_ADS_mobi.eup.cnnews", 0) ?: 0
    }

    fun getCountShowEnglishAds(): Int {
        return sharedPreferences?.getInt("SHOW_APP_ADS_mobi.eup.ennews", 0) ?: 0
    }

    fun getCountShowDunnoAds(): Int {
        return sharedPreferences?.getInt("SHOW_APP_ADS_ai.dunno.dict", 0) ?: 0
    }

    fun getCountShowHanziiAds(): Int {
        return sharedPreferences?.getInt("SHOW_APP_ADS_com.belmevex.hanzii", 0) ?: 0
    }

    fun getLastNewsIndex(): Int {
        return sharedPreferences?.getInt("lastNewsIndex", 0) ?: 0
    }

    fun setLastNewsIndex(newValue: Int) {
        sharedPreferences?.edit()?.putInt("lastNewsIndex", newValue)?.apply() ?: return
    }

    fun getTimestampCategory(): Long {
        // The timestamp is stored as an Int and widened to Long on read, so the setter accepts
        // only Int values.
        return sharedPreferences!!.getInt("TIMESTAMP_CATEGORY", 0).toLong()
    }

    fun setTimestampCategory(newValue: Int) {
        sharedPreferences!!.edit().putInt("TIMESTAMP_CATEGORY", newValue).apply()
    }

    fun getTimestampEntry(): Long {
        return sharedPreferences!!.getInt("TIMESTAMP_ENTRY", 0).toLong()
    }

    fun setTimestampEntry(newValue: Int) {
        sharedPreferences!!.edit().putInt("TIMESTAMP_ENTRY", newValue).apply()
    }

    fun needUpdateOldNotebook(): Boolean {
        return sharedPreferences!!.getBoolean("UpdateOldNoteBook", true)
    }

    fun setUpdateOldNotebook(newValue: Boolean) {
        sharedPreferences!!.edit().putBoolean("UpdateOldNoteBook", newValue).apply()
    }
}
