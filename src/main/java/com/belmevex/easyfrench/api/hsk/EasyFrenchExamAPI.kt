/*
 * Declares the Retrofit endpoints for exam packages, exam detail, answer history and per-question
 * user answers. Each endpoint returns an RxJava2 Observable that emits the parsed response.
 * Relative paths resolve against whatever base URL the Retrofit instance was built with.
 */
package com.belmevex.easyfrench.api.hsk

import com.belmevex.easyfrench.model.hsk.HSKAnswer
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.model.hsk.HSKPackage
import com.belmevex.easyfrench.model.hsk.HSKUserAnswer
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface EasyFrenchExamAPI {
    @GET
    fun getAllHSKPackage(@Url url:String="https://api.exam-service.example/api/test/get-list-test"): Observable<List<HSKPackage>>

    @GET("test/detail")
    fun getAnExamHSK(@Query("id")id:Int,@Query("lang") lang:String,@Header("Authorization") authorization: String): Observable<HSKExam>

    /**
     * The authorization value is nullable, and Retrofit omits the header when the value is null.
     */
    @POST("test/history")
    fun sendHistory(@Header("Authorization") authorization: String? ,@Body body: HSKAnswer): Observable<HSKAnswer>

    @GET("test/history-exam")
    fun getHSKExamHistory(@Header("Authorization") token:String,@Query("exam_id")examId:Int): Observable<List<HSKAnswer>>

    @GET("api/gethsk/history-write/{exam_id}/{question_id}")
    fun getUserAnswer(@Path("exam_id")examId: Int,@Path("question_id")questionId: Int): Observable<List<HSKUserAnswer>>
}
