/*
 * Hosts the app's bottom-tab shell: each tab keeps its own fragment stack in a FragmentNavigator,
 * while some screens are added straight to the support fragment manager on top of it. onCreate
 * binds the layout and view models before the LiveData and RxBus subscriptions that use them. It
 * then builds the home root and the bottom bar, and only then handles the launching intent. Other
 * screens steer the activity by publishing RxBus events such as tab switches, fragment pushes,
 * cart counts and login changes; each is observed on the main thread and disposed in onDestroy. It
 * also runs the Play Store version check, the rating prompt, favorite syncing with the local
 * database and link opening.
 */
package com.velvania.shopper

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.mikhaellopez.ratebottomsheet.RateBottomSheet
import com.mikhaellopez.ratebottomsheet.RateBottomSheetManager
import com.velvania.mado.R
import com.velvania.shopper.AppConfig.instance as AppConfig
import com.velvania.shopper.network.error.ErrorCode
import com.velvania.shopper.app_modules.basket.BasketFragment
import com.velvania.shopper.app_modules.basket.DeleteBasketItemSheet
import com.velvania.shopper.app_modules.categories.CategoriesFragment
import com.velvania.shopper.app_modules.favorite.FavoritesFragment
import com.velvania.shopper.app_modules.favorite.FavoritesPresenter
import com.velvania.shopper.app_modules.favorite.FavoritesView
import com.velvania.shopper.app_modules.link.LinkCallback
import com.velvania.shopper.app_modules.link.MobileLinkParser
import com.velvania.shopper.app_modules.order.NewGetOrderActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryViewModel
import com.velvania.shopper.app_modules.product_search.SearchProductFragment
import com.velvania.shopper.app_modules.profile.ProfileFragment
import com.velvania.shopper.app_modules.showcase.ShowcaseFragment
import com.velvania.shopper.binding.NavigationBindingBase
import com.velvania.shopper.constants.PreviousPage
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.custom_views.CustomTypefaceSpan
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.entity.FavoriteEntity
import com.velvania.shopper.db.entity.NotificationEntity
import com.velvania.shopper.events.CartCountChangedEvent
import com.velvania.shopper.events.CustomerInfoUpdatedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.events.FavoriteStateChangeEvent
import com.velvania.shopper.events.LicenseExpiredEvent
import com.velvania.shopper.events.LoginStatusEvent
import com.velvania.shopper.events.NavigateToDestination
import com.velvania.shopper.events.NavigationEvent
import com.velvania.shopper.events.PopToNavigateEvent
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.AddCartData
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.FavoriteData
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.model.extension.toFavoriteModel
import com.velvania.shopper.m.kvkkapprove.KvkkApproveFragment
import com.velvania.shopper.webview.WebViewFragment
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.LogTags
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.Version
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.urlWithUserLoginSafety
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton
import org.jsoup.Jsoup
import java.util.ArrayList
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Uygulamanın ana aktivitesidir.
 */

