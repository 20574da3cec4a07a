/*
 * Drives a login screen that signs a user in by email or phone with a password, or through Google
 * or Facebook, and that also sends forgot-password requests and opens registration forms. The
 * activity binds a LoginDataItem to the layout, checks the visible fields on submit, and passes
 * the request to a LoginPresenter. The presenter answers through the LoginView callbacks, which
 * hide the progress overlay, show a toast or dialog, and on success publish a LoginStatusEvent on
 * RxBus before leaving the screen. Social sign-ins first copy the provider's profile into
 * ShopperPreferences, then build a one-element JSON array from those stored values for
 * socialLogin. Which checks run on submit depends on loginData.activeScreen and on whether the
 * password and phone layouts are visible.
 */
package com.velvania.shopper.app_modules.login_logout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.GoogleApiClient
import com.velvania.mado.R
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.account.CustomerInfoFragment
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.binding.ActivityLoginBinding
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.events.LoginStatusEvent
import com.velvania.shopper.model.LoginDataItem
import com.velvania.shopper.model.LoginDataItem.loginScreenType
import com.velvania.shopper.model.enum_.CustomerInformationScreenType
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the LoginView for its own LoginPresenter, so every network result comes back into one
 * of the on...Success or on...Failed methods below.
 */
class LoginActivity : AppCompatActivity(), LoginView {
    /**
     * Created in onCreate before setupClickListeners runs, so every listener and presenter
     * callback can use it.
     */
    private lateinit var loginPresenter: LoginPresenter
    /**
     * Stays null until setContentView in onCreate, which is why all view access uses safe calls.
     */
    private var binding: ActivityLoginBinding? = null
    /**
     * The submit handler reads email, password and phone from this object rather than from the
     * edit texts, so the typed values reach it through the layout binding set in onCreate.
     */
    private var loginData = LoginDataItem()

    companion object {
        // Kept in the companion so the current client is reachable through getGoogleApiClient;
        // launchGoogleSignIn replaces it on every Google button tap.
        private var googleApiClient: GoogleApiClient? = null
        fun getGoogleApiClient(): GoogleApiClient? {
            return googleApiClient
        }

    }

    private val TAG = "LoginActivity"
    /**
     * Lets onActivityResult tell the Google sign-in result apart from results meant for the
     * Facebook callback manager.
     */
    private val RC_SIGN_IN = 9001
    private var callbackManager: CallbackManager? = null
    private var isVisible: Boolean = false
    /**
     * Read from the "request_code" extra, defaulting to 0. It goes into every LoginStatusEvent and
     * into the registration fragment, so subscribers can tell which caller asked for the login.
     */
    private var loginRequestCode: Int = 0
    /**
     * Reset at the start of each submit. Checks run in order and each failing one overwrites
     * focusView, so focus lands on the last failing field: with an empty password and an empty
     * email, the email check runs last and the email field gets focus, while both fields still
     * show errors.
     */
    private var hasFieldError = false
    private var focusView: View? = null
    private val activity = this@LoginActivity

    /**
     * A successful Google result shows the overlay here. A failed one does not, because
     * handleGoogleSignInResult hides it and shows a toast. Any other request code goes to the
     * Facebook callback manager, which calls the callback registered in the Facebook click
     * listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val result: GoogleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result.isSuccess) {
                showProgressView()
            }
            handleGoogleSignInResult(result)
        } else {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Acts only when the overlay is visible and hides it 500 ms later. The binding is read again
     * inside the delayed block rather than captured.
     */
    private fun hideProgress() {
        binding?.progressLayout?.let {
            if (it.visibility == View.VISIBLE) {
                Handler().postDelayed({
                    binding?.progressLayout?.visibility = View.GONE
                }, 500)
            }
        }
    }

    /**
     * Disables the tapped register button for 1000 ms, so a second tap within that second cannot
     * add a second form. Other screen types change no button and go straight to adding the
     * fragment.
     */
    private fun openCustomerInformationScreen(name: CustomerInformationScreenType) {
        when (name) {
            CustomerInformationScreenType.CustomerRegister -> {
                binding?.memberRegisterButton?.isEnabled = false
                Handler().postDelayed({
                    binding?.memberRegisterButton?.isEnabled = true
                }, 1000)
            }
            CustomerInformationScreenType.DealerRegister -> {
                binding?.dealerRegisterButton?.isEnabled = false
                Handler().postDelayed({
                    binding?.dealerRegisterButton?.isEnabled = true
                }, 1000)
            }
            else -> {
            }
        }
        this.supportFragmentManager.addFragment(
            CustomerInfoFragment.CustomerInformationScreen.newInstance(name, loginRequestCode),
            "CustomerInformationManagementFragment"
        )
    }

