/*
 * Opens the app from an incoming link and walks the user through setup before handing the link to
 * MainActivity. onCreate reads the intent data, rewrites its custom scheme to https, and either
 * requests a token through LinkNavigator or shows a not-found alert. A received token starts
 * AppOpeningPresenter, which drives this activity through the AppOpeningView callbacks. Country
 * selection hands off to presenter.selectLanguage(), language selection to
 * presenter.selectCurrency(), and currency selection opens MainActivity with the link attached.
 * The isActivityRunning flag decides whether each step shows a dialog or skips ahead, and
 * disposables holds the country request until onDestroy.
 */
package com.velvania.shopper.app_modules.link

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.MainActivity
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.app_modules.app_opening.AppOpeningPresenter
import com.velvania.shopper.app_modules.app_opening.AppOpeningView
import com.velvania.shopper.app_modules.app_opening.LinkCallback
import com.velvania.shopper.app_modules.app_opening.LinkNavigator
import com.velvania.shopper.app_modules.app_opening.WebAppActivity
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.databinding.ActivityDeepLinkLayoutBinding
import com.velvania.shopper.model.data.CountryModel
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.util.CountryFlags
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.withTypeFace
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.alert
import org.jetbrains.anko.yesButton
import java.util.Locale

class DeepLinkActivity : AppCompatActivity(), AppOpeningView, LinkCallback {
    private val TAG = "DeepLinkActivity"

    /**
     * True from onStart or onResume until onPause. Each prompt checks it before building a dialog,
     * so no dialog is built while the activity is paused.
     */
    private var isActivityRunning = false
    /**
     * Built with this activity as its view, so the presenter's steps come back through the
     * overridden AppOpeningView methods below.
     */
    private val presenter: AppOpeningPresenter = AppOpeningPresenter(this)
    /**
     * Built with this activity as its LinkCallback; requestToken() here is followed by the
     * onTokenReceived and onTokenFailed overrides.
     */
    private val navigator = LinkNavigator(this)
    /**
     * Holds the country list subscription so onDestroy can cancel a response that is still
     * pending.
     */
    private val disposables = CompositeDisposable()
    /**
     * Replaced in onCreate by the intent's data string, which can be null, and then passed to
     * MainActivity as the "deep_link" extra.
     */
    private var deepLink: String? = ""

    /**
     * Opens web application activity
     */
    private fun openWebApp() {
        // The web app is started first and this activity is then handed to Tool.finishActivity, so
        // the link flow does not continue here.
        startActivity(Intent(this, WebAppActivity::class.java))
        Tool.finishActivity(this)
    }

    /**
     * Shows deep link not found alert
     */
    private fun showDeepLinkNotFound() {
        (alert(getString(R.string.page_not_found_may_removed)) {
            // The dialog is made non-cancelable below, so the yes button, which calls finish(), is
            // the way out of this screen.
            title = getString(R.string.not_found)
            yesButton {
                finish()
            }
        }.show() as android.app.AlertDialog).setCancelable(false)
    }

    /**
     * Called when the token is received
     */
    override fun onTokenReceived() {
        // Setup only begins once a token exists; the presenter then calls back into the selection
        // methods of this class.
        presenter.start()
        Logger.d(TAG, "token alındı")
    }

    override fun onTokenFailed(message: String) {
        Logger.d(TAG, "token alınamadı -> $message")
        // While paused, a failed token request is only logged and nothing further is started.
        if (isActivityRunning) {
            // The first lambda repeats the token request made in onCreate, the second finishes the
            // activity and the third is deliberately empty.
            Toolkt.tryAgainRequest(this, {
                navigator.requestToken()
            }, {
                Tool.finishActivity(this)
            }, {
                //DO NOTHING
            })
        }
    }

    /**
     * Closes activity
     */
    fun closeActivity() {
        // Used as the button action of the init error dialog.
        Tool.finishActivity(this)
    }

