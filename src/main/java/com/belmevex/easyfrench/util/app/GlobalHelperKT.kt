/*
 * Maps language codes to the per-language dictionary database files and back, with English as the
 * fallback in every direction. getDbName and getLangByDbName both resolve through the same eight
 * code and file-name pairs. isSupportDb checks a code against that same set of eight codes.
 * SearchingMode holds the two integer values that identify the search direction.
 */
package com.belmevex.easyfrench.util.app

class GlobalHelperKT {
    companion object {
        const val LANGUAGE_VIE = "vi"
        const val LANGUAGE_ENG = "en"
        const val LANGUAGE_FR = "fr"
        const val LANGUAGE_ES = "es"
        const val LANGUAGE_KO = "ko"
        const val LANGUAGE_CN = "cn"
        const val LANGUAGE_JA = "ja"
        const val LANGUAGE_TW = "tw"

        const val DB_NAME_VI = "frvi.db"
        const val DB_NAME_EN = "fren.db"
        const val DB_NAME_FR = "frfr.db"
        const val DB_NAME_ES = "fres.db"
        const val DB_NAME_KO = "frko.db"
        const val DB_NAME_CN = "frcn.db"
        const val DB_NAME_JA = "frja.db"
        const val DB_NAME_TW = "frtw.db"

        val ENGLISH_ORC_CODE = "en"
        val ENGLISH = "English"

        val DB_NAME_MAP = hashMapOf<String, String>(
            LANGUAGE_VIE to DB_NAME_VI,
            LANGUAGE_ENG to DB_NAME_EN,
            LANGUAGE_FR to DB_NAME_FR,
            LANGUAGE_ES to DB_NAME_ES,
            LANGUAGE_KO to DB_NAME_KO,
            LANGUAGE_CN to DB_NAME_CN,
            LANGUAGE_JA to DB_NAME_JA,
            LANGUAGE_TW to DB_NAME_TW
        )

        /**
         * A null input yields the English database rather than failing.
         */
        fun getDbName(lang: String?): String {
            if (lang ==null) return DB_NAME_EN

            var language = lang
            // For a hyphenated tag, the part after the first hyphen is used, lowercased. For
            // example "zh-TW" becomes "tw" and gives "frtw.db", and "fr-FR" gives "frfr.db". Plain
            // "en" is looked up unchanged, and "fr-" gives an empty key, so it falls back to
            // "fren.db".
            if (lang.contains("-")){
                language = lang.split("-").get(1).lowercase()
            }

            return DB_NAME_MAP.get(language) ?: DB_NAME_EN
        }

        /**
         * The match is exact and case-sensitive, with no hyphen splitting. So "en" is supported
         * while "EN" and "en-US" are not.
         */
        fun isSupportDb(language: String): Boolean {
            val listDBSupport = mutableListOf(
                LANGUAGE_ENG, LANGUAGE_VIE, LANGUAGE_ES, LANGUAGE_JA, LANGUAGE_FR,
                LANGUAGE_KO, LANGUAGE_CN, LANGUAGE_TW
            )


            return listDBSupport.contains(language)
        }

        /**
         * Any file name outside the eight known ones maps to "en".
         */
        fun getLangByDbName(dbName: String): String {
            return when (dbName) {
                DB_NAME_VI -> LANGUAGE_VIE
                DB_NAME_EN -> LANGUAGE_ENG
                DB_NAME_FR -> LANGUAGE_FR
                DB_NAME_ES -> LANGUAGE_ES
                DB_NAME_KO -> LANGUAGE_KO
                DB_NAME_CN -> LANGUAGE_CN
                DB_NAME_JA -> LANGUAGE_JA
                DB_NAME_TW -> LANGUAGE_TW
                else -> LANGUAGE_ENG
            }
        }
    }

    object SearchingMode {
        val SEARCH_FV = 0;
        val SEARCH_VF = 1
    }
}
