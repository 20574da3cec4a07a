/*
 * Base activity that wraps every screen in one shared layout with a styled toolbar, a back button,
 * a content container and a progress overlay. onCreate applies the saved language, binds that
 * layout, then styles the toolbar, wires the back button and subscribes to network-loss and
 * cart-count events. Subclasses put their screen into the container with addContentView or
 * addContentLayout. The resumed flag, set in onStart and onResume and cleared in onPause, lets
 * only a visible activity show snackbars. Every subscription goes into one CompositeDisposable
 * that is disposed in onDestroy.
 */
package com.velvania.shopper.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.MainActivity
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.tracking.ProductSelectedEvent
import com.velvania.shopper.app_modules.location_based_shipping.SelectDeliveryAreaFragment
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.binding.ActivityBinding
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.errors.handler.ErrorCodeHandler
import com.velvania.shopper.events.CartCountChangedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.network.error.ErrorCode
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

open class SimpleActionBarBaseActivity : AppCompatActivity(), ErrorCodeHandler {
    /**
     * The JVM getter is renamed so that it does not clash with the framework's own final isResumed
     * method on Activity.
     */
    @get:JvmName("isActivityResumed")
    protected val isResumed get() = resumed

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
     * subclasses must touch it only after super.onCreate.
     */
    protected lateinit var binding: ActivityBinding

    private val className = javaClass.simpleName

    /**
     * True from onStart or onResume until onPause, so it is also true in the short gap between
     * onStart and onResume.
     */
    private var resumed = false

    /**
     * Holds the connectivity and cart subscriptions plus anything added through addToComposite.
     * Once disposed in onDestroy, RxJava disposes any later additions at once.
     */
    private val disposables = CompositeDisposable()

    protected var showToolbar = true

    /**
     * Lets subclasses write subscribe(...).addToComposite() so their subscription ends with the
     * activity.
     */
    fun Disposable.addToComposite() {
        disposables.add(this)
    }

    fun setToolbarTitle(title: String) = setCustomActionBar(title)
    fun setActionBarTitle(title: String) = setCustomActionBar(title)
    /**
     * The two branches are exclusive. With showTitle true only the text changes and the toolbar's
     * visibility is left alone. With false the whole toolbar is hidden and the title is ignored,
     * so setCustomActionBar("Cart", false) shows no "Cart".
     */
    fun setCustomActionBar(title: String, showTitle: Boolean = true) {

        when {
            showTitle -> binding.toolbarText.text = title
            else -> binding.toolbar.visibility = View.GONE
        }
    }


    private fun setupBackButton() {
        binding.backButton.setOnClickListener { onBackPressed() }
    }