    /**
     * Displays country selection alert if country is not chosen
     * before for manually country selection scenario
     */
    override fun showCountrySelection() {
        Logger.d(TAG, "manuel ülke seçimi fonksiyonuna girildi")

        // Fetches the countries if the application is opened for the first time or no country is saved yet
        if (ShopperPreferences.instance.firstApplication || ShopperPreferences.instance.countryName.isEmpty()) {
            // The request runs on the io scheduler and its result is observed on the main thread,
            // because the response handler builds a dialog.
            disposables.add(
                    ApiClient.getApi().getCountries(ShopperPreferences.instance.language, AppConfig.instance.defaultParams)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                val countries: List<CountryModel?>? = response?.countries
                                // The dialog is built only when the list has entries. A null or
                                // empty list skips straight to language selection.
                                if (!countries.isNullOrEmpty()) {
                                    // isActivityRunning is set in onStart and onResume and cleared in onPause.
                                    // When the response arrives while paused, the country prompt
                                    // is skipped and the flow moves on to language selection
                                    // without saving a country.
                                    if (isActivityRunning) {
                                        // Labels are added in the same order as countries, so a
                                        // tapped position indexes the matching country directly.
                                        val countryMenu = ArrayList<CharSequence>()
                                        countries?.forEach {
                                            countryMenu.add("${CountryFlags.getCountryFlagByCountryCode(it?.code
                                                    ?: "")}${it?.title}".withTypeFace(AppFonts.getMedium()))
                                        }

                                        AlertDialog.Builder(this).apply {
                                            setTitle(getString(R.string.select_delivery_country).withTypeFace(AppFonts.getSemiBold()))
                                            // Every tap, including one on a null entry, ends in
                                            // presenter.selectLanguage(), so the flow always moves
                                            // on after a pick.
                                            setItems(countryMenu.toTypedArray()) { _, position ->

                                                val country = countries?.get(position)
                                                country?.let {
                                                    Logger.d(TAG, "Seçilen ülke isim: ${it.title}, code: ${it.code}")
                                                    // A null code or title is stored as an empty string.
                                                    // An empty countryName makes the fetch run again on
                                                    // the next opening.
                                                    ShopperPreferences.instance.countryGeoCode = it.code ?: ""
                                                    ShopperPreferences.instance.countryName = it.title ?: ""
                                                }

                                                // Goes to language selection
                                                presenter.selectLanguage()
                                            }
                                            // The dialog cannot be dismissed without a choice, so
                                            // the flow cannot stall at this point.
                                            setCancelable(false)
                                            show()
                                        }
                                    } else {
                                        Logger.d(TAG, "activityRunning false")

                                        // Goes to language selection
                                        presenter.selectLanguage()
                                    }
                                } else {
                                    // A null or empty list saves no country and moves straight on
                                    // to language selection.
                                    Logger.d(TAG, "country listesi boş geldi ciddi bir problem var.")
                                    // Goes to language selection
                                    presenter.selectLanguage()
                                }
                            }
                                    , { t ->
                                Logger.d(TAG, "manuelSelectCountry failed: ${t.localizedMessage}")
                                // Goes to language selection
                                presenter.selectLanguage()
                            })
            )
        } else {
            // Reached when this is not the first opening and a country name is already stored;
            // nothing is fetched.
            Logger.d(TAG, "selectCountryManuel önceden seçilmiş, atlanacak.")
            // Goes to language selection
            presenter.selectLanguage()
        }
    }

    /**
     * Presenter results go through the same locale path as the manual picks below.
     */
    override fun onLanguageSelected(language: String) = applyLanguageCode(language)

    fun applyLanguageCode(languageCode: String) {
        LocaleHelper.setLocale(this, languageCode)
    }

    /**
     * Displays currency selection alert if currency is not chosen
     * before for manually currency selection scenario
     */
    override fun showCurrencySelection() {
        // The branch depends on how many currencies are configured. With more than one, the user
        // picks; with exactly one, it is stored without asking; with none, the stored currency is
        // left unchanged. Every branch ends in openMainActivity().
        if (AppSettings.currencyList.size > 1) {
            // When paused with several currencies, no dialog is shown and the flow goes on to
            // the main screen without that selection.
            if (isActivityRunning) {

                // Labels are built from each currency id in list order, so the tapped position
                // indexes currencyList directly.
                val currencies = AppSettings.currencyList.iterator().asSequence().map { it }.map { it.id.withTypeFace(AppFonts.getMedium()) }.toList().toTypedArray()

                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.select_currency).withTypeFace(AppFonts.getSemiBold()))
                    setItems(currencies) { _, position ->
                        ShopperPreferences.instance.currency = AppSettings.currencyList[position].id

                        Logger.d(TAG, "manuel para birimi seçildi currency id= ${ShopperPreferences.instance.currency}")

                        //Send analytics
                        Analytics.logCurrencyEvent(
                                Analytics.AnalyticsCurrencyEvent(ShopperPreferences.instance.currency, "uygulama_acilisi", "İlk Seçim -> ${ShopperPreferences.instance.currency.uppercase(Locale.getDefault())}"))

                        // Reached only after the chosen id is saved and the analytics event is
                        // logged.
                        openMainActivity()
                    }
                    setCancelable(false)
                    show()
                }

            } else {
                openMainActivity()
            }
        } else if (AppSettings.currencyList.size == 1) {
            // With a single currency, for example a list holding only "usd", that id is saved and
            // logged as the first choice without showing a dialog.
            ShopperPreferences.instance.currency = AppSettings.currencyList[0].id

            Logger.d(TAG, "currency id= ${ShopperPreferences.instance.currency}")

            //Send analytics
            Analytics.logCurrencyEvent(
                    Analytics.AnalyticsCurrencyEvent(ShopperPreferences.instance.currency, "uygulama_acilisi", "İlk Seçim -> ${ShopperPreferences.instance.currency.uppercase(Locale.getDefault())}"))
            openMainActivity()
        } else {
            Logger.d(TAG, "currency id= Seçilmedi")
            openMainActivity()

        }

    }

    /**
     * Applies the saved language to the base context
     */
    override fun attachBaseContext(newBase: Context?) {
        // Wraps the incoming context with the saved language before the activity uses it, so
        // resources load in that locale. A null context is passed to super unchanged.
        newBase?.let { context ->
            super.attachBaseContext(LocaleHelper.onAttach(context, ShopperPreferences.instance.language))
        } ?: super.attachBaseContext(newBase)
    }

    /**
     * Gets web application decision from user
     * Takes true if user wants to go on web app
     */
    override fun setWebAppMode(approved: Boolean) {
        // A false answer does nothing here; the web app opens only on approval.
        if (approved)
            openWebApp()
    }

    /**
     * Displays language selection alert if language is not chosen
     * before for manually language selection scenario
     */
    override fun showLanguageSelection() {
        Logger.d(TAG, "manuel dil seçimi fonksiyonuna girildi.")
        // The flag is only ever set here, never cleared, and only when more than one language is
        // configured.
        if (AppSettings.languageList.size > 1) AppSettings.isShowLanguage = true
        // emptyLang stays true unless the saved language matches a list id, ignoring case. A saved
        // "EN" against an id "en" clears it, while a saved "de" that is missing from the list
        // keeps it true.
        var emptyLang = true
        AppSettings.languageList.forEach {
            if (it.id.lowercase(Locale.getDefault()) == ShopperPreferences.instance.language.lowercase(Locale.getDefault())) emptyLang = false
        }
        // The language is asked for or auto-picked only on the first opening or when the saved
        // language is not offered. Otherwise the saved value is simply re-applied.
        if (ShopperPreferences.instance.firstApplication || emptyLang) {
            if (AppSettings.languageList.size > 1) {
                // As with currency, a paused activity with several languages shows no dialog and
                // goes on to currency selection.
                if (isActivityRunning) {
                    // Built with the LTRAlert style, so the list layout does not depend on the
                    // language currently in effect.
                    AlertDialog.Builder(this, R.style.LTRAlert).apply {
                        setTitle(getString(R.string.select_language).withTypeFace(AppFonts.getSemiBold()))
                        // Labels use each language name in list order, so the tapped position
                        // indexes languageList for the id to save.
                        setItems(AppSettings.languageList.asSequence().map { it }.map { it.name.withTypeFace(AppFonts.getMedium()) }.toList().toTypedArray()) { _, position ->
                            ShopperPreferences.instance.language = AppSettings.languageList[position].id
                            // The locale is applied right away, so text shown in later steps uses
                            // the new language.
                            applyLanguageCode(ShopperPreferences.instance.language)
                            Logger.d(TAG, "Manuel dil seçildi Language id= ${ShopperPreferences.instance.language}")

                            //Send analytics
                            Analytics.logLanguageEvent(
                                    Analytics.AnalyticsLanguageEvent(ShopperPreferences.instance.language, "uygulama_acilisi", "İlk Seçim -> ${ShopperPreferences.instance.language.uppercase(Locale.getDefault())}"))

                            // Goes to currency selection
                            presenter.selectCurrency()
                        }
                        setCancelable(false)
                        show()
                    }
                } else {
                    presenter.selectCurrency()
                }
            } else if (AppSettings.languageList.size == 1) {
                // With a single language, its id replaces the saved one even if the user chose
                // differently on an earlier opening.
                ShopperPreferences.instance.language = AppSettings.languageList[0].id
                applyLanguageCode(ShopperPreferences.instance.language)
                Logger.d(TAG, "Language id= ${ShopperPreferences.instance.language}")

                //Send analytics
                Analytics.logLanguageEvent(
                        Analytics.AnalyticsLanguageEvent(ShopperPreferences.instance.language, "uygulama_acilisi", "İlk Seçim -> ${ShopperPreferences.instance.language.uppercase(Locale.getDefault())}"))

                // Goes to currency selection
                presenter.selectCurrency()
            } else {
                // No languages are configured, so the saved language is re-applied unchanged and
                // the flow moves on to currency selection.
                Logger.d(TAG, "Language seçimi atlandı")
                applyLanguageCode(ShopperPreferences.instance.language)
                // Goes to currency selection
                presenter.selectCurrency()
            }
        } else {
            Logger.d(TAG, "dil daha önceden seçilmiş. dil : ${ShopperPreferences.instance.language}")

            // Re-applied each time because this activity's locale is set again on every opening.
            applyLanguageCode(ShopperPreferences.instance.language)

            // Goes to currency selection
            presenter.selectCurrency()
        }

    }

    override fun showInitError() {
        // While paused no dialog is shown, and the flow stops without closing the activity.
        if (isActivityRunning)
            // The dialog cannot be cancelled, so its button, which calls closeActivity(), is the
            // way out.
            ConfirmDialog(this).apply {
                setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                    override fun onButtonClick() {
                        closeActivity()
                    }
                })
                setTitleText(getString(R.string.warning))
                setMessageText(getString(R.string.check_connection))

                setCancelable(false)
            }.show()
    }

    /**
     * Goes on main activity
     */
    override fun navigateToMain() = openMainActivity()

    fun openMainActivity() {
        Intent(this, MainActivity::class.java).run {
            // The rewritten link, or null when the intent had no data, is handed to MainActivity
            // under the key "deep_link".
            putExtra("deep_link", deepLink)
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
            // Together they clear the current task, so MainActivity starts as its root and this
            // activity is removed with the rest of the task.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved language is set before the layout is inflated, so its strings load in that
        // locale.
        LocaleHelper.setLocale(this, ShopperPreferences.instance.language)

        val binding: ActivityDeepLinkLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_deep_link_layout)

        // dataString is the intent's data URI as text, or null when the intent carries no data.
        deepLink = intent.dataString
        Logger.d(TAG, "deep link = $deepLink")
        deepLink = deepLink?.replace("velvania://", "https://")
        Logger.d(TAG, "değişiklik sonrası deep link = $deepLink")

        // A null, empty or blank link shows the not-found alert, and no token is requested.
        if (!deepLink.isNullOrBlank()) {
            navigator.requestToken()
        } else {
            showDeepLinkNotFound()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here cancels a country request that is still pending, so its handler does not
        // build a dialog on a destroyed activity.
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        // From here until onStart or onResume, the selection steps skip their dialogs and move on
        // without asking.
        isActivityRunning = false
    }

    override fun onStart() {
        super.onStart()
        isActivityRunning = true
    }

    override fun onResume() {
        super.onResume()
        isActivityRunning = true
    }
}
