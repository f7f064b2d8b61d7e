/*
 * Downloads the offline dictionary database for a language code and shows its progress in a modal
 * dialog. The database file name is worked out from the code, and downloadDBWithUrl starts a
 * DownloadDBProgress task on the shared thread pool. The task is given the URL, the package name
 * and the file name. Its callbacks pass the data-ready signal, the success or failure result, the
 * download percent and the start of unzipping to the dialog. The dialog is lazy, so it is built,
 * made non-cancelable and shown only when the first callback reaches it.
 */
package com.belmevex.easyfrench.util.news

import android.content.Context
import android.os.AsyncTask
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.listener.BooleanCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.util.language.DownloadDBProgress
import com.belmevex.easyfrench.view.progressdialog.MyProgressDialog

class DownloadOfflineDBHelper(private val context: Context, dbCode: String?) {

    /**
     * Resolved with the ".db" extension, so "ja" gives "frja.db" and the download URL ends in
     * "frja.db.7z".
     */
    private val dbName : String by lazy {
        getDBFileName(dbCode, true)
    }

    private val myProgressDialog: MyProgressDialog by lazy {
        MyProgressDialog(context, R.style.AppTheme_AlertTheme).apply {
            setCancelable(false)
            show()
            setTextColor()
        }
    }

    fun downloadDBWithUrl() {
        val voidListener = VoidCallback {
            myProgressDialog.prepareDataSuccess()
        }
        val downloadListener = BooleanCallback {
            if (it) {
                myProgressDialog.downloadDBSuccessful()
            } else {
                myProgressDialog.downloadDBFailed()
            }

        }
        val downloadDBProgress = DownloadDBProgress(
            context,
            voidListener,
            downloadListener,
            object : DownloadDBProgress.DownloadDBCallback {
                override fun updateDownload(percent: Int) {
                    myProgressDialog.updateProgress(percent)
                }

                override fun updateUnzip(percent: Int) {
                    // The unzip percent is ignored and the dialog only switches to its unzip
                    // state.
                    myProgressDialog.showUnzipDB()
                }
            }
        )
        // Arguments: download URL, package name, database file name
        downloadDBProgress.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            String.format(DICT_BASE_URL, dbName),
            context.packageName,
            dbName
        )
    }

    companion object {
        private const val DOMAIN = "downloads.example"
        /**
         * The %s is filled with the full file name, extension included.
         */
        private const val DICT_BASE_URL = "https://$DOMAIN/databases/%s.7z"
        /**
         * Used for null and for any code not matched below, such as "fr".
         */
        private const val FR_FR = "frfr"
        private const val FR_EN = "fren"
        private const val FR_CN = "frcn"
        private const val FR_ES = "fres"
        private const val FR_JA = "frja"
        private const val FR_KO = "frko"
        private const val FR_VI = "frvi"
        private const val FR_TW = "frtw"

        // Maps a language code to the offline dictionary file name, French-French by default
        @JvmStatic
        fun getDBFileName(dbCode: String?, needExtensionDotDb: Boolean): String =
            (when (dbCode) {
                "es" -> FR_ES
                "vi" -> FR_VI
                "en" -> FR_EN
                "ja" -> FR_JA
                "ko" -> FR_KO
                "zh-CN" -> FR_CN
                "zh-TW" -> FR_TW
                else -> FR_FR
            }) + if (needExtensionDotDb) ".db" else ""
    }
}
