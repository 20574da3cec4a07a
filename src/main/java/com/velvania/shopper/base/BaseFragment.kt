/*
 * Base fragment that the app's other screens extend. In onCreate it binds a fragment-scoped
 * BaseViewModel, the activity-wide MainViewModel and a MobileLinkParser that reports back through
 * openUrl. In onCreateView it inflates a toolbar-plus-content layout bound to baseModel, which
 * subclasses fill through addContentView, setToolbarTitle and showActionButton. The lifecycle
 * callbacks keep isStarted and pendingRefresh in step, so reloadAfterPause runs only after a
 * logged-in pause. Rx subscriptions share one CompositeDisposable that is cleared in onDestroy,
 * and error codes and login bus events become navigation or subclass hooks.
 */
package com.velvania.shopper.base

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.velvania.mado.R
import com.velvania.shopper.MainViewModel
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.app_modules.link.LinkCallback
import com.velvania.shopper.app_modules.link.MobileLinkParser
import com.velvania.shopper.app_modules.location_based_shipping.SelectDeliveryAreaFragment
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.order.NewGetOrderActivity
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.events.LoginStatusEvent
import com.velvania.shopper.events.NavigationEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.binding.AbstractToolbarLoadingBinding
import com.velvania.shopper.network.error.ErrorCode
import com.velvania.shopper.errors.handler.ErrorCodeHandler
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.analytics.tracking.ProductSelectedEvent
import com.velvania.shopper.webview.WebViewFragment
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.MyAnimationHelper
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.urlWithUserLoginSafety
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Implements LinkCallback so that the MobileLinkParser created in onCreate can call back into
 * openUrl, and ErrorCodeHandler so that handleErrorCode can route server errors.
 */
open class BaseFragment : BaseFragment2(), LinkCallback, ErrorCodeHandler {
    /**
     * Both models are assigned in onCreate. Reading them earlier, including through goLogin's
     * default argument, throws UninitializedPropertyAccessException.
     */
    lateinit var sharedModel : MainViewModel
    lateinit var baseModel : BaseViewModel
    /**
     * Null outside the onCreateView to onDestroyView window, so every toolbar helper uses safe
     * calls and does nothing when there is no view.
     */
    private var binding: AbstractToolbarLoadingBinding? = null
    /**
     * Set true in onStart and onResume and false in onPause, so it is false only between a pause
     * and the next start or resume.
     */
    var isStarted: Boolean = false
    /** The page is on screen, so it may show dialogs. */
    val isPageActive: Boolean get() = isStarted

    protected var ready: Boolean = true // Yeni açılış olduğundan burayı true başlattık.
    private var pendingRefresh: Boolean = false // Pause durumunda, resume() metoduna girince tekrar yükleme yapılmak istenirse bu flag true olmalı.

    protected var linkManager: MobileLinkParser? = null
    private val disposables = CompositeDisposable()
    /**
     * Lets subclasses write disposable.addToComposite() inside their own scope. Everything added
     * here is disposed together when the container is cleared.
     */
    fun Disposable.addToComposite() {
        disposables.add(this)
    }
    fun addDisposable(disposable: Disposable) = disposable.addToComposite()
    /**
     * clear disposes the current entries but keeps the container usable, so subscriptions added
     * later are still tracked.
     */
    fun clearDisposables() = disposables.clear()


    /**
     * Uses the runtime class, so log lines name the concrete subclass rather than BaseFragment.
     */
    private val tag = this.javaClass.simpleName

    fun updateLoginState(login: Boolean){
        baseModel.updateLogin().value = login
    }