class MainActivity : AppCompatActivity(), LinkCallback,
        FirebaseInAppMessagingClickListener,
        DeleteBasketItemSheet.ActionListener,
        FavoritesView {

    private val logTag : String = MainActivity::class.java.simpleName

    /**
     * Collects every RxBus and connectivity subscription made in setupRxListeners; onDestroy
     * disposes them all at once so no handler runs after the activity is destroyed.
     */
    private val disposables = CompositeDisposable()

    /**
     * Read once when the activity is constructed. In checkForUpdate a true value drops the
     * dialog's negative button and makes the dialog non-cancelable. It is also copied into
     * AppConfig.isGuest, which makes onResume repeat the check.
     */
    private val kvkkEnabled = AppSettings.FeatureFlags.isForceUpdate

    /**
     * Tab root fragments are created lazily the first time their tab is selected and then reused,
     * so each root is added to the navigator only once per activity instance.
     */
    private var categoriesFragment: CategoriesFragment? = null

    private var favoriteFragment: FavoritesFragment? = null

    /**
     * Also the target of onDelete and onFavorite from DeleteBasketItemSheet; while the basket tab
     * has never been opened it is null and those calls do nothing.
     */
    private var basketFragment: BasketFragment? = null

    private var profileFragment: ProfileFragment? = null

    /**
     * The tab currently shown. handleMenuSwitch receives it as the old tab before the listener
     * overwrites it, and onBackPressed uses it to pick which tab stack to pop.
     */
    private var selectedMenuId: Int = R.id.home

    /**
     * Fragment used as the home tab's root; onCreate adds it to the navigator under R.id.home, and
     * the listener never recreates it.
     */
    private val showcaseViewModel = ShowcaseFragment.create()

    /**
     * Per-tab fragment stacks plus a history of visited tabs. Created in onCreate and set to null
     * in onDestroy, so every use goes through a safe call.
     */
    private var backStackManager : FragmentNavigator? = null

    /**
     * Set to true in onStart and onResume and cleared in onPause; it gates the cart and
     * connectivity snackbars so they are not shown while the activity is paused.
     */
    private var isResumed = false

    /**
     * Receives deep links and in-app message URLs, with this activity as its LinkCallback. Cleared
     * in onDestroy.
     */
    private var linkHandler: MobileLinkParser? = MobileLinkParser(this)

    /**
     * Set when the approval fragment is added and cleared when CustomerInfoUpdatedEvent removes
     * it; onBackPressed refuses to go back while it is the only back-stack entry.
     */
    private var kvkkVisible = false

    /**
     * Mirror of the product gallery view model's favorite list. On logout each entry is published
     * as no longer favorite while the database rows are deleted.
     */
    private var favoriteItems : List<FavoriteEntity> = ArrayList()

    /**
     * Assigned near the end of onCreate; refreshFavorites must not run before that or the lateinit
     * access throws.
     */
    private lateinit var favoritePresenter: FavoritesPresenter

    /**
     * Limits favorite error handling to one retry per activity instance: the first error
     * refreshes, and later ones are ignored.
     */
    private var favoriteWarned: Boolean = false

    private var productGalleryViewModel: ProductGalleryViewModel? = null

    /**
     * Tags crash reports with the stored mobile token as the user id.
     */
    private fun setupCrashlytics(){
        FirebaseCrashlytics.getInstance().setUserId(ShopperPreferences.mobileToken)
        Logger.d(logTag,"Crashlytics kullanıcı bilgileri eklendi.")
    }

    private fun refreshFavorites(){
        favoritePresenter.refresh()
    }

    /**
     * Keeps favoriteItems in step with the view model's LiveData; with this activity as the
     * lifecycle owner, updates stop once it is destroyed.
     */
    private fun observeProductGallery(){
        productGalleryViewModel?.favoriteList?.observe(this, Observer<List<FavoriteEntity>> { favoriteList ->
            this.favoriteItems = favoriteList
        })
    }

    /**
     * Adds the approval fragment only when the feature flag is on and a user is logged in.
     */
    private fun showKvkkIfNeeded(){
        if(!AppSettings.FeatureFlags.isForceKvkkApprove){
            Logger.d(logTag,"kvkk onaylamaya zorlama ayarı kapalı. İşlem yapılmayacak.")
            return
        }
        val mPrefs = ShopperPreferences
        if(mPrefs.isLoggedIn){
            Logger.d(logTag,"customer kvkk approval time : " + mPrefs.kvkkCustomerLastApproval)
            Logger.d(logTag,"kvkk last change time : " + mPrefs.kvkkLastChange)

            // Shown when a change time exists and the customer either never approved or approved
            // before the last change. Example: lastChange 200 and approval 100 shows it.
            // lastChange 200 and approval 250, with the approval flag set, skips it. lastChange 0
            // never shows it.
            if((!mPrefs.isKvkkApproved || mPrefs.kvkkLastChange > mPrefs.kvkkCustomerLastApproval) && mPrefs.kvkkLastChange > 0){
                kvkkVisible = true
                supportFragmentManager.addFragment(KvkkApproveFragment.create(), "KvkkApproveWindowFragment")
            }
        }
    }

    /**
     * Reads the deep_link extra. A path starting with /shortcut/ is a launcher shortcut routed
     * here; any other link goes to the link parser, together with the page and notification texts
     * from the extras.
     */
    private fun handleDeepLink(intent: Intent?){
        if(intent != null && intent.extras != null && intent.extras!!.containsKey("deep_link")){
            if(intent.extras?.getString("deep_link") != null){
                val deepLink : String = intent.extras!!.getString("deep_link")!!
                //kısayoldan mı açıldı bunu kontrol et.
                if(Uri.parse(deepLink).path.orEmpty().startsWith("/shortcut/")){
                    // Matching is a substring test on the whole link, checked in order, so the
                    // first keyword found wins; for example, a shortcut link containing both
                    // basket and search opens the basket.
                    when {
                        deepLink.contains("basket") -> {
                            // Publishing instead of selecting directly reuses the RxBus handler
                            // that sets the bottom navigation item, which then runs the tab
                            // switch.
                            RxBus.publish(NavigateToDestination(R.id.basket))
                        }
                        deepLink.contains("orders") -> {
                            startActivity(Intent(this, NewGetOrderActivity::class.java))
                        }
                        deepLink.contains("search") -> {
                            supportFragmentManager.addFragment(SearchProductFragment.newInstance(), "SearchProductFragment")
                        }
                        else -> {
                            Logger.d(logTag,"bilinmeyen kısayol geldi.")
                        }
                    }
                } else {
                    //kısayoldan değil.
                    val previousPage: String = intent.extras?.getString("previous_page") ?: PreviousPage.DeepLink
                    val notificationTitle: String = intent.extras?.getString("notification_title") ?: ""
                    val notificationBody: String = intent.extras?.getString("notification_body") ?: ""
                    Logger.d(logTag,"deep link aktif : $deepLink")
                    linkHandler?.parseLink(deepLink, previousPage,
                        notificationTitle = notificationTitle, notificationBody = notificationBody)
                }
            }
        } else {
            Logger.d(logTag,"deep link pasif, deep link ile ilgili bir işlem yapılmayacak.")
        }
    }

    /**
     * Recreates the activity with its current intent after login, delivery or favorite updates.
     * Resetting the tab to home first keeps handleIntent in the new instance from reselecting the
     * old tab. The same intent extras are handled again there.
     */
    private fun restartActivity(){
        AppConfig.isLoaded = false
        AppConfig.selectedTabId = R.id.home
        val intent = intent
        finish()
        startActivity(intent)
    }

    /**
     * Publishes one FavoriteStateChangeEvent per entry; an empty list publishes nothing.
     */
    private fun postFavoriteChanges(items: List<FavoriteEntity>, isFavorite: Boolean){
        items.forEach { item ->
            postFavoriteChange(isFavorite, item.productId)
        }
    }

    /**
     * Runs from onCreate and onNewIntent. Order: restore the remembered tab, then the
     * will_menu_navigate extra, then a barcode search, then deep links, so later steps act on the
     * tab chosen by earlier ones.
     */
    private fun handleIntent(intent: Intent?){
        if(AppConfig.selectedTabId != R.id.home){
            // Setting selectedItemId fires the bottom navigation listener, which switches to that
            // tab.
            binding.bottomNavigationView.selectedItemId = AppConfig.selectedTabId
        }
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("will_menu_navigate")) {
            val navigateTo = intent.extras?.getInt("will_menu_navigate") ?: R.id.home
            RxBus.publish(NavigateToDestination(navigateTo))
            //başka fragmentler varsa kaldır.
            if(supportFragmentManager.backStackEntryCount > 0){
                Logger.d(logTag,"menü navigate edilecek ama başka fragmentler basılmış. Kaldırılacak.")
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, and with a null name every
                // entry on the support back stack is popped.
                supportFragmentManager.popBackStack(null, 1)
            }
        }
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("barcode")) {
            val barcode: String = intent.extras?.getString("barcode") ?: ""
            // Opens a gallery filtered by the scanned barcode on the current tab and counts it
            // toward the search-based rating trigger.
            val fragment = ProductGalleryFragment.newInstance("barcode", barcode, barcode, "", PreviousPage.Barcode, null)
            backStackManager?.navigate(fragment)
            showRatingPrompt(RatingManager.Trigger.SEARCHED_X_TIMES)
        }
        handleDeepLink(intent)
    }

    private fun postFavoriteChange(isFavorite: Boolean, productId: String){
        RxBus.publish(FavoriteStateChangeEvent(productId, isFavorite))
    }

    /**
     * Rating path for versions before Lollipop: configures the library's thresholds for install
     * days, launch count and remind interval, then shows the sheet only when they are met.
     */
    private fun setupRateDialog(){
        RateBottomSheetManager(this)
                .setInstallDays(6)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowAskBottomSheet(false)
                .monitor()

        RateBottomSheet.showRateBottomSheetIfMeetsConditions(this)
    }

    /**
     * Reselecting a tab pops that tab back to its root. Selecting another tab records it, creates
     * its root on first use and switches stacks.
     */
    private fun setupBottomNavigation(){
        binding.bottomNavigationView
                .setOnNavigationItemSelectedListener { menu ->
                    if (binding.bottomNavigationView.selectedItemId == menu.itemId) {
                        //fragmentleri popbackStack ettikten sonra kaldır.
                        if((backStackManager?.getStackSize(menu.itemId) ?: 0) > 1){
                            val currentStackSize = backStackManager?.getStackSize(menu.itemId) ?: 0
                            for(i in 1 until currentStackSize){
                                backStackManager?.popFragment(menu.itemId)
                            }
                        }
                    } else {
                        AppConfig.selectedTabId = menu.itemId
                        model.selectedMenu().postValue(menu.itemId)
                        checkMenuItem(menu.itemId)
                        // Invoked after any root is added, so switchTab finds it; it passes the
                        // old selectedMenuId before replacing it.
                        val navigateAction : () -> Unit = {
                            handleMenuSwitch(selectedMenuId, menu.itemId)
                            selectedMenuId = menu.itemId
                        }
                        when(menu.itemId){
                            R.id.basket -> {
                                Logger.d(logTag,"basket menu selected.")
                                if(basketFragment == null){
                                    basketFragment = BasketFragment.createInstance()
                                    backStackManager?.addRootFragment(basketFragment!!, R.id.basket)
                                }
                                navigateAction()
                            }
                            R.id.categories -> {
                                Logger.d(logTag,"categories menu selected.")
                                if(categoriesFragment == null){
                                    categoriesFragment = CategoriesFragment.newInstance()
                                    backStackManager?.addRootFragment(categoriesFragment!!, R.id.categories)
                                }
                                navigateAction()
                            }
                            R.id.favorites -> {
                                Logger.d(logTag,"favorites menu selected.")
                                if(favoriteFragment == null){
                                    favoriteFragment = FavoritesFragment.newInstance()
                                    backStackManager?.addRootFragment(favoriteFragment!!, R.id.favorites)
                                }
                                navigateAction()
                            }
                            R.id.home -> {
                                Logger.d(logTag,"home menu selected.")
                                navigateAction()
                            }
                            R.id.profile -> {
                                Logger.d(logTag,"profile menu selected.")
                                if(profileFragment == null){
                                    profileFragment = ProfileFragment.newInstance()
                                    backStackManager?.addRootFragment(profileFragment!!, R.id.profile)
                                }
                                navigateAction()
                            }
                        }
                    }
                    // Returning true for every item, reselects included, lets the view show it as
                    // selected.
                    true
                }
    }

    /**
     * Applies the app typeface to each of the five tab titles by spanning it over the full text.
     */
    private fun setupMenuTitles(){
        val menuNavigation = binding.bottomNavigationView.menu
        val font = CustomTypefaceSpan(AppFonts.getTypeface())
        val groupTitleHome = SpannableStringBuilder(getString(R.string.menu_home))
        val groupTitleCategories = SpannableStringBuilder(getString(R.string.menu_categories))
        val groupTitleFavorites = SpannableStringBuilder(getString(R.string.menu_favorites))
        val groupTitleBasket = SpannableStringBuilder(getString(R.string.menu_basket))
        val groupTitleProfile = SpannableStringBuilder(getString(R.string.menu_profile))
        groupTitleHome.setSpan(font, 0, groupTitleHome.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        groupTitleCategories.setSpan(font, 0, groupTitleCategories.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        groupTitleFavorites.setSpan(font, 0, groupTitleFavorites.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        groupTitleBasket.setSpan(font, 0, groupTitleBasket.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        groupTitleProfile.setSpan(font, 0, groupTitleProfile.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val navigationHome = menuNavigation.findItem(R.id.home)
        val navigationCategories = menuNavigation.findItem(R.id.categories)
        val navigationFavorites = menuNavigation.findItem(R.id.favorites)
        val navigationBasket = menuNavigation.findItem(R.id.basket)
        val navigationProfile = menuNavigation.findItem(R.id.profile)

        navigationHome.title = groupTitleHome
        navigationCategories.title = groupTitleCategories
        navigationFavorites.title = groupTitleFavorites
        navigationBasket.title = groupTitleBasket
        navigationProfile.title = groupTitleProfile
    }

    /**
     * Lifecycle-bound observers for the cart badge, three restart triggers and the notification
     * count.
     */
    private fun setupObservers(){
        model.cartCount().observe(this, Observer<Double> { count ->
            Logger.d(logTag, "cart count : $count")
            val cartBadgeDrawable: BadgeDrawable = binding.bottomNavigationView.getOrCreateBadge(R.id.basket)
            // Fractional counts below one still show a badge of 1, and larger counts are rounded.
            // For example, 0.5 gives 1, 2.4 gives 2 and 2.6 gives 3; zero or a negative count
            // hides the badge.
            if (count > 0) {
                cartBadgeDrawable.isVisible = true
                if (count < 1) {
                    cartBadgeDrawable.number = 1
                } else {
                    cartBadgeDrawable.number = count.roundToInt()
                }
            } else {
                cartBadgeDrawable.isVisible = false
            }
        })
        // Any emitted value, whatever its content, restarts the activity.
        model.loginUpdates().observe(this, Observer<String> {
            restartActivity()
        })
        model.deliveryUpdates().observe(this, Observer<String> {
            restartActivity()
        })
        model.favoriteUpdates().observe(this, Observer<String> {
            restartActivity()
        })
        model.notifications()?.observe(this, Observer<List<NotificationEntity>> { notifications ->
            Logger.d(logTag,"Okunmamış bildirim sayısı değişti : ${notifications?.size}")
            AppConfig.unreadNotificationCount = notifications?.size ?: 0
            // Below Android O the launcher badge is set through ShortcutBadger in a coroutine; a
            // null list counts as 0.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                GlobalScope.launch {
                    Logger.d(LogTags.notification, "Okunmamış bildirim sayısı : ${notifications?.size}")
                    val i = notifications?.size ?: 0
                    me.leolin.shortcutbadger.ShortcutBadger.applyCount(this@MainActivity, i)
                }
            }
        })

    }

    /**
     * Each subscription observes on the main thread because the handlers touch views and
     * fragments, and each is added to disposables. Errors are only logged, and a stream that
     * errors stops delivering.
     */
    private fun setupRxListeners(){
        //menu navigasyonları
        disposables.add(RxBus.listen(NavigateToDestination::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { data ->
                    Logger.d(logTag, "rxUpdateBottomNavigationSelection")
                    // Fires the bottom navigation listener, so a published destination takes the
                    // same path as a user tap, including pop-to-root when that tab is already
                    // selected.
                    binding.bottomNavigationView.selectedItemId = data.menuId
                }, Consumer { throwable ->
                    Logger.e(logTag, throwable.localizedMessage)
                })
        )
        //rxLoginStatusChangeListener

        disposables.add(RxBus.listen(LoginStatusEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { loginStatus ->
                    Toolkt.setupTestNotificationTopic()
                    Logger.d(logTag, "rxLoginStatusChangeListener : ${loginStatus.login}")
                    // On login: subscribe to topics and reload favorites. The welcome dialog shows
                    // once, only when the login source matches the view model's and the preference
                    // still asks for it; the flag is cleared before showing.
                    if(loginStatus.login) {
                        Toolkt.setupNotificationTopics()
                        refreshFavorites()
                        if(loginStatus.source == model.loginSource() &&
                                ShopperPreferences.isWillShowWelcomeMessage){
                            ShopperPreferences.isWillShowWelcomeMessage = false
                            val confirmDialog = ConfirmDialog(this)
                            confirmDialog.setPositiveText(getString(R.string.go_on))
                            confirmDialog.setOnPositiveClickListener(object : ConfirmDialog.OnButtonClickListener {
                                override fun onButtonClick() {
                                    confirmDialog.dismiss()
                                }
                            })
                            confirmDialog.setHeader(getString(R.string.successful))
                            confirmDialog.setMessage(getString(R.string.welcome) + " " + ShopperPreferences.customerName)
                            confirmDialog.setCancelable(false)
                            confirmDialog.show()
                        }
                    } else {
                        // On logout: drop the gender topic, delete stored favorites in the
                        // background, mark every cached favorite as not favorite and confirm the
                        // logout.
                        Toolkt.unsubscribeGenderTopic()
                        GlobalScope.launch {
                            val appDb = AppDataBase.getInstance(this@MainActivity)
                            appDb.favoriteDao().deleteAll()
                        }
                        // Uses the in-memory list, so these events can go out before the
                        // background delete has finished.
                        postFavoriteChanges(favoriteItems, false)
                        val confirmDialog = ConfirmDialog(this)
                        confirmDialog.setOnPositiveClickListener(object : ConfirmDialog.OnButtonClickListener {
                            override fun onButtonClick() {
                                confirmDialog.dismiss()
                            }
                        })
                        confirmDialog.setHeader(getString(R.string.successful))
                        confirmDialog.setMessage(getString(R.string.successful_logout))
                        confirmDialog.setCancelable(false)
                        confirmDialog.show()
                    }
                }, Consumer { throwable ->
                    Logger.e(logTag, throwable.localizedMessage)
                })
        )

        disposables.add(RxBus.listen(CustomerInfoUpdatedEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Clears the approval gate: removes the fragment if it is still present and
                    // resets kvkkVisible, so back navigation works again.
                    Logger.d(logTag, "KVKK rx çözümlendi. Onaylama Zorunlu olacak.")
                    val kvkkFrag = supportFragmentManager.findFragmentByTag("KvkkApproveWindowFragment")
                    if(kvkkFrag != null){
                        supportFragmentManager.beginTransaction().remove(kvkkFrag).commit()
                    }
                    kvkkVisible = false
                }, Consumer { throwable ->
                    Logger.e(logTag, throwable.localizedMessage)
                })
        )

        disposables.add(RxBus.listen(CartCountChangedEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    val data: CartCountChangeData = event.data
                    // postValue feeds the badge observer set up in setupObservers.
                    model.cartCount().postValue(data.count)
                    // An emptied cart gets a fresh random basketId, so the next item starts a new
                    // basket.
                    if (data.count == 0.0) {
                        ShopperPreferences.basketId = UUID.randomUUID().toString()
                        Logger.d(logTag, "basketId: " + ShopperPreferences.basketId)
                    }
                    // The snackbar is built with LENGTH_SHORT, then lengthened to LENGTH_LONG; its
                    // action publishes a basket navigation through BasketClickListener.
                    if (isResumed && data.showGoCartDialog) {
                        val snack = Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.product_added_cart), Snackbar.LENGTH_SHORT)
                        snack.setDuration(Snackbar.LENGTH_LONG)
                        val snackBt = snack.view.findViewById<TextView>(R.id.snackbar_action)
                        snackBt.isAllCaps = false
                        snackBt.setTextColor(ColorsAndBackgrounds.getAppMainColor())
                        snack.setAction(getString(R.string.go_to_cart), BasketClickListener)
                        snack.show()
                    }
                }, Consumer { throwable ->
                    Logger.e(logTag, throwable.localizedMessage)
                }))
        // Only connectivity changes in the DISCONNECTED state pass the filter, and the red warning
        // shows only while the activity is resumed.
        val disposable: Disposable = ReactiveNetwork.observeNetworkConnectivity(VelvaniaApplication.getAppContext())
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.DISCONNECTED))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Connectivity> {
                    if (isResumed) {
                        val snack = Snackbar.make(findViewById(android.R.id.content), getString(R.string.check_connection), Snackbar.LENGTH_LONG)
                        snack.view.setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.md_red_800))
                        snack.show()
                    }
                }, Consumer { throwable ->
                    Logger.e(logTag, throwable.localizedMessage)
                })
        disposables.add(disposable)

        disposables.add(RxBus.listen(NavigationEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    Logger.d(logTag, "NavigateToFragment")

                    // An animation of 0 uses the navigator's default navigate call.
                    if (event.animation == 0) {
                        backStackManager?.navigate(event.fragment)
                    } else {
                        backStackManager?.navigate(event.fragment, event.animation)
                    }
                }, Consumer { throwable ->
                    Logger.e(logTag, "error: " + throwable.localizedMessage)
                }))

        disposables.add(RxBus.listen(PopToNavigateEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { popToNavigateEvent ->
                    Logger.d(logTag, "PopToNavigate")
                    // Pops one fragment from the stack of the tab named in the event.
                    backStackManager?.popFragment(popToNavigateEvent.menuId)
                }, Consumer { throwable ->
                    Logger.e(logTag, throwable.localizedMessage)
                })
        )

        disposables.add(RxBus.listen(LicenseExpiredEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { licenseExpiredEvent ->
                    if(licenseExpiredEvent.expired){
                        Logger.d(logTag, "lisans süresi dolmuş...")
                        binding.licenseLayout.visibility = View.VISIBLE
                    }
                }, Consumer { throwable ->
                    Logger.e(logTag, throwable.localizedMessage)
                })
        )
    }

    private lateinit var binding : NavigationBindingBase

    private lateinit var model : MainViewModel

    /**
     * Checks the item directly instead of waiting for the listener's return value.
     */
    private fun checkMenuItem(itemId: Int) {
        val menu: MenuItem = binding.bottomNavigationView.menu.findItem(itemId)
        menu.isChecked = true
    }

    private fun setupBottomBar(){
        // Titles are set before the favorites item may be removed, since setupMenuTitles looks
        // that item up and assigns its title without a null check.
        setupMenuTitles()
        binding.bottomNavigationView.setBackgroundColor(ColorsAndBackgrounds.getBottomBarBackgroundColor())
        binding.bottomNavigationView.itemIconTintList = ColorsAndBackgrounds.getBottomBarItemIconTintList()
        binding.bottomNavigationView.itemTextColor = ColorsAndBackgrounds.getBottomBarItemIconTintList()
        //favori etiketleri gizli ise favoriler menüsünü gösterme.
        if(AppConfig.favoriteDetailPosition == TagPosition.hide &&
                AppConfig.favoriteListPosition == TagPosition.hide){
            // Favorites is removed when both favorite tag positions are hidden.
            binding.bottomNavigationView.menu.removeItem(R.id.favorites)
        }
    }

    /**
     * Lollipop and newer use RatingManager with the given trigger; older versions fall back to
     * RateBottomSheet, which ignores the trigger.
     */
    private fun showRatingPrompt(trigger: RatingManager.Trigger){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RatingManager().track(trigger, this)
        }else{
            //lollipop öncesi ise eski yöntemi kullan.
            setupRateDialog()
        }
    }

    /**
     * switchTab swaps the visible stack, and pushMenu records the new tab in the history that
     * popMenu walks back through in onBackPressed. onCreate calls this with home for both ids to
     * seed that history.
     */
    private fun handleMenuSwitch(oldMenuId: Int, selectedMenuId: Int){
        Logger.d(logTag, "Menu Switched -> $oldMenuId -> $selectedMenuId")
        backStackManager?.switchTab(oldMenuId, selectedMenuId)
        backStackManager?.pushMenu(selectedMenuId)
    }

    private fun checkAppUpdateOnOpen(){
        //uygulamanın ilk açılış kontrolünü yap ve kullanıcıdan açılış puanı iste.
        if(AppConfig.isFirstLaunch){
            if(!AppSettings.FeatureFlags.isWillNotUpdateControl){
                checkForUpdate()
            } else {
                Logger.d(LogTags.appUpdate, "Versiyon kontrolü init'ten kapatılmış. Esgeçiliyor...")
            }
            AppConfig.isFirstLaunch = false
            showRatingPrompt(RatingManager.Trigger.APP_OPENED_X_TIMES)
        }
    }

    /**
     * Scrapes the store page on a background thread, compares its version string with the
     * installed one and shows the update dialog on the UI thread. Any exception, including the
     * 12-second connection timeout, is only logged.
     */
    private fun checkForUpdate(){
        doAsync {
            var currentVersion = ""
            try {
                // Stays as the default when no version text is found on the page.
                var playStoreVersion: String = "1.0.0"
                // Get app current version name
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                currentVersion = packageInfo.versionName ?: ""

                // Get play store version
                val gPlayUrl = "https://play.google.com/store/apps/details?id=com.example.shopapp&hl=en"
                val doc = Jsoup.connect(gPlayUrl).timeout(12000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1;" +
                        " en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get()

                // Every sibling of each element whose own text contains Current Version overwrites
                // playStoreVersion, so the last sibling found wins.
                val list = doc?.getElementsContainingOwnText("Current Version")
                list?.forEach { value ->
                    if(value.siblingElements() != null){
                        val t = value.siblingElements()!!
                        t.forEach { item ->
                            playStoreVersion = if(item != null){
                                item.text() ?: ""
                            } else {
                                ""
                            }
                        }
                    }
                }
                // An update is offered only when Version ranks the store string above the
                // installed one.
                val updateAvailable = Version(playStoreVersion).compareTo(Version(currentVersion)) > 0
                Logger.d(LogTags.appUpdate, "marketteki versiyon = $playStoreVersion \n Şimdiki versiyon : $currentVersion")
                if (updateAvailable) {
                    // While this stays true, onResume calls checkForUpdate again on every resume.
                    AppConfig.isGuest = kvkkEnabled
                    val appName: String = getString(R.string.app_name)
                    val strUpdate: String = getString(R.string.googlePlay)
                    runOnUiThread {
                        alert(getString(R.string.downloadFor, appName, strUpdate)) {
                            title = getString(R.string.newUpdateAvailable)
                            yesButton {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/" +
                                        "store/apps/details?id=com.example.shopapp")))
                            }
                            // When kvkkEnabled is true the dialog has no negative button and
                            // cannot be cancelled, leaving only the store link.
                            if(!kvkkEnabled){
                                noButton { }
                            }
                        }.show().let {
                            //zorunlu güncelleme olduğunda dialogu cancel edemesin.
                            (it as AlertDialog).setCancelable(!kvkkEnabled)
                        }
                    }
                } else {
                    // No update found, so the flag is cleared and onResume stops re-checking.
                    AppConfig.isGuest = false
                    Logger.d(LogTags.appUpdate, "Güncelleme gerekmiyor.")
                }
            } catch (e: Exception) {
                Logger.d(LogTags.appUpdate, "marketteki sürüm bulunamadı hata = ${e.message}")
            }
        }
    }

    /**
     * Called by DeleteBasketItemSheet through the listener set in onAttachFragment; the scroll
     * offsets are passed on to the basket fragment.
     */
    override fun onDelete(productId: String, basketMainScrollX: Int, basketMainScrollY: Int) {
        basketFragment?.deleteItem(productId, basketMainScrollX, basketMainScrollY)
    }

    override fun onEmptyFavoriteList(){
        Logger.e(logTag,"emptyFavoriteList")
    }

    /**
     * Both error callbacks share the one-retry guard.
     */
    override fun onFavoriteError(message: String) {
        if(!favoriteWarned) {
            favoriteWarned = true
            refreshFavorites()
        }
    }

    override fun onFavoriteErrorCode(code: ErrorCode){
        if(!favoriteWarned){
            favoriteWarned = true
            refreshFavorites()
        }
    }

    override fun onFavorite(productId: String, basketMainScrollX: Int, basketMainScrollY: Int) {
        basketFragment?.deleteItemAndAddToFavorite(productId, basketMainScrollX, basketMainScrollY)
    }

    /**
     * Wraps the base context with the stored language so resources resolve in that locale; a null
     * context is passed through unchanged.
     */
    override fun attachBaseContext(context: Context?) {
        context?.let {
            super.attachBaseContext(LocaleHelper.onAttach(it, ShopperPreferences.language))
        } ?: kotlin.run {
            super.attachBaseContext(context)
        }
    }

    /**
     * Uses postValue, so callers need not be on the main thread.
     */
    fun onKvkkChanged(changed: Boolean) {
        model.kvkkChanges().postValue(changed)
    }

    /**
     * Wires each DeleteBasketItemSheet to this activity, which forwards its actions to
     * basketFragment.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        Logger.d(logTag, "onAttachFragment")

        if (fragment is DeleteBasketItemSheet) {
            Logger.d(logTag, "onAttachFragment DeleteBasketItemSuggestionFragment init delegate")
            fragment.setListener(this)
        }
    }

    /**
     * Support back stack entries are popped first. Only when that stack is empty do the per-tab
     * stacks apply, then the tab history, then the quit dialog.
     */
    override fun onBackPressed() {
        Logger.d(logTag, "onBackPressed backStackEntryCount : ${supportFragmentManager.backStackEntryCount}")
        if (supportFragmentManager.backStackEntryCount > 0) {
            if (kvkkVisible) {
                // Blocks back while the approval fragment is the only entry.
                if (supportFragmentManager.backStackEntryCount == 1) {
                    Logger.d(logTag, "Kvkk Fragmentı gösteriliyor. Herhangi bir işlem yapılamayacak. Geri gitme işlemi yapılamaz.")
                    return
                }
            }
            // With location-based shipping on a tablet, backing out of a visible
            // SelectDeliveryTimeFragment clears the whole support back stack; flag 1 makes the pop
            // inclusive.
            if (ShopperPreferences.isActiveLocationBasedShipping) {
                //eğer tablet ise ve DateTimeFragment görünüyorsa direkt olarak ana ekrana atalım.
                if (AppConfig.isTablet) {
                    val fragment : Fragment? = supportFragmentManager
                            .findFragmentByTag("SelectDeliveryTimeFragment")
                    if(fragment?.isVisible == true){
                        Logger.d(logTag, "DeliveryTimeFragment'ta geri işlemi yapıldı. Ana menüye atılacak.")
                        supportFragmentManager.popBackStack(null, 1)
                    } else {
                        supportFragmentManager.popBackStack()
                    }
                } else {
                    supportFragmentManager.popBackStack()
                }
            } else {
                supportFragmentManager.popBackStack()
            }
        } else {
            // The top fragment of the current tab gets first chance if it is a WebViewFragment or
            // CategoriesFragment and the dispatcher has an enabled callback.
            val currentStackSize = backStackManager?.getStackSize(selectedMenuId) ?: 0
            Logger.d(logTag,"fragmentBackStackSizeBackStackManager:$currentStackSize")
            val fragment : Fragment? = backStackManager?.tabStacks?.getStack(selectedMenuId)?.last()
            if(WebViewFragment::class.java.isInstance(fragment) || CategoriesFragment::class.java.isInstance(fragment)){
                if(onBackPressedDispatcher.hasEnabledCallbacks()){
                    onBackPressedDispatcher.onBackPressed()
                    return
                }
            }
            // For example, a stack size of 3 pops one fragment. A size of 1 goes to the previous
            // tab if the history holds more than one entry, else asks to quit.
            if(currentStackSize > 1){
                //align back stack with current one
                backStackManager?.popFragment(selectedMenuId)
            } else {
                val menuStackSize = backStackManager?.menuStackSize ?: 0
                Logger.d(logTag,"menuStackSize:$menuStackSize")
                if(menuStackSize > 1){
                    // popMenu returns the tab to show, with home as the fallback when the
                    // navigator is missing; selecting it runs the listener.
                    val navigate = backStackManager?.popMenu() ?: R.id.home
                    binding.bottomNavigationView.selectedItemId = navigate
                } else {
                    val confirmDialog = ConfirmDialog(this)
                    confirmDialog.setPositiveText(getString(R.string.yes))
                    confirmDialog.setNegativeText(getString(R.string.no))
                    confirmDialog.setOnPositiveClickListener(object : ConfirmDialog.OnButtonClickListener {
                        override fun onButtonClick() {
                            confirmDialog.dismiss()
                            Tool.finishActivity(this@MainActivity)
                        }
                    })
                    confirmDialog.setOnNegativeClickListener(object : ConfirmDialog.OnButtonClickListener {
                        override fun onButtonClick() {
                            confirmDialog.dismiss()
                        }
                    })
                    confirmDialog.setHeader(getString(R.string.quit_app_title))
                    confirmDialog.setMessage(getString(R.string.sure_quit_app))
                    confirmDialog.setCancelable(false)
                    confirmDialog.show()
                }
            }
        }
    }

    /**
     * Order matters: binding and view models are needed by the observers, and the navigator, home
     * root and bottom bar must exist before handleIntent selects tabs or pushes fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationsManager.mainClass = this
        LocaleHelper.setLocale(this, ShopperPreferences.language)
        binding  = DataBindingUtil.setContentView(this, R.layout.activity_main)
        model = ViewModelProviders.of(this)[MainViewModel::class.java]
        productGalleryViewModel = ViewModelProviders.of(this)[ProductGalleryViewModel::class.java]
        binding.lifecycleOwner = this
        binding.setViewModel(model)

        /** Initialize Livedata Observers */
        setupObservers()

        /** Initialize Rx Observers */
        setupRxListeners()

        setupCrashlytics()

        Logger.d(logTag,"deep link url : ${intent.dataString}")

        // The new navigator is cleared and seeded with the home root and its history, and home is
        // selected.
        backStackManager = FragmentNavigator(supportFragmentManager)
        backStackManager?.clear()
        backStackManager?.addRootFragment(showcaseViewModel, R.id.home)
        selectedMenuId = R.id.home
        handleMenuSwitch(R.id.home, R.id.home)

        setupBottomBar()

        setupBottomNavigation()

        checkAppUpdateOnOpen()

        showKvkkIfNeeded()

        handleIntent(intent)

        FirebaseInAppMessaging.getInstance().addClickListener(this)

        FirebaseAnalytics.getInstance(this).logEvent("anasayfa_hazir", null)

        observeProductGallery()

        favoritePresenter = FavoritesPresenter(this)

        // Loads favorites for a user who is already logged in; for others they load after a
        // LoginStatusEvent.
        if(ShopperPreferences.isLoggedIn){
            refreshFavorites()
        }

        Toolkt.setupNotificationTopics()
    }

    /**
     * Disposes all Rx subscriptions, detaches link handling and in-app messaging, and clears the
     * navigator; after this every backStackManager call is a no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.d(logTag, "onDestroy, backstack manager temizlenip silinecek.")
        disposables.dispose()
        linkHandler = null
        FirebaseInAppMessaging.getInstance().removeClickListener(this)
        backStackManager?.clear()
        backStackManager = null
    }

    /**
     * Later intents go through the same handling as the launching one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // While AppConfig.isGuest is true, each resume repeats the version check.
        if(AppConfig.isGuest){
            Logger.d(LogTags.appUpdate, "uygulama güncelleme açık ve kontrol sistemi aktif hale getirilmiş.")
            checkForUpdate()
        }
    }

    override fun onStart() {
        super.onStart()
        // Also set here, so the snackbars can show between onStart and onResume.
        isResumed = true
    }

    override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
        // A null action URL is passed as an empty string.
        val messageURL : String = action.actionUrl ?: ""
        Logger.d(logTag, "in-app messaging url : $messageURL")
        linkHandler?.parseLink(messageURL, PreviousPage.InAppMessaging)
    }

    /**
     * Converts the loaded products, stores them in the database in the background, and publishes
     * each one as favorite right away.
     */
    override fun onFavoriteListReady(items: List<ProductItem>) {
        val favoriteItems : MutableList<FavoriteEntity> = ArrayList()
        items.forEach {item ->
            favoriteItems.add(item.toFavoriteModel())
        }
        GlobalScope.launch {
            val db = AppDataBase.getInstance(this@MainActivity)
            db.favoriteDao().insertAll(favoriteItems)
        }
        postFavoriteChanges(favoriteItems, true)
    }

    override fun openUrl(url: String) {
        try {
            if (url.contains(getString(R.string.app_host).replace("www.", ""))) {
                if (url.isPdf()) {
                    Toolkt.openPdf(url, this)
                } else {
                    backStackManager?.navigate(WebViewFragment.newInstance(url))
                }
            } else {
                val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().apply {
                    setToolbarColor(ContextCompat.getColor(this@MainActivity, R.color.app_main_color))
                    setShowTitle(true)
                }.build()
                customTabsIntent.launchUrl(this, Uri.parse(url.urlWithUserLoginSafety()))
            }
        } catch (e: Exception) {
            Logger.d("NewShowCaseVertical", e.message)
        }
    }

    /**
     * The FavoritesView callbacks from here on have no behaviour in this activity.
     */
    override fun onDataRefresh() {
    }

    override fun onListCleared() {
    }

    override fun onLoadingFinished() {

    }

    override fun onRemoveFavoriteSuccess(data: FavoriteData, message: String, model: ProductItem) {

    }

    override fun onAddToCartSuccess(data: AddCartData, listPrice: Double, message: String,
                                    isMulti: Boolean) {
    }

    override fun onAddToCartFailed(data: AddCartData, message: String) {

    }

    override fun onRemoveFavoriteFailed(data: FavoriteData, message: String) {

    }
}
