/*
 * Builds the home showcase screen. It fetches the index sections with a Retrofit call, keeps the
 * sections that have options, optionally adds catalog sections and a delivery-area header, and
 * hands the list to ShowcaseBaseAdapter. onCreateView wires the binding, colors, listeners,
 * LiveData observers and RxBus subscriptions. It then either loads at once or first re-sends the
 * stored delivery location and loads when that finishes. Header, delivery and last-viewed rows are
 * patched in place and redrawn with notifyItemChanged, and a failed fetch hides the shimmer and
 * offers a retry dialog that calls loadShowcase again.
 */
package com.velvania.shopper.app_modules.showcase

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent
import com.velvania.shopper.app_modules.product_gallery.BarcodeScannerActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.LinkSources
import com.velvania.shopper.app_modules.location_based_shipping.LocationRepository
import com.velvania.shopper.app_modules.location_based_shipping.SelectDeliveryAreaFragment
import com.velvania.shopper.app_modules.location_based_shipping.SelectDeliveryTimeFragment
import com.velvania.shopper.app_modules.notification_center.NotificationListFragment
import com.velvania.shopper.app_modules.product_search.SearchProductFragment
import com.velvania.shopper.binding.SearchResultsBindingBase
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.events.CartCountChangedEvent
import com.velvania.shopper.events.DeliveryAddressChangedEvent
import com.velvania.shopper.events.DeliveryTimeSelectedEvent
import com.velvania.shopper.events.LicenseExpiredEvent
import com.velvania.shopper.events.NavigationEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.events.ShowcaseScrollEvent
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.enum_.BottomActionButtonType
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.model.response.IndexResponseItem
import com.velvania.shopper.model.response.SetLocationResponse
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.webview.WebViewFragment
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.currencyTRYtoTL
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.loadUrl
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.shouldPageUpShow
import com.velvania.shopper.util.toArrayList
import com.velvania.shopper.util.toBooleanVelvaNia
import com.velvania.shopper.util.urlWithUserLoginSafety
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShowcaseFragment : BaseFragment() {
    private val logTag = this.javaClass.simpleName
    private lateinit var binding: SearchResultsBindingBase
    private lateinit var viewModel: ShowcaseViewModel
    /**
     * The adapter starts empty and only gets rows through replaceItems. It receives
     * startTypeArrParse plus this fragment's two delivery click handlers as callbacks, so taps on
     * those rows come back into this class.
     */
    private val adapter = ShowcaseBaseAdapter(ArrayList<IndexItem>(),
                                              ::startTypeArrParse,
                                              ::addressAreaClicked,
                                              ::selectDeliveryTimeClicked)
    /**
     * Running total of dy values from the scroll listener. It is reset to 0 whenever the list
     * reports a zero vertical offset, and is the value passed to shouldPageUpShow.
     */
    private var scrollPositionY = 0
    /**
     * Set to true only by applyActionBarColors, for the pageUpOnly and pageUpAndActionActive
     * button types. While it is false the scroll listener never fades the page-up button in.
     */
    private var pageUpEnabled = false
    /**
     * Stays null unless showSearchBarExtraAction recognises the configured type. observeViewModel
     * reads it to decide whether to watch unread notifications, so applyActionBarColors must run
     * before observeViewModel, as onCreateView does.
     */
    private var searchBarAction: SearchBarAction? = null
    private val locationRepository: LocationRepository = LocationRepository()

    /**
     * Passed to the adapter as the delivery-area row's click handler. When the fragment is
     * detached, activity is null and the call does nothing.
     */
    private fun addressAreaClicked() {
        activity?.supportFragmentManager?.let {
            addFragment(
                fragmentManager = it,
                fragment = SelectDeliveryAreaFragment(),
                tag = "SelectDeliveryAddressAreaFragment"
            )
        }
    }

    /** Empties the page, so that the reload after an address change starts from a blank list. */
    private fun clearPageData() {
        adapter.replaceItems(ArrayList())
    }

    /**
     * Runs from the DeliveryAddressChangedEvent subscription. Because loadShowcase is
     * asynchronous, the list stays empty until applyIndexItems fills it or the error dialog
     * appears.
     */
    private fun refreshAfterAddressChange() {
        Logger.d(logTag, "deliveryAddressAreaChanged. Veriler tekrar yüklenecek.")
        clearPageData()
        loadShowcase()
    }

    /**
     * Returns the prompt string when no city is stored, or "" if the fragment has no context.
     * Otherwise it joins city and town with ", ", and adds the district only when one is stored.
     * For example, city A and town B give "A, B", and with district C give "A, B, C".
     */
    private fun buildDeliveryAreaText() =
        if (ShopperPreferences.instance.selectedCityName.isEmpty()) {
            context?.getString(R.string.click_for_delivery_area_selection) ?: ""
        } else {
            val hasDistrict = !ShopperPreferences.instance.selectedDistrictName.isNullOrEmpty()
            if (hasDistrict) {
                ShopperPreferences.instance.selectedCityName + ", " + ShopperPreferences.instance.selectedTownName + ", " + ShopperPreferences.instance.selectedDistrictName
            } else {
                ShopperPreferences.instance.selectedCityName + ", " + ShopperPreferences.instance.selectedTownName
            }
        }

    /**
     * Falls back to the two-line placeholder string while no delivery time description is stored,
     * otherwise returns the stored description unchanged.
     */
    private fun buildDeliveryTimeText() =
        if (ShopperPreferences.instance.deliveryTimeDesc.isEmpty()) {
            context?.getString(R.string.delivery_time_two_lines) ?: ""
        } else {
            ShopperPreferences.instance.deliveryTimeDesc
        }

    private fun buildTopicName(hostname: String) =
        if (ApplicationsManager.appConfig().useAppNameAsTopic == true) {
            getString(R.string.app_name)
        } else {
            "Android_" + hostname
                .replace("https://", "")
                .replace("http://", "")
                .replace("www.", "")
                .replace(".", "_")
                .replace("/rest1/", "").replace(":", "_")
        }

    /**
     * Fades the shimmer out over 400 ms only while it is visible at full alpha. The animation's
     * end listener then stops the shimmer and shows the content container. The early return means
     * clearPendingStatus runs only when no fade is started, so repeated calls after a refresh do
     * not replay the animation.
     */
    private fun hideShimmer() {
        Logger.d(logTag, "*** hideShimmerOrLoading ***")
        if (binding.shimmerLayout.visibility == View.VISIBLE && binding.shimmerLayout.alpha == 1f) {
            Logger.d(logTag, "*** Shimmer visible ***")
            binding.shimmerLayout
                .animate()
                .alphaBy(1f)
                .alpha(0f)
                .setDuration(400L)
                .setListener(object :
                    AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.shimmerLayout.hideShimmer()
                        binding.baseContainer.visibility = View.VISIBLE
                    }
                }).start()
            return
        }
        clearPendingStatus()
    }

    /**
     * Builds the request from AppConfig's default params plus the "new" flag and the device and
     * customer values. It then enqueues getIndex. A good response ends in applyIndexItems, and
     * every other outcome ends in showErrorDialog.
     */
    private fun loadShowcase() {
        val params = AppConfig.instance.defaultParams
        params["new"] = true

        // If building the extra params throws, the error is logged and the request still goes out
        // with only the default params.
        try {
            params.putAll(buildRequestParams())
        } catch (exc: Exception) {
            Logger.d(logTag, exc.message)
            Logger.c(logTag, "Notification Kriterleri gönderilemedi. ${exc.message}")
        }
        Logger.d(logTag, "showcase send data : $params")
        ApiClient.getService().getIndex(params).enqueue(object :
            Callback<IndexResponseItem> {
            override fun onResponse(
                call: Call<IndexResponseItem>,
                response: Response<IndexResponseItem>
            ) {
                // A response counts only if it is an HTTP success, has a body, and that body
                // reports success. Anything else shows the retry dialog.
                if (response.isSuccessful) {
                    val indexResponse = response.body()
                    if (indexResponse != null && indexResponse.getSuccess()) {
                        // The cart count is published only while the fragment is attached. It goes
                        // out twice: as a CartCountChangedEvent on RxBus with showGoCartDialog
                        // off, and posted to the shared cartCount LiveData.
                        if (indexResponse.getData()?.getCart_total_count() != null && activity != null
                        ) {
                            RxBus.publish(
                                CartCountChangedEvent(CartCountChangeData(
                                    count = indexResponse.data.cart_total_count.toDouble(),
                                    showGoCartDialog = false
                                )
                                )
                            )
                            sharedModel.cartCount.postValue(indexResponse.data.cart_total_count)
                        }
                        // The license check is skipped when data is null. A false app_license
                        // publishes LicenseExpiredEvent but does not stop the page from loading.
                        if (indexResponse.getData() != null) {
                            if (!indexResponse.getData()?.getApp_license()!!) {
                                Logger.d(logTag, "lisans süresi dolmuş.")
                                RxBus.publish(LicenseExpiredEvent(expired = true))
                            }
                        }

                        val optionList = ArrayList<IndexItem>()

                        // Both values fall back to 0 when data or the field is missing. The slider
                        // index goes into the companion object, and slideTime into preferences,
                        // where onPause reads it.
                        setSliderIndex(indexResponse.getData()?.getSlider_index() ?: 0)

                        ShopperPreferences.instance.slideTime =
                            indexResponse.getData()?.getSlider_duration() ?: 0

                        // Every section with an options list is kept, empty ones included.
                        indexResponse.getData()?.list?.forEach { indexItem ->
                            indexItem.options?.let {
                                it.isEmpty()
                                optionList.add(indexItem)
                            }
                        }

                        // Sections whose options are null were dropped above. The kept list is
                        // passed on for the catalog, delivery and last-viewed additions.
                        applyIndexItems(optionList)

                    } else {
                        showErrorDialog()
                        Logger.c(logTag, "Show Case success false döndü.")
                    }
                } else {
                    showErrorDialog()
                    Logger.c(logTag, "response durumu false döndü. ${response.message()}")
                }
            }

            // Network or conversion failures lead to the same retry dialog as an unsuccessful
            // response.
            override fun onFailure(call: Call<IndexResponseItem>, t: Throwable) {
                Logger.c(logTag, "showcase ürünler çekilemedi. : ${t.message}")
                showErrorDialog()
            }
        })
    }

    /**
     * Registers a callback on the application's showcase object, and does nothing if getShowcase
     * returns null. Results are used only while the fragment is started. Each product group
     * becomes a two-column "catalog" section with a visible header and options mapped by
     * IndexItem.toIndexItemBean. The sections are added to the list that applyIndexItems received,
     * and replaceItems is called again with that list.
     */
    private fun addCatalogSections(indexItems: ArrayList<IndexItem>) {
        VelvaniaApplication.getShowcase()?.addCatalogCallback { mList: ArrayList<ProductGroup> ->
            if (isStarted) {
                mList.forEach { group ->
                    val optionList = group.getItems().map { product -> IndexItem.toIndexItemBean(product) }
                    val item = IndexItem()
                    item.setName(group.getName())
                    item.setColumn(2)
                    item.setType("catalog")
                    item.setOptions(optionList as ArrayList<IndexItem.OptionsBean>)
                    item.set_header_visible(true)
                    // Each catalog section goes in just before a trailing social media section, so
                    // that section stays last. An empty list simply gets the section appended.
                    if (indexItems.lastOrNull()?.getType() == "socialmedia") {
                        // Worked example: with [slider, socialmedia] and groups G1, G2, G1 goes in
                        // at index 1 to give [slider, G1, socialmedia]. G2 then goes in at index 2
                        // to give [slider, G1, G2, socialmedia], so group order is kept.
                        indexItems.add(indexItems.size - 1, item)
                    } else {
                        indexItems.add(item)
                    }
                }
                adapter.replaceItems(indexItems)
            }
        }
    }

    /**
     * Opens the delivery time picker on the activity's fragment manager. The header text is
     * refreshed when a DeliveryTimeSelectedEvent arrives, as subscribed in subscribeRxEvents.
     */
    private fun selectDeliveryTimeClicked() {
        activity?.supportFragmentManager?.let {
            addFragment(
                fragmentManager = it,
                fragment = SelectDeliveryTimeFragment(),
                tag = "SelectDeliveryTimeFragment"
            )
        }
    }

    /**
     * Loads the configured action icon into the bottom button with a circle crop. It is called
     * only for the bottom button types that make that button visible.
     */
    private fun loadBottomActionIcon() {
        val bottomButton = AppSettings.bottomActionButton

        val iconUrl = bottomButton?.actionButton?.icon

        Glide.with(this)
            .load(iconUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.bottomActionButton)
    }

    /**
     * Does nothing unless the adapter holds a "last_viewed_products" section and the LiveData has
     * a value. It runs both after applyIndexItems replaces the rows and whenever the LiveData
     * emits, so whichever comes later fills the section.
     */
    private fun updateLastViewedProducts() {
        val availableItems = adapter.list

        val lastViewedProductsExists =
            availableItems.any { it.getType() == "last_viewed_products" }

        if (lastViewedProductsExists) {
            val lastViewedProducts = viewModel.lastViewedProducts.value

            var lastViewedProductsIndex = -1

            var bindingOptions: List<IndexItem.OptionsBean>

            lastViewedProducts?.let { lastViewedProduct ->
                val options = adapter.list

                // Each viewed product becomes a "product" option that is always marked in stock
                // and has an empty URL. A currency of "TRY" in any letter case is converted with
                // currencyTRYtoTL, falling back to "TL" if that yields null. Other currencies are
                // copied as they are, and a null currency leaves the field unset.
                bindingOptions = lastViewedProduct.map { cartItem ->
                    IndexItem.OptionsBean().apply {
                        setType("product")
                        setId(cartItem.productId)
                        setType_id(cartItem.productId)
                        setName(cartItem.title)
                        setPrice_sell(cartItem.priceSell)
                        setDisplay_vat(cartItem.displayVat)
                        setBrand(cartItem.brand)
                        setImage(cartItem.pImage ?: "")
                        setUrl("")
                        setVat(cartItem.vat)
                        setIn_stock(true)
                        cartItem.targetCurrency?.let {
                            if (it.equals("TRY", true)) {
                                setTarget_currency(cartItem.targetCurrency?.currencyTRYtoTL()
                                            ?: "TL")
                            } else {
                                setTarget_currency(cartItem.targetCurrency)
                            }
                        }
                        cartItem.currency?.let {
                            if (it.equals("TRY", true)) {
                                setCurrency(cartItem.currency?.currencyTRYtoTL() ?: "TL")
                            } else {
                                setCurrency(cartItem.currency)
                            }
                        }

                    }
                }

                // Only the first matching section is updated. With zero viewed products the header
                // is hidden and the options become an empty list. The section is always shown in
                // three columns.
                options.firstOrNull { it.getType() == "last_viewed_products" }?.apply {
                    set_header_visible(!bindingOptions.isNullOrEmpty())
                    setColumn(3)
                    setOptions(bindingOptions.toArrayList())
                }
                lastViewedProductsIndex =
                    adapter.list.indexOfFirst { it.getType() == "last_viewed_products" }
                // The index is looked up after the update so the adapter redraws just that row
                // rather than the whole list.
                adapter.notifyItemChanged(lastViewedProductsIndex)
            }
        }
    }

    /**
     * The order matters here. The adapter and searchBarAction are set in applyActionBarColors
     * before observeViewModel reads searchBarAction, and the Rx subscriptions exist before the
     * first load. The fragment subscribes to its messaging topic each time the view is created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.fragment_showcase,
                container,
                false
            )

        Analytics.setContentGroup("anasayfa")

        // The view model is scoped to this fragment, so it outlives view recreation while the
        // fragment itself stays.
        viewModel = ViewModelProviders.of(this).get(ShowcaseViewModel::class.java)

        subscribeRxEvents()

        FirebaseMessaging.getInstance().subscribeToTopic(buildTopicName(ApplicationsManager.appConfig().host))

        Logger.d(logTag, "Topic Name :" + buildTopicName(ApplicationsManager.appConfig().host))

        applyActionBarColors()

        setupClickListeners()

        observeViewModel()

        // With location-based shipping, the stored location is re-sent first and the showcase
        // loads from the callback. Every result branch of updateDeliveryArea, errors included,
        // calls that callback. The header refresh inside it is switched off because the list is
        // still empty.
        if (ShopperPreferences.instance.isActiveLocationBasedShipping) {
            updateDeliveryArea(isAddressChanged = true, shouldInvalidateSession = false) {
                Logger.d(logTag, "updateDeliveryAddressArea bitti loadData çalışıyor.")
                loadShowcase()
            }
        } else {
            Logger.d(logTag, "loadData çalışıyor. Normal işleyiş")
            loadShowcase()
        }


        if (ApplicationsManager.appConfig().appType == ApplicationsManager.AppType.VelvaniaMobile) {
            setupVelvaniaMobileExtras()
        }

        // Customer info is requested only for a logged-in user. The response reaches
        // CustomerInfoObserver through the observer registered in observeViewModel.
        if (ShopperPreferences.instance.isLoggedIn) {
            viewModel.loadCustomerInfo()
        }

        return addContentView(binding.root)
    }

    /**
     * All observers are bound to the view's lifecycle owner, so they stop when the view is
     * destroyed and are added again on recreation. The unread badge shows for one or more unread
     * notifications, and a null list counts as zero.
     */
    private fun observeViewModel() {
        if (searchBarAction == SearchBarAction.Notifications) {
            Logger.d(logTag, "Searchbar extra notification modunda. Bildirim sayısı dinlemeye başlandı.")
            sharedModel.unreadNotifications?.observe(this.viewLifecycleOwner, Observer { unreadNotificationList ->
                Logger.d(logTag, "unreadNotificationList size: ${unreadNotificationList?.size}")
                if ((unreadNotificationList?.size ?: 0) > 0) {
                    binding.searchBarExtraActionBadge.visibility = View.VISIBLE
                } else {
                    binding.searchBarExtraActionBadge.visibility = View.GONE
                }
            })
        }

        viewModel.customerInfo.observe(this.viewLifecycleOwner, CustomerInfoObserver)

        // The emitted value is ignored. updateLastViewedProducts reads the LiveData's current
        // value itself.
        viewModel.lastViewedProducts.observe(this.viewLifecycleOwner, Observer {
            updateLastViewedProducts()
        })
    }

    /**
     * device_id is added only while the fragment is attached. The token and customer id are always
     * added, and their values may be null. Because loadShowcase merges these with putAll, they
     * replace any default params with the same keys.
     */
    private fun buildRequestParams(): HashMap<String, Any?> {
        val notificationCriteriaParams: HashMap<String, Any?> = HashMap()

        activity?.let {
            notificationCriteriaParams["device_id"] =
                ShopperPreferences.instance.deviceId
        }
        notificationCriteriaParams["registration_id"] = ShopperPreferences.instance.fcmToken
        notificationCriteriaParams["customer_id"] = ShopperPreferences.instance.customerId
        notificationCriteriaParams["platform"] = "android"
        return notificationCriteriaParams
    }

    /**
     * Every subscription is registered through addDisposable. Scroll and delivery events are
     * observed on the main thread because their handlers touch views. The delivery subscriptions
     * are added only if location-based shipping is active at this moment, and turning it on later
     * does not add them.
     */
    private fun subscribeRxEvents() {
        subscribeToLoginStatus()
        val scrollDisposable =
            RxBus.listen(ShowcaseScrollEvent::class.java)
                .filter(ShowcaseScrollFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ShowcaseScrollEvent> {
                    // Every ShowcaseScrollEvent reaches this point, since ShowcaseScrollFilter
                    // accepts all of them.
                    binding.recyclerView.smoothScrollToPosition(0)
                    Logger.d(logTag, "rx ile yukarı çıkma tetiklendi..")
                })
        addDisposable(scrollDisposable)

        if (ShopperPreferences.instance.isActiveLocationBasedShipping) {
            RxBus.listen(DeliveryAddressChangedEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<DeliveryAddressChangedEvent> {
                    Logger.d(logTag, "rxUpdateDeliveryAddressArea tetiklendi. Veriler tekrar yüklenecek.")
                    refreshAfterAddressChange()
                }).apply { addDisposable(this) }

            RxBus.listen(DeliveryTimeSelectedEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<DeliveryTimeSelectedEvent> {
                    Logger.d(logTag, "rxDeliveryTimeSelected tetiklendi. Zaman barı yenilenecek.")
                    // A new delivery time only rewrites the header text locally. isAddressChanged
                    // is false, so no location request is sent and the callback is the empty
                    // default.
                    updateDeliveryArea(isAddressChanged = false, shouldInvalidateSession = true)
                }).apply { addDisposable(this) }
        }
    }

    private fun setupVelvaniaMobileExtras() {
    }

    /**
     * The type is lowercased with Locale.ROOT, so "Orders" and "ORDERS" both match. An unknown
     * type returns early, leaving the container hidden and searchBarAction null. A missing icon
     * URL is passed on as an empty string.
     */
    private fun showSearchBarExtraAction() {
        val action = AppSettings.searchBarHomeExtraAction
        val searchBarType = action?.type?.lowercase(Locale.ROOT)

        when (searchBarType) {
            "orders" -> {
                Logger.d(logTag, "showSearchBarAction: Orders")
                searchBarAction = SearchBarAction.Orders
            }
            "notifications" -> {
                Logger.d(logTag, "showSearchBarAction: Notifiations")
                searchBarAction = SearchBarAction.Notifications
            }
            "deeplink" -> {
                Logger.d(logTag, "showSearchBarAction: Deeplink")
                searchBarAction = SearchBarAction.Deeplink
            }
            else -> {
                Logger.d(logTag, "showSearchBarAction: Undefined")
                return
            }
        }
        Logger.d(logTag, "searchbar home extra action görünecek. Icon yüklenecek.")
        binding.searchBarExtraActionContainer.visibility = View.VISIBLE

        binding.searchBarExtraActionView.loadUrl(AppSettings.searchBarHomeExtraAction?.icon ?: "")
    }

    /**
     * Besides the colors, this sets up the recycler view with fixed size, a vertical
     * LinearLayoutManager when a context exists, and the adapter. It also picks the bottom button
     * mode, hides the search icons as configured, and shows the extra search-bar action.
     */
    private fun applyActionBarColors() {
        binding.actionBar.setBackgroundColor(ColorsAndBackgrounds.actionBarColor)
        binding.baseContainer.setBackgroundColor(ColorsAndBackgrounds.indexBackgroundColor)
        binding.recyclerView.setHasFixedSize(true)
        context?.let {
            binding.recyclerView.layoutManager = LinearLayoutManager(
                it, LinearLayoutManager.VERTICAL, false
            )
        }
        binding.recyclerView.adapter = adapter

        // hide and any other value change nothing. actionOnly shows the action button without
        // page-up, pageUpOnly enables page-up without the action button, and pageUpAndActionActive
        // does both.
        when (AppSettings.bottomActionButtonType) {
            BottomActionButtonType.hide -> Logger.d(logTag, "Bottom action button tamamen gizlenecek.")
            BottomActionButtonType.actionOnly -> {
                binding.bottomActionButton.visibility = View.VISIBLE
                loadBottomActionIcon()
            }
            BottomActionButtonType.pageUpOnly -> pageUpEnabled = true

            BottomActionButtonType.pageUpAndActionActive -> {
                binding.bottomActionButton.visibility = View.VISIBLE
                pageUpEnabled = true
                loadBottomActionIcon()
            }

            else -> {}
        }

        if (AppSettings.isHideBarcodeIconFromSearchbar) {
            binding.barcodeSearchButton.visibility = View.GONE
        }
        if (AppSettings.isHideMicrophoneIconFromSearchbar) {
            binding.voiceSearchButton.visibility = View.GONE
        }

        if (!AppSettings.searchBarHomeExtraAction?.type.isNullOrEmpty()) {
            Logger.d(
                logTag,
                "searchBarHomeExtraActionType : ${AppSettings.searchBarHomeExtraAction?.type}"
            )
            showSearchBarExtraAction()
        }
    }

    private fun setupClickListeners() {
        // A pull to refresh reloads without clearing the rows. The spinner is stopped in
        // applyIndexItems or showErrorDialog.
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadShowcase()
        }

        binding.barcodeSearchButton.setOnClickListener {
            startActivity(Intent(context, BarcodeScannerActivity::class.java))
        }

        binding.bottomPageUpButton.setOnClickListener {
            binding.recyclerView.smoothScrollToPosition(0)
            Logger.d(logTag, "Yukarı çıkma butonu tıklandı.")
        }

        binding.bottomActionButton.setOnClickListener {
            try {
                val bottomButton = AppSettings.bottomActionButton

                val withSafetyUrl = bottomButton?.actionButton?.url ?: ""

                if (withSafetyUrl.contains(
                        getString(R.string.app_host).replace("www.", "")
                    )
                ) {
                    if (withSafetyUrl.isPdf()) {
                        context?.let { Toolkt.openPdf(withSafetyUrl, it) }
                    } else {
                        val uri = WebViewFragment.newInstance(withSafetyUrl)
                        RxBus.publish(NavigationEvent(uri))
                    }
                } else {
                    val builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(ColorsAndBackgrounds.appMainColor)
                    builder.setShowTitle(true)
                    val customTabsIntent = builder.build()
                    context?.let {
                        customTabsIntent.launchUrl(
                            it,
                            Uri.parse(withSafetyUrl.urlWithUserLoginSafety())
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                Logger.d(logTag, e.message)
            }
            Logger.d(logTag, "Action Butonu tıklandı hadi göster kendini kovboy.")
        }

        // dy > 0 means scrolling down, which hides a visible page-up button. Scrolling up or dy ==
        // 0 falls through to the page-up logic, which runs only when pageUpEnabled is set. That
        // logic shows the button when shouldPageUpShow accepts the running total and hides it when
        // it no longer does.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val verticalOffset: Int = recyclerView.computeVerticalScrollOffset()

                // Worked example: dy values of 100, 200 and -50 with non-zero offsets give totals
                // of 100, 300 and 250. Once the list reports offset 0 at the top, the total resets
                // to 0 and discards accumulated drift.
                scrollPositionY = if (verticalOffset != 0) scrollPositionY + dy else 0

                Logger.d(logTag, "dx pozisyon -> $dx")
                Logger.d(logTag, "dy pozisyon -> $dy")
                Logger.d(logTag, "compute vertical scroll offset = ${verticalOffset}")
                Logger.d(logTag, "scrollPositionY = $scrollPositionY")
                if (dy > 0) {
                    if (binding.bottomPageUpButton.visibility == View.VISIBLE) {
                        hideImage(binding.bottomPageUpButton)
                        Logger.d(logTag, "yukarı çıkma oku gizlendi.")
                    }
                } else {
                    if (pageUpEnabled) {
                        if (shouldPageUpShow(scrollPositionY) &&
                            binding.bottomPageUpButton.visibility != View.VISIBLE
                        ) {
                            fadeIn(binding.bottomPageUpButton)
                            Logger.d(logTag, "yukarı çıkma oku görünür hale geldi.")
                            return
                        }
                        if (!shouldPageUpShow(scrollPositionY) && binding.bottomPageUpButton.visibility == View.VISIBLE) {
                            hideImage(binding.bottomPageUpButton)
                            Logger.d(
                                logTag,
                                "yukarı çıkma oku belirli bir seviyede olduğu için gizlendi."
                            )
                        }
                    }
                }
            }
        })

        binding.searchButton.setOnClickListener {
            activity?.supportFragmentManager?.let {
                addFragment(
                    fragmentManager = it,
                    fragment = SearchProductFragment.newInstance(),
                    tag = "SearchProductFragment"
                )
            }
        }

        // needLogin is read with toBooleanVelvaNia. When login is required and the user is logged
        // out, the login screen opens instead of the action. Otherwise the action set in
        // showSearchBarExtraAction decides what happens, and a null action does nothing.
        binding.searchBarExtraActionContainer.setOnClickListener {
            Logger.d(logTag, "searchBarExtraActionButton clicked")
            val action = AppSettings.searchBarHomeExtraAction

            if (action?.needLogin.toBooleanVelvaNia() && !ShopperPreferences.instance.isLoggedIn) {
                Logger.d(
                    logTag,
                    "action için login gerekli ve kullanıcı login olmamış. Login ekranı açılacak."
                )
                goLogin()
            } else {
                when (searchBarAction) {
                    SearchBarAction.Notifications -> {
                        Logger.d(logTag, "NotificationListFragment açılacak")

                        RxBus.publish(
                            NavigationEvent(
                                NotificationListFragment.newInstance()
                            )
                        )
                    }
                    SearchBarAction.Orders -> {
                        Logger.d(logTag, "NewGetOrderActivity açılacak")
                        openNewGetOrder()
                    }

                    SearchBarAction.Deeplink -> {
                        Logger.d(
                            logTag,
                            "Deeplink açılacak, link = ${AppSettings.searchBarHomeExtraAction?.url}"
                        )
                        AppSettings.searchBarHomeExtraAction?.url?.let {
                            // Runs only when both the configured URL and linkManager are non-null.
                            // The link is tagged with the search-bar source for analytics.
                            linkManager?.parseLink(it, LinkSources.searchBar())
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Catalog sections are hooked in first. The delivery header is then inserted at index 0 so it
     * is the first row, and updateDeliveryArea relies on that. After replaceItems, the last-viewed
     * section is filled, the refresh spinner stops and the shimmer hides.
     */
    private fun applyIndexItems(optionList: ArrayList<IndexItem>) {
        Logger.d(logTag, "New run fonksiyonu çalışıyor.")
        // Catalog sections need both the feature flag and the showcase widget flag.
        if (ShopperPreferences.instance.segmentifyEnabled &&
            ShopperPreferences.instance.isSegmentifyShowcaseWidgetActive
        ) {
            addCatalogSections(optionList)
        }

        if (ShopperPreferences.instance.isActiveLocationBasedShipping) {
            val deliveryAddressDateTimeItem = IndexItem().apply {
                setName(buildDeliveryAreaText())
                setName2(buildDeliveryTimeText())
                setType("delivery_area")
            }

            optionList.add(0, deliveryAddressDateTimeItem)
        }

        adapter.replaceItems(optionList)

        updateLastViewedProducts()

        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.setRefreshing(false)
        }
        hideShimmer()
    }

    /**
     * The shimmer and spinner are cleared even when no dialog can be shown. The dialog appears
     * only while started and attached, and cannot be cancelled, so the user must pick retry, which
     * reloads, or cancel, which finishes the activity. Each failure opens a new dialog.
     */
    private fun showErrorDialog() {
        hideShimmer()

        if (binding.swipeRefreshLayout?.isRefreshing == true) {
            binding.swipeRefreshLayout?.setRefreshing(false)
        }

        if (isStarted) {
            activity?.let { act ->
                ConfirmDialog(act).also { dialog ->
                    dialog.setPositiveText(act.getString(R.string.try_again))
                    dialog.setNegativeText(act.getString(R.string.cancel))
                    dialog.setOnPositiveClick {
                        dialog.dismiss()
                        loadShowcase()
                    }
                    dialog.setOnNegativeClick {
                        dialog.dismiss()
                        act.finish()
                    }
                    dialog.setTitleText(act.getString(R.string.unsuccessful))
                    dialog.setMessageText(act.getString(R.string.something_went_wrong_try_again))
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
        }
    }

    /**
     * Two independent parts: shouldInvalidateSession rewrites the header text locally, and
     * isAddressChanged re-sends the stored location codes to the server. With shipping off or the
     * address unchanged, the callback runs at once on the calling thread.
     */
    private fun updateDeliveryArea(
        isAddressChanged: Boolean = false,
        shouldInvalidateSession: Boolean = true,
        callback: () -> Unit = {}
    ) {
        if (ShopperPreferences.instance.isActiveLocationBasedShipping) {
            if (shouldInvalidateSession) {

                // Nothing is refreshed if no "delivery_area" item has been added to the adapter yet.
                adapter.list.firstOrNull { it.getType() == "delivery_area" }?.let { deliveryAddress ->
                    deliveryAddress.setName(buildDeliveryAreaText())
                    deliveryAddress.setName2(buildDeliveryTimeText())
                    // Position 0 matches the header only because applyIndexItems always inserts it
                    // at index 0.
                    adapter.notifyItemChanged(0)
                }
            }


            if (isAddressChanged) {
                Logger.d(
                    logTag,
                    "selectedCityCode: ${ShopperPreferences.instance.selectedCityCode}," +
                        "selectedCityName: ${ShopperPreferences.instance.selectedCityName}\n" +
                        ", selectedTownCode: ${ShopperPreferences.instance.selectedTownCode}" +
                        ", selectedTownName: ${ShopperPreferences.instance.selectedTownName}" +
                        "selectedDistrictCode: ${ShopperPreferences.instance.selectedDistrictCode}" +
                        ", selectedDistrictName: ${ShopperPreferences.instance.selectedDistrictName}"
                )

                // The subscribe call is made on the io scheduler and results are handled on the
                // main thread; the order of observeOn and subscribeOn here does not change that.
                val setLocationDisposable = locationRepository.setLocation(
                    ShopperPreferences.instance.countryGeoCode,
                    ShopperPreferences.instance.selectedCityCode,
                    ShopperPreferences.instance.selectedTownCode,
                    ShopperPreferences.instance.selectedDistrictCode
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(
                        Consumer<SetLocationResponse> { response ->
                            if (response?.success == true) {
                                Logger.d(logTag, "setLocation başarılı, elimizdeki veriler kalacak.")

                                // isTablet here only records whether the response listed any
                                // delivery days. That flag decides whether a stored delivery time
                                // is checked against the server.
                                AppConfig.instance.isTablet = !response.data.isNullOrEmpty()

                                if (AppConfig.instance.isTablet) {
                                    // A saved time needs both a non-empty date and a non-zero
                                    // operation id. If either is missing, the stored time is
                                    // cleared.
                                    if (ShopperPreferences.instance.deliveryTimeDate.isNotEmpty() &&
                                        ShopperPreferences.instance.deliveryTimeOperationId != 0
                                    ) {
                                        // Worked example: with stored date D and operation id 5,
                                        // the day whose date equals D is picked, then its item
                                        // with id 5. Only if that item's status is true is the
                                        // time re-sent; a missing day, missing item or false
                                        // status clears it.
                                        val responseDay = response.data?.firstOrNull {
                                            it?.date == ShopperPreferences.instance.deliveryTimeDate
                                        }
                                        val responseOperation =
                                            responseDay?.items?.firstOrNull { it?.id == ShopperPreferences.instance.deliveryTimeOperationId }

                                        if (responseOperation?.status == true) {
                                            Logger.d(
                                                logTag,
                                                "Önceden seçili tarihler hala geçerli ve seçilebilir. setDeliveryTime servisine sorgu atılacak."
                                            )
                                            val deliveryDisposable =
                                                locationRepository.updateDeliveryDate(
                                                    ShopperPreferences.instance.deliveryTimeOperationId,
                                                    ShopperPreferences.instance.deliveryTimeDate
                                                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(
                                                        Consumer<ClassicResponseItem> { serverResponse ->
                                                            if (serverResponse?.success == true) {
                                                                Logger.d(
                                                                    logTag,
                                                                    "Seçili olan tarihler tekrar set edildi. Servis başarılı döndü. Temiz operasyon."
                                                                )
                                                                callback()
                                                            } else {
                                                                Logger.d(
                                                                    logTag,
                                                                    "Tarih set etme servisi başarısız döndü, localdeki tarih bilgileri silinecek. mesaj: ${
                                                                        serverResponse?.message.getApiMessage()
                                                                    }"
                                                                )
                                                                ShopperPreferences.instance.clearDeliveryTime()
                                                                callback()
                                                            }
                                                        },
                                                        object : Consumer<Throwable> {
                                                            override fun accept(error: Throwable) {
                                                                callback()
                                                            }
                                                        })
                                            addDisposable(deliveryDisposable)
                                        } else {
                                            Logger.d(
                                                logTag,
                                                "Önceden seçili olan tarihler şu an geçerli değil. Localdeki zaman verileri sliniyor."
                                            )
                                            ShopperPreferences.instance.clearDeliveryTime()
                                            callback()
                                        }
                                    } else {
                                        Logger.d(
                                            logTag,
                                            "Gün ve operasyon id önceden kaydedilmemiş. Esgeçiliyor."
                                        )
                                        ShopperPreferences.instance.clearDeliveryTime()
                                        callback()
                                    }
                                } else {
                                    Logger.d(
                                        logTag,
                                        "Seçilen adreste zaman seçenekleri yok. Localdeki zaman bilgileri silinecek."
                                    )
                                    ShopperPreferences.instance.clearDeliveryTime()
                                    callback()
                                }
                            } else {
                                Logger.d(
                                    logTag,
                                    "setLocation başarısız : ${response?.message.getApiMessage()}, localde tutulan veriler silinecek"
                                )
                                // A failed setLocation drops both the stored location and the
                                // stored time before the callback. The first load after that uses
                                // the cleared values.
                                ShopperPreferences.instance.clearSelectedLocation()
                                ShopperPreferences.instance.clearDeliveryTime()
                                callback()
                            }
                        },
                        object : Consumer<Throwable> {
                            override fun accept(error: Throwable) {
                                callback()
                            }
                        }
                    )

                addDisposable(setLocationDisposable)
            } else {
                callback()
            }
        } else {
            callback()
        }
    }

    /**
     * After login or logout, the location is re-sent with isAddressChanged true. Because
     * shouldInvalidateSession keeps its default of true, the header text is rewritten first. There
     * is no callback, so the page is not reloaded.
     */
    override fun onLoginStatusChanged(isLoggedIn: Boolean, requestCode: Int) {
        Logger.d(logTag, "loginStatusChanged : $isLoggedIn requestCode : $requestCode")
        if (ShopperPreferences.instance.isActiveLocationBasedShipping) {
            Logger.d(logTag, "isLogin isActiveLocationBasedShipping")
            updateDeliveryArea(true)
        }

        // When either flag is set, every row is rebound so it redraws for the new login state.
        if (AppSettings.isForceDealer!! || AppSettings.hidePricesIfNoLogin!!) {
            Logger.d(logTag, "Bayi zorlama veya fiyatları gizleme aktif. Liste yenilenecek.")
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Accepts every event, so each ShowcaseScrollEvent scrolls the list to the top.
     */
    private object ShowcaseScrollFilter
        : Predicate<ShowcaseScrollEvent> {

        @Throws(Exception::class)
        override fun test(event: ShowcaseScrollEvent): Boolean {
            return true
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // timer lives on the adapter's companion, so it would outlive this fragment unless cleared
        // here.
        ShowcaseBaseAdapter.timer = null

        Logger.d(logTag, "composite disposable rx temizlendi..")
    }

    override fun onPause() {
        super.onPause()

        // Only when a slide time is configured, this removes pending posts of the adapter's timer
        // from the shared scrollHandler.
        if (ShopperPreferences.instance.slideTime != 0) {
            scrollHandler?.let {
                scrollHandler?.removeCallbacks(ShowcaseBaseAdapter.timer)
                Logger.d(logTag, "on Pause Çalıştı,removeCallbacks")
            }
        }
    }

    companion object {

        /**
         * Created with the no-argument constructor when the companion first loads, so it is bound
         * to that thread's looper. It is shared by all instances and exposed through getHandler.
         */
        private var scrollHandler: Handler? = Handler()

        fun getHandler(): Handler? {
            return scrollHandler
        }

        /**
         * Starts at -1 and is overwritten on each successful load, with 0 when the response has no
         * value. Being static, it survives fragment recreation.
         */
        private var sliderIndex = -1

        fun getSliderIndex(): Int {
            return sliderIndex
        }

        fun setSliderIndex(sliderIndex: Int) {
            this.sliderIndex = sliderIndex
        }

        /**
         * Plain constructor call, with no arguments bundle attached.
         */
        fun create(): ShowcaseFragment {
            return ShowcaseFragment()
        }
    }

    /**
     * One value for each recognised search-bar type string. Unrecognised types map to no value,
     * and searchBarAction stays null.
     */
    enum class SearchBarAction {
        Notifications, Orders, Deeplink
    }


}