    fun goLogin(requestCode: Int = sharedModel.loginRequestCode()) {
        context?.let {
            val intent = Intent(it, LoginActivity::class.java)
            intent.putExtra("request_code", requestCode)
            it.startActivity(intent)
            activity?.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
    }

    fun loadProducts(items: List<TypeItem>, previousPage: String, productListHeader: String){
        // Does nothing once onDestroy has nulled linkManager.
        linkManager?.navigateByItems(items, previousPage, productListHeader, false)
    }
    /**
     * Null-tolerant entry point: a null list becomes empty and null strings become empty before
     * delegating.
     */
    fun startTypeArrParse(items: List<TypeItem>?, previousPage: String?, productListHeader: String?) =
        loadProducts(items ?: listOf(), previousPage ?: "", productListHeader ?: "")
    fun openNewGetOrder(){
        context?.let {
            it.startActivity(Intent(it, NewGetOrderActivity::class.java))
        }
    }
    // Resets both login flags after a short delay.
    fun clearPendingStatus(){
        // A no-argument Handler posts to the calling thread's Looper, so this must be called from
        // a thread that has one, such as the main thread. The reset runs 200 ms later.
        Handler().postDelayed(Runnable {
            // Writes false only when the value is true or null, which avoids a redundant update.
            // The login value is reset unconditionally.
            if (baseModel.isAuthJustFinish().value != false) baseModel.isAuthJustFinish().value = false
            baseModel.updateLogin().value = false
        }, 200)
    }
    protected fun hidePageUpButton(imageview: ImageView?) = hideImage(imageview)
    protected fun hideImage(imageview: ImageView?) {
        // INVISIBLE keeps the view's layout space, so surrounding views do not shift.
        imageview?.let { it.visibility = View.INVISIBLE }
    }
    protected open fun onLoginStatusChanged(login: Boolean, code: Int) {
        Logger.d(tag, "loginStatusChanged, state: $login, code: $code")
    }

    /**
     * Same-host links stay in the app (PDF viewer or WebViewFragment via the bus), and every other
     * link opens in a Custom Tab. Any exception, such as requireContext failing while detached, is
     * logged and swallowed.
     */
    override fun openUrl(url: String) {
        try {
            val appHost = getString(R.string.app_host)
            if (isAppHostUrl(url, appHost)) {
                if (url.isPdf()) {
                    context?.let {
                        Toolkt.openPdf(url, it)
                    }
                }
                else {
                    RxBus.post(NavigationEvent(WebViewFragment.newInstance(url)))
                }
            } else {
                val builder = CustomTabsIntent.Builder().apply {
                    setToolbarColor(ContextCompat.getColor(requireContext(), R.color.app_main_color))
                    setShowTitle(true)
                }

                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(requireContext(), Uri.parse(urlWithUserLoginSafety(url)))
            }
        } catch (e: Exception) {
            Logger.d("openWebView açılamaz.", e.message)
        }
    }

    private fun isAppHostUrl(url: String, appHost: String): Boolean {
        val baseHost = (Uri.parse(appHost).host ?: appHost).replace("www.", "").trimEnd('/')
        // URLs with no host, such as relative paths, are never treated as app links.
        val host = Uri.parse(url).host ?: return false
        // Matches the exact host or any subdomain. For example, "m.example.com" matches because it
        // ends with ".example.com", while "badexample.com" does not.
        return host.equals(baseHost, ignoreCase = true) || host.endsWith(".$baseHost", ignoreCase = true)
    }

    protected open fun goBack(){
        activity?.let { it.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, whereas the next line's model is scoped to the activity and
        // shared with its other fragments.
        baseModel = ViewModelProviders.of(this).get(BaseViewModel::class.java)
        sharedModel = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
        Logger.d(tag, "baseModel : $baseModel")
        linkManager = MobileLinkParser(this, requireContext())
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager attaches the view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_base, container, false)
        binding?.viewModel = baseModel
        // Lets LiveData-backed bindings in the layout follow this fragment's lifecycle.
        binding?.lifecycleOwner = this
        // Must come after inflation, since both helpers act only on a non-null binding.
        applyActionBarColors()
        setupClickListeners()
        return null
    }


    override fun onDestroy() {
        super.onDestroy()
        Logger.d(tag, "onDestroy: BaseFragment")
        // Ends every subscription, including the one from subscribeToLoginStatus, when the
        // fragment is destroyed.
        disposables.clear()
        linkManager = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d(tag, "onDestroyView: BaseFragment")
        binding = null
    }

    override fun onPause() {
        super.onPause()
        isStarted = false
        pendingRefresh = ShopperPreferences.isLoggedIn // Pause durumunda, resume() metoduna girince tekrar yükleme yapılmak istenirse bu flag true olmalı.
    }

    override fun onResume() {
        super.onResume()
        isStarted = true
        // The flag is consumed once. If the fragment is resumed while hidden, the flag is still
        // cleared and the reload is skipped.
        if (pendingRefresh) {
            pendingRefresh = false
            if (isVisible) reloadAfterPause()
        }
    }
    protected open fun reloadAfterPause(){
        Logger.d(tag, "reloadIfNeedAfterComingFromPauseState()")
    }

    override fun onStart() {
        super.onStart()
        isStarted = true

    }

    /**
     * Valid only while binding exists; outside that window the non-null assertion throws.
     */
    protected fun addContentView(content: View): View {
        binding?.contentContainer?.addView(content)
        return binding!!.root
    }
    protected fun setToolbarTitle(title: String) {
        binding?.toolbar?.let {
            it.visibility = View.VISIBLE
            // Re-measures the toolbar now that it changes from hidden to visible.
            it.requestLayout()
        }
        binding?.toolbarTitle?.text = title
    }
    protected fun showActionButton(text: String, action: () -> Unit) {
        binding?.actionButton?.visibility = View.VISIBLE
        binding?.actionButton?.setTextColor(ColorsAndBackgrounds.getActionBarButtonColor())
        binding?.actionButton?.text = text
        // Each call replaces the previous listener, so only the latest action fires.
        binding?.actionButton?.setOnClickListener { action() }
    }
    private fun applyActionBarColors() {
        binding?.toolbar?.setBackgroundColor(ColorsAndBackgrounds.getActionBarColor())
        binding?.toolbarTitle?.setTextColor(ColorsAndBackgrounds.getActionBarButtonColor())
        binding?.backButton?.setIconTint(ColorStateList.valueOf(ColorsAndBackgrounds.getActionBarButtonColor()))
    }
    private fun setupClickListeners() {
        binding?.backButton?.setOnClickListener {
            goBack()
        }
    }
    /**
     * Sets both flags that clearPendingStatus later resets, whereas setLoggedInState sets only the
     * login flag.
     */
    fun enableAllLoginFlags(){
        baseModel.isAuthJustFinish().value = true
        baseModel.updateLogin().value = true
    }
    fun setLoggedInState(){
        baseModel.updateLogin().value = true
    }
    protected fun showPageUpButton(imageview: ImageView?) = fadeIn(imageview)
    protected fun fadeIn(imageview: ImageView?) {
        imageview?.let {
            // Starts fully transparent and animates to 0.7, so the button ends semi-transparent.
            // setListener(null) clears any listener left from an earlier animation on the view.
            it.alpha = 0f
            it.visibility = View.VISIBLE
            it.animate()
                .alpha(0.7f)
                .setDuration(MyAnimationHelper.mShortAnimationDuration)
                .setListener(null)
        }
    }

    override fun handleErrorCode(errorCode: ErrorCode) {
        when (errorCode) {
            // CRE007 is the only code with handling here; every other code is logged only.
            ErrorCode.CRE007 -> openSelectDeliveryAddressArea()
            else -> Logger.d(tag, "errorCode: $errorCode")
        }
    }

    private fun openSelectDeliveryAddressArea() {
        Logger.d(tag, "SelectDeliveryAddressAreaFragment açılacak.")
        // Uses the activity's fragment manager, so the area picker is added at activity level
        // rather than as a child of this fragment.
        activity?.supportFragmentManager?.let {
            addFragment(it, SelectDeliveryAreaFragment.newInstance(), "SelectDeliveryAddressAreaFragment")
        }
    }

    protected fun openProductDetail2(item: ProductItem) {
        // Tracked before the context check, so the event is recorded even if the fragment is
        // detached and nothing opens.
        Analytics.track(ProductSelectedEvent(item))
        Logger.d(tag, "Ürün detay açılacak.")
        context?.let {
            val intent =
                ProductDetailActivity.newIntent(it, item.id ?: "", ShowcaseLinkSource.currentSource())
            // newIntent can return null, in which case nothing is started.
            if (intent != null) {
                it.startActivity(intent)
            }
        }
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread. Each call adds a new
     * subscription, so calling it twice delivers every event twice until onDestroy.
     */
    protected fun subscribeToLoginStatus() {
        disposables.add(
            RxBus.toObservable(LoginStatusEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Logger.d(tag, "subscribeToLoginStatusChange : ${it.login}, code: ${it.code}")
                    onLoginStatusChanged(it.login, it.code)
                }
        )
    }

}
