/*
 * Shared Android helpers for file sizes, dp/px conversion, dates, screen metrics, the clipboard,
 * cache-file logging and app restart. There are also extension functions for view visibility,
 * animated clicks, nullable-Boolean branching, ViewPager2 side previews and null defaults. The
 * companion's @JvmStatic methods can be called from Java as static methods. The top-level
 * functions stand alone and share no state.
 */
package com.belmevex.easyfrench.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.model.TimeStampType
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

class Extensions {
    companion object{
        @JvmStatic
        fun getFileSize(size: Long): String {
            // Zero and negative sizes return a bare "0" with no unit, which also keeps log10 away
            // from non-positive input.
            if (size <= 0) return "0"
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            // digitGroups is the whole power of 1024 below size. For 1536, log10(1536)/log10(1024)
            // ≈ 1.06 truncates to 1, so 1536/1024 = 1.5 gives "1.5 KB".
            val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
            return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
        }

        @JvmStatic
        fun dp2px(dp: Float, context: Context): Int {
            // Scales by densityDpi/160 and truncates toward zero, so 10 dp at 480 dpi gives 30 px.
            return (dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
        }

        @JvmStatic
        fun px2dp(px: Float, context: Context): Float {
            // Inverse of dp2px but without truncation, so 30 px at 480 dpi returns 10.0.
            return (px.toFloat() / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT).toFloat())
        }

        @JvmStatic
        fun getIsLandscape(context: Context): Boolean {
            val configuration = context.resources.configuration
            return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        @JvmStatic
        fun getScreenHeightPx(activity: Activity?): Int {
            val displayMetrics = DisplayMetrics()
            // With a null activity the metrics keep their defaults, and 0 is returned.
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

        @JvmStatic
        fun copyToClipboard(context: Context, name: String? = null, value: String? = null) {
            // Null or empty values return early, so no clip is set and no toast is shown.
            if (value == null || value.isEmpty()) return
            val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
            val clip = ClipData.newPlainText(name, value)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun formatTimeStampOpt(type: TimeStampType = TimeStampType.MILLISECOND, timeStamp: Long, pattern: String = "yyyy-MM-dd"): String {
            // API 26 and above use java.time with the default locale and zone. Older devices fall
            // back to SimpleDateFormat. Second-based stamps are turned into an Instant directly on
            // the first path and multiplied by 1000 for Date on the second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).withZone(ZoneId.systemDefault())
                return formatter.format(if (type == TimeStampType.MILLISECOND) Instant.ofEpochMilli(timeStamp) else Instant.ofEpochSecond(timeStamp))
            } else {
                val timestamp = SimpleDateFormat(pattern);
                return if (type == TimeStampType.MILLISECOND) timestamp.format(Date(timeStamp)) else timestamp.format(Date(timeStamp * 1000))
            }
        }

        @JvmStatic
        fun logToCacheFile(context: Context?, content: String, fileName: String = "log_file.txt") {
            try {
                // FileWriter overwrites the file on each call rather than appending, and any
                // IOException is swallowed.
                val outputStreamWriter = FileWriter(File(context?.cacheDir, fileName))
                outputStreamWriter.write(content)
                outputStreamWriter.flush()
                outputStreamWriter.close()
            } catch (e: IOException) {
            }
        }

        @JvmStatic
        fun trackTestDeviceId() {
            // The token is fetched asynchronously and logged only when the task succeeds.
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (it.isSuccessful) {
                    Log.d("FCM", "onCreate: ${it.result}")
                }
            }
        }

        @JvmStatic
        fun cleanRestartApp(activity: Activity?) {
            if (activity == null) return
            // If the package has no launch intent, nothing happens. Otherwise the launcher
            // activity starts in a new task, with activities above it cleared.
            val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
            intent?.let {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }
    }

}

/**
 * Runs the block only on API 23 or higher; on older devices it does nothing.
 */
fun isUpAndroidM(execute: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        execute.invoke()
    }
}

/**
 * Unwraps ContextWrapper layers recursively until an Activity is found, and returns null when the
 * chain ends without one.
 */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

fun View.toGone() {
    // Only a visible view is hidden, so an INVISIBLE view stays INVISIBLE rather than becoming
    // GONE.
    if (visibility == View.VISIBLE) {
        visibility = View.GONE
    }
}

fun View.toVisible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.toInvisible() {
    // Only a visible view changes, so a GONE view stays GONE.
    if (visibility == View.VISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View?.bounceClick(onClickListener: View.OnClickListener) {
    this?.setOnClickListener(View.OnClickListener {
        // The listener is passed to AnimationHelper.scaleAnimation as a callback, so when it fires
        // depends on that helper.
        AnimationHelper.scaleAnimation(it, {
            onClickListener.onClick(it)
        })
    })
}

/**
 * Handles the three states of a nullable Boolean. Each callback is optional, and a missing one
 * means nothing runs for that state.
 */
fun Boolean?.performCombinationCondition(
    onTrue: (() -> Unit)? = null,
    onFalse: (() -> Unit)? = null,
    onNull: (() -> Unit)? = null
) {
    when {
        this == true -> onTrue?.invoke()
        this == false -> onFalse?.invoke()
        else -> onNull?.invoke()
    }
}

fun Boolean?.performSingleCondition(
    condition: Boolean?,
    onCondition: (() -> Unit)? = null
) {
    // onCondition runs only when the receiver equals condition, and null matching null counts as
    // equal.
    if (condition != this) {
        return
    } else {
        onCondition?.invoke()
    }
}

fun ViewPager2.setPreviewBothSide(nextItemVisibleSize: Int, currentItemHorizontalMargin: Int) {
    // One offscreen page and disabled clipping let the neighbouring pages draw into the padding
    // beside the current page.
    offscreenPageLimit = 1
    clipToPadding = false
    clipChildren = false
    getChildAt(0).overScrollMode =
        View.OVER_SCROLL_NEVER
    // Both arguments are dimension resource ids, not pixel values; their resolved pixel sizes are
    // added together.
    val offset =
        resources.getDimension(nextItemVisibleSize) + resources.getDimension(currentItemHorizontalMargin)
    // At position ±1, a neighbour page shifts 2·offset toward the centre, shrinks to 80% height
    // and fades to 20% alpha. The current page, at position 0, is left unchanged.
    setPageTransformer { page: View, position: Float ->
        page.translationX = -(offset * 2) * position
        page.scaleY = (1 - (0.20f * kotlin.math.abs(position)))
        page.alpha = (1 - (0.80f * kotlin.math.abs(position)))
    }
    addItemDecoration(
        HorizontalMarginItemDecoration(
            context,
            currentItemHorizontalMargin
        )
    )
}

fun String?.orSpace(numSpace: Int = 1): String? {
    // Null becomes numSpace spaces, for example 3 gives "   ". Zero or a negative count gives an
    // empty string.
    this ?: run {
        var space = ""
        repeat(numSpace) {
            space += " "
        }
        return space
    }
    return this
}

fun Int?.orZero(): Int {
    return this ?: 0
}

fun String?.orEmpty(): String {
    return this ?: ""
}
