/*
 * Builds one Retrofit implementation of EasyFrenchExamAPI on first use and exposes
 * companion-object wrappers that forward each call to it unchanged. Gson is set to lenient
 * parsing. The scalars converter is registered before Gson, so it gets the first chance at String
 * types, and the RxJava2 adapter turns every call into an Observable. No request is sent until a
 * returned Observable is subscribed.
 */
package com.belmevex.easyfrench.api.hsk

import com.belmevex.easyfrench.model.hsk.HSKAnswer
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.model.hsk.HSKPackage
import com.belmevex.easyfrench.model.hsk.HSKUserAnswer
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class EasyFrenchExamClient{
    companion object {
        /**
         * lazy runs create() only once, on the first wrapper call, and by default synchronizes
         * that first access across threads, so every later call reuses the same instance.
         */
        private val api: EasyFrenchExamAPI by lazy {
            create()
        }

        private fun create(): EasyFrenchExamAPI {
            val gson = GsonBuilder()
                .setLenient()
                .create()

            // apply returns the builder itself rather than a client, which is why build() is
            // called later inside the Retrofit chain.
            val client = OkHttpClient.Builder().apply {
                retryOnConnectionFailure(true)
            }

            return Retrofit.Builder()
                    .baseUrl("https://api.news-service.example/api/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client( client.build())
                    .build()
                    .create(EasyFrenchExamAPI::class.java)
        }
        fun getAllHskPackage():Observable<List<HSKPackage>>{
            return api.getAllHSKPackage()
        }
        fun getHSKExam(id: Int, lang: String, authorization: String):Observable<HSKExam>{
            return api.getAnExamHSK(id, lang, authorization)
        }
        /**
         * The token goes straight into the Authorization header, and no prefix is added here.
         */
        fun sendHistory(token: String,hskAnswer: HSKAnswer):Observable<HSKAnswer>{
            return api.sendHistory(token,hskAnswer)
        }
        fun getHSKHistory(token:String,examId:Int):Observable<List<HSKAnswer>>{
            return api.getHSKExamHistory(token,examId)
        }
        fun getHSKUserAnswer(examId: Int, questionId: Int):Observable<List<HSKUserAnswer>>{
            return api.getUserAnswer(examId,questionId)
        }
    }
}
