/*
 * Shows a bottom sheet that summarizes the stored user: avatar, name, email, a crown icon for
 * premium users and a multi-line account text. The view binding is inflated in onCreateView and
 * filled once in onViewCreated from preferenceHelper's user data. It is released in onDestroy. If
 * no user data is stored, initUI returns early and the layout stays as inflated.
 */
package com.belmevex.easyfrench.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.BsdfUserDetailInformationBinding
import com.belmevex.easyfrench.util.language.LanguageHelper
import java.text.SimpleDateFormat
import java.util.Date

class UserDetailInformationBSDF : BaseBottomSheetDF() {

    /**
     * Set in onCreateView and cleared in onDestroy; every later access uses a safe call.
     */
    private var binding: BsdfUserDetailInformationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BsdfUserDetailInformationBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    private fun initUI() {
        // A missing helper or missing user data ends the method, so none of the views below are
        // filled.
        val userData = preferenceHelper?.getUserData() ?: return

        binding?.let { bnd ->
            bnd.ivUserAvatar?.let {
                // Because let is inline, this return leaves initUI itself when the context is
                // null, so the name, email and account text are skipped as well.
                Glide.with(context ?: return).load(userData.image).placeholder(R.mipmap.ic_launcher_round).into(it)
            }
        }

        binding?.tvUsername?.text = userData.name
        binding?.tvEmail?.text = userData.email

        binding?.ivCrowns?.let {
            it.visibility = if (preferenceHelper?.getUserData()?.isUserPremium() == true) View.VISIBLE else View.GONE
        }

        val provider = userData.provider ?: "email"
        // Both a null provider and an empty one end up as "email".
        val loginWith = if (provider.isNotEmpty()) provider else "email"

        // If the helper is null, position 20 is used. Entries 1 and 4 of the chosen row are joined
        // with a space.
        val currentLanguage = LanguageHelper.LIST_LANGUAGE[preferenceHelper?.getCurrentLanguagePosition() ?: 20]
        val languageName = "${currentLanguage[1]} ${currentLanguage[4]}"

        // Only isPremium equal to 1 selects the permanent label; any other value shows the free
        // label.
        val permanentPremiumStatus = preferenceHelper?.getUserData()?.isPremium == 1
        val premiumState =
            if (permanentPremiumStatus)
                getString(R.string.permanent_premium)
            else getString(R.string.free)
        var premiumStatus = "${getString(R.string.version)}: $premiumState"
        val premiumDay = preferenceHelper?.getUserData()?.getPremiumDay() ?: 0L
        if (premiumDay > 0) {
            // premiumDay is taken as seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms. Only
            // an expiry still in the future replaces the version line with the expiration date.
            val epoch = premiumDay * 1000L
            val currentTimeMillis = System.currentTimeMillis()
            if (epoch >= currentTimeMillis) {
                val date = Date(epoch)
                // The pattern is formatted in the device's default locale and time zone.
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                premiumStatus =
                    "${getString(R.string.expiration_date)}: ${simpleDateFormat.format(date)}"
            }
        }

        // login_with is a format template that takes loginWith as its single argument. Each later
        // line is prefixed with its own string resource.
        val accountInfo = String.format(getString(R.string.login_with), loginWith) +
                "\n${getString(R.string.language)}: $languageName" +
                "\n${getString(R.string.create_at)}: ${userData.createdAt}" +
                "\n${getString(R.string.total_devices)}: ${userData.getListDeviceId().size}" +
                "\n$premiumStatus"
        binding?.tvAccountInfo?.text = accountInfo
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }
}
