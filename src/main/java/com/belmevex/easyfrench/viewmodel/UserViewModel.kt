/*
 * Runs account operations against UserRepository through BaseViewModel's applyScheduler and
 * reports each outcome by posting to its own LiveData fields. Calls that return a user on success
 * store it with pref.setUserData. Later calls read the token back from that stored user, and they
 * do nothing at all when no stored user or token exists. Logout and account deletion also clear
 * the linked HSKHistoryViewModel, which only newInstance attaches. Profile and avatar changes are
 * announced on EventBus with USER_PROFILE.
 */
package com.belmevex.easyfrench.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.api.user.UserRepository
import com.belmevex.easyfrench.base.BaseViewModel
import com.belmevex.easyfrench.model.user.HandleError
import com.belmevex.easyfrench.model.user.User
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

class UserViewModel(application: Application) : BaseViewModel(application) {
    private val userRepository = UserRepository()

    val registerLiveData = MutableLiveData<User>()
    val loginLiveData = MutableLiveData<User>()
    val handleErrorLiveData = MutableLiveData<HandleError>()
    /**
     * Gets true for any social login failure and for email login failures other than HTTP 400.
     */
    val handleSignInErrorLiveData = MutableLiveData<Boolean>()
    val errorMessageLiveData = MutableLiveData<String>()
    val logOutResponseLiveData = MutableLiveData<Boolean>()
    /**
     * Carries strings rather than booleans: "false" on failure, "true" when every session ended,
     * otherwise the device id that was logged out.
     */
    val logOutAllResponseLiveData = MutableLiveData<String>()
    val changePassWordLiveData = MutableLiveData<Boolean>()
    val deleteUserLiveData = MutableLiveData<Boolean>()

    var hskHistoryViewModel: HSKHistoryViewModel? = null

    fun registerWithEmailAndPassword(
        email: String,
        language: String,
        password: String
    ) {
        applyScheduler(single = userRepository.registerWithEmailAndPassword(email, language, password), onError = { t ->
            if (t is HttpException) {
                Log.d("TAG", "registerWithEmailAndPassword: " + t.localizedMessage)
                // Parses the HTTP error body, passing an empty string when the body is absent. A
                // parsed error is posted only if its toString is non-empty, and the return then
                // skips the generic message. Any other outcome falls through to
                // something_went_wrong.
                HandleError.create(t.response()?.errorBody()?.string() ?: "")?.takeIf { it.toString().isNotEmpty() }?.let { handleErrorLiveData.postValue(it); return@applyScheduler }
            }
            errorMessageLiveData.postValue(context.getString(R.string.something_went_wrong))
        }, onSuccess = {
            pref.setUserData(it)
            registerLiveData.postValue(it)
        })
    }

    fun loginWithEmailAndPassword(email: String, password: String) {
        applyScheduler(single = userRepository.loginWithEmailAndPassword(email, password, pref.getDeviceId()), onError = {
            Log.d("TAG", "loginWithEmailAndPassword: ${it.localizedMessage}")
            if (it is HttpException && it.code() == 400) {
                // HTTP 400 is read as a wrong password. The return stops handleSignInErrorLiveData
                // from also firing.
                errorMessageLiveData.postValue(context.getString(R.string.wrong_password))
                return@applyScheduler
            }
            handleSignInErrorLiveData.postValue(true)
        }, onSuccess = {
            Log.d("TAG", "loginWithEmailAndPassword: $it")
            pref.setUserData(it)
            loginLiveData.postValue(it)
        })
    }

    fun loginWithSocial(accessToken: String?, provider: String?, idToken: String?, language: String?) {
        applyScheduler(single = userRepository.loginWithSocial(accessToken, provider, idToken, language, pref.getDeviceId()), onError = {
            Log.d("TAG", "loginWithSocial: ${it.localizedMessage}")
            handleSignInErrorLiveData.postValue(true)
        }, onSuccess = {
            pref.setUserData(it)
            loginLiveData.postValue(it)
        })
    }

