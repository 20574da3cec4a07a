/*
 * Builds the account screen: a header that switches between a welcome area and the signed-in
 * customer's name, a menu list rebuilt from login state and feature flags, and pickers for
 * delivery country, language and currency. onCreateView inflates the binding and fills the header,
 * adapter and pickers. It then attaches click listeners and LiveData observers and subscribes to
 * login changes, which reach onLoginStatusChanged and rebuild the header and menu. A picker choice
 * is written to ShopperPreferences, reported to analytics, clears the last-viewed products table
 * and is posted to the shared view model's LiveData. Logout calls the server; on success it wipes
 * stored customer data, signs out of Facebook and Google and publishes a logged-out event, and on
 * any failure it offers a retry dialog.
 */
package com.velvania.shopper.app_modules.profile

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.mado.R
import com.velvania.shopper.app_modules.address.AddressListFragment
import com.velvania.shopper.app_modules.alarm.PriceAlarmListActivity
import com.velvania.shopper.app_modules.alarm.StockAlarmListActivity
import com.velvania.shopper.app_modules.app_info.AboutTheAppActivity
import com.velvania.shopper.app_modules.app_info.ContactUsActivity
import com.velvania.shopper.app_modules.coupon.CouponListFragment
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.notification_center.NotificationListFragment
import com.velvania.shopper.app_modules.order.NewGetOrderActivity
import com.velvania.shopper.app_modules.store_branches.OurStoresActivity
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.m.lastviewed.LastViewedProductsFragment
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.AppSettings
import com.velvania.shopper.model.MyAccountItemType
import com.velvania.shopper.model.ProfileItem
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.CountryModel
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.model.response.ResponseItem
import com.velvania.shopper.binding.FragmentProfileBinding
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.CountryFlags
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.getLocaleValue
import com.velvania.shopper.util.withTypeFace
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.AppConfig
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.analytics.Analytics as AnalyticsTracker
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.custom_views.AppFonts as TypeFace
import com.velvania.shopper.events.CartCountChangedEvent
import com.velvania.shopper.events.CustomerInfoUpdatedEvent
import com.velvania.shopper.events.LoginStatusEvent
import com.velvania.shopper.events.NavigationEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.network.api.ApiClient

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.Locale

/**
 * Menu rows live in model.items and are shown by adapter. Every rebuild of that list is followed
 * by adapter?.notifyDataSetChanged(), so the two stay in step.
 */
class ProfileFragment : BaseFragment() {
    /**
     * Stays null until applyActionBarColors creates it. Everything that touches it uses a safe
     * call, so it does nothing while it is null.
     */
    private var adapter: ProfileAdapter? = null
    private lateinit var model: ProfileFragmentViewModel
    /**
     * Built once, when the fragment instance is created, so its values are a snapshot of the
     * preferences at that moment. updateUserSection does not refresh it.
     */
    private val accountVariables = AccountVariables()
    private lateinit var binding: FragmentProfileBinding
    private val TAG = "ProfileFragment"

    companion object {
        fun newInstance() = ProfileFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Logger.d(TAG, "Hesabım Fragment onCreateView")
        Logger.d(
            TAG,
            "local dil -> ${ShopperPreferences.instance.language} " + "ülke -> ${ShopperPreferences.instance.countryGeoCode}"
        )

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_profile,
            container,
            false
        )

        // Scoped to this fragment, so it lives across configuration changes of this fragment only.
        // sharedModel, used for country, language and currency changes, is a separate object.
        model = ViewModelProviders.of(this).get(ProfileFragmentViewModel::class.java)

        // Hands the snapshot to the layout's data-binding variable, which reads its fields from
        // there.
        binding.setAccountVariables(accountVariables)

        // Must run before setupClickListeners. This call creates the adapter, and the item click
        // listener is attached through adapter?. If the order were swapped, that listener would
        // silently never be set and menu taps would do nothing.
        applyActionBarColors()
        setupClickListeners()
        // Observers use this fragment as lifecycle owner, so they stop delivering once the
        // fragment is destroyed.
        observeLiveData()

        model.fetchItems()

