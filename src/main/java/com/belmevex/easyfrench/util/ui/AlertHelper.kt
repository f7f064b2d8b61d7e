/*
 * Builds and shows the app's dialogs: tips, yes/no questions, a loading dialog, a premium-only
 * notice, share and rate prompts, and two custom layouts offering a purchase or an ad. It also
 * starts the share, store and group-page intents behind those prompts. Themed dialogs are created
 * with AppTheme_AlertTheme, and their window background is set after create() and before show().
 * Most entry points return silently when the context is null. Button actions reach the caller
 * through VoidCallback.execute, and a null callback just closes the dialog.
 */
package com.belmevex.easyfrench.util.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.util.app.PreferenceHelper

object AlertHelper {

    @JvmStatic
    fun showTipAlert(context: Context?, icon: Int, title: String?, desc: String?, voidCallback: VoidCallback?) {
        if (context == null)
            return

        val alertDialog = AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
            .setTitle(title)
            .setMessage(desc)
            .setPositiveButton(R.string.ok) { dialogInterface, i ->
                voidCallback?.execute()
            }
            .setIcon(icon)
            .setCancelable(false)
            .create()
        // The window exists once create() has run, which is why the background is set between
        // create() and show().
        alertDialog.window!!.setBackgroundDrawableResource(R.drawable.bg_rounded_solid_match_theme)
        alertDialog.show()
    }

    @JvmStatic
    fun showYesNoAlert(
        context: Context?,
        icon: Int,
        title: String?,
        desc: String?,
        okCallback: VoidCallback?,
        cancelCallback: VoidCallback?
    ) {
        if (context == null)
            return

        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
        // Any exception while building or showing the dialog is only logged at debug level; the
        // dialog is then not shown and neither callback runs.
        try {
            val alertDialog = builder
                .setTitle(title)
                .setMessage(desc)
                .setPositiveButton(R.string.ok) { dialogInterface, i ->
                    okCallback?.execute()
                }
                .setNegativeButton(R.string.no) { dialogInterface, i ->
                    cancelCallback?.execute()
                }
                .setIcon(icon)
                .setCancelable(false)
                .create()
            alertDialog.window!!.setBackgroundDrawableResource(R.drawable.bg_rounded_solid_match_theme)
            alertDialog.show()
        }catch (ex: Exception){
            Log.d("TAG", "showYesNoAlert: ${ex.localizedMessage}")
        }
    }

