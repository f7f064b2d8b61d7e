/*
 * Fetches a 7z archive over HTTP into the cache folder on a background thread, extracts its first
 * file entry beside the target database as a .tmp file, then deletes the target and renames the
 * extracted file into its place. Progress travels as (phase, percent) pairs from publishProgress
 * to onProgressUpdate. That method sends PREPARED to onPrepared and DOWNLOAD or UNZIP percentages
 * to downloadDBCallback on the main thread. On success onPostExecute renews the shared dictionary
 * helper before reporting the boolean to onResult.
 */
package com.belmevex.easyfrench.util.language

import android.content.Context
import android.os.AsyncTask
import com.belmevex.easyfrench.database.dictionary.DictionarySQLiteDatabase
import com.belmevex.easyfrench.listener.BooleanCallback
import com.belmevex.easyfrench.listener.VoidCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import org.apache.commons.compress.archivers.sevenz.SevenZFile
import java.io.File

/**
 * Downloads an offline dictionary archive (.7z) and unpacks it into the app's databases folder.
 * Arguments: the URL, the package name and the database file name. The old database is replaced
 * only once the new one is fully unpacked.
 */
class DownloadDBProgress(
    context: Context,
    private val onPrepared: VoidCallback?,
    private val onResult: BooleanCallback?,
    private val downloadDBCallback: DownloadDBCallback?
) : AsyncTask<String, Int, Boolean>() {
    /**
     * Keeping the application context means the task holds no reference to a passed Activity while
     * it runs.
     */
    private val appContext = context.applicationContext

    interface DownloadDBCallback {
        fun updateDownload(percent: Int)
        fun updateUnzip(percent: Int)
    }

    override fun doInBackground(vararg params: String?): Boolean {
        val url = params.getOrNull(0) ?: return false
        val dbName = params.getOrNull(2) ?: return false
        val target = appContext.getDatabasePath(dbName)
        val archive = File(appContext.cacheDir, "$dbName.7z")
        // The extracted file sits in the target's own folder, so the final swap is a rename within
        // one directory.
        val unpacked = File(target.parentFile, "$dbName.tmp")
        return try {
            target.parentFile?.mkdirs()
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                // A failed HTTP status or a missing body ends with false; the finally block still
                // removes both work files.
                if (!response.isSuccessful || body == null) return false
                publishProgress(PREPARED, 0)
                val total = body.contentLength()
                var read = 0L
                body.byteStream().use { input ->
                    archive.outputStream().use { output ->
                        val buffer = ByteArray(BUFFER)
                        while (true) {
                            val count = input.read(buffer)
                            // A cancel stops the copy early, and the check after the loop then
                            // returns false so a partial archive is never unpacked.
                            if (count < 0 || isCancelled) break
                            output.write(buffer, 0, count)
                            read += count
                            // Multiplying before dividing keeps the percent exact, e.g. 3,000,000
                            // of 12,000,000 bytes gives 25. contentLength is -1 when the length is
                            // unknown, so no percent is sent then.
                            if (total > 0) publishProgress(DOWNLOAD, (read * 100 / total).toInt())
                        }
                    }
                }
            }
            if (isCancelled) return false
            publishProgress(UNZIP, 0)
            SevenZFile(archive).use { sevenZ ->
                val entry = generateSequence { sevenZ.nextEntry }.firstOrNull { !it.isDirectory } ?: return false
                unpacked.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER)
                    var written = 0L
                    while (true) {
                        val count = sevenZ.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        written += count
                        // The size > 0 guard avoids dividing by zero for an empty or unsized
                        // entry.
                        if (entry.size > 0) publishProgress(UNZIP, (written * 100 / entry.size).toInt())
                    }
                }
            }
            target.delete()
            // The try block's value is renameTo's result, so a failed rename reports false.
            unpacked.renameTo(target)
        } catch (e: Exception) {
            false
        } finally {
            // Runs on every exit, early returns included; after a successful rename the .tmp file
            // no longer exists, so its delete does nothing.
            archive.delete()
            unpacked.delete()
        }
    }

    override fun onProgressUpdate(vararg values: Int?) {
        // A pair without a percent counts as 0.
        val percent = values.getOrNull(1) ?: 0
        when (values.getOrNull(0)) {
            PREPARED -> onPrepared?.execute()
            DOWNLOAD -> downloadDBCallback?.updateDownload(percent)
            UNZIP -> downloadDBCallback?.updateUnzip(percent)
        }
    }

    override fun onPostExecute(result: Boolean) {
        // The shared helper may hold the old file open.
        if (result) DictionarySQLiteDatabase.renewInstance()
        onResult?.execute(result)
    }

    /**
     * Phase codes travel as the first value of each progress pair; onProgressUpdate switches on
     * them.
     */
    companion object {
        private const val PREPARED = 0
        private const val DOWNLOAD = 1
        private const val UNZIP = 2
        private const val BUFFER = 8192
    }
}
