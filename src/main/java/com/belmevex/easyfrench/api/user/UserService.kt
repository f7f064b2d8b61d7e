/*
 * Declares the Retrofit endpoints for user accounts, each returning an RxJava Single. Relative
 * paths resolve against the base URL the repository supplies. Authenticated calls put the token in
 * the Authorization header as given, so the caller must include any scheme prefix itself.
 */
package com.belmevex.easyfrench.api.user

import com.belmevex.easyfrench.model.user.User

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {

    @POST("register")
    fun registerWithEmailAndPassword(
        @Body body: HashMap<String, String>
    ): Single<User>

    @POST("login")
    fun loginWithEmailAndPassword(
        @Body body: HashMap<String, String>
    ): Single<User>

    @POST("loginwithsocial")
    fun loginWithSocial(
        @Body body: HashMap<String, String>
    ): Single<User>

    /**
     * Logout is a GET with query parameters; when type is null, Retrofit leaves it out of the
     * query.
     */
    @GET("logout")
    fun logout(
        @Header("Authorization") token: String,
        @Query("device_id") deviceId: String,
        @Query("type") type: String?
    ): Single<String>

    @HTTP(method = "PATCH", path = "edit-profile", hasBody = true)
    fun editProfile(
        @Header("Authorization") token: String,
        @Body body: HashMap<String, String>
    ): Single<User>

    /**
     * An absolute URL overrides the repository's base URL, so this request goes to a different
     * host than every other call here.
     */
    @POST("https://api-en.newsapp.example/api/user/profile/image/update")
    fun editAvatar(
        @Header("Authorization") token: String,
        @Body body: MultipartBody
    ): Single<String>

    @POST("change-password")
    fun changePassword(
        @Header("Authorization") token: String,
        @Body body: HashMap<String, String>
    ): Single<String>

    @GET("init-login")
    fun initLogin(
        @Header("Authorization") token: String,
        @Query("device_id") deviceId: String
    ): Single<User>

    @DELETE("delete-user")
    fun deleteUser(
        @Header("Authorization") token: String
    ): Single<String>
}
