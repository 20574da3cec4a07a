/*
 * Runs the app's opening sequence. It loads a token first, and only after that succeeds does it
 * start the presenter. The presenter then calls back into this view for country, language and
 * currency selection. Each step hands control back through presenter.selectLanguage,
 * presenter.selectCurrency or launchNextScreen. Choices are saved in ShopperPreferences, and every
 * dialog is gated on the activityRunning flag. launchNextScreen picks the destination: a stored
 * deep link, a notification payload from the launch intent, LoginActivity or MainActivity.
 */
package com.velvania.shopper.app_modules.app_opening

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProviders

import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.MainActivity
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.firebase.FcmRegistrar
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.util.CountryFlags
import com.velvania.shopper.util.FlavorCommunicationBridgeWithProject
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.withTypeFace

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.intentFor

/**
 * Acts as the presenter's view through AppOpeningView and receives the token outcome through
 * LinkCallback. The selection dialogs built here continue the chain from their click handlers, so
 * a step only advances when the user picks an item or the dialog is skipped.
 */
open class SplashActivity : AppCompatActivity(), AppOpeningView, LinkCallback {
    private val tag = javaClass.simpleName
    /**
     * Built in a field initializer with this as its view, so it exists before onCreate runs; its
     * callbacks only begin after start() is called from onTokenReceived.
     */
    private val presenter = AppOpeningPresenter(this)
    /**
     * Holds the country request subscription; disposed in onDestroy so a late response no longer
     * reaches the dialog code of a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts WebAppActivity and finishes the splash; reached only through setWebAppMode(true).
     */
    private fun openWebApp (){
        startActivity(Intent(this,WebAppActivity::class.java))
        Tool.finishActivity(this)
    }

    /**
     * Reports back through onTokenReceived or onTokenFailed; loadToken is called once in onCreate
     * and again for each retry offered by onTokenFailed.
     */
    private val tokenLoader = LinkNavigator(this)
    override fun onTokenReceived() {
        // The whole selection chain waits for this point, because presenter.start is called
        // nowhere else.
        presenter.start()
        Logger.d(tag,"token alındı")
    }

    override fun onTokenFailed(message: String) {
        Logger.d(tag,"token alınamadı -> "+message)

        // When the activity is paused, failure is only logged: no retry prompt is shown and no new
        // request is made.
        if (activityRunning){
            // The first lambda loads the token again and the second finishes the splash; the third
            // does nothing.
            Toolkt.tryAgainRequest(this, {
                tokenLoader.loadToken()
            },{
                Tool.finishActivity(this)
            },{

            })
        }
    }

    /**
     * The button of the init error dialog closes through this method, so a subclass that overrides
     * it changes that exit path.
     */
    open fun closeActivity() {
        Tool.finishActivity(this)
    }

    /**
     * Lets subclasses apply the same dialog gate as this class.
     */
    protected fun isActivityRunning(): Boolean {
        return activityRunning
    }

    /**
     * This is set true in onStart and onResume and false in onPause. Every dialog is gated on it,
     * so no dialog is built after the activity has gone to the background. When a selection dialog
     * is skipped this way, the chain moves on without that selection.
     */
    private var activityRunning = false