    /**
     * Needs loginPresenter and callbackManager to be set already, which is why onCreate calls it
     * last.
     */
    private fun setupClickListeners() {
        // launchGoogleSignIn disconnects any earlier client and builds a new one before this
        // connect call, so connect always acts on the fresh client.
        binding?.googleSignInButton?.setOnClickListener {
            launchGoogleSignIn()
            getGoogleApiClient()?.connect()
        }

        // The callback is registered again on each tap, asking only for the email permission, and
        // then the hidden Facebook button is clicked in code to start the login.
        binding?.facebookLoginLayout?.setOnClickListener {
            binding?.facebookLoginButton?.setPermissions(listOf("email"))
            binding?.facebookLoginButton?.registerCallback(callbackManager, object :
                FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // Once the token arrives, the overlay is shown and the Facebook entry is
                    // hidden while the profile is fetched with a Graph request.
                    showProgressView()
                    binding?.facebookLoginLayout?.visibility = View.GONE
                    val request = GraphRequest.newMeRequest(loginResult.accessToken,
                        GraphRequest.GraphJSONObjectCallback { user, response ->
                            try {
                                ShopperPreferences.customerFacebookId =
                                    user.getString("id")
                                ShopperPreferences.customerName =
                                    user.getString("name")
                                ShopperPreferences.customerPicUrl = user
                                    .getJSONObject("picture")
                                    .getJSONObject("data")
                                    .getString("url")
                                ShopperPreferences.customerEmail =
                                    user.getString("email")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // The payload is read back from ShopperPreferences rather than from
                            // the Graph response, so it carries any value the block above could
                            // not overwrite.
                            val customer = JSONObject()
                            val customerArray = JSONArray()
                            try {
                                customer.put(
                                    "id",
                                    ShopperPreferences.customerFacebookId
                                )
                                customer.put(
                                    "name",
                                    ShopperPreferences.customerName
                                )
                                customer.put(
                                    "picture_url",
                                    ShopperPreferences.customerPicUrl
                                )
                                customer.put(
                                    "email",
                                    ShopperPreferences.customerEmail
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            customer.put("platform", "app_android")
                            customerArray.put(customer)
                            Logger.d(TAG, "Gönderilen facebok Data: $customerArray")
                            // The presenter reports back through onSocialLoginSuccess or
                            // onFacebookLoginFailed.
                            loginPresenter.socialLogin(customerArray, "facebook")
                            Logger.d("USER", user.toString())
                        })
                    // The fields parameter limits the Graph response to these keys.
                    // picture.type(large) is what supplies the picture.data.url path read above.
                    val parameters = Bundle()
                    parameters.putString("fields", "id,name,email,picture.type(large),gender")
                    request.parameters = parameters
                    request.executeAsync()
                    Logger.d(TAG, "onSuccess")
                }

                // Cancel and error clear stored customer data. The overlay is never shown on these
                // paths, so nothing needs hiding.
                override fun onCancel() {
                    ShopperPreferences.clearCustomerData()
                    Logger.d(TAG, "onCancel")
                }

                override fun onError(error: FacebookException) {
                    ShopperPreferences.clearCustomerData()
                    Logger.d(TAG, "onError")
                    Logger.d("FacebookException", error.toString())
                }
            })
            // callOnClick runs the button's own click handling even though setupViews made it
            // unclickable, so the login starts with the permission and callback just set.
            binding?.facebookLoginButton?.callOnClick()
        }

        binding?.backToLoginButton?.setOnClickListener { resetToSignIn() }

        binding?.forgotPasswordButton?.setOnClickListener {
            showForgotPasswordView()
        }

        binding?.memberRegisterButton?.setOnClickListener {
            openCustomerInformationScreen(CustomerInformationScreenType.CustomerRegister)
        }

        binding?.dealerRegisterButton?.setOnClickListener {
            openCustomerInformationScreen(CustomerInformationScreenType.DealerRegister)
        }

        // The visibility of the password layout picks the action. When it is visible the form logs
        // in; when it is hidden, as after showForgotPasswordView, the same button sends a
        // forgot-password request.
        binding?.submitButton?.setOnClickListener {
            Logger.d(TAG, loginData.activeScreen.toString())

            if (binding?.passwordLayout != null && binding?.passwordLayout?.visibility == View.VISIBLE) {
                when (loginData.activeScreen) {
                    loginScreenType.signin -> {
                        binding?.let {
                            // Rewrites the email field with its trimmed text before the checks
                            // run.
                            it.emailEditText?.setText(it.emailEditText?.text?.trim())
                        }
                        clearFieldErrors()
                        hasFieldError = false
                        focusView = null

                        binding?.emailEditText?.error = null
                        binding?.passwordEditText?.error = null

                        // A non-empty password shorter than AppSettings.loginMinimumCharacter is
                        // marked invalid. With a minimum of 6, "abc" gets the invalid error, and "
                        // " first fails on length, then the blank check below replaces that with
                        // the required error.
                        if (!TextUtils.isEmpty(loginData.password) && !isPasswordValid(
                                loginData.password!!
                            )
                        ) {
                            binding?.passwordEditText?.error = getString(R.string.error_invalid_password)
                            focusView = binding?.passwordEditText
                            hasFieldError = true
                        }
                        if (loginData.password!!.isBlank()) {
                            binding?.passwordEditText?.error = getString(R.string.error_field_required)
                            focusView = binding?.passwordEditText
                            hasFieldError = true
                        }
                        // The email check runs last, so when both fields fail, the email field is
                        // the one that takes focus.
                        if (TextUtils.isEmpty(loginData.email)) {
                            binding?.emailEditText?.error = getString(R.string.error_field_required)
                            focusView = binding?.emailEditText
                            hasFieldError = true
                        } else if (!Tool.isEmailValid(loginData.email)) {
                            binding?.emailEditText?.error = getString(R.string.error_invalid_email)
                            focusView = binding?.emailEditText
                            hasFieldError = true
                        }
                        if (hasFieldError) {
                            focusView?.requestFocus()
                        } else {
                            showProgressView()
                            loginPresenter.login(loginData)
                        }
                    }
                    // In phone mode, validity comes from the picker's isValidFullNumber rather
                    // than from loginData, and a missing picker counts as invalid.
                    loginScreenType.phone -> {
                        clearFieldErrors()
                        hasFieldError = false
                        focusView = null

                        binding?.phoneEditText?.error = null
                        binding?.passwordEditText?.error = null

                        if (!TextUtils.isEmpty(loginData.password) && !isPasswordValid(
                                loginData.password!!
                            )
                        ) {
                            binding?.passwordEditText?.error = getString(R.string.error_invalid_password)
                            focusView = binding?.passwordEditText
                            hasFieldError = true
                        }
                        if (loginData.password!!.isBlank()) {
                            binding?.passwordEditText?.error = getString(R.string.error_field_required)
                            focusView = binding?.passwordEditText
                            hasFieldError = true
                        }
                        if (binding?.countryCodePicker == null || !binding!!.countryCodePicker!!.isValidFullNumber) {
                            binding?.phoneEditText?.error = getString(R.string.incorrect_format)
                            focusView = binding?.countryCodePicker
                            hasFieldError = true
                        }
                        if (hasFieldError) {
                            focusView?.requestFocus()
                        } else {
                            showProgressView()
                            // The number sent comes from loginData.phoneWithCountryCode, which the
                            // validity listener in setupViews fills.
                            loginPresenter.login(loginData)
                        }
                    }
                    loginScreenType.forgot_password -> Logger.d(
                        TAG,
                        "şifremi unuttum aktif iken şifre görünür ise problem vardır. Burası hatalı bir durum."
                    )
                    else -> Logger.d(TAG, "login data active screen null")
                }

            } else {
                // In the forgot-password path only the visible identifier is checked: email in
                // email mode, phone in phone mode, with no password check.
                clearFieldErrors()
                hasFieldError = false
                focusView = null
                binding?.emailEditText?.error = null
                binding?.phoneEditText?.error = null
                binding?.let {
                    if (binding?.emailEditText?.visibility == View.VISIBLE) {
                        if (TextUtils.isEmpty(loginData.email)) {
                            binding?.emailEditText?.error = getString(R.string.error_field_required)
                            focusView = binding?.emailEditText
                            hasFieldError = true
                        } else if (!Tool.isEmailValid(loginData.email)) {
                            binding?.emailEditText?.error = getString(R.string.error_invalid_email)
                            focusView = binding?.emailEditText
                            hasFieldError = true
                        }
                    }
                }

                if (binding?.phoneLayout?.visibility == View.VISIBLE) {
                    if (binding?.countryCodePicker == null || !binding!!.countryCodePicker!!.isValidFullNumber) {
                        binding?.phoneEditText?.error = getString(R.string.incorrect_format)
                        focusView = binding?.countryCodePicker
                        hasFieldError = true
                    }
                }

                if (hasFieldError) {
                    focusView?.requestFocus()
                } else {
                    // The submit button stays unclickable until onForgotPasswordFailed makes it clickable
                    // again. On success the screen is closed instead.
                    binding?.submitButton?.isClickable = false

                    showProgressView()
                    loginPresenter.forgotPassword(loginData)
                }
            }
        }

        binding?.phoneTab?.setOnClickListener { showPhoneScreen() }

        binding?.emailTab?.setOnClickListener { showSignInView() }
    }

    /**
     * Clears the messages on all three fields, whichever mode is active.
     */
    private fun clearFieldErrors() {
        binding?.emailEditText?.error = null
        binding?.passwordEditText?.error = null
        binding?.phoneEditText?.error = null
    }

    /**
     * Each entry follows its own preference flag. The divider between the two register buttons
     * shows only when both of them are enabled.
     */
    private fun updateSocialButtons() {
        binding?.memberRegisterButton?.visibility =
            if (ShopperPreferences.isMemberRegisterActive) View.VISIBLE else View.GONE
        binding?.dealerRegisterButton?.visibility =
            if (ShopperPreferences.isDealerRegisterActive) View.VISIBLE else View.GONE
        binding?.facebookLoginLayout?.visibility =
            if (ShopperPreferences.isFacebookLoginActive) View.VISIBLE else View.GONE
        binding?.googleSignInButton?.visibility =
            if (ShopperPreferences.isGoogleLoginActive) View.VISIBLE else View.GONE
        binding?.registerButtonsDivider?.visibility =
            if (ShopperPreferences.isMemberRegisterActive && ShopperPreferences.isDealerRegisterActive)
                View.VISIBLE else View.GONE
    }

    /**
     * Hides the email field and empties loginData.email, so a value typed before switching to
     * phone mode is not sent.
     */
    private fun showPhoneScreen() {
        loginData.setActiveScreen(loginScreenType.phone, this@LoginActivity, false)
        binding?.emailEditText?.visibility = View.GONE
        binding?.emailEditText?.error = null
        binding?.emailEditText?.clearFocus()
        loginData.email = ""
        binding?.phoneLayout?.visibility = View.VISIBLE
        binding?.phoneTabText?.typeface = AppFonts.boldTypeface()
        binding?.emailTabText?.typeface = AppFonts.regularTypeface()
        binding?.phoneTabIndicator?.visibility = View.VISIBLE
        binding?.emailTabIndicator?.visibility = View.GONE
        binding?.phoneEditText?.requestFocus()
    }

    /**
     * Hiding the password layout is what routes the next submit into the forgot-password branch.
     */
    private fun showForgotPasswordView() {
        Analytics.logEvent("sifremi_unuttum")
        loginData.setActiveScreen(loginScreenType.forgot_password, this@LoginActivity, true)
        binding?.passwordLayout?.visibility = View.GONE
        binding?.forgotPasswordButton?.visibility = View.GONE
        binding?.backToLoginButton?.visibility = View.VISIBLE
        binding?.registerDivider?.visibility = View.GONE
        binding?.forgotPasswordRegisterDivider?.visibility =
            if (ShopperPreferences.isMemberRegisterActive || ShopperPreferences.isDealerRegisterActive) View.VISIBLE else View.GONE
        updateSocialButtons()
    }

    /**
     * Empties both phone values in loginData, so a number entered before switching back to email
     * mode is not sent.
     */
    private fun showSignInView() {
        loginData.setActiveScreen(loginScreenType.signin, this@LoginActivity, false)
        binding?.phoneLayout?.visibility = View.GONE
        binding?.phoneEditText?.error = null
        binding?.phoneEditText?.clearFocus()
        loginData.phoneWithCountryCode = ""
        loginData.phone = ""
        binding?.emailEditText?.visibility = View.VISIBLE
        binding?.emailTabText?.typeface = AppFonts.boldTypeface()
        binding?.phoneTabText?.typeface = AppFonts.regularTypeface()
        binding?.emailTabIndicator?.visibility = View.VISIBLE
        binding?.phoneTabIndicator?.visibility = View.GONE
        binding?.emailEditText?.requestFocus()
    }

    /**
     * Shows the password layout again, which sends the next submit back to the login branch, and
     * restores the register divider from the same flags setupViews uses.
     */
    private fun resetToSignIn() {
        clearFieldErrors()
        loginData.setActiveScreen(loginScreenType.signin, this@LoginActivity, true)
        binding?.forgotPasswordRegisterDivider?.visibility = View.GONE
        binding?.forgotPasswordButton?.visibility = View.VISIBLE
        binding?.backToLoginButton?.visibility = View.GONE
        binding?.passwordLayout?.visibility = View.VISIBLE
        binding?.registerDivider?.visibility =
            if (ShopperPreferences.isMemberRegisterActive || ShopperPreferences.isDealerRegisterActive) View.VISIBLE else View.GONE
        updateSocialButtons()
    }

    /**
     * The validity listener stores the full number with its plus sign only when the number becomes
     * valid. An invalid number leaves the last valid one in loginData, but submit checks the
     * picker directly.
     */
    private fun setupViews() {
        binding?.countryCodePicker?.setCountryForNameCode(ShopperPreferences.countryGeoCode)
        binding?.countryCodePicker?.registerCarrierNumberEditText(binding?.phoneEditText)
        binding?.countryCodePicker?.setPhoneNumberValidityChangeListener { isValid ->
            if (isValid) {
                loginData.phoneWithCountryCode = binding?.countryCodePicker?.fullNumberWithPlus
                Logger.d(TAG, "valid phone number : ${loginData.phoneWithCountryCode}")
            }
        }

        binding?.facebookLoginButton?.isClickable = false

        // In multi-project mode the whole email and password form is hidden and only the
        // explanatory text is left, so the social and register entries are not set up here.
        if (ApplicationsManager.appConfig().isMultiProject()) {
            binding?.emailEditText?.visibility = View.GONE
            binding?.passwordLayout?.visibility = View.GONE
            binding?.submitButton?.visibility = View.GONE
            binding?.loginFormLayout?.visibility = View.GONE
            binding?.multiProjectText?.visibility = View.VISIBLE
            binding?.titleText?.typeface = AppFonts.boldTypeface()
            binding?.multiProjectText?.typeface = AppFonts.regularTypeface()
        } else {
            binding?.emailEditText?.typeface = AppFonts.lightTypeface()
            binding?.passwordEditText?.typeface = AppFonts.lightTypeface()
            binding?.submitButton?.typeface = AppFonts.boldTypeface()
            binding?.titleText?.typeface = AppFonts.lightTypeface()
            binding?.backToLoginButton?.typeface = AppFonts.regularTypeface()
            binding?.memberRegisterButton?.typeface = AppFonts.regularTypeface()
            binding?.dealerRegisterButton?.typeface = AppFonts.regularTypeface()
            binding?.forgotPasswordButton?.typeface = AppFonts.regularTypeface()
            binding?.registerDivider?.visibility =
                if (ShopperPreferences.isMemberRegisterActive || ShopperPreferences.isDealerRegisterActive) View.VISIBLE else View.GONE
            updateSocialButtons()

            // When phone login is enabled the tab bar is shown and the screen opens on the phone
            // tab.
            if (ShopperPreferences.isActiveLoginByPhone) {
                binding?.loginTypeLayout?.visibility = View.VISIBLE
                showPhoneScreen()
            }
        }
    }

    /**
     * Shows the overlay only when it is GONE, so calling it twice has no further effect.
     */
    private fun showProgressView() {
        binding?.progressLayout?.let {
            if (it.visibility == View.GONE) {
                binding?.progressLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each launch asks only for default sign-in plus email, and builds a new client that the
     * companion keeps.
     */
    private fun launchGoogleSignIn() {
        getGoogleApiClient()?.disconnect()
        val googleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        googleApiClient = GoogleApiClient.Builder(this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
            .build()
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), RC_SIGN_IN)
    }

    /**
     * Only non-null account fields overwrite stored preferences, so a missing photo keeps the
     * previous picture URL. The payload is then built from the stored values, and the presenter
     * replies through onSocialLoginSuccess or onGoogleLoginFailed.
     */
    private fun handleGoogleSignInResult(result: GoogleSignInResult) {
        if (result.isSuccess) {
            val acct: GoogleSignInAccount? = result.signInAccount
            if (acct?.email != null) {
                Logger.d(TAG, acct.email)
                ShopperPreferences.customerEmail = acct.email.toString()
            }
            if (acct?.displayName != null) {
                Logger.d(TAG, acct.displayName ?: "")
                ShopperPreferences.customerName = acct.displayName.toString()
            }
            if (acct?.photoUrl != null) {
                Logger.d(TAG, acct.photoUrl?.toString() ?: "")
                ShopperPreferences.customerPicUrl = acct.photoUrl?.toString() ?: ""
            }
            if (acct?.id != null) {
                Logger.d(TAG, acct.id)
                ShopperPreferences.customerGoogleId = acct.id.toString()
            }
            val customer = JSONObject()
            val customerArray = JSONArray()
            // The separate try blocks let a failure on one key still allow the later keys to be
            // added.
            try {
                customer.put("id", ShopperPreferences.customerGoogleId)
                customer.put("name", ShopperPreferences.customerName)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            try {
                customer.put("picture_url", ShopperPreferences.customerPicUrl)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            try {
                customer.put("email", ShopperPreferences.customerEmail)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            customer.put("platform", "app_android")
            customerArray.put(customer)
            Logger.d(TAG, "Gönderilen Google Data: $customerArray")
            loginPresenter.socialLogin(
                customerArray,
                "google"
            )
        } else {
            // A failed or cancelled Google result clears stored customer data and hides the
            // overlay that onActivityResult may not have shown.
            ShopperPreferences.clearCustomerData()
            hideProgress()
            Toasty.error(
                this@LoginActivity,
                "Google Girişi yapılamadı."
            ).show()
        }
    }

    /**
     * Every path calls onBackPressed first, which pops an open fragment or finishes this screen.
     * Only the force-login or class_name case also schedules a new start.
     */
    private fun handleBackNavigation() {
        val intent = intent
        val bnd = intent.extras
        if (bnd != null) {
            // With force-login or a "class_name" extra, this screen goes back and then, 100 ms
            // later, starts the named class with this same intent. The class defaults to
            // com.velvania.shopper.MainActivity.
            if (AppSettings.isForceLogin || bnd.containsKey("class_name")) {
                onBackPressed()
                Handler().postDelayed({
                    // The intent that is sent again keeps all of its extras, including class_name
                    // and request_code, and only its target class changes.
                    val intent1 = this.intent
                    try {
                        val className = bnd.getString("class_name", "com.velvania.shopper.MainActivity")
                        intent1.setClass(activity, Class.forName(className!!))
                        startActivity(intent1)
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                }, 100)
            } else {
                onBackPressed()
            }
        } else {
            onBackPressed()
        }
    }

    /**
     * Publishes success with loginRequestCode before leaving, so subscribers learn the result even
     * if this activity finishes right away.
     */
    override fun onLoginSuccess() {
        val message = LoginStatusEvent(true, loginRequestCode)
        RxBus.publish(message)
        handleBackNavigation()

    }

    /**
     * Does the same as onLoginSuccess, so social and password logins look the same to RxBus
     * subscribers.
     */
    override fun onSocialLoginSuccess() {
        val message = LoginStatusEvent(true, loginRequestCode)
        RxBus.publish(message)
        handleBackNavigation()
    }

    /**
     * Publishes the same success event as a login, so callers waiting on the request code cannot
     * tell a registration from a sign-in.
     */
    override fun onRegisterSuccess() {
        val message = LoginStatusEvent(true, loginRequestCode)
        RxBus.publish(message)
        // The registration form closes first, so that this screen closes as after a login.
        supportFragmentManager.popBackStackImmediate()
        handleBackNavigation()
    }

    override fun onForgotPasswordSuccess(classicResponseItem: ClassicResponseItem) {
        // isVisible is true between onStart or onResume and onPause. Dialogs are shown only in that window,
        // but the spinner is always hidden.
        if (isVisible) {
            // The dialog cannot be cancelled, so its button is the only way out. The button goes
            // back and then finishes the activity. The message falls back to a fixed text when the
            // response has none.
            val successDialog = ConfirmDialog(activity)
            successDialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onButtonClick() {
                    successDialog.dismiss()
                    onBackPressed()
                    finish()
                }
            })
            successDialog.setTitleText(getString(R.string.successful))
            val message = classicResponseItem.getMessage()?.getApiMessage() ?: "Başarılı"
            successDialog.setMessageText(message)
            successDialog.setCancelable(false)
            successDialog.show()
        }
        hideProgress()
    }

    override fun onForgotPasswordFailed(errorMessage: String) {
        // An empty error string is replaced with the check-connection message. The same fallback
        // is used by every failure callback below.
        val message = errorMessage.ifEmpty {
            getString(R.string.check_connection_try_again)
        }
        // Makes the submit button clickable again after the submit handler blocked it for the
        // forgot-password request.
        binding?.submitButton?.isClickable = true

        if (isVisible) {
            val errorDialog = ConfirmDialog(activity)
            errorDialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onButtonClick() {
                    errorDialog.dismiss()
                }
            })
            errorDialog.setTitleText(getString(R.string.unsuccessful))
            errorDialog.setMessageText(message)
            errorDialog.setCancelable(true)
            errorDialog.show()
        }
        hideProgress()
    }

    /**
     * Clears stored customer data so that a failed attempt leaves no partial profile behind.
     */
    override fun onLoginFailed(errorMessage: String) {
        val message = errorMessage.ifEmpty {
            getString(R.string.check_connection_try_again)
        }
        Toasty.error(this, message, Toast.LENGTH_LONG).show()
        ShopperPreferences.clearCustomerData()
        hideProgress()
    }

    override fun onGoogleLoginFailed(errorMessage: String) {
        val message = errorMessage.ifEmpty {
            getString(R.string.check_connection_try_again)
        }
        Toasty.error(this, message, Toast.LENGTH_LONG).show()
        ShopperPreferences.clearCustomerData()
        hideProgress()
    }

    /**
     * Logging out of Facebook means the next tap starts a new Facebook login instead of reusing
     * the token that just failed.
     */
    override fun onFacebookLoginFailed(errorMessage: String) {
        val message = errorMessage.ifEmpty {
            getString(R.string.check_connection_try_again)
        }
        LoginManager.getInstance().logOut()
        Toasty.error(this, message, Toast.LENGTH_LONG)
            .show()
        ShopperPreferences.clearCustomerData()
        hideProgress()
    }

    /**
     * Wraps the base context with the language stored in ShopperPreferences, so resources resolve
     * in that language from the moment the activity is created.
     */
    protected override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            val defaultPrefs = ShopperPreferences
            super.attachBaseContext(
                LocaleHelper.onAttach(
                    newBase,
                    defaultPrefs.language
                )
            )
        } else
            super.attachBaseContext(newBase)
    }

    /**
     * Checks length only. With a minimum of 6, "12345" fails and "123456" passes.
     */
    private fun isPasswordValid(password: String): Boolean {
        return password.length >= AppSettings.loginMinimumCharacter
    }

    /**
     * An open registration form is popped first. Only with an empty back stack does the screen
     * finish, sliding down.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            Tool.finishActivity(this)
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }
    }

    /**
     * The locale is set before the layout is inflated, and loginData gets its screen before it is
     * bound. callbackManager is created before setupClickListeners, which hands it to the Facebook
     * button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LocaleHelper.setLocale(this, ShopperPreferences.language)
        loginData.setActiveScreen(loginScreenType.signin, this@LoginActivity, true)
        binding = DataBindingUtil.setContentView<ActivityLoginBinding>(
            this,
            R.layout.activity_login
        )
        binding?.setLoginData(loginData)

        val extras = intent?.extras
        // A missing "request_code" extra, or no extras at all, gives 0.
        loginRequestCode = extras?.getInt("request_code", 0) ?: 0
        Logger.d(TAG, "loginRequestCode = $loginRequestCode")

        loginPresenter = LoginPresenter(this@LoginActivity)
        Analytics.logEvent("login_ekrani")

        setupViews()

        callbackManager = CallbackManager.Factory.create()

        setupClickListeners()
    }

    override fun onPause() {
        super.onPause()
        isVisible = false
    }

    override fun onResume() {
        super.onResume()
        isVisible = true
    }

    override fun onStart() {
        super.onStart()
        isVisible = true
    }
}