    @JvmStatic
    fun showLoadingDialog(title: String?, context: Context?): Dialog {
        val loading = Dialog(context!!)
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loading.setCancelable(false)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false)
        // The dialog_loading layout must contain tv_title, or this throws.
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        tvTitle.text = title
        loading.setContentView(view)
        if (!loading.isShowing) {
            loading.show()
        }
        return loading
    }

    @JvmStatic
    fun showPremiumOnlyDialog(context: Context, message: String?, voidCallback: VoidCallback?) {
        val cBuilder = AlertDialog.Builder(context, R.style.AppTheme_AlertTheme).apply {
            setTitle(context.resources.getString(R.string.oops))
            setMessage(
                message ?: context.resources.getString(R.string.audio_manager_premium_only)
            )
            setNeutralButton(android.R.string.ok) { _, _ -> }
            if (voidCallback != null) {
                setPositiveButton(R.string.upgrade_now) { _, _ ->
                    voidCallback.execute()
                }
            }
        }
        val alert = cBuilder.setIcon(R.drawable.img_premium).setCancelable(false).create()

        alert.window!!.setBackgroundDrawableResource(R.drawable.bg_rounded_solid_match_theme)

        alert.show()
    }

    @JvmStatic
    fun checkRateApp(context: Context, isPremiumUser: Boolean) {
        val prefs = PreferenceHelper(context, "RATE_EJ")
        val countOpenApp = prefs.getCountOpenApp()
        when (countOpenApp) {
            5 -> {
                showShareAppAlert(context)
            }
            10 -> {
                showRateAppAlert(context)
            }
            15 -> {
                // no prompt on the 15th launch
            }
            else -> {
                // For example, 30 and 45 show the share prompt to non-premium users, while 20 or
                // 25 show nothing.
                if (countOpenApp > 15 && countOpenApp % 15 == 0 && !isPremiumUser) {
                    showShareAppAlert(context)
                }
            }
        }
        // Incrementing after the check means each count value triggers its prompt at most once.
        prefs.setCountOpenApp(countOpenApp + 1)
    }

    @JvmStatic
    private fun showShareAppAlert(context: Context) {
        val title = context.resources.getString(R.string.share)
        val desc = context.resources.getString(R.string.share_desc)
        val alert = AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
            .setTitle(title)
            .setMessage(desc)
            .setPositiveButton(R.string.alert_rate_app_ok) { dialogInterface, i ->
                actionShare(context)
            }
            .setNegativeButton(R.string.alert_rate_app_no) { dialogInterface, i -> }
            .setIcon(R.drawable.img_share)
            .setCancelable(false)
            .create()
        alert.window!!.setBackgroundDrawableResource(R.drawable.bg_rounded_solid_match_theme)
        alert.show()
    }

    @JvmStatic
    private fun showRateAppAlert(context: Context) {
        val title = context.resources.getString(R.string.alert_rate_app_title)
        val desc = context.resources.getString(R.string.alert_rate_app_desc)
        val alert = AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
            .setTitle(title)
            .setMessage(desc)
            .setPositiveButton(R.string.alert_rate_app_ok) { dialogInterface, i ->
                actionRate(context)
            }
            .setNegativeButton(R.string.alert_rate_app_no) { dialogInterface, i -> }
            .setIcon(R.drawable.ic_rate_app)
            .setCancelable(false)
            .create()
        alert.window!!.setBackgroundDrawableResource(R.drawable.bg_rounded_solid_match_theme)
        alert.show()
    }

    @JvmStatic
    private fun showGroupFBAlert(context: Context) {
        val title = context.resources.getString(R.string.group_facebook)
        val desc = context.resources.getString(R.string.group_facebook_desc)
        val alert = AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
            .setTitle(title)
            .setMessage(desc)
            .setPositiveButton(R.string.alert_join_now) { dialogInterface, i ->
                actionGroupFacebook(context)
            }
            .setNegativeButton(R.string.alert_rate_app_no) { dialogInterface, i -> }
            .setIcon(R.drawable.ic_facebook)
            .setCancelable(false)
            .create()
        alert.window!!.setBackgroundDrawableResource(R.drawable.bg_rounded_solid_match_theme)
        alert.show()
    }

    @JvmStatic
    fun actionShare(context: Context) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareBody = "https://play.google.com/store/apps/details?id=com.belmevex.easyfrench&hl=en"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share)))
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it,
     * ActivityNotFoundException falls back to the store's web page for the same package.
     */
    private fun actionRate(context: Context) {
        val packageName = context.packageName
        val uri: Uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun actionGroupFacebook(context: Context) {
        // Reads the language from a different preferences file than checkRateApp. The code vi
        // opens one group page, and every other code opens the other.
        val prefs = PreferenceHelper(context, "com.belmevex.easyfrench")
        if (prefs.getCurrentLanguageCode() == "vi") {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://groups.example/news-vi/")
                )
            )
        } else {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://groups.example/news-en/")
                )
            )
        }
    }

    @JvmStatic
    fun showDialogLimitFree(
        context: Context?,
        title: String?,
        desc: String?,
        okCallback: VoidCallback?,
        cancelCallback: VoidCallback?,
        clickAdsCallback: VoidCallback?
    ) {
        if (context == null)
            return

        val dialog = Dialog(context).apply {
            setContentView(R.layout.dialog_limit_free)
            setCanceledOnTouchOutside(true)
        }
        val btnOk = dialog.findViewById<AppCompatButton>(R.id.btn_buy_now)
        val btnAds = dialog.findViewById<TextView>(R.id.btn_watch_ad)
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)

        btnOk!!.setOnClickListener {
            okCallback?.execute()
            dialog.dismiss()
        }
        btnAds!!.setOnClickListener {
            clickAdsCallback?.execute()
            dialog.dismiss()
        }
        btnCancel!!.setOnClickListener {
            cancelCallback?.execute()
            dialog.dismiss()
        }
        dialog.show()
    }

    @JvmStatic
    fun showDialogUpdateInterval(
        context: Context?,
        okCallback: VoidCallback?,
        clickAdsCallback: VoidCallback?
    ) {
        if (context == null)
            return

        val dialog = Dialog(context).apply {
            setContentView(R.layout.dialog_update_interval)
            setCanceledOnTouchOutside(false)
            window!!.setBackgroundDrawableResource(R.drawable.bg_rounded_solid_match_theme)
        }
        val btnOk = dialog.findViewById<AppCompatButton>(R.id.btn_buy_now)
        val btnAds = dialog.findViewById<TextView>(R.id.btn_watch_ad)

        btnOk!!.setOnClickListener {
            okCallback?.execute()
            dialog.dismiss()
        }
        btnAds!!.setOnClickListener {
            clickAdsCallback?.execute()
            dialog.dismiss()
        }
        dialog.show()
    }
}
