/*
 * Drives a screen that switches between a sign-in card and a sign-up card, checks email and
 * password input locally, and then hands the request to UserViewModel; it also starts Google and
 * Facebook social sign-in. onCreate reads the "TYPE" extra to choose the starting card, sets up
 * both social providers, and then subscribes to the view model's LiveData streams. Social results
 * come back through onActivityResult and end in loginWithSocial. Google results are matched by
 * request code, and Facebook results go through its CallbackManager. Successful responses go to
 * handleResponseLogin, which stores the user, adjusts premium flags and finishes with RESULT_OK;
 * failures hide the progress overlay and show a Snackbar.
 */
package com.belmevex.easyfrench.activity.userprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.databinding.ActivitySignInBinding
import com.belmevex.easyfrench.google.admob.AdsHelper
import com.belmevex.easyfrench.listener.KeyboardStateChangeListener
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.user.User
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.BillingViewModel
import com.belmevex.easyfrench.viewmodel.UserViewModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import org.greenrobot.eventbus.EventBus

class SignInActivity : BaseActivity(), View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code given to startActivityForResult for the Google sign-in intent and matched again
     * in onActivityResult.
     */
    val RC_GG_SIGNIN = 123
    private val RC_FB_SIGNIN = 456

    /**
     * Set only when the sign-up card is opened from the create-account button; while true, the
     * back arrow returns to the sign-in card instead of leaving the screen.
     */
    var creatingAccount = false

    private var userViewModel: UserViewModel? = null
    private var billingViewModel: BillingViewModel? = null

    /**
     * Receives Facebook login results only when onActivityResult forwards data to it; without that
     * forwarding, the registered FacebookCallback never fires.
     */
    private var mCallbackManager : CallbackManager? = null
    /**
     * Stays null when Play Services is unavailable, and then tapping the Google button does
     * nothing.
     */
    var googleSignInClient: GoogleSignInClient? = null

    private var keyboardStageChangeListener: KeyboardStateChangeListener? = null

    lateinit var binding: ActivitySignInBinding

    /**
     * Tracks the card on show: the intent sets it first, and initUISignIn or initUISignUp
     * overwrite it on every switch.
     */
    private var type = TYPE_SIGNIN

    companion object {
        const val TYPE_SIGNIN = 0
        const val TYPE_SIGNUP = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initUI only tests for TYPE_SIGNIN, so any other value, not just TYPE_SIGNUP, opens the
        // sign-up card.
        type = intent.getIntExtra("TYPE", TYPE_SIGNIN)
        initUI()
        setupViewModel()
    }

    private fun setupViewModel() {
        userViewModel = UserViewModel.newInstance(this)
        billingViewModel = BillingViewModel.newInstance(this)

        // Registration and login both lead to handleResponseLogin, so a successful sign-up also
        // signs the user in and closes the screen.
        userViewModel?.registerLiveData?.observe(this@SignInActivity, {
            handleResponseLogin(it)
        })

        // Only the first server-side error is shown, in the email error field
        userViewModel?.handleErrorLiveData?.observe(this@SignInActivity, {
            // Each field holds a list of messages, and the email, name, password order decides
            // which one is shown when several are present; 0 is passed as the resource id because
            // the message text is supplied directly.
            val email = it.email
            val name = it.name
            val password = it.password
            if (!email.isNullOrEmpty()) {
                showSignUpErrorEmail(0, email.first())
            } else if (!name.isNullOrEmpty()) {
                showSignUpErrorEmail(0, name.first())
            } else if (!password.isNullOrEmpty()) {
                showSignUpErrorEmail(0, password.first())
            }
        })

        // This stream carries no text, so the generic message is chosen by network state in
        // handleFailedLogin.
        userViewModel?.handleSignInErrorLiveData?.observe(this@SignInActivity, {
            handleFailedLogin()
        })

        // The server text is shown as it is; an empty string falls back to the generic message.
        userViewModel?.errorMessageLiveData?.observe(this@SignInActivity, {
            handleFailedLogin(it)
        })

        userViewModel?.loginLiveData?.observe(this@SignInActivity, {
            handleResponseLogin(it)
        })
    }

    private fun initUI() {
        setupKeyboardStateChangeListener()
        setupSigninGoogle()
        setupSigninFacebook()
        if (type == TYPE_SIGNIN) {
            initUISignIn()
        } else {
            initUISignUp()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook manager is given every result and picks out its own request codes; the
        // Google check below runs independently.
        mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_GG_SIGNIN) {
            val task =
                GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGGSignInResult(task)
        }
    }

    private fun setupKeyboardStateChangeListener() {
        keyboardStageChangeListener =
            KeyboardStateChangeListener(binding.layoutAccount).apply {
                // While the keyboard is up, the back arrow, ivHanzii and layoutCloud are hidden;
                // the hide listener restores all three.
                setKeyboardShowListener {
                    binding.ivBack.visibility = View.GONE
                    binding.ivHanzii.visibility = View.GONE
                    binding.layoutCloud.visibility = View.GONE
                }
                setKeyboardHideListener {
                    binding.ivBack.visibility = View.VISIBLE
                    binding.ivHanzii.visibility = View.VISIBLE
                    binding.layoutCloud.visibility = View.VISIBLE
                }
                toggleKeyboardState()
            }
    }

    private fun initUISignIn() {
        // Can run many times (back arrow, bottom hint, start-up). Each call resets the error state
        // and replaces the click listeners, because setOnClickListener overwrites the previous
        // one, so handlers never pile up.
        type = TYPE_SIGNIN

        binding.cardSignIn.visibility = View.VISIBLE
        binding.cardSignUp.visibility = View.GONE

        hideSignInError()

        // tvBottomHint is shared by both cards; whichever init ran last sets its text and click
        // action.
        binding.tvBottomHint.text = getString(R.string.forgot_password)

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // These buttons share onClick, which dispatches on the view id.
        binding.btnSignIn.setOnClickListener(this)
        binding.btnCreateAccount.setOnClickListener(this)
        binding.btnSigninGoogle.setOnClickListener(this)
        binding.btnSigninFacebook.setOnClickListener(this)

        binding.tvBottomHint.setOnClickListener {
            AnimationHelper.scaleAnimation(it, {
                AlertDialog.Builder(this, R.style.AlertDialogCustom)
                    .setMessage(getString(R.string.forgot_password_hint))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.ok)) { dialog, i ->
                        dialog.dismiss()
                    }
                    .create().show()
            }, 0.96f)
        }

        binding.ibShowHidePassword.setOnClickListener {
            // A non-null transformation method means the password is masked; setting it to null
            // shows plain text.
            if (binding.edtPassword.transformationMethod != null) {
                binding.edtPassword.transformationMethod = null
                binding.ibShowHidePassword.setImageResource(R.drawable.ic_eye_opened)
            } else {
                binding.edtPassword.transformationMethod = PasswordTransformationMethod()
                binding.ibShowHidePassword.setImageResource(R.drawable.ic_eye_closed)
            }
            // Puts the cursor back at the end of the text after the switch; the ?: 0 covers null
            // text.
            binding.edtPassword.setSelection(binding.edtPassword.text?.length ?: 0);
        }
    }

    fun nothing(v: View){}

    internal fun initUISignUp() {
        type = TYPE_SIGNUP

        binding.cardSignUp.visibility = View.VISIBLE
        binding.cardSignIn.visibility = View.GONE

        hideSignUpError()

        // The movement method is required for the clickable span in the agreement text to react to
        // taps.
        binding.tvIAgreeWithBlahBlah.movementMethod = LinkMovementMethod.getInstance()
        binding.tvIAgreeWithBlahBlah.text = StringHelper.setClickableSpan(getString(R.string.i_agree_with_blah_blah), getString(R.string.term_of_services)) {
            // Tapping the terms span opens the terms page in an external viewer via ACTION_VIEW.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/term-of-use")))
        }

        binding.tvBottomHint.text = getString(R.string.already_have_account)

        binding.ivBack.setOnClickListener {
            // When the user came from the create-account button, back clears the flag and returns
            // to the sign-in card; when the screen was opened straight in sign-up mode, back
            // leaves the activity.
            if (creatingAccount) {
                creatingAccount = false
                initUISignIn()
            } else {
                onBackPressed()
            }
        }
        binding.btnSignUp.setOnClickListener(this)

        binding.tvBottomHint.setOnClickListener {
            AnimationHelper.scaleAnimation(it, {
                initUISignIn()
            }, 0.96f)
        }

        // Fields and the checkbox are cleared on every entry to the sign-up card, so a return
        // visit starts empty.
        binding.edtSignupConfirmPassword.setText("")
        binding.edtSignupPassword.setText("")
        binding.edtSignupEmail.setText("")
        binding.checkbox.setChecked(false)

        binding.ibShowHideSignupPassword.setOnClickListener {
            if (binding.edtSignupPassword.transformationMethod != null) {
                binding.edtSignupPassword.transformationMethod = null
                binding.ibShowHideSignupPassword.setImageResource(R.drawable.ic_eye_opened)
            } else {
                binding.edtSignupPassword.transformationMethod = PasswordTransformationMethod()
                binding.ibShowHideSignupPassword.setImageResource(R.drawable.ic_eye_closed)
            }
            binding.edtSignupPassword.setSelection(binding.edtSignupPassword.text?.length ?: 0)
        }

        binding.ibShowHideSignupConfirmPassword.setOnClickListener {
            if (binding.edtSignupConfirmPassword.transformationMethod != null) {
                binding.edtSignupConfirmPassword.transformationMethod = null
                binding.ibShowHideSignupConfirmPassword.setImageResource(R.drawable.ic_eye_opened)
            } else {
                binding.edtSignupConfirmPassword.transformationMethod = PasswordTransformationMethod()
                binding.ibShowHideSignupConfirmPassword.setImageResource(R.drawable.ic_eye_closed)
            }
            binding.edtSignupConfirmPassword.setSelection(binding.edtSignupConfirmPassword.text?.length ?: 0);
        }
    }

    private fun setupSigninGoogle() {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        // Any status other than SUCCESS leaves googleSignInClient null.
        if (result == ConnectionResult.SUCCESS) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build()
            googleSignInClient = GoogleSignIn.getClient(this, gso)
        }
    }

    private fun handleGGSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // Throws ApiException when sign-in failed or was cancelled; that path only hides the
            // progress overlay and shows no message.
            val account = completedTask.getResult(ApiException::class.java)
            if (account != null && account.idToken != null) {
                // Google sends a null access token plus the ID token, while the Facebook callback
                // sends the access token plus a null ID token.
                userViewModel?.loginWithSocial(null, "google", account.idToken ?: "", preferenceHelper?.getCurrentLanguageCode())
            } else {
                handleFailedLogin()
            }
        } catch (e: ApiException) {
            binding.layoutProgress.visibility = View.GONE
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // Only hides the progress overlay; no message is shown for a Play Services connection
        // failure.
        binding.layoutProgress.visibility = View.GONE
    }

    private fun setupSigninFacebook() {
        // LoginManager is reached through getInstance, so this callback is registered on the
        // shared manager with this activity's CallbackManager.
        mCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(mCallbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                userViewModel?.loginWithSocial(loginResult.accessToken.token, "facebook", null, preferenceHelper?.getCurrentLanguageCode())
            }

            override fun onCancel() {
                // A cancelled Facebook login is silent apart from removing the overlay.
                binding.layoutProgress.visibility = View.GONE
            }

            override fun onError(error: FacebookException) {
                handleFailedLogin()
            }
        })
    }

    internal fun checkSignIn() {
        hideSignInError()
        val email = binding.edtEmail.text.toString()
        if (email.isEmpty()) {
            showErrorEmail(R.string.enter_your_email)
            return
        }
        if (!StringHelper.isValidEmail(email)) {
            showErrorEmail(R.string.invalid_email)
            return
        }
        val password = binding.edtPassword.text.toString()
        if (password.isEmpty()) {
            showErrorPassword(R.string.enter_your_password)
            return
        }
        if (password.length < 6) {
            showErrorPassword(R.string.password_must_6_characters)
            return
        }
        signIn(email, password)
    }

    private fun signIn(email: String, password: String) {
        // The overlay shown here is hidden by every failure path; on success the activity finishes
        // instead.
        binding.layoutProgress.visibility = View.VISIBLE
        userViewModel?.loginWithEmailAndPassword(email, password)
    }

    internal fun checkSignUp() {
        // Same order as checkSignIn, plus the confirmation and agreement checks. Example:
        // "secret1" against "secret2" passes the length check (7 characters) but fails the match,
        // so only the confirm field shows an error.
        hideSignUpError()
        val email = binding.edtSignupEmail.text.toString()
        if (email.isEmpty()) {
            showSignUpErrorEmail(R.string.enter_your_email)
            return
        }
        if (!StringHelper.isValidEmail(email)) {
            showSignUpErrorEmail(R.string.invalid_email)
            return
        }
        val password = binding.edtSignupPassword.text.toString()
        if (password.isEmpty()) {
            showSignUpErrorPassword(R.string.enter_your_password)
            return
        }
        if (password.length < 6) {
            showSignUpErrorPassword(R.string.password_must_6_characters)
            return
        }
        val confirmPassword = binding.edtSignupConfirmPassword.text.toString()
        if (password != confirmPassword) {
            showSignUpErrorConfirmPassword(R.string.password_not_match)
            return
        }
        if (!binding.checkbox.isChecked) {
            // The agreement hint is hidden with GONE in hideSignUpError, unlike the field errors,
            // so showing it changes the layout.
            binding.tvNeedToAgree.visibility = View.VISIBLE
            binding.tvNeedToAgree.text = getString(R.string.you_need_to_agree)
            return
        }
        signUp(email, password)
    }

    private fun signUp(email: String, password: String) {
        // When no current language code is stored, the let block is skipped and no registration
        // request is sent; no progress overlay is shown on this path either way.
        preferenceHelper?.getCurrentLanguageCode()?.let {
            userViewModel?.registerWithEmailAndPassword(email, it, password)
        }
    }

    private fun hideSignInError() {
        // INVISIBLE keeps the error rows' space reserved, so showing an error later doesn't shift
        // the form; the underline views go back to colorPrimary.
        binding.tvEmailError.visibility = View.INVISIBLE
        binding.tvPasswordError.visibility = View.INVISIBLE
        binding.tvEmailError.text = ""
        binding.tvPasswordError.text = ""
        binding.viewEmail.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        binding.viewPassword.setBackgroundColor(resources.getColor(R.color.colorPrimary))
    }

    private fun hideSignUpError() {
        binding.tvSignupEmailError.visibility = View.INVISIBLE
        binding.tvSignupPasswordError.visibility = View.INVISIBLE
        binding.tvSignupConfirmPasswordError.visibility = View.INVISIBLE
        binding.tvNeedToAgree.visibility = View.GONE
        binding.tvSignupEmailError.text = ""
        binding.tvSignupPasswordError.text = ""
        binding.tvSignupConfirmPasswordError.text = ""
        binding.viewSignupEmail.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        binding.viewSignupPassword.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        binding.viewSignupConfirmPassword.setBackgroundColor(resources.getColor(R.color.colorPrimary))
    }

    private fun showErrorEmail(resourceMessage: Int) {
        // The error state is the underline recoloured to colorN6 plus the visible message text.
        binding.viewEmail.setBackgroundColor(resources.getColor(R.color.colorN6))
        binding.tvEmailError.visibility = View.VISIBLE
        binding.tvEmailError.text = getString(resourceMessage)
    }

    private fun showErrorPassword(resourceMessage: Int) {
        binding.viewPassword.setBackgroundColor(resources.getColor(R.color.colorN6))
        binding.tvPasswordError.visibility = View.VISIBLE
        binding.tvPasswordError.text = getString(resourceMessage)
    }

    private fun showSignUpErrorEmail(resourceMessage: Int, msg: String? = null) {
        // A non-empty msg replaces the resource text, which lets server messages from
        // handleErrorLiveData reuse this field.
        val message = if (msg.isNullOrEmpty()) {
            getString(resourceMessage)
        } else {
            msg
        }
        binding.viewSignupEmail.setBackgroundColor(resources.getColor(R.color.colorN6))
        binding.tvSignupEmailError.visibility = View.VISIBLE
        binding.tvSignupEmailError.text = message
    }

    private fun showSignUpErrorPassword(resourceMessage: Int, msg: String? = null) {
        val message = if (msg.isNullOrEmpty()) {
            getString(resourceMessage)
        } else {
            msg
        }
        binding.viewSignupPassword.setBackgroundColor(resources.getColor(R.color.colorN6))
        binding.tvSignupPasswordError.visibility = View.VISIBLE
        binding.tvSignupPasswordError.text = message
    }

    private fun showSignUpErrorConfirmPassword(resourceMessage: Int) {
        binding.viewSignupConfirmPassword.setBackgroundColor(resources.getColor(R.color.colorN6))
        binding.tvSignupConfirmPasswordError.visibility = View.VISIBLE
        binding.tvSignupConfirmPasswordError.text = getString(resourceMessage)
    }

    private fun showMessage(message: String?, color: Int = resources.getColor(R.color.colorN6)) {
        // The overlay is hidden even when message is null or empty and no Snackbar appears.
        binding.layoutProgress.visibility = View.GONE
        if (!message.isNullOrEmpty()) {
            Snackbar.make(binding.layoutAccount, message, Snackbar.LENGTH_LONG).apply {
                this.view.setBackgroundColor(color)
                show()
            }
        }
    }

    private fun handleResponseLogin(it: User) {
        Log.d("TAG", "handleResponseLogin: $it")
        // The returned user is stored before the premium checks below read preferenceHelper.
        preferenceHelper?.setUserData(it)
        // The first test guards a null preferenceHelper before the !! calls. When the stored flag
        // reports premium, a billing restore starts and the local premium flag and day count are
        // set to false and 0.
        if (preferenceHelper?.isPremiumUser() != null && preferenceHelper!!.isPremiumUser()) {
            billingViewModel?.restore(true)
            preferenceHelper!!.setPremium(false)
            preferenceHelper!!.setPremiumDay(0)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            // Otherwise premium comes from the returned User: isPremium equal to 1 or
            // isPremiumDay() sets the local flag and posts REMOVE_ADS on the default EventBus.
            if (it.isPremium == 1 || it.isPremiumDay()) {
                preferenceHelper!!.setPremium(true)
                EventBus.getDefault().post(AdsHelper(AdsHelper.State.REMOVE_ADS))
            }
            // Both branches end with RESULT_OK and finish, so the caller sees success either way.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The empty default means no server text: then the message depends on connectivity, for
     * example handleFailedLogin() while offline shows no_internet.
     */
    private fun handleFailedLogin(string: String = "") {
        binding.layoutProgress.visibility = View.GONE
        if (string.isNotEmpty()) {
            showMessage(string)
        } else {
            if (NetworkHelper.isNetWork(this)) {
                showMessage(getString(R.string.something_wrong))
            } else {
                showMessage(getString(R.string.no_internet))
            }
        }
    }

    override fun onClick(v: View?) {
        // Every button plays a scale animation to 0.96 first, and the action runs in the callback
        // after it.
        AnimationHelper.scaleAnimation(v, object : VoidCallback {
            override fun execute() {
                when (v!!.id) {
                    // Setting the flag before initUISignUp lets that card's back arrow return here
                    // instead of closing the screen.
                    R.id.btn_create_account -> {
                        creatingAccount = true
                        initUISignUp()
                    }
                    R.id.btn_sign_in -> {
                        checkSignIn()
                    }
                    R.id.btn_sign_up -> {
                        checkSignUp()
                    }
                    R.id.btn_signin_facebook -> {
                        binding.layoutProgress.visibility = View.VISIBLE
                        // Requests the email and public_profile read permissions; the overlay
                        // stays until the Facebook callback hides it or the activity finishes.
                        LoginManager.getInstance().logInWithReadPermissions(this@SignInActivity, mutableListOf("email", "public_profile"))
                    }
                    R.id.btn_signin_google -> {
                        // With no Google client the intent is null, so neither the overlay nor the
                        // sign-in screen appears.
                        val intent = googleSignInClient?.signInIntent
                        intent?.let {
                            binding.layoutProgress.visibility = View.VISIBLE
                            startActivityForResult(
                                it,
                                RC_GG_SIGNIN
                            )
                        }
                    }
                }
            }
        }, 0.96f)
    }

    /**
     * Does nothing with the banner height, so this screen's layout is not adjusted for a banner.
     */
    override fun updateContentViewWithBanner(height: Int) {
    }

    override fun onDestroy() {
        // The view model's disposables are cleared before the base class teardown runs.
        userViewModel?.clearDisposable()
        super.onDestroy()
    }
}