        // Login changes received from here end in onLoginStatusChanged below, which rebuilds the
        // header and menu.
        subscribeToLoginStatus()
        // The customer's information changed in the account settings shows in the header.
        addDisposable(RxBus.listen(CustomerInfoUpdatedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { updateUserSection() })


        val view = binding.root
        return addContentView(view)
    }

    private fun setupClickListeners() {
        // The callback receives the adapter and a row position. The row is cast to ProfileItem and
        // its type is forced non-null before dispatch to onMenuItemClick.
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as ProfileItem
            onMenuItemClick(item.type!!)
        }
        binding.loginButton.setOnClickListener {
            goLogin()
        }
        // A single shared listener object. A tap on the signed-in header opens account settings
        // through RxBus.
        binding.accountContainer.setOnClickListener(EventPostClickListener)

        binding.countryButton.setOnClickListener {
            val dialog = AlertDialog.Builder(activity)
            val title = getString(R.string.select_delivery_country).withTypeFace(TypeFace.getSemiBold())
            dialog.setTitle(title)

            // Each label is a flag for the country code followed by the title, in the medium font.
            // A null code is turned into "" before the flag lookup.
            val strings: List<CharSequence>? = model.countries.value?.map {
                val countryCode = it?.code ?: ""
                val flag = CountryFlags.getCountryFlagByCountryCode(countryCode)
                "$flag${it?.title}".withTypeFace(TypeFace.getMedium())
            }
            // If the countries have not loaded yet, the dialog opens with zero rows.
            val fItems: Array<CharSequence> = strings?.toTypedArray() ?: Array(0){""}

            // which indexes the same model.countries list that produced the labels, so position 2
            // in the dialog is element 2 of the list.
            dialog.setItems(fItems) { _, which ->
                val selectCountry = model.countries.value?.get(which) ?: CountryModel()
                // Picking the country already stored only logs. No preference, analytics or
                // LiveData change happens.
                if (ShopperPreferences.instance.countryGeoCode != selectCountry.code) {
                    // May be null when countryDefaults has no entry for the code. In that case
                    // both the language and the currency steps below take their else branch.
                    val defaults =
                        ShopperPreferences.instance.countryDefaults?.firstOrNull { element -> element.code == selectCountry.code }
                    // Null code or title are stored as "".
                    ShopperPreferences.instance.countryGeoCode = selectCountry.code ?: ""
                    ShopperPreferences.instance.countryName = selectCountry.title ?: ""
                    val flag = CountryFlags.getCountryFlagByCountryCode(selectCountry.code)
                    val countryWithFlag = "${flag}${selectCountry.title}"
                    binding.countryButton.text = countryWithFlag

                    // Example: defaults lang "en" while the stored language is "tr". The analytics
                    // label becomes "TR -> EN", "en" is saved and the app locale is switched to
                    // it.
                    val lang = defaults?.lang
                    if (lang != null && lang.isNotEmpty()) {
                        AnalyticsTracker.trackLanguageChange(
                            AnalyticsTracker.AnalyticsLanguageEvent(
                                lang,
                                "uygulama_menusu",
                                "${ShopperPreferences.instance.language.uppercase(Locale.getDefault())} " + "-> ${lang.uppercase(Locale.getDefault())}"
                            )
                        )
                        ShopperPreferences.instance.language = lang
                        LocaleHelper.setLocale(requireContext(), ShopperPreferences.instance.language)

                        // When the language is fixed by IP, the language picker is hidden after
                        // the country supplies one.
                        if (ShopperPreferences.instance.isIpConstantLanguage) {
                            AppSettings.isShowLanguage = false
                        }
                    } else {
                        // No language default for this country: the language picker is shown only
                        // when there are at least two languages to choose from.
                        if (AppSettings.languageList.size > 1) {
                            AppSettings.isShowLanguage = true
                        }
                    }
                    // Same pattern as the language step, applied to the country's default
                    // currency.
                    val currency = defaults?.currency
                    if (currency != null && currency.isNotEmpty()) {
                        AnalyticsTracker.trackCurrencyChange(
                            AnalyticsTracker.AnalyticsCurrencyEvent(
                                currency,
                                "uygulama_menusu",
                                "${ShopperPreferences.instance.currency.uppercase(Locale.getDefault())} " + "-> ${currency.uppercase(Locale.getDefault())}"
                            )
                        )
                        ShopperPreferences.instance.currency = currency
                        if (ShopperPreferences.instance.isIpConstantCurrency) {
                            AppSettings.isShowCurrency = false
                        }
                    } else {
                        // No currency default: the currency picker is shown only when more than
                        // one currency exists.
                        if (AppSettings.currencyList.size > 1) {
                            AppSettings.isShowCurrency = true
                        }
                    }

                    // The stored delivery time is cleared only when the country is fixed by IP.
                    if (ShopperPreferences.instance.isIpConstantCountry) {
                        ShopperPreferences.instance.clearDeliveryTime()

                        Logger.d(
                            TAG,
                            "Ülke değiştirildiği için tüm seçimler uçurulacak."
                        )
                    }
                    // Runs in a coroutine that is not awaited, so the delete may finish after the
                    // LiveData post below.
                    deleteLastViewedProductsTable()
                    // postValue hands the new code to the shared model's observers on the main
                    // thread.
                    sharedModel.countryLiveData.postValue(selectCountry.code)
                } else {
                    Logger.d(TAG, "Aynı ülke seçildi. İşlem yapılmayacak.")
                }
            }

            dialog.show()
        }
        binding.languageButton.setOnClickListener {
            val langDialog = AlertDialog.Builder(activity, R.style.LTRAlert)
            val t = getString(R.string.select_language).withTypeFace(TypeFace.getSemiBold())
            langDialog.setTitle(t)
            // Labels are the language names, in list order, so which maps straight back into
            // AppSettings.languageList.
            val languages = AppSettings.languageList.map { it.name.withTypeFace(TypeFace.getMedium()) }
            langDialog.setItems(
                languages.toTypedArray()
            ) { _, which ->
                val selectedLanguageId = AppSettings.languageList[which].id
                // Compares ids. Picking the current language only logs.
                if (selectedLanguageId != ShopperPreferences.instance.language) {
                    val oldLanguage = ShopperPreferences.instance.language
                    ShopperPreferences.instance.language = selectedLanguageId
                    // The locale is applied before the change is logged and reported.
                    LocaleHelper.setLocale(requireContext(), ShopperPreferences.instance.language)
                    Logger.d(
                        TAG,
                        "Language id= ${ShopperPreferences.instance.language}"
                    )
                    val oldLanguageUpperCase = oldLanguage.uppercase(Locale.getDefault())
                    val selectedLanguageIdUpperCase = selectedLanguageId.uppercase(Locale.getDefault())
                    AnalyticsTracker.trackLanguageChange(
                        AnalyticsTracker.AnalyticsLanguageEvent(
                            selectedLanguageId,
                            "uygulama_menusu",
                            "$oldLanguageUpperCase -> $selectedLanguageIdUpperCase"
                        )
                    )
                    // Cached last-viewed products are dropped so they are not shown with the
                    // previous language's data.
                    deleteLastViewedProductsTable()
                    sharedModel.languageLiveData.postValue(selectedLanguageId)
                } else {
                    Logger.d(TAG, "Aynı dil seçildi")
                }
            }
            langDialog.show()
        }
        binding.currencyButton.setOnClickListener {
            val currencyDialog = AlertDialog.Builder(activity)
            val title = getString(R.string.select_currency).withTypeFace(TypeFace.getSemiBold())
            currencyDialog.setTitle(title)
            // Unlike the language picker, this shows the currency ids themselves as labels.
            val currencies = AppSettings.currencyList.map { it.id.withTypeFace(TypeFace.getMedium()) }
            currencyDialog.setItems(
                currencies.toTypedArray()
            ) { _, which ->
                val selectedCurrencyId = AppSettings.currencyList[which].id
                // Picking the current currency only logs.
                if (selectedCurrencyId != ShopperPreferences.instance.currency) {
                    val oldCurrency = ShopperPreferences.instance.currency
                    ShopperPreferences.instance.currency = selectedCurrencyId
                    val oldCurrencyUpperCase = oldCurrency.uppercase(Locale.getDefault())
                    val selectedCurrencyIdUpperCase = selectedCurrencyId.uppercase(Locale.getDefault())
                    AnalyticsTracker.trackCurrencyChange(
                        AnalyticsTracker.AnalyticsCurrencyEvent(
                            selectedCurrencyId,
                            "uygulama_menusu",
                            "$oldCurrencyUpperCase -> $selectedCurrencyIdUpperCase"
                        )
                    )
                    deleteLastViewedProductsTable()
                    Logger.d(
                        TAG,
                        "currency id= ${ShopperPreferences.instance.currency}"
                    )
                    // Observers of currencyLiveData receive the new id after the preference has
                    // already been updated.
                    sharedModel.currencyLiveData.postValue(selectedCurrencyId)
                } else {
                    Logger.d(TAG, "Aynı para birimi seçildi")
                }
            }
            currencyDialog.show()
        }
    }

    /**
     * Tasarım geliştirmeleri için varsa eğer tema renkleri uygulanıyor.
     */
    private fun applyActionBarColors() {
        // Besides theming the toolbar, this fills the header, creates the adapter over model.items
        // and sets up the three picker buttons and their shared title.
        binding.toolbar.setBackgroundColor(ColorsAndBackgrounds.getActionBarColor())
        binding.toolbar.setTitleTextColor(ColorsAndBackgrounds.getActionBarButtonColor())
        updateUserSection()

        // The adapter is given model.items. reloadProfileItems changes that list in place, which
        // is why each rebuild is followed by notifyDataSetChanged.
        adapter = ProfileAdapter(model.items)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        // This is the stored name without a flag. The flagged text is set later by the countries
        // observer.
        binding.countryButton.text = ShopperPreferences.instance.countryName
        binding.languageButton.text = ShopperPreferences.instance.languageDisplayName
        binding.currencyButton.text = ShopperPreferences.instance.currency.uppercase(Locale.getDefault())

        // The picker container is shown when at least one of the three pickers is enabled.
        // Otherwise it is hidden as a whole.
        if (AppSettings.isShowCurrency || AppSettings.isShowLanguage || AppSettings.isShowCountry) {
            var desc = getString(R.string.country)
            val language = getString(R.string.language)
            val currency = getString(R.string.currency)
            val and = getString(R.string.and)
            // Examples: all three enabled gives "Country, Language and Currency". Country and
            // currency only gives "Country and Currency". Only language gives "Language", reached
            // through the !isShowCountry branch. Only country falls to the last else and gives
            // "Country".
            desc = if (AppSettings.isShowCountry && AppSettings.isShowLanguage && AppSettings.isShowCurrency) {
                "$desc, $language $and $currency"
            } else if (AppSettings.isShowCountry && AppSettings.isShowLanguage) {
                "$desc $and $language"
            } else if (AppSettings.isShowCountry && AppSettings.isShowCurrency) {
                "$desc $and $currency"
            } else if (AppSettings.isShowLanguage && AppSettings.isShowCurrency) {
                "$language $and $currency"
            } else if (!AppSettings.isShowCountry) {
                // Reached only when country is hidden and at most one of language and currency is
                // shown.
                if (AppSettings.isShowLanguage) {
                    language
                } else if (AppSettings.isShowCurrency) {
                    currency
                } else {
                    "$desc, $language $and $currency"
                }
            } else {
                desc
            }
            // Each button's own visibility follows its flag, so the title text and the visible
            // buttons match.
            binding.languageCurrencyContainer.visibility = View.VISIBLE
            binding.languageAndCurrencyTitle.text = desc
            binding.languageButton.visibility = if (AppSettings.isShowLanguage) View.VISIBLE else View.GONE
            binding.currencyButton.visibility = if (AppSettings.isShowCurrency) View.VISIBLE else View.GONE
            binding.countryButton.visibility = if (AppSettings.isShowCountry) View.VISIBLE else View.GONE
        } else {
            binding.languageCurrencyContainer.visibility = View.GONE
        }
    }

    /**
     * Kullanıcının oturum işlemlerini yapacağı method. Çıkış işlemini gerçekletirir.
     */
    private fun logout(isSilent: Boolean = false) {
        // enableAllLoginFlags has a matching clearPendingStatus on every path: success, server failure and
        // network failure.
        enableAllLoginFlags()
        // The request body carries only the "pass" entry, taken from the app configuration.
        val body: MutableMap<String, Any> = HashMap()
        body["pass"] = ApplicationsManager.appConfig().password

        // The stored session token authenticates the call. Both callbacks run after the request
        // completes.
        ApiClient.service.logout(ShopperPreferences.instance.token, body).enqueue(object : Callback<ResponseItem> {
                override fun onResponse(call: Call<ResponseItem>, response: Response<ResponseItem>) {
                    val body = response.body()
                    // Success needs a body with success true. An HTTP error with no body, or
                    // success false, goes to the retry branch.
                    if (body != null && body.success) {
                        clearPendingStatus()
                        // The server's first customer record supplies the next token. If there is
                        // none, the token is set to "".
                        val customer = body.data?.getOrNull(0)
                        val token = customer?.token ?: ""

                        ShopperPreferences.instance.token = token
                        ShopperPreferences.instance.deliveryAddress = ""
                        ShopperPreferences.instance.invoiceAddress = ""

                        // Resets the cart badge to zero for the logged-out state.
                        RxBus.post(CartCountChangedEvent(CartCountChangeData(0.0, false)))

                        // Giriş yaptığı sosyal medya hesabından çıkış yapması için gerekiyor.
                        val isLoginFacebook = ShopperPreferences.instance.isLoginFacebook!!
                        // Only accounts flagged as Facebook logins are signed out of the Facebook
                        // SDK.
                        if (isLoginFacebook) {
                            LoginManager.getInstance().logOut()
                        }
                        val isLoginGoogle = ShopperPreferences.instance.isLoginGoogle!!
                        // Google sign-out runs only when LoginActivity can supply a non-null
                        // client. Otherwise the Google session is left as it is.
                        if (isLoginGoogle && LoginActivity.getGoogleApiClient() != null) {
                            Auth.GoogleSignInApi.signOut(LoginActivity.getGoogleApiClient())
                        }

                        // Müşteri verileri temizlendi.
                        ShopperPreferences.instance.clearCustomerData()
                        // Published after all stored customer data is cleared, with request code
                        // 0, so listeners see the cleaned state.
                        RxBus.publish(LoginStatusEvent(false, 0))
                    } else {
                        // Uses the server's message when present, otherwise a fixed fallback text,
                        // for the log only.
                        val errorDesc = body?.message?.getApiMessage() ?: "Sebebi bilinmiyor."

                        Logger.e(TAG, "logout success false dönüyor : $errorDesc")

                        // Pending state is cleared before any dialog, so the screen is released
                        // even if no dialog is shown.
                        clearPendingStatus()

                        // The dialog is shown only while the page is active, so no dialog is
                        // attempted after the user has left.
                        if (isPageActive) {
                            val confirmDialog = ConfirmDialog(activity)
                            confirmDialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                                override fun onButtonClick() {
                                    // The button retries the whole logout, which sets the login
                                    // flags again. There is no limit on retries.
                                    logout()
                                    confirmDialog.dismiss()
                                }
                            })
                            confirmDialog.setDialogTitle(getString(R.string.try_again))
                            confirmDialog.setMessage(getString(R.string.warning))
                            confirmDialog.setButtonText(getString(R.string.dont_logout_tryagain))
                            confirmDialog.setCancelable(true)
                            confirmDialog.show()
                        }
                    }
                }

                /**
                 * Çağrı sırasında hata oluşursa methoda düşer. Burada hata mesajı gibi şeyler görüntülenebilir.
                 */
                override fun onFailure(call: Call<ResponseItem>, t: Throwable) {
                    // Network or parsing errors land here. Handling mirrors the server-failure
                    // branch.
                    Logger.e(TAG, "logout service failure : ${t.message}")
                    clearPendingStatus()

                    if (isPageActive) {
                        val confirmDialog = ConfirmDialog(requireContext())
                        confirmDialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                            override fun onButtonClick() {
                                logout()
                                confirmDialog.dismiss()
                            }
                        })
                        confirmDialog.setDialogTitle(getString(R.string.try_again))
                        confirmDialog.setMessage(getString(R.string.warning))
                        confirmDialog.setButtonText(getString(R.string.dont_logout_tryagain))
                        confirmDialog.setCancelable(true)
                        confirmDialog.show()
                    }
                }
            })
    }

    private fun deleteLastViewedProductsTable() {
        // GlobalScope runs the delete off the main thread and outside the fragment's lifecycle.
        // context is read when the coroutine runs, so if the fragment has been detached by then,
        // nothing is deleted.
        GlobalScope.launch {
            context?.apply { AppDataBase.getInstance(this).lastViewedProductDao().deleteAll() }
        }
    }

    /**
     * Hesap menüsündeki seçenekleri oluşturup modeldeki listeyi günceller.
     */
    private fun reloadProfileItems() {
        Logger.d(TAG, "fillData()")

        // If context is null, items stays empty and the menu below is cleared to zero rows.
        val items = ArrayList<ProfileItem>()
        context?.let {
            val isHeartIcon = AppSettings.myAccountHeartType == "heart"
            // Hesap menüsündeki seçenekler.
            val myOrders = ProfileItem(
                R.drawable.ic_shopping_24,
                it.getString(R.string.my_orders),
                "",
                MyAccountItemType.Orders
            )
            val exit = ProfileItem(
                R.drawable.ic_logout_24,
                it.getString(R.string.log_out),
                "",
                MyAccountItemType.Exit
            )
            // For multi-project builds the title is the current language plus a fixed suffix.
            // Otherwise it is the localized contact_us value, falling back to the string resource.
            val contactUs = ProfileItem(
                R.drawable.ic_information_24,
                if (ApplicationsManager.appConfig().isMultiProject) {
                    AppConfig.instance.currentLanguage + " Ulaşım Bilgileri"
                } else {
                    AppSettings.appVariables?.contact_us?.getLocaleValue()
                        ?: it.getString(R.string.contact_us)
                },
                "",
                MyAccountItemType.ContactUs
            )
            val ourStores = ProfileItem(
                R.drawable.ic_map,
                it.getString(R.string.our_stores),
                "",
                MyAccountItemType.OurStores
            )
            val aboutTheApp = ProfileItem(
                R.drawable.ic_cellphone_24,
                it.getString(R.string.about_the_app),
                "",
                MyAccountItemType.AboutTheApp
            )
            val myAddresses = ProfileItem(
                R.drawable.ic_address,
                it.getString(R.string.my_addresses),
                "",
                MyAccountItemType.Address
            )
            // Badge example: 3 unread gives text "3" with the highlight flag true. 0 unread gives
            // "" and false.
            val notifications = ProfileItem(
                R.drawable.ic_notification_bell,
                it.getString(R.string.notifications),
                if (AppConfig.instance.unreadNotificationCount > 0)
                    AppConfig.instance.unreadNotificationCount.toString()
                else
                    "", MyAccountItemType.Notifications,
                AppConfig.instance.unreadNotificationCount > 0
            )
            val stockAlarmList = ProfileItem(
                R.drawable.ic_stock_alarm,
                it.getString(R.string.stock_alarm_list_title),
                "",
                MyAccountItemType.StockAlarmList
            )
            val priceAlarmList = ProfileItem(
                R.drawable.ic_price_alarm,
                it.getString(R.string.price_alarm_list_title),
                "",
                MyAccountItemType.PriceAlarmList
            )
            val lastViewedProducts = ProfileItem(
                R.drawable.ic_eye,
                it.getString(R.string.last_viewed_products_title),
                "",
                MyAccountItemType.LastViewedProducts
            )
            val coupons = ProfileItem(
                R.drawable.ic_coupon,
                it.getString(R.string.my_gift_vounchers),
                "",
                MyAccountItemType.CouponList
            )

            // Hesap menüsüne siparişler seçeneği eklenmesi için gerekli işlemler.
            if (ShopperPreferences.instance.isLoggedIn) {
                // The resulting order is orders, addresses, last viewed, stores, notifications,
                // price alarms, stock alarms, coupons, contact, about, exit. A logged-out user
                // with branch offices hidden sees notifications, contact and about.
                items.add(myOrders)
            }

            // Hesap menüsüne adreslerim seçeneği eklenmesi için gerekli işlemler.
            if (ShopperPreferences.instance.isLoggedIn && AppConfig.instance.isAddressListActive) {
                items.add(myAddresses)
            }

            // Hesap menüsüne firebase son bakılanlar açma için gerekli işlemler.
            if (ShopperPreferences.instance.isLoggedIn && ShopperPreferences.instance.isFirebaseLastViewedProductsActive) {
                items.add(lastViewedProducts)
            }

            // Hesap menüsüne şubeler seçeneği eklenmesi için gerekli işlemler.
            if (AppSettings.isShowBranchOffices!!) {
                items.add(ourStores)
            }

            // Bildiriler seçeneği her zaman olacak.
            items.add(notifications)

            // Hesap menüsüne fiyat alarm listesi seçeneği eklenmesi için gerekli işlemler.
            if (ShopperPreferences.instance.isLoggedIn && AppConfig.instance.priceAlarmDetailPosition == TagPosition.rich_bar) {
                // Alarm lists appear in the menu only when their tag position is rich_bar.
                items.add(priceAlarmList)
            }

            // Hesap menüsüne stok alarm listesi seçeneği eklenmesi için gerekli işlemler.
            if (ShopperPreferences.instance.isLoggedIn && AppConfig.instance.stockAlarmTagPosition == TagPosition.rich_bar) {
                items.add(stockAlarmList)
            }

            // Hesap menüsüne kuponlar seçeneği eklenmesi için gerekli işlemler.
            if (ShopperPreferences.instance.isLoggedIn && AppSettings.isActiveCouponList) {
                items.add(coupons)
            }

            // Bize ulaşın ve uygulama hakkında seçenekleri her zaman olacak.
            items.add(contactUs)
            items.add(aboutTheApp)

            // Müşterinin aktif oturumu varsa çıkış seçeneği gösterilecek.
            if (ShopperPreferences.instance.isLoggedIn) {
                items.add(exit)
            }
        }

        // The list is replaced in place rather than swapped, so the adapter's reference stays
        // valid. Callers must notify the adapter afterwards.
        model.items.clear()
        model.items.addAll(items)
    }

    private fun updateUserSection() {
        // Only the signed-in header shows the customer name. The welcome area holds the login
        // button.
        if (ShopperPreferences.instance.isLoggedIn) {
            binding.userNameTextView.text = ShopperPreferences.instance.customerName
            binding.accountContainer.visibility = View.VISIBLE
            binding.welcomeContainer.visibility = View.GONE
        } else {
            binding.accountContainer.visibility = View.GONE
            binding.welcomeContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Hesabım menüsündeki seçenekler tıklandığında ilgili işi yapan method.
     *
     * @param type İşlemi tanımlamak için kullanılan enum
     */
    private fun onMenuItemClick(type: MyAccountItemType) {
        when (type) {
            // The context?. calls mean nothing opens if the fragment is detached.
            MyAccountItemType.StockAlarmList -> context?.startActivity(Intent(context, StockAlarmListActivity::class.java))
            MyAccountItemType.PriceAlarmList -> context?.startActivity(Intent(context, PriceAlarmListActivity::class.java))
            // Notifications open through a NavigationEvent on RxBus rather than directly.
            MyAccountItemType.Notifications -> RxBus.post(NavigationEvent(NotificationListFragment.newInstance()))
            MyAccountItemType.Orders -> context?.let { it.startActivity(Intent(it, NewGetOrderActivity::class.java)) }
            MyAccountItemType.ContactUs -> context?.let { it.startActivity(Intent(it, ContactUsActivity::class.java)) }
            MyAccountItemType.Exit -> {
                AnalyticsTracker.trackLogout(AnalyticsTracker.LogoutEvent("User Logout Button Click"))
                // The logout event is tracked before the request starts, whether or not logout
                // later succeeds.
                logout()
            }
            // Uses the fragment's own startActivity rather than context?.
            MyAccountItemType.AboutTheApp -> startActivity(Intent(context, AboutTheAppActivity::class.java))
            MyAccountItemType.OurStores -> startActivity(Intent(context, OurStoresActivity::class.java))
            // Each fragment is added under its own tag string. The address list uses
            // "NewAddressListFragment".
            MyAccountItemType.LastViewedProducts -> activity?.supportFragmentManager?.addFragment(
                LastViewedProductsFragment(),
                "LastViewedProductsFragment"
            )
            MyAccountItemType.CouponList -> activity?.supportFragmentManager?.addFragment(
                CouponListFragment.newInstance(),
                "CouponListFragment"
            )
            MyAccountItemType.Address -> activity?.supportFragmentManager?.addFragment(
                AddressListFragment.create(),
                "NewAddressListFragment"
            )
            else -> Logger.d(TAG, "Tanımlanmayan seçenek seçildi.")
        }
    }

    private fun onLoggedIn() {
        updateUserSection()
        reloadProfileItems()
        adapter?.notifyDataSetChanged()

        // The "hesabim_hazir" event is logged, and ready cleared, only while isStarted holds. A
        // login that arrives otherwise just refreshes the screen.
        if (isStarted) {
            ready = false
            context?.let { FirebaseAnalytics.getInstance(it).logEvent("hesabim_hazir", null) }
        }
    }

    private fun onLoggedOut() {
        updateUserSection()
        reloadProfileItems()
        adapter?.notifyDataSetChanged()
    }

    private fun observeLiveData() {
        // If the shared notifications LiveData is null, nothing is observed and the badge stays as
        // it is.
        sharedModel.notifications?.observe(
            this,
            androidx.lifecycle.Observer { notifications ->
                Logger.d(TAG, "unread notification count: ${notifications?.size ?: 0}")
                // The unread count is the size of the delivered list, and a null list counts as 0.
                // It is stored before the rebuild, which reads it for the badge.
                AppConfig.instance.unreadNotificationCount = notifications?.size ?: 0

                reloadProfileItems()
                adapter?.notifyDataSetChanged()
            })

        // An empty list leaves the button text and its enabled state unchanged.
        model.countries.observe(
            this,
            androidx.lifecycle.Observer { list ->
                if (list.isNotEmpty()) {
                    // The update runs 400 ms later on the handler of the observing thread.
                    Handler().postDelayed({
                        val country =
                            list.firstOrNull { it?.code == ShopperPreferences.instance.countryGeoCode }
                        ShopperPreferences.instance.countryName = country?.title ?: ""
                        val flag = CountryFlags.getCountryFlagByCountryCode(country?.code)
                        val countryWithFlag = "${flag}${country?.title}"
                        binding.countryButton.text = countryWithFlag
                        // The button is enabled here once a non-empty list has arrived.
                        binding.countryButton.isEnabled = true
                    }, 400)
                } else {
                    Logger.d(TAG, "countriesLiveData liste boş. değişiklik olmayacak.")
                }
            })
    }

    /**
     * Both branches refresh the header and rebuild the menu. Only a login also logs the analytics
     * event.
     */
    override fun onLoginStatusChanged(isLoggedIn: Boolean, requestCode: Int) {
        Logger.d(TAG, "loginStatusChanged state: $isLoggedIn, requestCode: $requestCode")
        if (isLoggedIn) {
            onLoggedIn()
        } else {
            onLoggedOut()
        }
    }

    /**
     * Default values are read from preferences when the instance is constructed, which is at
     * fragment creation. BaseObservable lets the binding observe it.
     */
    data class AccountVariables(
        val name: String = ShopperPreferences.instance.customerName,
        val email: String = ShopperPreferences.instance.customerEmail,
        val loginActive: Boolean = ShopperPreferences.instance.isLoggedIn
    ) : BaseObservable()

    /**
     * Hesap alanına tıklanınca ilgili ekranı açar.
     */
    private object EventPostClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // A new account settings fragment is created for each tap and sent as a
            // NavigationEvent.
            RxBus.post(NavigationEvent(AccountSettingsFragment.create()))
        }
    }
}
