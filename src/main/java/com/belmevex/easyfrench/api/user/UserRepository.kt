/*
 * Wraps the account endpoints of UserService in methods that take plain arguments and return
 * RxJava Singles. Most methods build a string map as the request body and pass it straight to the
 * matching service call. Optional arguments are left out of the map when null, and strings also
 * when empty. The `service` used here is inherited from BaseRepository, which gets the interface
 * class and base URL from the constructor. logout also clears the offline translation store once
 * the server call succeeds.
 */
package com.belmevex.easyfrench.api.user

import android.util.Log

import com.belmevex.easyfrench.base.BaseRepository
import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.model.user.User

import io.reactivex.Single

import okhttp3.MultipartBody

class UserRepository : BaseRepository<UserService>(
    UserService::class.java,
    "https://api-fr.newsapp.example/api/user/"
) {
    fun registerWithEmailAndPassword(
        email: String,
        language: String,
        password: String
    ): Single<User> {
        // The map keys are the wire field names the server reads, so renaming a key changes the
        // request.
        return HashMap<String, String>().apply {
            this["email"] = email
            this["language"] = language
            this["password"] = password
        }.run {
            service.registerWithEmailAndPassword(this)
        }
    }

    fun loginWithEmailAndPassword(
        email: String,
        password: String,
        deviceId: String,
    ): Single<User> {
        return HashMap<String, String>().apply {
            this["email"] = email
            this["password"] = password
            this["device_id"] = deviceId
        }.run {
            service.loginWithEmailAndPassword(this)
        }
    }

    fun loginWithSocial(
        accessToken: String?,
        provider: String?,
        idToken: String?,
        language: String?,
        deviceId: String
    ): Single<User> {
        return HashMap<String, String>().apply {
            // Null or empty social fields are left out of the body entirely, so the server
            // receives only the tokens a given provider supplied; device_id is always sent.
            if (!accessToken.isNullOrEmpty())
                this["access_token"] = accessToken
            if (!provider.isNullOrEmpty())
                this["provider"] = provider
            if (!idToken.isNullOrEmpty())
                this["id_token"] = idToken
            if (!language.isNullOrEmpty())
                this["language"] = language
            this["device_id"] = deviceId
        }.apply {
            // Only the field names are logged, never the tokens
            Log.d("TAG", "loginWithSocial: $keys")
        }.run {
            service.loginWithSocial(this)
        }
    }

    fun logout(
        token: String,
        deviceId: String,
        type: String? = null
    ): Single<Boolean> {
        // The server's String reply is dropped: flatMap switches to
        // NewsOfflineDB.clearTranslation(), whose Single<Boolean> becomes the result, so the local
        // clear runs only after the server call succeeds and is skipped if it fails.
        return service.logout(token, deviceId, type)
            .flatMap {
                NewsOfflineDB.clearTranslation()
            }
    }

    fun editProfile(
        token: String,
        name: String?,
        levelTOEIC: Int?,
        levelIelts: Int?,
        levelTOEFL: Int?,
        language: String
    ): Single<User> {
        return HashMap<String, String>().apply {
            // An empty name is skipped like null, but a level of 0 is still sent as "0" because
            // only null levels are skipped.
            if (!name.isNullOrEmpty())
                this["name"] = name
            if (levelTOEIC != null)
                this["level_toeic"] = levelTOEIC.toString()
            if (levelIelts != null)
                this["level_ielts"] = levelIelts.toString()
            if (levelTOEFL != null)
                this["level_toefl"] = levelTOEFL.toString()
            // Language is always sent, even when no other field changed.
            this["language"] = language
        }.run {
            service.editProfile(token, this)
        }
    }

    fun editAvatar(
        token: String,
        imageData: String
    ): Single<String> {
        // The image goes as a plain text form field alongside option=base64, so imageData must
        // already be an encoded string, not raw bytes.
        return MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart("option", "base64")
            addFormDataPart("image", imageData)
        }.run {
            service.editAvatar(token, build())
        }
    }

    fun changePassword(
        token: String,
        password: String,
        newPassword: String
    ): Single<String> {
        return HashMap<String, String>().apply {
            this["password"] = password
            this["new_password"] = newPassword
        }.run {
            service.changePassword(token, this)
        }
    }

    fun initLogin(
        token: String,
        deviceId: String,
    ): Single<User> {
        // initLogin and deleteUser pass through to the service with no body and no extra steps.
        return service.initLogin(token, deviceId)
    }

    fun deleteUser(
        token: String
    ): Single<String> {
        return service.deleteUser(token)
    }


}