    /**
     * Chooses the destination by login rules. When login is forced and the user is not logged in,
     * LoginActivity receives MainActivity's class name in "class_name". CLEAR_TASK takes effect
     * only together with NEW_TASK; the pair removes the splash from the back stack.
     */
    open fun openMain() {
        if (AppSettings.isForceLogin && !ShopperPreferences.isLoggedIn){
            intentFor<LoginActivity>("class_name" to MainActivity::class.java.name).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }


        }else{
            intentFor<MainActivity>().apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
                // Called on the activity inside apply; the slide animation is set only for the
                // MainActivity branch.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    /**
     * A returning user with a stored country name goes straight to language selection. On a first
     * launch, or when the name is empty, the country list is always fetched.
     */
    override fun showCountrySelection() {
        Logger.d(tag, "manuel ülke seçimi fonksiyonuna girildi")
        if (!ShopperPreferences.firstApplication && ShopperPreferences.countryName.isNotEmpty()){
            Logger.d(tag, "selectCountryManuel önceden seçilmiş, atlanacak.")
            presenter.selectLanguage()
        }else{
            // The request runs on the io scheduler and the result is observed on the main thread,
            // because the dialog must be built on the UI thread.
            disposables.add(ApiClient.getApi().getCountries(ShopperPreferences.language, AppConfig.instance.defaultParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                val countries=it?.countries
                // An empty or missing list skips the dialog.
                if (countries.isNullOrEmpty()){
                    Logger.d(tag, "country listesi boş geldi ciddi bir problem var.")
                    presenter.selectLanguage()
                }else if (activityRunning){
                    // Not cancelable, so the chain only continues once an item is tapped. A tapped
                    // country is stored with null code or title saved as empty strings.
                    AlertDialog.Builder(this)
                            .setTitle(getString(R.string.select_delivery_country).withTypeFace(AppFonts.getSemiBold()))
                            .setItems(Array(countries?.size ?: 0) { value ->
                                (CountryFlags.getCountryFlagByCountryCode(countries!![value]?.code ?: "")+countries[value]?.title).withTypeFace(AppFonts.getMedium())
                            }) { dialog, which ->
                                countries?.get(which)?.let {
                                    Logger.d(tag, "Seçilen ülke isim: ${it.title}, code: ${it.code}")
                                    ShopperPreferences.countryGeoCode = it.code ?: ""
                                    ShopperPreferences.countryName = it.title ?: ""
                                }
                                presenter.selectLanguage()
                            }
                            .setCancelable(false)
                            .show()
                }else{
                    // The response came in while paused, so any stored country is kept unchanged
                    // and the chain moves on.
                    Logger.d(tag, "activityRunning false")
                    presenter.selectLanguage()
                }
            }, {
                // A failed request does not stop startup; language selection follows just as it
                // does for an empty list.
                Logger.d(tag, "manuelSelectCountry failed: ${it.localizedMessage}")
                presenter.selectLanguage()
            }))
        }
    }

    override fun onLanguageSelected(language: String) = applyLanguage(language)

    /**
     * Applies the locale to this activity only; storing the language in ShopperPreferences is left
     * to the callers.
     */
    fun applyLanguage(languageCode: String) {
        LocaleHelper.setLocale(this, languageCode)
    }

