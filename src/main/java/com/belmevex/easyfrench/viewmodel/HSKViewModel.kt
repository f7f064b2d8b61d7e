package com.belmevex.easyfrench.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.belmevex.easyfrench.api.hsk.EasyFrenchExamClient
import com.belmevex.easyfrench.base.BaseViewModel
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.model.hsk.HSKPackage
import com.belmevex.easyfrench.util.language.StringHelper

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File
import java.util.regex.Pattern

/**
 * Exams from the server: the package list, one exam, and an exam with its images saved under
 * filesDir/DATA_DIR for offline use.
 */
class HSKViewModel(application: Application) : BaseViewModel(application) {
    val hskExamData = MutableLiveData<HSKExam?>()
    val errorHSKExam = MutableLiveData<Boolean?>()
    val hskPackageData = MutableLiveData<List<HSKPackage>>()

    /**
     * Posts the exam ready to be taken (initData done), or true to errorHSKExam on failure.
     */
    fun requestHSKExam(id: Int, lang: String, token: String?) {
        applyScheduler(EasyFrenchExamClient.getHSKExam(id, lang, token ?: ""), {
            errorHSKExam.postValue(true)
        }) {
            it.initData()
            hskExamData.postValue(it)
        }
    }

    /** An error posts an empty list. */
    fun requestAllHSKPackage() {
        applyScheduler(EasyFrenchExamClient.getAllHskPackage(), {
            hskPackageData.postValue(arrayListOf())
        }) {
            hskPackageData.postValue(it)
        }
    }

    /**
     * Fetches the exam and saves every image it shows (question, text and answer images) to
     * filesDir/DATA_DIR, at the path StringHelper.convertOfflinePathByUrl gives; files already
     * there are kept. Emits the exam once all images are saved.
     */
    fun downLoadHSKAttachmentFile(context: Context, token: String, lang: String, id: Int): Observable<HSKExam> {
        val dir = File(context.filesDir, DATA_DIR)
        return EasyFrenchExamClient.getHSKExam(id, lang, token).map { exam ->
            val client = OkHttpClient()
            imageUrls(exam).forEach { url ->
                val file = File(dir, StringHelper.convertOfflinePathByUrl(url))
                if (file.exists()) return@forEach
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} for $url")
                    file.parentFile?.mkdirs()
                    val part = File(file.path + ".part")
                    part.outputStream().use { out -> response.body?.byteStream()?.copyTo(out) }
                    part.renameTo(file)
                }
            }
            exam
        }
    }

    private fun imageUrls(exam: HSKExam): Set<String> {
        val urls = linkedSetOf<String>()
        val img = Pattern.compile("<img.*?src=\"(.*?)\"(.*?)>")
        exam.skills.forEach { skill ->
            skill.parts.forEach { part ->
                part.questions.forEach { question ->
                    question.image?.let { urls.add(it) }
                    val matcher = img.matcher(question.textRead)
                    while (matcher.find()) urls.add(matcher.group(1) ?: "")
                    question.children.forEach { child -> child.image?.let { urls.add(it) } }
                }
            }
        }
        return urls.filter { it.startsWith("http") }.toSet()
    }

    companion object {
        const val DATA_DIR = "hsk_data"
        private var instance: HSKViewModel? = null
        fun getInstance(owner: ViewModelStoreOwner): HSKViewModel {
            // Like HSKHistoryViewModel, the first instance is kept and shared by every owner.
            instance = instance ?: ViewModelProvider(owner).get(HSKViewModel::class.java)
            return instance ?: ViewModelProvider(owner).get(HSKViewModel::class.java)
        }
    }
}
