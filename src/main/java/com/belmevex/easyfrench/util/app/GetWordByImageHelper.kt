package com.belmevex.easyfrench.util.app

import android.graphics.Bitmap
import com.belmevex.easyfrench.camera.model.OcrResult
import com.belmevex.easyfrench.camera.model.TextAnnotations
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

/**
 * Reads the text of a picture for the camera search.
 * No OCR engine is served to this build (neither an online recognizer nor Tesseract): each method
 * runs the app's own checks and then reports that no text was found, where the engine would have
 * read the picture. The callers then show their "no result" message.
 */
object GetWordByImageHelper {

    /** Online recognition: the annotations found, the first one holding the whole text. */
    @JvmStatic
    fun getData(bitmap: Bitmap): Single<List<TextAnnotations>> = Single.fromCallable {
        require(!bitmap.isRecycled) { "The picture is recycled" }
        emptyList<TextAnnotations>()
    }

    /** Offline recognition of the whole text, "" when none is found. */
    @JvmStatic
    fun getOfflineTextByBitmapImg(bitmap: Bitmap, dataPath: String, language: String, ocrEngineMode: Int): Observable<String> =
        Observable.fromCallable {
            checkOcrData(bitmap, dataPath, language)
            ""
        }

    /** Offline recognition with each character and its box. */
    @JvmStatic
    fun getTextByBitmapImg(bitmap: Bitmap, dataPath: String, language: String, ocrEngineMode: Int): Observable<OcrResult> =
        Observable.fromCallable {
            checkOcrData(bitmap, dataPath, language)
            OcrResult("", emptyList(), emptyList())
        }

    /**
     * The engine's data lies in dataPath/tessdata under the three-letter code ("en" gives
     * "eng.traineddata"), where OcrInitAsyncTask puts it; without it the scan fails.
     */
    private fun checkOcrData(bitmap: Bitmap, dataPath: String, language: String) {
        require(!bitmap.isRecycled) { "The picture is recycled" }
        val code = if (language.length == 3) language else Locale(language).isO3Language
        val dataFile = File(File(dataPath, "tessdata"), "$code.traineddata")
        if (!dataFile.exists()) throw FileNotFoundException(dataFile.path)
    }
}