    private fun subscribeToEvents() {
        //kontrol netwkin bağlantı event
        disposables.add(ReactiveNetwork.observeNetworkConnectivity(VelvaniaApplication.getAppContext())
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.DISCONNECTED))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Connectivity> { _ ->
                    if (isResumed) {
                        // Reached only for DISCONNECTED states that pass the filter, and only
                        // while resumed, so activities lower in the stack, which share the same
                        // application-context stream, do not each pop a snackbar.
                        val snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.check_connection), Snackbar.LENGTH_LONG)
                        val snackBarView = snackbar.view
                        snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.md_red_800))
                        snackbar.show()
                    }
                }))

        //sepetteki ürün değiştiğende
        disposables.add(RxBus
                .listen(CartCountChangedEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CartCountChangedEvent> { cartCountChangedEvent ->
                    val cartCountChangedEventArgs = cartCountChangedEvent.data
                    Logger.d(className, "sepet sayısı değişti: " + cartCountChangedEventArgs.count)

                    //Sepetteki ürün değişmişse ister ki; sepete git butonu gözüksün
                    if (cartCountChangedEventArgs.showGoCartDialog && isResumed) {
                        // Created as LENGTH_SHORT, but the duration is overwritten inside apply,
                        // so the snackbar actually stays for LENGTH_LONG.
                        val snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.product_added_cart), Snackbar.LENGTH_SHORT).apply {
                            duration = Snackbar.LENGTH_LONG

                            // The action view is looked up and styled here; setAction below only
                            // sets its text and click handler, so the colour and casing set here
                            // apply to the go-to-cart button.
                            val btnSnackAction = view.findViewById<View>(R.id.snackbar_action) as TextView
                            btnSnackAction.isAllCaps = false
                            @Suppress("DEPRECATION")
                            btnSnackAction.setTextColor(ColorsAndBackgrounds.goToCartTextColor)

                            setAction(getString(R.string.go_to_cart)) {
                                val intent = Intent(this@SimpleActionBarBaseActivity, MainActivity::class.java).apply {
                                    // CLEAR_TOP reuses an existing MainActivity and finishes
                                    // everything above it; the extra names the basket menu item
                                    // for MainActivity to open.
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    putExtra("will_menu_navigate", R.id.basket)
                                }

                                startActivity(intent)
                            }
                        }

                        snackbar.show()
                    }
                }))
    }

    @SuppressLint("RestrictedApi")
    private fun setupToolbar() {
        // Elevation is set only on API 21 and later; older devices keep a flat toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            binding.toolbar.elevation = 12f

        setSupportActionBar(binding.toolbar)

        // The built-in title is blanked because the visible title is drawn by toolbarText.
        supportActionBar?.title = ""
        binding.toolbarText.typeface = AppFonts.getTypeface()
        binding.rightText.typeface = AppFonts.getTypeface()
        binding.rightText.setTextColor(ColorsAndBackgrounds.actionBarButtonColor)
        binding.toolbarText.setTextColor(ColorsAndBackgrounds.actionBarButtonColor)
        binding.toolbar.setBackgroundColor(ColorsAndBackgrounds.actionBarColor)
        binding.backButton.iconTint = ColorStateList.valueOf(ColorsAndBackgrounds.actionBarButtonColor)
    }

    protected fun openProductDetail(item: ProductItem) {
        Analytics.logEvent(ProductSelectedEvent(item))
        Logger.d(className, "Ürün detay açılacak.")
        // A null id becomes an empty string. If newIntent returns null, nothing starts and no
        // transition runs, but the analytics event has already been logged.
        val intent = ProductDetailActivity.newIntent(this, item.id
                ?: "", ShowcaseLinkSource.getCurrentSource())
        intent?.let {
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
        }
    }

    protected fun addContentView(view: View) {
        binding.contentContainer.addView(view)
    }

    protected fun addContentLayout(layoutId: Int) {
        // Inflating with a null parent drops the layout root's layout_* attributes, so the
        // container applies its own default layout params.
        val view = layoutInflater.inflate(layoutId, null)
        binding.contentContainer.addView(view)
    }

    @SuppressLint("ClickableViewAccessibility")
    protected fun hideLoading() = hideProgressBar()
    /**
     * post queues the change on the view's UI thread, so this may be called from any thread. Show
     * and hide calls posted in sequence take effect in that order.
     */
    protected open fun hideProgressBar() {
        binding.progressBarLayout.post { binding.progressBarLayout.visibility = View.GONE }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected open fun showProgressBar() {
        binding.progressBarLayout.post { binding.progressBarLayout.visibility = View.VISIBLE }
    }

    /**
     * Only CRE007 triggers UI, adding the delivery-area fragment. Every other code is only logged.
     */
    override fun handleErrorCode(code: ErrorCode) {
        when (code) {
            ErrorCode.CRE007 -> {
                Logger.d(className, "SelectDeliveryAddressAreaFragment açılacak.")
                addFragment(supportFragmentManager, SelectDeliveryAreaFragment.newInstance(), "SelectDeliveryAddressAreaFragment")
            }
            else -> Logger.d(className, "errorCode: $code")
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        if (null != newBase)
            // Wraps the context in the stored language so resources resolve in that locale. A null
            // context is passed through unchanged.
            super.attachBaseContext(LocaleHelper.onAttach(newBase, ShopperPreferences.language))
        else
            super.attachBaseContext(newBase)
    }

    /**
     * Fragments on the back stack are popped before the activity finishes. Normally one entry is
     * popped, but on tablets with location-based shipping a visible SelectDeliveryTimeFragment
     * clears the whole stack.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        val fragmentCount = fragmentManager.backStackEntryCount

        if (fragmentCount > 0) {

            if (ShopperPreferences.isActiveLocationBasedShipping && AppConfig.instance.isTablet) {
                getSupportFragmentManager()
                        ?.findFragmentByTag("SelectDeliveryTimeFragment")?.let {
                            if (it.isVisible) {
                                Logger.d(className, "DeliveryTimeFragment'ta geri işlemi yapıldı. Ana menüye atılacak.")
                                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            } else supportFragmentManager.popBackStack()
                        } ?: supportFragmentManager.popBackStack()
            } else supportFragmentManager.popBackStack()

        } else {
            // Finishes the activity. A ProductDetailActivity then plays the reverse of the
            // slide-in used by openProductDetail.
            super.onBackPressed()

            //Kapanan aktivite ProductDetailActivity ise ters animation yapılacak
            if (this is ProductDetailActivity) overridePendingTransition(R.anim.nothing, R.anim.slide_out_right_medium)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView so the bound layout inflates its strings in the saved
        // language.
        LocaleHelper.setLocale(this, ShopperPreferences.language)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_action_bar_layout)

        // Setup order matters: the toolbar, button and snackbars all need binding, which is
        // assigned just above.
        setupToolbar()
        setupBackButton()
        subscribeToEvents()
    }

    override fun onDestroy() {
        super.onDestroy()

        Logger.d(className, "onDestroy: SimpleActionBarBaseActivity")

        // Ends the connectivity, cart and subclass subscriptions so none can fire into a destroyed
        // activity.
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()

        resumed = false
    }

    override fun onResume() {
        super.onResume()

        resumed = true
    }

    override fun onStart() {
        super.onStart()

        resumed = true
    }
}
