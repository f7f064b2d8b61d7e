package com.belmevex.easyfrench.util.language

import android.os.AsyncTask
import com.belmevex.easyfrench.listener.BooleanCallback
import com.belmevex.easyfrench.listener.IntegerCallback
import com.belmevex.easyfrench.listener.VoidCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads an audio file. Arguments: the URL, the files directory and the file name; the file
 * lands in <files>/audios/<name>.mp3 (a name already ending in .mp3 is kept as it is). Progress
 * goes out in percent when the size is known, and the result tells whether the file was saved. A
 * failed download leaves no partial file behind.
 */
class DownloadAudioProgress(
    private val onPrepared: VoidCallback?,
    private val onResult: BooleanCallback?,
    private val onProgress: IntegerCallback?
) : AsyncTask<String, Int, Boolean>() {

    override fun doInBackground(vararg params: String?): Boolean {
        val url = params.getOrNull(0) ?: return false
        val dir = File(params.getOrNull(1) ?: return false, "audios")
        val file = File(dir, "${params.getOrNull(2)?.removeSuffix(".mp3") ?: return false}.mp3")
        val temp = File(dir, "${file.name}.part")
        var read = 0L
        return try {
            dir.mkdirs()
            val request = Request.Builder().url(url).header("User-Agent", "Mozilla/5.0").build()
            OkHttpClient().newCall(request).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                publishProgress(-1)
                val total = body.contentLength()
                body.byteStream().use { input ->
                    temp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val count = input.read(buffer)
                            if (count < 0 || isCancelled) break
                            output.write(buffer, 0, count)
                            read += count
                            if (total > 0) publishProgress((read * 100 / total).toInt())
                        }
                    }
                }
            }
            !isCancelled && read > 0 && temp.renameTo(file.also { it.delete() })
        } catch (e: Exception) {
            false
        } finally {
            temp.delete()
        }
    }

    override fun onProgressUpdate(vararg values: Int?) {
        val value = values.firstOrNull() ?: return
        if (value < 0) onPrepared?.execute() else onProgress?.execute(value)
    }

    override fun onPostExecute(result: Boolean) {
        onResult?.execute(result)
    }
}