    /**
     * The branch depends on the currency list size. More than one entry opens a dialog, exactly
     * one is stored without asking, and zero keeps the stored currency. Every branch ends in
     * launchNextScreen.
     */
    override fun showCurrencySelection() {
        if (AppSettings.currencyList.size > 1){
            if (activityRunning) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.select_currency).withTypeFace(AppFonts.getSemiBold()))
                        .setItems(Array(AppSettings.currencyList.size) { i -> AppSettings.currencyList[i].id.withTypeFace(AppFonts.getMedium()) }) { _, which ->
                            ShopperPreferences.currency = AppSettings.currencyList[which].id
                            Logger.d(tag, "manuel para birimi seçildi currency id= " + ShopperPreferences.currency)
                            // Logs the chosen id, a fixed source string and a label made from the
                            // upper-cased id.
                            Analytics.logCurrencySelected(Analytics.AnalyticsCurrencyEvent(ShopperPreferences.currency, "uygulama_acilisi", "İlk Seçim -> " + ShopperPreferences.currency.uppercase(Locale.getDefault())))
                            launchNextScreen()
                        }
                        .setCancelable(false)
                        .show()
            } else {
                // Paused while the list had several entries, so no currency is chosen here and the
                // stored value stays.
                launchNextScreen()
            }
        }else if (AppSettings.currencyList.size == 1){
            ShopperPreferences.currency = AppSettings.currencyList[0].id
            Logger.d(tag, "currency id= " + ShopperPreferences.currency)
            Analytics.logCurrencySelected(Analytics.AnalyticsCurrencyEvent(ShopperPreferences.currency, "uygulama_acilisi", "İlk Seçim -> " + ShopperPreferences.currency.uppercase(Locale.getDefault())))
            launchNextScreen()
        }else{
            Logger.d(tag, "currency id= Seçilmedi")
            launchNextScreen()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            // Wraps the base context with the stored language, so resources resolve in that locale
            // from the first inflation. A null context is passed through as is.
            super.attachBaseContext(LocaleHelper.onAttach(newBase, ShopperPreferences.language))
        } else {
            super.attachBaseContext(newBase)
        }

    }

    override fun setWebAppMode(webViewMode: Boolean) {
        // False is ignored, so the chain is left to the presenter.
        if (webViewMode) openWebApp()
    }

    override fun showLanguageSelection() {
        Logger.d(tag, "manuel dil seçimi fonksiyonuna girildi.")

        // The flag is set only when there is a choice to offer; nothing in this method sets it
        // back to false.
        if (AppSettings.languageList.size > 1){
            AppSettings.isShowLanguage = true
        }

        // Stays true unless the stored language matches an id in the list, compared
        // case-insensitively. For example, a stored "EN" against a list entry "en" sets it to
        // false. An empty list keeps it true.
        var notLangInside = true
        for (language in AppSettings.languageList) {
            if (language.id.lowercase(Locale.getDefault()) == ShopperPreferences.language.lowercase(Locale.getDefault())) {
                notLangInside = false
            }
        }

        // Skipped only for a returning user whose stored language is still offered. Otherwise the
        // size checks below run even when firstApplication is false.
        if (!ShopperPreferences.firstApplication && !notLangInside) {
            Logger.d(tag, "dil daha önceden seçilmiş. dil : "+ShopperPreferences.language)
            applyLanguage(ShopperPreferences.language)
            presenter.selectCurrency()
        } else if (AppSettings.languageList.size >1) {
            if (activityRunning) {
                // Built with the LTRAlert style, unlike the country and currency dialogs.
                val builder = AlertDialog.Builder(this, R.style.LTRAlert)
                builder.setTitle(this.getString(R.string.select_language).withTypeFace(AppFonts.getSemiBold()))
                        .setItems(Array(AppSettings.languageList.size) { i -> AppSettings.languageList[i].name.withTypeFace(AppFonts.getMedium()) }) { _, which ->
                            ShopperPreferences.language = AppSettings.languageList[which].id
                            applyLanguage(ShopperPreferences.language)
                            Logger.d(tag, "Manuel dil seçildi Language id= " + ShopperPreferences.language)
                            Analytics.logLanguageSelected(Analytics.AnalyticsLanguageEvent(ShopperPreferences.language, "uygulama_acilisi", "İlk Seçim -> " + ShopperPreferences.language.uppercase(Locale.getDefault())))
                            presenter.selectCurrency()
                        }
                        .setCancelable(false)
                        .show()
            } else {
                // Paused, so the stored language is not re-applied here before currency selection.
                presenter.selectCurrency()
            }
        }else if (AppSettings.languageList.size == 1){
            ShopperPreferences.language = AppSettings.languageList[0].id
            applyLanguage(ShopperPreferences.language)
            Logger.d(tag, "Language id= " + ShopperPreferences.language)
            Analytics.logLanguageSelected(Analytics.AnalyticsLanguageEvent(ShopperPreferences.language, "uygulama_acilisi", "İlk Seçim -> " + ShopperPreferences.language.uppercase(Locale.getDefault())))
            presenter.selectCurrency()
        }else{
            // An empty list keeps whatever language was stored and applies it.
            Logger.d(tag, "Language seçimi atlandı")
            applyLanguage(ShopperPreferences.language)
            presenter.selectCurrency()
        }
    }

    override fun showInitError() {
        // When paused, no error dialog is shown and the splash is not closed by this method.
        if (activityRunning){
            val confirmDialog = ConfirmDialog(this)
            confirmDialog.setOnButtonClickListener {
                closeActivity()
            }
            confirmDialog.setTitleText(getString(R.string.warning))
            confirmDialog.setMessageText(getString(R.string.check_connection))
            confirmDialog.setCancelable(false)
            confirmDialog.show()
        }
    }

    override fun navigateToMain() = launchNextScreen()

    /**
     * Clears firstApplication first, so later launches can skip country and language when valid
     * values are stored. A stored deep link takes priority over anything in the launch intent.
     */
    fun launchNextScreen() {
        ShopperPreferences.firstApplication = false

        if (ShopperPreferences.deepLink.isBlank()) {
            val intent = getIntent()
            if (intent.extras != null) {
                // Both start as empty strings and stay so when their keys are absent; getString
                // can still set them to null.
                var notURL: String? = ""
                var notType: String? = ""
                val bundle = getIntent().extras
                if (bundle != null && bundle.containsKey("url")) {
                    notURL = bundle.getString("url")
                }
                if (bundle != null && bundle.containsKey("previous_page")) {
                    notType = bundle.getString("previous_page")
                }
                val notificationTitle =  bundle?.getString("notification_title") ?: ""
                val notificationBody =  bundle?.getString("notification_body") ?: ""

                Logger.d(tag, "open application içerisinde")
                // bildirim tıklamasından gelen notification isRead
                if (bundle != null) {
                    // A missing "notification_id" key reads as 0L. The Long is passed to the view
                    // model as an Int.
                    val notID=bundle.getLong("notification_id")
                    // Observed with this activity as lifecycle owner. Each emitted entity is
                    // marked read and written back.
                    viewmodel.getNotification(notID.toInt())?.observe(this,{notEntity->
                        notEntity?.isRead = true
                        notEntity?.let { viewmodel.updateNotification(it) }
                    })
                }
                // No title and no body, but a serializable "message" extra, is treated as an
                // external notification. That bundle is handed off, and this branch starts no
                // activity itself.
                if (notificationTitle.isEmpty() && notificationBody.isEmpty() && bundle?.getSerializable("message") != null) {
                    // eğer notification driven bir açılış yapılıyorsa
                    FlavorCommunicationBridgeWithProject.handleAppOpeningForExternalNotificationService(bundle)
                } else if (notURL != null && !notURL.isBlank()) {
                    // A non-blank URL opens MainActivity with the URL as "deep_link", along with
                    // the page type, title and body extras.
                    val intent2 = Intent(this, MainActivity::class.java)
                    intent2.putExtra("deep_link", notURL)
                    intent2.putExtra("previous_page", notType)
                    intent2.putExtra("notification_title", notificationTitle)
                    intent2.putExtra("notification_body", notificationBody)
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent2)
                } else {
                    openMain()
                }
            } else {
                openMain()
            }
        } else {
            // The stored deep link is used once: it is cleared right after MainActivity is
            // started.
            Logger.d(tag, "Facebook deferred açılışı yapılacak : "+ShopperPreferences.deepLink)
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("deep_link", ShopperPreferences.deepLink)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            ShopperPreferences.deepLink = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before setContentView so the layout inflates with the stored language.
        LocaleHelper.setLocale(this, ShopperPreferences.language)
        setContentView(R.layout.activity_splash_layout)

        // Must be assigned before loadToken, because launchNextScreen at the end of the chain
        // reads it.
        viewmodel = ViewModelProviders.of(this).get(SplashViewModel::class.java)

        Logger.d(tag, "Package Name :" + packageName)
        Logger.d(tag, "Application Name : " + ApplicationsManager.getInstance().getApplicationType().name)
        Logger.d(tag, "Facebook_id :" + getString(R.string.facebook_app_id))
        Logger.d(tag, "Hash Key : " + Tool.getHashKey(this))

        // Starts the chain: the presenter starts only when this succeeds.
        tokenLoader.loadToken()

        if (ShopperPreferences.isFirebaseRegisterDeviceActive) {
            // Runs on the default dispatcher, outside the activity lifecycle and independent of
            // the token chain, so registration can still be running after the splash finishes.
            GlobalScope.launch {
                Logger.d(tag,"firebase device kayıt işlemi başladı")
                val notificationsEnabled = NotificationManagerCompat.from(this@SplashActivity).areNotificationsEnabled()
                FcmRegistrar.registerDevice(notificationsEnabled, ShopperPreferences.deviceId)
            }
        }
    }

    /**
     * Reading it before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var viewmodel: SplashViewModel
    override fun onDestroy() {
        super.onDestroy()
        // Stops delivery of a pending country response once the activity is gone.
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        // From here on, callbacks skip their dialogs and move the chain on without a selection.
        activityRunning = false
    }

    override fun onResume() {
        super.onResume()
        // Set again on resume so dialogs are allowed once the activity is back in the foreground.
        activityRunning = true
    }

    override fun onStart() {
        super.onStart()
        // Also set here, so callbacks arriving between onStart and onResume may show dialogs.
        activityRunning = true

    }
}