    fun logout(token: String) {
        applyScheduler(single = userRepository.logout(token, pref.getDeviceId()), onError = {
            logOutResponseLiveData.postValue(false)
        }, onSuccess = {
            hskHistoryViewModel?.clearData()
            logOutResponseLiveData.postValue(true)
        })
    }

    // Without a device id every session is logged out
    fun logoutAll(token: String, deviceId: String? = null) {
        // Example: logoutAll(t) calls logout(t, "", "all") and posts "true" on success.
        // logoutAll(t, "abc") calls logout(t, "abc", null) and posts "abc". An empty id is handled
        // like null.
        applyScheduler(single = userRepository.logout(token, deviceId ?: "", if (deviceId.isNullOrEmpty()) "all" else null), onError = {
            logOutAllResponseLiveData.postValue("false")
        }, onSuccess = {
            when {
                deviceId.isNullOrEmpty() ->
                    logOutAllResponseLiveData.postValue("true")
                else -> {
                    logOutAllResponseLiveData.postValue(deviceId)
                }
            }
        })
    }

    fun editProfile(
        name: String? = null,
        levelTOEIC: Int? = null,
        levelIELTS: Int? = null,
        levelTOEFL: Int? = null
    ) {
        // No onError is given here, so a failed edit posts nothing to this view model's LiveData.
        // Null arguments are passed through unchanged.
        pref.getUserData()?.token?.let { token ->
            applyScheduler(single = userRepository.editProfile(
                token,
                name,
                levelTOEIC,
                levelIELTS,
                levelTOEFL,
                pref.getCurrentLanguageCode()
            ), onSuccess = {
                pref.setUserData(it)
                EventBus.getDefault().post(EventSettingsHelper(EventBusState.USER_PROFILE))
            })
        }
    }

    fun editAvatar(dataImage: String) {
        pref.getUserData()?.token?.let { token ->
            applyScheduler(single = userRepository.editAvatar(token, "data:image/png;base64,${dataImage.replace("\n", "")}"), onError = {
                loginLiveData.postValue(null)
            }, onSuccess = {
                val user = pref.getUserData() ?: return@applyScheduler
                user.image = it.replace("\"", "").replace("\\", "")
                pref.setUserData(user)
                loginLiveData.postValue(user)
                EventBus.getDefault().post(EventSettingsHelper(EventBusState.USER_PROFILE))
            })
        }
    }

    fun changePassword(password: String, newPassWord: String) {
        pref.getUserData()?.token?.let { token ->
            applyScheduler(single = userRepository.changePassword(token, password, newPassWord), onError = {
                changePassWordLiveData.postValue(false)
            }, onSuccess = {
                changePassWordLiveData.postValue(true)
            })
        }
    }

    /**
     * Refreshes the stored user and premium flag using logOutResponseLiveData: false means the
     * session is still valid, and true after a 403 means it was ended. Other errors post nothing.
     */
    fun initLogin() {
        pref.getUserData()?.token?.let { token ->
            applyScheduler(single = userRepository.initLogin(token, pref.getDeviceId()), onError = {
                if (it is HttpException && it.code() == 403)
                    logOutResponseLiveData.postValue(true)
            }, onSuccess = {
                pref.setUserData(it)
                pref.setPremium(it.isUserPremium())
                logOutResponseLiveData.postValue(false)
            })
        }
    }

    fun deleteUser() {
        pref.getUserData()?.token?.let { token ->
            applyScheduler(single = userRepository.deleteUser(token), onError = {
                deleteUserLiveData.postValue(false)
            }, onSuccess = {
                hskHistoryViewModel?.clearData()
                deleteUserLiveData.postValue(true)
            })
        }
    }

    companion object {
        fun newInstance(owner: ViewModelStoreOwner): UserViewModel {
            return BaseViewModel.newInstanceSuper(
                owner,
                UserViewModel::class.java
            ).apply {
                // Uses the same owner, so the view model cleared on logout or deletion is the
                // history instance that owner's screens share.
                this.hskHistoryViewModel = HSKHistoryViewModel.getInstance(owner)
            }
        }
    }
}
