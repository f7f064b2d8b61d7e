/*
 * Gathers the app's fixed values in the companion of an interface: language codes, storage key
 * strings, service endpoints and format templates, purchase identifiers, ad defaults and two
 * lookup tables. Nearly all entries are compile-time constants, read as GlobalHelper.NAME with no
 * instance. The only runtime work happens when the companion initializes: arr is built first and
 * then handed to Helper.createHashMap to produce pinyinToneMarks, so the declaration order of
 * those two properties matters. URL templates that carry %s or %d take String.format arguments in
 * placeholder order.
 */
package com.belmevex.easyfrench.util.app

interface GlobalHelper {

    companion object {
        /**
         * Two-letter ISO 639-1 codes for English, French and Vietnamese.
         */
        const val LANGUAGE_ENG = "en"
        const val LANGUAGE_FR = "fr"
        const val LANGUAGE_VIE = "vi"

        const val TIKTOK_ADS_ID = "YOUR_TIKTOK_ADS_ID"

        const val NUM_OPEN_APP = "NUM_OPEN_APP"
        const val NUM_AUTO_SALE = "NUM_AUTO_SALE"
        const val NUM_SHOW_FULL_ADS = "NUM_SHOW_FULL_ADS"
        const val SHOW_APP_ADS = "SHOW_APP_ADS"

        /**
         * Holds only a prefix, so a package name must be appended; for example, PLAY_STORE_URL +
         * PACKAGE_NAME yields the listing URL for this app's own package.
         */
        const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="

        const val CURRENT_HSK_ID = "CURRENT_HSK_ID"

        /**
         * Holds the same string as PACKAGE_NAME.
         */
        const val PREFERENCE_NAME_NEWS = "com.belmevex.easyfrench"

        const val TIMESTAMP_CATEGORY = "TIMESTAMP_CATEGORY"
        const val TIMESTAMP_ENTRY = "TIMESTAMP_ENTRY"

        const val HISTORY_DB_NAME = "history.db"
        const val HISTORY_DB_VERSION = 1

        const val PREFERENCE_NAME_RATE_EJ = "RATE_EJ"
        /**
         * The two request codes differ, so a handler that compares the code can tell a camera
         * result from a storage result.
         */
        const val PMSN_REQ_CAMERA = 1
        const val PMSN_REQ_READ_EXTERNAL_STORAGE = 3
        /**
         * 24 × 60 × 60 × 1000 = 86400000 milliseconds; the L suffix keeps it a Long, so sums with
         * epoch-millisecond timestamps do not overflow Int.
         */
        const val ONE_DAY_MILIS = 86400000L
        const val NUM_LIMIT_NEWS = 3
        const val TERM = "https://terms.gamma-service.example/term-of-use"
        const val PREMIUM_USER_LIST = "https://api.delta-service.example/api/user/premium"
        const val PACKAGE_NAME = "com.belmevex.easyfrench"

        /**
         * The three %s slots take source language, target language and query, in that order, e.g.
         * String.format(GOOGLE_URL_TRANSLATE, LANGUAGE_FR, LANGUAGE_ENG, "bonjour"). String.format
         * inserts the query unchanged, so any URL escaping has to be done before formatting.
         */
        const val GOOGLE_URL_TRANSLATE =
            "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&dt=bd&dj=1&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&sl=%s&tl=%s&q=%s"

        const val GOOGLE_URL_IMAGE = "https://www.google.com/search?source=lnms&tbm=isch&q=%s"

        const val TODAI_PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=mobi.eup.jpnews"
        const val EASY_PLAYSTORE_URL =
            "https://play.google.com/store/apps/details?id=com.belmevex.easyfrench&hl=en"
        const val VOIKY_PLAYSTORE_URL =
            "https://play.google.com/store/apps/details?id=com.belmevex.japanvoice"

        const val URL_FAN_PAGE_VN = "https://www.facebook.com/example.fanpage.vn/"
        const val URL_FAN_PAGE = "https://www.facebook.com/example.fanpage"

        const val BADGE_JLPT = "BadgeJlpt"

        const val typePlayAudioManager = "typePlayAudioManager"
        const val userData = "userData"
        const val RandomWord = "RandomWord"
        const val OFFLINE_DICT = "OfflineDictionary"
        const val ShowLevelWordReview = "ShowLevelWordReview"
        const val SortLevelWordReview = "SortLevelWordReview"
        const val deviceId = "deviceId"
        const val isPremium = "isPremium"
        const val isPremiumDay = "isPremiumDay"
        const val talkId = "talkId"
        const val isExistDBGrammar = "isExistDBGrammar"
        const val isOcrDataExist = "isOcrDataExist"
        const val positionLanguage = "positionLanguage"
        const val searchingMode = "searchingMode"
        const val learningMode = "learningMode"
        const val isRestartChangeLanguage = "isRestartChangeLanguage"
        const val valueRestartChangeLanguage = "valueRestartChangeLanguage"
        const val USER_NAME = "USER_NAME"
        const val show_pop_up_choose_language = "show_popup_choose_language"
        /**
         * Several keys hold a string unlike their constant name, such as "cb_black" here,
         * "spinner" for audio_speed and "replay" for replay_audio. Only the string value exists at
         * runtime, so renaming the constant changes nothing stored while editing the string does.
         */
        const val isNightMode = "cb_black"
        const val tip_word_review = "tip_word_review"
        const val card_tutorial = "card_tutorial"
        const val tip_main = "tip_main"
        const val tip_translate = "tip_translate"
        const val tip_news = "tip_news"
        const val tip_machine_void = "tip_machine_void"
        const val isAutoNightMode = "autoNightMode"
        const val isStartWithNightMode = "isStartWithNightMode"
        const val isStartWithNightModeColor = "isStartWithNightModeColor"
        const val timeStartAutoShare = "timeStartAutoShare"
        const val timeTriggerAutoSale = "timeTriggerAutoSale"

        const val isAutoSpeak = "isAutoSpeakWhenSearch"
        const val isMachineVoice = "isMachineVoice"
        const val fontSize = "fontSize"
        const val audio_speed = "spinner"
        const val replay_audio = "replay"
        const val typeNotification = "typeNotification"
        const val TURN_ON_DIFFICULT_NOTIFICATION = "TURN_ON_DIFFICULT_NOTIFICATION"
        const val TURN_ON_EASY_NOTIFICATION = "TURN_ON_EASY_NOTIFICATION"
        const val TURN_ON_SALE_NOTIFICATION = "TURN_ON_SALE_NOTIFICATION"

        const val showUnderlineHighlightLevel = "showUnderlineHighlightLevel"
        const val enableClickHighlight = "enableClickHighlight"
        const val isAutoScroll = "isAutoScroll"

        const val lastNewsIndex = "lastNewsIndex"
        const val lastTimeShowAdsInter = "lastTimeShowAdsInter"
        const val lastTimeClickAds = "lastTimeClickAds"
        const val lastTalkMode = "lastTalkMode"

        const val CONFIG_ADS_URL = "https://config.alpha-service.example/configapp.json"
        const val BASE_EASY_FRENCH_URL = "https://api.alpha-service.example/"
        const val BASE_EASY_FRENCH_URL_API = "https://api.alpha-service.example/api/"

        const val SCREEN_HEIGHT = "SCREEN_HEIGHT"
        const val SCREEN_WIDTH = "SCREEN_WIDTH"
        const val GG_IMG_PATTERN = "GG_IMG_PATTERN"

        /**
         * Both news_id and language are %s, so the id can be passed either as a number or as text.
         */
        const val NEWS_URL_LIST_TRANSLATE =
            "https://api.alpha-service.example/api/translate?news_id=%s&language=%s"

        const val ACTIVE_CODE_URL = "https://api.alpha-service.example/api/code/active"
        const val VERIFY_PREMIUM = "https://api.alpha-service.example/api/premium/verify-android"
        const val DUNNO_BASE_URL = "https://api.zeta-service.example/api/"
        const val PIKA_SMART_API = "http://media.epsilon-service.example/api/"

        /**
         * The templates below mix %d and %s; a %d slot must receive an integer type, because
         * String.format throws IllegalFormatConversionException when given a String there.
         */
        const val URL_GET_SONGS_SONG = "https://media.epsilon-service.example/api/Songs/song?song_id=%d"

        /**
         * Arguments go in the order limit (%d), skip (%d), singer id (%s);
         * String.format(URL_GET_TOP_VIDEO, 10, 0, "7") ends with limit=10&skip=0&id_singer=7.
         * URL_GET_INFO_SINGER instead takes the singer id as %d.
         */
        const val URL_GET_TOP_VIDEO =
            "https://media.epsilon-service.example/api/Singers/topvideo?limit=%d&skip=%d&id_singer=%s"
        const val URL_GET_LYRIC_SENTENCE =
            "https://media.epsilon-service.example/api/SongSentences/getListLyricsBylanguageCode?song_id=%d&language_code=%s"
        const val URL_GET_INFO_SINGER =
            "https://media.epsilon-service.example/api/Singers/infor?id_singer=%d"

        const val URL_GET_LIST_ALBUM =
            "https://media.epsilon-service.example/api/albums/listAlbum?limit=%d&skip=%d&type_album=%d"
        /**
         * The album id comes first here, then limit and skip, unlike the list templates where
         * limit leads.
         */
        const val URL_GET_LIST_SONG_ALBUM =
            "https://media.epsilon-service.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d"

        const val URL_GET_FAVORITE_VIDEO =
            "https://media.epsilon-service.example/api/Songs/listnew?video_type=French&limit=%d&skip=%d"
        const val URL_GET_LIST_NEW_SONG =
            "https://media.epsilon-service.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture"
        const val URL_GET_LIST_NEWS_SONG =
            "https://media.epsilon-service.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_News"
        /**
         * Takes four arguments in order: video type string, then limit, type and skip, with the
         * last three as integers.
         */
        const val URL_GET_VIDEO_CHART =
            "https://media.epsilon-service.example/api/Songs/topViewVideo?video_type=%s&limit=%d&type=%d&skip=%d"

        const val URL_GET_LIST_RECOMMEND =
            "https://media.epsilon-service.example/api/Songs/recommend?limit=%d&video_type=%s"

        const val URL_GET_POPULAR_SONG =
            "https://media.epsilon-service.example/api/Songs/listnew?video_type=French%20Voice_Entertainment"

        const val URL_GET_LIST_WORD =
            "http://media.epsilon-service.example/api/SongSentences/getSentenceLyricVoice?language_source=en&song_id=%d&language_code=%s"

        const val URL_GET_LIST_SINGER =
            "https://media.epsilon-service.example/api/Singers/listsinger?limit=%d"

        const val URL_SYNC_CATEGORY = "https://api.alpha-service.example/api/sync/category"
        const val URL_SYNC_ENTRY = "https://api.alpha-service.example/api/sync/notebook"

        const val DEFAULT_PAGE_NEWS_COUNT = 10
        const val USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Safari/537.36"
        const val TOTAL_NEWS = "TOTAL_NEWS"
        const val FILTER_TOPIC_NEWS = "FilterTopicNews"
        const val FILTER_SOURCE_NEWS = "FilterSourceNews"

        const val SKU_SUB3 = "easyfrench.sub.3months"
        const val SKU_SUB12 = "easyfrench.sub.1year"
        const val SKU_PREMIUM = "easyfrench.premium.forever"

        /**
         * Only language is a placeholder; platform and project_id are fixed in the query.
         */
        const val ADS_INHOUSE =
            "https://product.beta-service.example/resapi/ads/adsInhouse?platform=android&project_id=27&language=%s"
        const val BASE_URL_ADS_INHOUSE = "https://product.beta-service.example/resapi/ads/"

        const val CLICK_ADS_DUNNO = "CLICK_ADS_DUNNO"
        const val CLICK_ADS_ENGLISH = "CLICK_ADS_ENGLISH"
        const val CLICK_ADS_CHINESE = "CLICK_ADS_CHINESE"
        const val CLICK_ADS_MAZII = "CLICK_ADS_MAZII"
        const val CLICK_ADS_HANZII = "CLICK_ADS_HANZII"
        const val CLICK_ADS_VOIKY = "CLICK_ADS_VOIKY"

        const val intervalAdsInter = "intervalAdsInter"
        const val adpress = "adpress"
        const val idInterstitial = "idInterstitial"
        const val idBanner = "idBanner"
        const val idReward = "idReward"
        const val idNativeAds = "idNativeAds"
        const val existYoutube = "existYoutube"

        const val tip_example = "TIP_EXAMPLE"
        const val tip_favorite = "TIP_FAVORITE"
        const val tip_listen_repeat = "tip_listen_repeat"

        const val DEFAULT_INTERVALADSINTER = 300000
        const val DEFAULT_ADPRESS = 3600000

        const val DEFAULT_ID_BANNER = "YOUR_ADMOB_BANNER_ID"
        const val DEFAULT_ID_INTER = "YOUR_ADMOB_INTERSTITIAL_ID"
        const val DEFAULT_ID_REWARD = "YOUR_ADMOB_REWARD_ID"
        const val DEFAULT_ID_NATIVE = "YOUR_ADMOB_NATIVE_ID"
        const val FAZTAA_DICT_PLAYSTORE_URL =
            "https://play.google.com/store/apps/details?id=com.belmevex.faztaa"

        const val DEFAULT_FONT_SIZE = 16

        /**
         * Twenty labels run from "A" to "U" without "J", so index 9 gives "K"; an index of 20 or
         * more throws ArrayIndexOutOfBoundsException.
         */
        val answersName = arrayOf(
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U"
        )

        // Each vowel paired with its four pinyin tone-marked forms
        val arr = arrayOf(
            arrayOf("a", "āáǎà"),
            arrayOf("e", "ēéěè"),
            arrayOf("i", "īíǐì"),
            arrayOf("o", "ōóǒò"),
            arrayOf("u", "ūúǔù"),
            arrayOf("ü", "ǖǘǚǜ"),
            arrayOf("A", "ĀÁǍÀ"),
            arrayOf("E", "ĒÉĚÈ"),
            arrayOf("I", "ĪÍǏÌ"),
            arrayOf("O", "ŌÓǑÒ"),
            arrayOf("U", "ŪÚǓÙ"),
            arrayOf("Ü", "ǕǗǙǛ")
        )

        /**
         * Companion properties initialize from top to bottom, so this must come after arr; if it
         * were declared earlier, arr would still be null when passed in. For example,
         * pinyinToneMarks["u"] is "ūúǔù", whose characters run macron, acute, caron, grave. The
         * declared type is the read-only Map view of the returned HashMap.
         */
        val pinyinToneMarks: Map<String, String> = Helper.createHashMap(arr)
    }

    /**
     * Stateless object holding the table builder; the companion above calls it during its own
     * initialization.
     */
    object Helper {
        /**
         * Turns each row into one entry, keyed by element 0 with element 1 as the value; a later
         * row with the same key overwrites the earlier one.
         */
        fun createHashMap(arr: Array<Array<String>>): HashMap<String, String> {
            val result = HashMap<String, String>()
            // Only the first row's length is checked, and if it is not 2 an empty map comes back.
            // An empty outer array throws ArrayIndexOutOfBoundsException here. A later row shorter
            // than 2 throws inside the loop, while longer rows have their extra elements ignored.
            if (arr[0].size != 2) {
                return result
            }

            // run just executes the block for each row; the loop uses no scope or return value
            // from it.
            for (s in arr) run {
                result[s[0]] = s[1]
            }

            // Returned as a mutable HashMap; the companion exposes it only through the Map type.
            return result
        }
    }
}
