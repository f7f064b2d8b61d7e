/*
 * Drives Play Core in-app updates from an activity lifecycle, and callers must add it as a
 * lifecycle observer for the annotated methods to run. onCreate and onDestroy register and
 * unregister the install listener in FLEXIBLE mode. checkForAppUpdates starts an update flow when
 * one is available and allowed, and onResume restarts a flow that an earlier call left in
 * progress. Every flow starts through the Activity obtained from the context, with request code
 * RQ_CODE.
 */
package com.belmevex.easyfrench.util.helper

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.belmevex.easyfrench.util.getActivity
import com.google.android.play.core.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateManagerHelper(private val context: Context) : LifecycleObserver {
    companion object {
        /**
         * Request code passed with every update flow, so the activity's result callback receives
         * 123 for these flows.
         */
        const val RQ_CODE = 123
    }

    private var appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
    private val installStateUpdateListener =
        InstallStateUpdatedListener { installState ->
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                // For a flexible update, completeUpdate installs the downloaded update and
                // restarts the app.
                appUpdateManager.completeUpdate()
            }
        }
    private var updateType = AppUpdateType.FLEXIBLE

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        if (updateType == AppUpdateType.FLEXIBLE) appUpdateManager.registerListener(installStateUpdateListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Unregisters the same listener instance that onCreate registered, behind the same check,
        // so the two calls stay paired.
        if (updateType == AppUpdateType.FLEXIBLE) appUpdateManager.unregisterListener(
            installStateUpdateListener
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        var appUpdateInfoTask: Task<AppUpdateInfo>
        appUpdateInfoTask = this.appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                context.getActivity()?.let {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateType,
                        it,
                        RQ_CODE
                    )
                }
            }
        }
    }

    fun checkForAppUpdates() {
        var appUpdateInfoTask: Task<AppUpdateInfo>
        appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val isUpdateAvailable =
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            val isUpdateAllowed = when (updateType) {
                AppUpdateType.FLEXIBLE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                AppUpdateType.IMMEDIATE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                else -> false
            }
            // Nothing starts when no activity can be obtained from the context.
            if (isUpdateAllowed && isUpdateAvailable) {
                context.getActivity()?.let {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateType,
                        it,
                        RQ_CODE
                    )
                }
            }
        }
    }
}
