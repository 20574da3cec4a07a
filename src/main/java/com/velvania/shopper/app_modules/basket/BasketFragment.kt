/*
 * Runs the shopping basket screen. Depending on AppSettings.isOpenCartInWebview, it either loads a
 * cart page into a WebView or fetches the cart from the API and draws it natively through a
 * sectioned BasketAdapter. Native cart edits (quantity, removal, gift notes) post a request and on
 * success call loadCart, whose response flows into setupMainSuccess. That method rebuilds prices,
 * sections, listeners and the RxBus cart-count event; coupon and campaign calls instead draw their
 * returned cart directly. The state string passed from loadCart into setupMainSuccess decides
 * whether the RecyclerView is wired up or only refreshed. Checkout runs through startBuyProcess,
 * and hopi sign-in returns through onActivityResult and the HopiDelegate callbacks, which set
 * selectedCampaign for the next render.
 */
package com.velvania.shopper.app_modules.basket

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.app_modules.favorite.FavoriteAddCallback
import com.velvania.shopper.app_modules.favorite.FavoriteAddRepository
import com.velvania.shopper.app_modules.hopi.HopiCampaignSelectFragment
import com.velvania.shopper.app_modules.hopi.HopiDelegate
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.purchase.BuyWebviewActivity
import com.velvania.shopper.binding.CartLayoutBindingBase
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.events.CartCountChangedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.events.FavoriteStateChangeEvent
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.SimpleUrlItem
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.FavoriteData
import com.velvania.shopper.model.data.HopiDataModel
import com.velvania.shopper.model.data.ProductDetailShowcaseModel
import com.velvania.shopper.model.extension.toProductItemData
import com.velvania.shopper.model.response.AddToCardResponseItem
import com.velvania.shopper.model.response.CustomerLoginResponseItem
import com.velvania.shopper.model.response.GetCartResponseItem
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.network.error.ErrorCode
import com.velvania.shopper.network.api.ApiClient as ServiceClient
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Helper
import com.velvania.shopper.util.IntentHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.currencyTRYtoTL
import com.velvania.shopper.util.decimalFormatWithZero
import com.velvania.shopper.util.getApiErrorCode
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.productDecimalFormat
import com.velvania.shopper.util.toArrayList
import com.velvania.shopper.util.urlParameterHelper
import com.velvania.shopper.util.urlWithUserLoginSafety

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.util.Locale

class BasketFragment : BaseFragment(),FavoriteAddCallback,HopiDelegate {
  /**
   * Set when the redirect-URL lookup fails or returns an error, so the next startBuyProcess pass
   * skips that lookup and opens a Custom Tab instead. That pass sets it back to false.
   */
  private var fallbackMode = false
  lateinit var binding: CartLayoutBindingBase
  val logTag = "BasketFragment"
  private var selectedProductId: String? = null
  /**
   * Sections come from AppSettings.basketItems, or an empty list when that is null. This class
   * finds sections by their type string (cart_items, last_viewed_products, segmentify_widget) and
   * fills their options, so every firstOrNull lookup skips a missing section without error.
   */
  private val basketAdapter = (AppSettings.basketItems ?: ArrayList()).let(::BasketAdapter)
  /**
   * Last cart drawn by setupMainSuccess. Removal analytics, the favorite lookup and the failure
   * path of selectCampaign read it, so they see whatever cart was drawn last.
   */
  var cartResponse: GetCartResponseItem? = null
  /**
   * Sent as the code field by applyCouponCode. This class only reads it, so it has to be assigned
   * before applyCouponCode runs.
   */
  var couponCode: String = ""
  /**
   * Passed to startActivityForResult in openHopiApp and matched in onActivityResult; results with
   * any other request code only reach the superclass.
   */
  private val hopiRequestCode: Int = 1001
  /**
   * Campaign chosen on the hopi campaign screen, stored by showSuccessMessage. setupMainSuccess
   * uses null versus non-null to choose between the sign-in row and the change-or-remove row. The
   * timeout, back and not-signed-in paths reset it to null.
   */
  private var selectedCampaign: HopiDataModel.Campaign? = null
  /**
   * Reused buffer for recommendation results: showRecommendations clears and refills it, and the
   * segmentify_widget section receives this same list as its options.
   */
  private var showcaseProducts: ArrayList<ProductDetailShowcaseModel>? = arrayListOf()

  private lateinit var viewModel: BasketViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Created in onCreate so that observeViewModel, which runs later in onCreateView, finds it
    // initialised.
    viewModel = ViewModelProviders.of(this).get(BasketViewModel::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // The binding must exist before the calls below, since each of them reads binding fields.
    binding = DataBindingUtil.inflate(
      layoutInflater,
      R.layout.fragment_basket,
      container,
      false
    )
    Analytics.trackScreen("sepet")
    VelvaniaApplication.getBasket()?.sendSegmentifyPageView()
    // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
    activity?.apply {
        window?.apply { setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) }
    }

    // The order matters. Views are styled and hidden first, then listeners are attached, then
    // loading starts. updateLoginState then either shows the WebView or starts loadCart.
    applyActionBarColors()
    setupClickListeners()
    loadCartData()
    observeViewModel()
    updateLoginState()
    // Section and product-tap callbacks are wired once per view; the per-cart listeners are set
    // later, in setupMainSuccess.
    basketAdapter.setSectionListener(::startTypeArrParse)

    basketAdapter.setProductClickListener(::openProductDetail2)

    // The inflated root is handed to the base class's addContentView, and its result becomes the
    // fragment's view.
    return this.addContentView(binding.root)
  }

  private fun observeViewModel() {
    viewModel.removeAllResultLiveData?.observe(viewLifecycleOwner, Observer { response ->
      if (response?.success == true) {
        // A successful remove-all reloads with the default empty state, so the list is attached
        // again from scratch.
        Logger.d(logTag, "Cart Remove all response: ${response.data?.cart_total_count}")
        loadCart()
      } else {
        // The error dialog is shown only while the fragment is started; otherwise the failure
        // produces no UI.
        if (isStarted) {
          ConfirmDialog(context).apply {
            setPositiveButton(getString(R.string.ok))
            setOnPositiveButtonClickListener(ErrorDialogOkListener(this))
            setTitle(getString(R.string.error))
            setMessage(response?.message.getApiMessage())
            setCancelable(false)
            show()
          }
        }
      }
    })

    // A successful login enables the login flags; a failed one only clears the pending status.
    viewModel.getLoginSubject().observe(viewLifecycleOwner, Observer { isSuccess ->
        if (isSuccess) {
            enableAllLoginFlags()
        } else {
            clearPendingStatus()
        }
    })

    // Each emission redraws the last_viewed_products section. The emitted value itself is ignored,
    // because refreshLastViewedProducts reads the LiveData's current value.
    viewModel.getCampaignList().observe(viewLifecycleOwner,Observer{
        data -> refreshLastViewedProducts()
    })
  }


  /**
   * Besides applying colors, this hides main and bottomLinear until a cart is drawn. In WebView
   * mode it also sets up the WebView with JavaScript, a progress overlay and the mobileApp bridge.
   */
  private fun applyActionBarColors() {
    binding.apply {
      actionBarLayout.setBackgroundColor(ColorsAndBackgrounds.actionBarColor)
      actionBarButton.setTextColor(ColorsAndBackgrounds.actionBarButtonColor)
      main.visibility = View.GONE
      bottomLinear.visibility = View.GONE
      buyButton.background = ColorsAndBackgrounds.cartBuyButtonBackground
      // The WebView is configured only when the cart opens in a WebView; in native mode
      // showLoggedInContent keeps its container hidden.
      if (AppSettings.isOpenCartInWebview) {
        progressBar.max = 100
        webView.webViewClient = CartWebViewClient()
        webView.isFocusableInTouchMode = true
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.webChromeClient = WebChromeClient()
        // Shows frameLayout with the progress bar during each load and hides it only when progress
        // reaches exactly 100. For example, progress 40 keeps the overlay visible.
        webView.webChromeClient = object : WebChromeClient() {
          override fun onProgressChanged(view: WebView, newProgress: Int) {
            frameLayout.visibility = View.VISIBLE
            progressBar.progress = newProgress
            if (newProgress == 100) {
              frameLayout.visibility = View.GONE
              Logger.d(logTag, "Sayfa %100 yüklendi.")
            }
            super.onProgressChanged(view, newProgress)
          }
        }
        progressBar.progress = 0
        // Exposes CartJsBridge to page scripts under the name mobileApp, so the cart page can call
        // mobileApp.changedCartCount with a number.
        webView.addJavascriptInterface(
                CartJsBridge(requireContext()), "mobileApp"
        )
      }
    }
  }

  private fun setupClickListeners() {
    binding.apply {
      loginButton.setOnClickListener { goLogin() }
      buyButton.setOnClickListener(CheckoutClickListener(this@BasketFragment))
      discountCouponButton.setOnClickListener(CouponClickListener(this@BasketFragment))

      hopiSigninLayout.setOnClickListener {
        Logger.d(logTag, "Hopi signin işlemi yapılacak.")
        openHopiApp()
      }

      // Runs the request on the io scheduler and the callbacks on the main thread. The disposable
      // goes to addDisposable.
      hopiRemoveButton.setOnClickListener {
        Logger.d(logTag, "Hopi kampanya silinecek.")

        setLoggedInState()
        val disposable = ApiClient
          .shared
          .removeHopiCampaign(AppConfig.instance.defaultParams)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { response ->
              Logger.d(logTag, "hopi kampanya silme servis cevabı : ${response?.message.getApiMessage()}")
              // Both outcomes toast the API message; the error branch also covers a null response.
              if (response?.success == true) {
                context?.let {
                  Toasty.success(
                    it,
                    response.message.getApiMessage()
                  )
                    .show()
                }
              } else {
                context?.let {
                  Toasty.error(
                    it,
                    response?.message.getApiMessage()
                  )
                    .show()
                }
              }

              // The cart reloads whatever the outcome, including in the error callback below, so
              // the hopi rows match the server again.
              loadCart()
            },
            { error ->
              Logger.d(logTag, "hopi kampanya silme rx problem var : ${error.localizedMessage}")
              context?.let { Toasty.error(it, getString(R.string.something_went_wrong_try_again)).show() }
              loadCart()
            }
          )
        // Registered right after subscribing, while the request may still be running.
        addDisposable(disposable)
      }

      // Opens campaign selection with an empty bearer token and the code of the current selection,
      // or null when nothing is selected. Results come back through the HopiDelegate methods.
      hopiChangeButton.setOnClickListener {
        Logger.d(logTag, "Hopi kampanya değiştirilecek.")
        activity?.supportFragmentManager?.let {
          addFragment(
            it,
            HopiCampaignSelectFragment.newInstance(bearerToken = "", campaignCode = selectedCampaign?.code, delegate = this@BasketFragment),
            "HopiSelectCampaignFragment"
          )
        }
      }
    }
  }

  /**
   * Checkout entry point. It disables the buy button, asks customerLoginRedirect for a redirect
   * URL, then opens it in BuyWebviewActivity or a Custom Tab. The button becomes clickable again
   * on each path that opens a page.
   */
  fun startBuyProcess() {
    binding.buyButton.isClickable = false
    val defaultParams = AppConfig.instance.defaultParams
    // customerId and loginRedirectUrl are written into the defaultParams map before sending. The
    // redirect path depends on isNewOrder, and both variants carry the stored token.
    defaultParams["customerId"] = ShopperPreferences.instance.customerId

    if (ShopperPreferences.instance.isNewOrder) {
      defaultParams["loginRedirectUrl"] =
        "order?isFromiOSApp=true&returnParameter=exitAndroidWebview&platform=android&token=${ShopperPreferences.instance.token}"
    } else {
      defaultParams["loginRedirectUrl"] =
        "siparis.php?isFromiOSApp=true&returnParameter=exitAndroidWebview&platform=android&token=${ShopperPreferences.instance.token}"
    }

    Logger.d(logTag, "Gönderilen değerler : ${defaultParams.toString()}")
    ServiceClient
      .service
      .customerLoginRedirect(defaultParams)
      .enqueue(
        object : retrofit2.Callback<CustomerLoginResponseItem> {
          override fun onResponse(call: retrofit2.Call<CustomerLoginResponseItem>, response: retrofit2.Response<CustomerLoginResponseItem>) {
            // A response is usable only if its body parsed and success is true; anything else goes
            // to showLoginError with the first message code.
            val temp = response.body()
            if (temp != null && temp.success) {
              // Appends the tracking parameters with the right separator. pay?id=5 becomes
              // pay?id=5&utm_source=android&utm_medium=app, while pay becomes
              // pay?utm_source=android&utm_medium=app.
              val loginRedirectUrl = temp.data?.getOrNull(0)?.loginRedirectUrl.let {
                if (it?.contains("?") == true) {
                  "$it&utm_source=android&utm_medium=app"
                } else {
                  "$it?utm_source=android&utm_medium=app"
                }
              }
              val mobileRedirectVersion = temp.data?.getOrNull(0)?.mobileRedirectVersion
              Logger.d(logTag, "loginRedirectUrl url : $loginRedirectUrl")
              // Version 1 opens the returned URL directly in BuyWebviewActivity. Any other value,
              // including null, goes through the redirect lookup or the fallback.
              if (mobileRedirectVersion == 1) {
                activity?.let { activityNonNull ->
                  val intent = Intent(activityNonNull, BuyWebviewActivity::class.java)
                  intent.putExtra("url", loginRedirectUrl)
                  startActivity(intent)
                }
                clearPendingStatus()
                binding.buyButton.isClickable = true
              } else {
                // First pass: resolves the final URL through getRedirectUrl with &android
                // appended. An unsuccessful HTTP response or a network failure sets fallbackMode
                // and calls startBuyProcess again. That call repeats customerLoginRedirect and
                // this time lands in the fallback branch.
                if (!fallbackMode) {
                  ServiceClient
                    .service
                    .getRedirectUrl("$loginRedirectUrl&android")
                    .enqueue(
                      object : retrofit2.Callback<SimpleUrlItem> {
                        override fun onResponse(call: retrofit2.Call<SimpleUrlItem>, response: retrofit2.Response<SimpleUrlItem>) {
                          if (response.isSuccessful) {
                            Logger.d(logTag, "başarılı")
                            Logger.d(logTag, "Değişim Sonrası : ${response.body()?.url}")
                            activity?.let { activityNonNull ->
                              val intent = Intent(activityNonNull, BuyWebviewActivity::class.java)
                              // An empty URL is passed when the body or its url is null.
                              intent.putExtra("url", response.body()?.url ?: "")
                              startActivity(intent)
                            }
                            clearPendingStatus()
                            binding.buyButton.isClickable = true
                          } else {
                            Logger.c(logTag, "login redirect başarısız. : ${response.message()}")
                            fallbackMode = true
                            startBuyProcess()
                          }
                        }

                        override fun onFailure(call: retrofit2.Call<SimpleUrlItem>, t: Throwable) {
                          Logger.c(logTag, "Eski webview açılacak : ${t.message}")
                          fallbackMode = true
                          startBuyProcess()
                        }
                      }
                    )
                } else {
                  // Clearing the flag here means the next checkout starts with the redirect lookup
                  // again, so one failure sends only a single checkout to the Custom Tab.
                  fallbackMode = false
                  // The Custom Tab uses the app's main color, shows the title, slides in, hides
                  // its URL bar, and opens the redirect URL after urlWithUserLoginSafety.
                  activity?.let { activityNonNull ->
                    val builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(ContextCompat.getColor(activityNonNull, R.color.app_main_color))
                    builder.setShowTitle(true)
                    builder.setStartAnimations(
                      activityNonNull,
                      R.anim.slide_in_right,
                      R.anim.slide_out_left
                    )
                    builder.enableUrlBarHiding()
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(
                      activityNonNull, Uri.parse(
                        urlWithUserLoginSafety(
                          loginRedirectUrl
                        )
                      )
                    )
                  }
                  clearPendingStatus()
                  binding.buyButton.isClickable = true
                }
              }
            } else {
              Logger.c(logTag, "Satın alma sayfası tekrar çalıştırılacak : ${temp?.message?.getApiMessage()}")
              // A null body or a missing message gives an empty code, which showLoginError treats
              // like any other unrecognised code.
              val errorCode = temp?.message?.getOrNull(0)?.code ?: ""
              showLoginError(errorCode)
            }
          }

          override fun onFailure(call: retrofit2.Call<CustomerLoginResponseItem>, t: Throwable) {
            Logger.c(logTag, "buy service failure : ${t.message}")
            // Network failures pass null, so they always get the retry dialog rather than the
            // re-login path.
            showLoginError(null)
          }
        }
      )
  }

  /**
   * Passes url through urlParameterHelper, then appends the app flags and the mobileToken.
   * CartWebViewClient applies it to order links after the tracking parameters are added.
   */
  private fun buildHopiUrl(url: String): String =
    "${urlParameterHelper(url)}isFromiOSApp=true&returnParameter=exitAndroidWebview&platform=android&token=${ShopperPreferences.instance.mobileToken}"

  /**
   * Draws a cart response. The empty state, used by the first load and by the remove-all reload,
   * attaches the layout manager and adapter. Any other state, such as coupon, campaign or a
   * product id from loadCart, only pushes new data into the adapter already attached. A reload
   * with an empty product id therefore takes the first branch again.
   */
  private fun setupMainSuccess(cartItem: GetCartResponseItem?, state: String) {
    cartResponse = cartItem
    if (state == "") {
      binding.recyclerView.setHasFixedSize(true)
      context?.let {
        binding.recyclerView.layoutManager = LinearLayoutManager(it)
      }
      // The cart_items section gets the product list as its options; a null list becomes an empty
      // one.
      basketAdapter.items.firstOrNull { it.type == "cart_items" }?.apply {
        options = cartItem?.data?.products?.toArrayList() ?: arrayListOf<Any>()
      }
      basketAdapter.updateCart(cartItem?.data)
      binding.recyclerView.adapter = basketAdapter

      // The last_viewed_products section is refreshed on every render, in both branches.
      refreshLastViewedProducts()
    } else {
      basketAdapter.items.firstOrNull { it.type == "cart_items" }?.apply {
        options = cartItem?.data?.products?.toArrayList() ?: arrayListOf<Any>()
      }
      basketAdapter.updateCart(cartItem?.data)

      refreshLastViewedProducts()
    }

    // A missing total counts as 0.0 and takes the empty-cart branch; any other value, even 0.5,
    // counts as a filled cart.
    when (cartItem?.data?.cart_total_count ?: 0.0) {
      0.0 -> {
        // The empty cart still publishes a count of 0, so CartCountChangedEvent subscribers see
        // the cart as emptied.
        RxBus.publish(
          CartCountChangedEvent(
            CartCountChangeData(
              count = 0.0,
              showGoCartDialog = false
            )
          )
        )
        binding.apply {
          main.visibility = View.VISIBLE
          bottomLinear.visibility = View.GONE
          emptyCartLinearLayout.visibility = View.VISIBLE
          emptyCartIcon.setColorFilter(ColorsAndBackgrounds.appMainColor)
          discountCouponButton.visibility = View.GONE
          hopiLayout.visibility = View.GONE
          // With nothing to buy, the buy button is made unclickable, and recommendations go to
          // recyclerViewWidget2 with an empty seed list.
          buyButton.isClickable = false
          if (ShopperPreferences.instance.isSegmentifyBasketWidgetActive) {
            showRecommendations(listOf(), recyclerViewWidget2)
          }
          emptyCart.visibility = View.GONE
        }
      }
      else -> {
        when {
          // needLoginOrEmptyContainer is hidden only when campaigns exist and the cart holds more
          // than two items. For example, a total of 3 with one campaign hides it, while a total of
          // 2 leaves its visibility as it was.
          cartItem != null &&
            cartItem.data != null &&
            !cartItem.data?.campaign_list.isNullOrEmpty() &&
            (cartItem.data?.cart_total_count ?: 0.0) > 2.0 -> binding.needLoginOrEmptyContainer.visibility = View.GONE
        }

        binding.discountCouponButton.visibility = View.VISIBLE
        binding.apply {
          emptyCartLinearLayout.visibility = View.GONE
          // Each optional price row is shown only for a positive amount; the cargo row instead
          // depends on display_cargo. The blocks below test these visibilities, so they must be
          // set first.
          cargoLayout.visibility = if (cartItem?.data?.display_cargo == true) View.VISIBLE else View.GONE
          couponLayout.visibility = if ((cartItem?.data?.price_coupon ?: 0.0) > 0.0) View.VISIBLE else View.GONE
          campaignLayout.visibility = if ((cartItem?.data?.price_campaign ?: 0.0) > 0.0) View.VISIBLE else View.GONE
          personalizationLayout.visibility =
            if ((cartItem?.data?.price_personalization ?: 0.0) > 0.0) View.VISIBLE else View.GONE
          giftPriceLayout.visibility = if ((cartItem?.data?.price_gift_package ?: 0.0) > 0.0) View.VISIBLE else View.GONE
        }

        cartItem?.data?.apply {
          // Each amount uses virguleChar as the number of decimals, with Turkish grouping. With
          // virguleChar 2, 1234.5 prints as 1.234,50 followed by the target currency.
          if (binding.couponLayout.visibility == View.VISIBLE) {
            binding.couponText.text =
              String.format(
                Locale("tr", "TR"),
                "%,.${ShopperPreferences.instance.virguleChar}f",
                price_coupon
              ) + " $target_currency"
          }

          if (binding.campaignLayout.visibility == View.VISIBLE) {
            binding.campaignDiscount.text =
              String.format(
                Locale("tr", "TR"),
                "%,.${ShopperPreferences.instance.virguleChar}f",
                price_campaign
              ) + " $target_currency"
          }

          if (binding.personalizationLayout.visibility == View.VISIBLE) {
            binding.pricePersonalization.text =
              String.format(
                Locale("tr", "TR"),
                "%,.${ShopperPreferences.instance.virguleChar}f",
                price_personalization
              ) + " $target_currency"
          }

          if (binding.giftPriceLayout.visibility == View.VISIBLE) {
            binding.priceGiftPackage.text =
              String.format(
                Locale("tr", "TR"),
                "%,.${ShopperPreferences.instance.virguleChar}f",
                price_gift_package
              ) + " $target_currency"
          }
        }
        // A filled cart publishes its total, with showGoCartDialog false.
        RxBus.publish(
          CartCountChangedEvent(
            CartCountChangeData(
              count = cartItem?.data?.cart_total_count ?: 0.0,
              showGoCartDialog = false
            )
          )
        )
        // The server decides whether checkout is allowed; a missing flag keeps the buy button
        // unclickable.
        binding.buyButton.isClickable = cartItem?.data?.is_buy_button_active ?: false

        binding.priceCart.text =
          String.format(
            Locale("tr", "TR"),
            "%,.${ShopperPreferences.instance.virguleChar}f",
            cartItem?.data?.price_cart
          ) + " ${cartItem?.data?.target_currency}"

        binding.priceGeneral.text =
          String.format(
            Locale("tr", "TR"),
            "%,.${ShopperPreferences.instance.virguleChar}f",
            cartItem?.data?.price_general
          ) + " ${cartItem?.data?.target_currency}"

        // When is_cargo_free is true, the cargo row shows the free-shipping text instead of a
        // formatted price.
        if (cartItem?.data?.is_cargo_free == true) {
          binding.cargoPrice.text = getString(R.string.free_shipping)
        } else {
          binding.cargoPrice.text =
            String.format(
              Locale("tr", "TR"),
              "%,.${ShopperPreferences.instance.virguleChar}f",
              cartItem?.data?.price_cargo
            ) + " ${cartItem?.data?.target_currency}"
        }

        // Listeners are set on every filled render, and the empty-cart branch sets none. Quantity
        // changes from the adapter go straight to updateProductCount.
        basketAdapter.setChangeListener(
          object : CartProductItemAdapter.QuantityListener {
            override fun onQuantityChanged(
              cartProduct: GetCartResponseItem.DataBean.ProductsBean,
              newCount: Double
            ) {
              updateProductCount(cartProduct, newCount)
            }
          }
        )

        // Opens a numeric input dialog titled with the product's stock unit, with the current
        // count as a hint.
        basketAdapter.setDeleteListener(
          object : CartProductItemAdapter.CountClickListener {
            override fun onCountClicked(bean: GetCartResponseItem.DataBean.ProductsBean) {
              val builder = AlertDialog.Builder(requireContext())
              builder.setTitle(
                getString(
                  R.string.input_product_count_title,
                  bean.stock_unit
                )
              )

              val viewInflated = layoutInflater
                .inflate(
                  R.layout.alert_input_product_number,
                  binding.inputProductContainer, false
                )

              val editText = viewInflated.findViewById<EditText>(R.id.edit_text)
              editText.hint = productDecimalFormat(bean.count) + " " + bean.stock_unit
              builder.setView(viewInflated)

              builder.setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()

                if (!editText.text.isBlank()) {
                  try {
                    val count = editText.text.toString().toDouble()
                    updateProductCount(bean, count)
                  } catch (e: Exception) {
                    Toasty.warning(
                      requireContext(),
                      R.string.incorrect_format
                    )
                      .show()
                    Logger.d(logTag, "double parse edilemiyor.")
                  }
                }
              }

              builder.show()

              // Focus and the soft keyboard are requested 100 ms after show has been called. The
              // Handler posts to the thread it was created on, which here is the main thread.
              Handler().postDelayed(
                {
                  editText.isFocusableInTouchMode = true
                  editText.isFocusable = true
                  editText.requestFocus()
                  val imm =
                    requireContext()
                      .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                  imm!!.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                },
                100L
              )
            }
          }
        )

        // Removing an item opens DeleteBasketItemSheet, with a missing variant defaulting to 0 and
        // a missing cart index to -1. The host activity is cast to
        // DeleteBasketItemSheet.ActionListener, so it must implement that interface or the cast
        // throws.
        basketAdapter.setRemoveListener(
          object : CartProductItemAdapter.ItemActionListener {
            override fun onItemAction(item: GetCartResponseItem.DataBean.ProductsBean) {
              activity?.apply {
                val sheet = DeleteBasketItemSheet
                  .factory.newInstance(
                    item.title ?: "",
                    item.id ?: "",
                    item.variant_id ?: 0,
                    item.cart_index ?: -1
                  )
                sheet.listener = this as DeleteBasketItemSheet.ActionListener
                sheet.show(supportFragmentManager, "DeleteBasketItemSuggestionFragment")
              }
            }
          }
        )

        // Tapping a cart product opens its detail screen with the cart index and current count as
        // extras, and records its id in selectedProductId.
        basketAdapter.setQuantityListener(
          object : CartProductItemAdapter.ItemActionListener {
            override fun onItemAction(item: GetCartResponseItem.DataBean.ProductsBean) {
              selectedProductId = (item.id ?: "")
              activity?.apply {
                val launchIntent = ProductDetailActivity
                  .newIntent(
                    this,
                    item.id ?: "",
                    ShowcaseLinkSource.cartProduct()
                  )

                // Personalization is handed over by key through IntentHelper rather than as an
                // intent extra; nothing is stored when it is null.
                if (item.personalization != null) {
                  IntentHelper.addObjectForKey(
                    item.personalization,
                    "personalization_data"
                  )
                }

                launchIntent?.apply {
                  putExtra("cart_index", item.cart_index)
                }

                launchIntent?.apply {
                  putExtra("count", item.count)
                }

                launchIntent?.apply {
                  this@BasketFragment.startActivity(this)
                  activity?.overridePendingTransition(
                    R.anim.slide_in_right_medium, R.anim.nothing
                  )
                }
              }
            }
          }
        )

        // Campaign taps go to selectCampaign, which draws the returned cart itself instead of
        // reloading.
        basketAdapter.setCampaignListener(
          object : BasketAdapter.CampaignSelectListener {
            override fun onCampaignSelected(campaign: GetCartResponseItem.DataBean.CampaignListBean) {
              selectCampaign(campaign)
            }
          }
        )

        // Gift package and note edits for a product are sent through sendGiftAndOrderNote.
        basketAdapter.setOptionListener(object : CartProductItemAdapter.GiftNoteListener{
            override fun onGiftNoteChanged(
                product: GetCartResponseItem.DataBean.ProductsBean,
                isGiftExist: Boolean,
                giftNote: String,
                orderNote: String
            ) {
                sendGiftAndOrderNote(product,isGiftExist,giftNote,orderNote)
            }
        })

        // The hopi section appears only when its status is 1. There, a signed-in customer
        // (signedIn 1) sees the change-or-remove row only if selectedCampaign is set; otherwise,
        // or when not signed in, the sign-in row shows and the coin rows stay hidden. Any other
        // status hides the whole section.
        when (cartItem?.data?.hopi?.status) {
          1 -> {
            binding.hopiLayout.visibility = View.VISIBLE

            when (cartItem?.data?.hopi?.customer?.signedIn) {
              1 -> {
                // Kullanıcı girişi var
                if (selectedCampaign == null) {
                  // Hopi optin var ancak sepette campaign seçilmemiş.
                  selectedCampaign = null
                  binding.hopiSigninLayout.visibility = View.VISIBLE
                  binding.hopiChangeOrRemoveLayout.visibility = View.GONE

                  binding.hopiCoinAmountLayout.visibility = View.GONE
                  binding.hopiCoinBenefitTotalLayout.visibility = View.GONE
                } else {
                  // Sepete göndermek için campaign seçilmiş
                  binding.hopiSigninLayout.visibility = View.GONE
                  binding.hopiChangeOrRemoveLayout.visibility = View.VISIBLE

                  // A blank campaign name from the server falls back to the
                  // continue-without-campaign text.
                  binding.hopiCampaignName.text = if (cartItem?.data?.hopi?.customer?.campaignName.isNullOrBlank()) {
                    getString(R.string.hopi_continue_without_campaign_selection)
                  } else {
                    cartItem?.data?.hopi?.customer?.campaignName
                  }

                  // Each coin row appears only for a positive amount and is formatted with
                  // decimalFormatWithZero followed by TL.
                  if ((cartItem?.data?.hopi?.customer?.coinAmount ?: 0.0) > 0.0) {
                    binding.hopiCoinAmountLayout.visibility = View.VISIBLE
                    (cartItem?.data?.hopi?.customer?.coinAmount?.decimalFormatWithZero() + " TL")
                      .also { binding.hopiCoinAmount.text = it }
                  } else {
                    binding.hopiCoinAmountLayout.visibility = View.GONE
                  }

                  if ((cartItem?.data?.hopi?.customer?.coinBenefitTotal ?: 0.0) > 0.0) {
                    binding.hopiCoinBenefitTotalLayout.visibility = View.VISIBLE
                    (cartItem?.data?.hopi?.customer?.coinBenefitTotal?.decimalFormatWithZero() + " TL")
                      .also { binding.hopiCoinBenefitTotal.text = it }
                  } else {
                    binding.hopiCoinBenefitTotalLayout.visibility = View.GONE
                  }
                }
              }
              else -> {
                // A customer who is not signed in loses any locally chosen campaign, so a later
                // sign-in starts from the sign-in row.
                selectedCampaign = null
                binding.hopiSigninLayout.visibility = View.VISIBLE
                binding.hopiChangeOrRemoveLayout.visibility = View.GONE

                binding.hopiCoinAmountLayout.visibility = View.GONE
                binding.hopiCoinBenefitTotalLayout.visibility = View.GONE
              }
            }
          }
          else  -> {
              binding.hopiCoinAmountLayout.visibility = View.GONE
              binding.hopiCoinBenefitTotalLayout.visibility = View.GONE
              binding.hopiLayout.visibility = View.GONE
          }
        }

        // Main content and the bottom bar become visible only here, after every row above has been
        // filled.
        binding.apply {
          main.visibility = View.VISIBLE
          bottomLinear.visibility = View.VISIBLE
        }

        // The empty-cart button appears only with more than one product line: one product hides
        // it, and two or more show it in the action bar button color.
        if (cartResponse?.data != null && cartResponse?.data?.products != null) {
          Logger.e(logTag, "Products size: ${cartResponse?.data?.products?.size}")
          if (cartResponse?.data?.products!!.size > 1) {
            binding.emptyCart.setTextColor(ColorsAndBackgrounds.actionBarButtonColor)
            binding.emptyCart.visibility = View.VISIBLE
          } else {
            binding.emptyCart.visibility = View.GONE
          }
        }
        // Confirming calls viewModel.removeAll with the customer id converted by toInt, which
        // throws for a non-numeric id. The result comes back through removeAllResultLiveData in
        // observeViewModel.
        binding.emptyCart.setOnClickListener {
          val alertDialog = ConfirmDialog(requireContext())
          alertDialog.apply {
            setPositiveButton(getString(R.string.yes))
            setNegativeButton(getString(R.string.no))
            setTitle(getString(R.string.warning))
            setMessage(getString(R.string.cart_empty_question))
            setCancelable(false)
            setOnPositiveButtonClickListener(
              object : ConfirmDialog.OnButtonClickListener {
                override fun onButtonClick() {
                  viewModel.removeAll(ShopperPreferences.instance.customerId.toInt())
                  alertDialog.dismiss()
                }
              }
            )
            setOnNegativeButtonClickListener(EmptyCartCancelListener(this))
            show()
          }
        }
      }
    }

    // Runs after both branches, so the pending status clears for empty and filled carts alike.
    clearPendingStatus()
    // ready is cleared after logging, so the Firebase event is sent once until ready is set again.
    if (ready) {
      ready = false
      context?.let { FirebaseAnalytics.getInstance(it).logEvent("sepetim_hazir", null) }
    }

    // Recommendations are seeded with the cart products. A non-empty list fills
    // recyclerViewWidget1, an empty one targets recyclerViewWidget2.
    if (ShopperPreferences.instance.isSegmentifyBasketWidgetActive) {
      val productList = ArrayList<ProductItem>()
      cartItem?.data?.products?.forEach { bean ->
        bean?.let { productList.add(it.toProductItemData()) }
      }

      val widget = if (productList.isNotEmpty()) binding.recyclerViewWidget1 else binding.recyclerViewWidget2
      showRecommendations(productList, widget)
    }
  }

  /**
   * Maps the entries held by viewModel.getCampaignList into ProductItem objects for the
   * last_viewed_products section, showing its header only when the list is non-empty. Nothing
   * happens if the section is absent or the LiveData has no value yet. The existence check also
   * keeps the index passed to notifyItemChanged from being -1.
   */
  private fun refreshLastViewedProducts() {
    val isLastViewedSectionExists = basketAdapter.items.any { it.type == "last_viewed_products" }
    if (isLastViewedSectionExists) {
      viewModel.getCampaignList().value?.let { lastViewedProducts ->
        val tempList = lastViewedProducts.map { entity ->
          ProductItem().apply {
            id = entity.productId
            category_name = ""
            price_sell = entity.priceSell
            title = entity.title
            image = ProductImageItem().apply {
              small = entity.pImage
            }
            // Currency codes go through currencyTRYtoTL, and a null currency becomes TL.
            target_currency = entity.targetCurrency.currencyTRYtoTL()
            currency = entity.currency?.currencyTRYtoTL() ?: "TL"
            url = ""
          }
        }

        basketAdapter.items.firstOrNull { it.type == "last_viewed_products" }?.apply {
          set_header_visible(tempList.isNotEmpty())
          options = tempList.toArrayList()
        }

        val lastViewedIndex = basketAdapter.items.indexOfFirst { it.type == "last_viewed_products" }
        basketAdapter.notifyItemChanged(lastViewedIndex)
      }
    }
  }

  /**
   * The CUE009 code triggers loginAgain. Any other code, including null or empty, shows a retry
   * dialog while the fragment is started.
   */
  private fun showLoginError(errorCode: String?) {
    clearPendingStatus()
    when (errorCode) {
      "CUE009" -> {
        Logger.c(logTag, "kullanıcı id ile ilgili bir problem var , tekrar oturum açmaya zorlanacak.")
        loginAgain()
      }
      else -> {
        activity?.let {
          if (isStarted) {
            ConfirmDialog(it).apply {
              setPositiveButton(getString(R.string.try_again))
              setNegativeButton(getString(R.string.cancel))
              setOnPositiveButtonClickListener(TryAgainListener(this@apply, this@BasketFragment))
              setOnNegativeButtonClickListener(CancelLoginListener(this@apply, this@BasketFragment))
              setTitle(getString(R.string.unsuccessful))
              setMessage(getString(R.string.something_went_wrong_try_again))
              setCancelable(false)
              show()
            }
          }
        }
      }
    }
  }

  /**
   * Shows a retry dialog for a failed cart load. The state from the failed loadCart call is passed
   * to HopiRetryListener along with the dialog and this fragment.
   */
  private fun showCartError(state: String) {
    clearPendingStatus()
    activity?.let {
      if (isStarted) {
        ConfirmDialog(it).apply {
          setPositiveButton(getString(R.string.try_again))
          setNegativeButton(getString(R.string.cancel))
          setOnPositiveButtonClickListener(
            HopiRetryListener(
              this@apply,
              this@BasketFragment,
              state
            )
          )
          setOnNegativeButtonClickListener(HopiCancelListener2(this@apply, it))
          setTitle(getString(R.string.unsuccessful))
          setMessage(getString(R.string.something_went_wrong_try_again))
          setCancelable(false)
          show()
        }
      }
    }
  }

  /**
   * When the fragment becomes visible again, it re-checks login and reloads either the cart or the
   * cart page.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    Logger.d(logTag, "onHiddenChanged : $hidden")
    if (!hidden) {
      updateLoginState()
    }
  }

  /**
   * Launches the hopi app through its connect URI, with the client id taken from resources, and
   * expects a result under hopiRequestCode. If no activity can handle the URI and the fragment is
   * started, a dialog offers installation through HopiInstallListener.
   */
  private fun openHopiApp() {
    val clientID = getString(R.string.hopi_client_id)
    Logger.d(logTag, "Hopi ClientId : $clientID")

    val intent = Intent(
      Intent.ACTION_VIEW,
      Uri.parse("hopi://connect?clientId=$clientID")
    )

    if (intent.resolveActivity(requireActivity().packageManager) != null) {
      startActivityForResult(intent, hopiRequestCode)
    } else {
      if (isStarted ) {
        context?.let { ctx ->
          ConfirmDialog(ctx)
            .apply {
              setPositiveButton(getString(R.string.yes))
              setNegativeButton(getString(R.string.no))
              setOnPositiveButtonClickListener(
                HopiInstallListener(
                  ctx,
                  this
                )
              )
              setOnNegativeButtonClickListener(HopiCancelListener(this))
              setTitle("Hopi uygulaması bulunamadı.")
              setMessage("İndirmek için Evet'e basabilirsin")
              show()
            }
        }
      }
    }
  }

  /**
   * Only subscribes to login status; cart requests start from updateLoginState and
   * onLoginStatusChanged.
   */
  private fun loadCartData() {
      subscribeToLoginStatus()
  }

  /**
   * Shared switch called on creation, when unhidden, after a pause and after login. Logged-in
   * users get the cart, everyone else gets the login prompt.
   */
  private fun updateLoginState() {
    if (ShopperPreferences.instance.isLoggedIn) {
      showLoggedInContent()
    } else {
      showLoggedOutContent()
    }
  }

  /**
   * Hides every cart view, including the WebView container, and shows the login prompt.
   * Recommendations still load into recyclerViewWidget2 with an empty seed.
   */
  private fun showLoggedOutContent() {
    Logger.d(logTag, "runAsLoggedOut")

    binding.apply {
      main.visibility = View.GONE
      bottomLinear.visibility = View.GONE
      discountCouponButton.visibility = View.GONE
      needLoginOrEmptyContainer.visibility = View.VISIBLE
      needLoginOrEmptyTextView.text = getString(R.string.login_to_continue)
      loginButton.visibility = View.VISIBLE
      webViewContainer.visibility = View.GONE
    }

    if (ShopperPreferences.instance.isSegmentifyBasketWidgetActive) {
      showRecommendations(listOf(), binding.recyclerViewWidget2)
    }
  }

  private fun showLoggedInContent() {
    Logger.d(logTag, "runAsLoggedIn")
    binding.needLoginOrEmptyContainer.visibility = View.GONE

    binding.loginButton.visibility = View.GONE

    // WebView mode loads the cart page URL after urlWithUserLoginSafety. Native mode hides the
    // WebView container and requests the cart with the empty state, which attaches the adapter
    // again.
    if (AppSettings.isOpenCartInWebview) {
      val basketUrl = urlWithUserLoginSafety(
        ShopperPreferences.instance.cartWebviewUrl
      )
      Logger.d(logTag, "basketUrl : $basketUrl")

      binding.webViewContainer.visibility = View.VISIBLE
      binding.webView.loadUrl(basketUrl)
    } else {
      binding.webViewContainer.visibility = View.GONE
      loadCart()
    }
  }

  override fun reloadAfterPause() {
    super.reloadAfterPause()
    updateLoginState()
  }

  /**
   * Reports an add-to-cart event for quantityDifference units. The price comes from Tool.addVat
   * applied to price_sell and vat, each defaulting to 0 when missing.
   */
  private fun logAddToCartEvent(bean: GetCartResponseItem.DataBean.ProductsBean, quantityDifference: Double) {
    Analytics.trackAddToCart(
      Analytics.ProductEvent(
        productId = bean.id ?: "",
        itemName = bean.title ?: "",
        price = Tool.addVat(bean.price_sell ?: 0.0, bean.vat ?: 0),
        currency = bean.target_currency ?: "",
        variantId = "",
        categoryName = "",
        screenName = "sepet",
        count = quantityDifference
      )
    )
  }

  /**
   * Counterpart of logAddToCartEvent for removals, with the same field mapping and the screen name
   * sepet.
   */
  private fun logRemoveFromCartEvent(productData: GetCartResponseItem.DataBean.ProductsBean, quantityDifference: Double) {
    Analytics.trackRemoveFromCart(
      Analytics.ProductEvent(
        productId = productData.id ?: "",
        itemName = productData.title ?: "",
        price = Tool.addVat(productData.price_sell ?: 0.0, productData.vat ?: 0),
        currency = productData.target_currency ?: "",
        variantId = "",
        categoryName = "",
        screenName = "sepet",
        count = quantityDifference
      )
    )
  }

  /**
   * The favorite callbacks only log; the favorite state event and local save happen in
   * deleteItemAndAddToFavorite.
   */
  override fun onFavoriteAdded(
    favoriteData: FavoriteData, message: String, addedProduct: ProductItem) {
    Logger.d(logTag, "Ürün favorilere eklendi.")
  }

  override fun onFavoriteAddFailed(favoriteData: FavoriteData, message: String) {
    Logger.d(logTag, "Ürün favorilere eklenemedi.")
  }

  /**
   * Reloads only when the user is logged in and the fragment is visible; a hidden fragment
   * re-checks login through onHiddenChanged once shown.
   */
  override fun onLoginStatusChanged(isLoggedIn: Boolean, customerId: Int) {
      if (isLoggedIn && isVisible){
        Logger.d(logTag, "login status değişti ve sepet görünür. run çalışacak.")
        updateLoginState()
      }
  }

  //region <segmentify ürün widget gösterici>
  private fun showRecommendations(
    productList: List<ProductItem>,
    segmentifyWidget: RecyclerView
  ) {
    // The result callback touches views only while the fragment is started. A non-empty result
    // fills the segmentify_widget section and redraws the whole adapter; an empty one hides the
    // given RecyclerView.
    VelvaniaApplication.getBasket()?.segmentifyEventSend(productList) { showcaseProductsTemp ->
        if (isStarted) {
            showcaseProducts?.clear()
            showcaseProducts?.addAll(showcaseProductsTemp)
            if (showcaseProducts != null && showcaseProducts?.isNotEmpty() == true) {
                basketAdapter.items.firstOrNull { it.type == "segmentify_widget" }?.apply {
                    options = showcaseProducts ?: arrayListOf<Any>()
                }

                basketAdapter.notifyDataSetChanged()
          } else {
              Logger.d(logTag, "segmentify Ürün listesi boş. Gizlenecek.")
              segmentifyWidget.visibility = View.GONE
          }
        }
      }
  }
  //endregion <segmentify ürün widget gösterici>

  fun deleteItem(productId: String, variantId: Int, cartIndex: Int) {
    // Public entry for removing one cart line; removeCartItem takes its parameters in a different
    // order, hence the named arguments.
    Logger.d(logTag, "deleteItem tetiklendi.")
    removeCartItem(productId = productId, cartIndex = cartIndex, variantId = variantId)
  }

  /**
   * Removes the line, adds the product to favorites and updates favorite state. The product is
   * looked up in cartResponse, which still holds the cart from before the removal because
   * removeCartItem answers asynchronously. If the product is not found, no event is published and
   * nothing is saved locally.
   */
  fun deleteItemAndAddToFavorite(productId: String, variantId: Int, cartIndex: Int) {
    Logger.d(logTag, "deleteItemAndAddToFavorite tetiklendi.")
    removeCartItem(productId = productId, cartIndex = cartIndex, variantId = variantId)

    val repository = FavoriteAddRepository(this@BasketFragment)
    repository.addFavorite(FavoriteData(productId, "", ""))

    val product = cartResponse?.data?.products?.firstOrNull { it?.id == productId }?.toProductItemData()
    if (product != null) {
        RxBus.publish(
            FavoriteStateChangeEvent(
                product.id ?: "",
                true
            )
        )

        Helper.saveFavoriteToLocalDb(product, true)
    }
  }

  //region <Sepetten sil>
  private fun removeCartItem(productId: String, cartIndex: Int, variantId: Int) {
      // Every cart request in this class follows the same pattern: setLoggedInState first, then a
      // one-element data array of JSON parameters, with clearPendingStatus on the failure paths.
      setLoggedInState()

      val params = AppConfig.instance.defaultParams
      val paramObject = JSONObject()
      try {
          paramObject.put("customer_id", ShopperPreferences.instance.customerId)
          paramObject.put("product_id", productId)
          paramObject.put("variant_id", variantId)
          paramObject.put("cart_index", cartIndex)
      } catch (e1: JSONException) {
          e1.printStackTrace()
      }

      val paramArray = JSONArray()
      paramArray.put(paramObject)
      params["data"] = paramArray
      // new is set to true, as it is for updateProductCount and sendGiftAndOrderNote.
      params["new"] = true

      Logger.d(logTag, "removeItemService sending :" + params.toString())
      ServiceClient
              .service
              .removeFromCart(params)
              .enqueue(object : retrofit2.Callback<AddToCardResponseItem> {
                  override fun onResponse(call: retrofit2.Call<AddToCardResponseItem>, response: retrofit2.Response<AddToCardResponseItem>) {
                      val responseItem = response.body()
                      // The first text of the first message; it is used only in the failure log.
                      val msg = responseItem?.message?.getOrNull(0)?.text?.get(0) ?: ""

                      if (responseItem != null && responseItem.success) {
                          RxBus.publish(
                              CartCountChangedEvent(
                                  CartCountChangeData(
                                      responseItem.data?.cart_total_count ?: 0.0,
                                      false
                                  )
                              )
                          )

                          // The product id is passed as the state, so the reload refreshes the
                          // data without attaching the adapter again.
                          loadCart(productId ?: "")

                          // The analytics lookup uses the cached cartResponse. It is still the old
                          // cart here, because the loadCart answer arrives later on the main
                          // thread. The removed quantity is the line's full count.
                          cartResponse?.data?.products?.firstOrNull { it?.cart_index == cartIndex }?.let { cartItem ->
                              Logger.d(logTag, "Analitik veri silinen ürün: ${cartItem.title}, variantName: ${cartItem.variant_name}, adet: ${cartItem.count}")
                              logRemoveFromCartEvent(cartItem, cartItem.count)
                          }
                      } else {
                          Logger.c(logTag, "sepetten ürün silme false = $msg")
                          activity?.apply { Toast.makeText(this, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show() }
                          clearPendingStatus()
                      }
                  }

                  override fun onFailure(call: retrofit2.Call<AddToCardResponseItem>, t: Throwable) {
                      Logger.c(logTag, "sepetten ürün silme failure : ${t.message}")
                      clearPendingStatus()
                      activity?.apply { Toast.makeText(this, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show() }
                  }
              })
  }
  //endregion

    private fun selectCampaign(campaign: GetCartResponseItem.DataBean.CampaignListBean) {
        // Campaigns toggle. For a campaign already selected, 0 is sent as campaign_id to deselect
        // it; otherwise its id selects it within its group.
        setLoggedInState()

        val params = AppConfig.instance.defaultParams
        val paramObject = JSONObject()
        try {
            paramObject.put("customer_id", ShopperPreferences.instance.customerId)
            paramObject.put("campaign_group_id", campaign.group)
            paramObject.put("campaign_id", if (campaign.selected == true) "0" else campaign.id)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        val paramArray = JSONArray()
        paramArray.put(paramObject)

        params["data"] = paramArray
        Logger.d(logTag, "campaign select sending : " + params.toString())

        ServiceClient
                .service
                .selectCampaign(params)
                .enqueue(object : retrofit2.Callback<GetCartResponseItem> {
                    override fun onResponse(call: retrofit2.Call<GetCartResponseItem>, response: retrofit2.Response<GetCartResponseItem>) {
                        val responseItem = response.body()
                        val msg = responseItem?.message?.getApiMessage() ?: ""
                        if (responseItem?.success == true) {
                            Logger.d(logTag, "Kampanya ekleme başarılı.")
                        } else {
                            Logger.c(logTag, "kampanya seçme servisi false : $msg ")
                            if (activity != null) {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                            }
                        }

                        // The cart is rendered from the response even when success is false, after
                        // the toast has been shown. With no parsed body, the last known cart is rendered again.
                        setupMainSuccess(responseItem ?: cartResponse, "campaign")
                    }

                    override fun onFailure(call: retrofit2.Call<GetCartResponseItem>, t: Throwable) {
                        Logger.c(logTag, "kampanya seçme servisi failure : " + t.message)
                        // A failed request draws the cached cart again under the campaign state,
                        // then shows the connection toast.
                        setupMainSuccess(cartResponse, "campaign")
                        if (activity != null) {
                            Toast.makeText(activity, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Applies couponCode. A successful response is drawn directly with the coupon state; a failure
     * toasts the API message and clears the pending status.
     */
    fun applyCouponCode() {
        setLoggedInState()

        val params = AppConfig.instance.defaultParams
        val paramObject = JSONObject()
        try {
            paramObject.put("customer_id", ShopperPreferences.instance.customerId)
            paramObject.put("code", couponCode)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        val paramArray = JSONArray()
        paramArray.put(paramObject)

        params["data"] = paramArray

        Logger.d(logTag, "couponCodeService sending :" + params.toString())

        ServiceClient
                .service
                .applyCoupon(params)
                .enqueue(object : retrofit2.Callback<GetCartResponseItem> {
                    override fun onResponse(call: retrofit2.Call<GetCartResponseItem>, response: retrofit2.Response<GetCartResponseItem>) {
                        val responseItem = response.body()
                        Logger.d(logTag, "couponCodeService :true")
                        if (responseItem?.success == true) {
                            setupMainSuccess(responseItem, "coupon")
                        } else {
                            val msg = responseItem?.message?.getApiMessage() ?: ""
                            Logger.c(logTag, "kupon ekleme false döndü : $msg")
                            if (activity != null) {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                            }
                            clearPendingStatus()
                        }

                    }

                    override fun onFailure(call: retrofit2.Call<GetCartResponseItem>, t: Throwable) {
                        Logger.c(logTag, "Kupon ekleme servisi failure : ${t.message}")
                        clearPendingStatus()

                        if (activity != null) {
                            Toast.makeText(activity, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Sends the new absolute count for one cart line through addToCart, identifying the line by
     * product, variant and cart index.
     */
    private fun updateProductCount(cartProduct: GetCartResponseItem.DataBean.ProductsBean, newCount: Double) {
        setLoggedInState()
        val productId = cartProduct.id

        val params = AppConfig.instance.defaultParams
        val paramObject = JSONObject()
        try {
            paramObject.put("customer_id", ShopperPreferences.instance.customerId)
            paramObject.put("product_id", cartProduct.id)
            paramObject.put("variant_id", cartProduct.variant_id)
            paramObject.put("cart_index", cartProduct.cart_index)
            paramObject.put("count", newCount)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        val paramArray = JSONArray()
        paramArray.put(paramObject)

        params["data"] = paramArray
        params["new"] = true
        // FetchLocation is also set, as in sendGiftAndOrderNote.
        params["FetchLocation"] = true

        Logger.d(logTag, "countService sending :$params")

        ServiceClient
                .service
                .addToCart(params)
                .enqueue(object : retrofit2.Callback<AddToCardResponseItem> {
                    override fun onResponse(call: retrofit2.Call<AddToCardResponseItem>, response: retrofit2.Response<AddToCardResponseItem>) {
                        val responseItem = response.body()

                        val errorMessage = responseItem?.message?.getApiMessage() ?: ""

                        if (responseItem != null && responseItem.success) {
                            // Analytics record only the difference: 2 to 5 logs an add of 3, 5 to
                            // 2 logs a removal of 3, and an unchanged count logs a removal of 0.
                            if (newCount > cartProduct.count) {
                                logAddToCartEvent(cartProduct, newCount - cartProduct.count)
                            } else {
                                logRemoveFromCartEvent(cartProduct, cartProduct.count - newCount)
                            }

                            RxBus.publish(
                                CartCountChangedEvent(
                                    CartCountChangeData(
                                        responseItem.data?.cart_total_count ?: 0.0,
                                        false
                                    )
                                )
                            )

                            loadCart(productId ?: "")
                        } else {
                            Logger.c(logTag, "sepette ürün sayısı değiştirme servisi false : $errorMessage")
                            clearPendingStatus()
                            if (activity != null) {
                                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
                            }

                            (responseItem?.message?.getApiErrorCode() ?: "UnknownError").apply {
                                // The API error code string is mapped to ErrorCode by name. A
                                // missing code or an unknown name becomes UnknownError before
                                // handleErrorCode is called.
                                handleErrorCode(
                                    errorCode = try {
                                        ErrorCode.valueOf(this)
                                    } catch (e: Exception) {
                                        ErrorCode.UnknownError
                                    }
                                )
                            }
                        }
                    }

                    override fun onFailure(call: retrofit2.Call<AddToCardResponseItem>, t: Throwable) {
                        Logger.c(logTag, "sepette ürün sayısı değiştirme servisi failure : ${t.message}")
                        clearPendingStatus()

                        if (activity != null) {
                            Toast.makeText(activity, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Sends the line again with its current count plus the gift package flag and notes, using the
     * same addToCart endpoint as quantity changes.
     */
    private fun sendGiftAndOrderNote(
        productData: GetCartResponseItem.DataBean.ProductsBean,
        isGiftPackageActive: Boolean,
        giftNote: String,
        orderNote: String) {
        setLoggedInState()
        val productId = productData.id

        val params = AppConfig.instance.defaultParams
        val paramObject = JSONObject()
        try {
            paramObject.put("customer_id", ShopperPreferences.instance.customerId)
            paramObject.put("product_id", productData.id)
            paramObject.put("cart_index", productData.cart_index)
            paramObject.put("variant_id", productData.variant_id)
            paramObject.put("count", productData.count)
            paramObject.put("is_gift_package_active", isGiftPackageActive)
            paramObject.put("gift_notes", giftNote)
            paramObject.put("order_notes", orderNote)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        val paramArray = JSONArray()
        paramArray.put(paramObject)

        params["data"] = paramArray
        params["new"] = true
        params["FetchLocation"] = true

        Logger.d(logTag, "giftAndOrderNoteService Sending :" + params.toString())

        ServiceClient
                .service
                .addToCart(params)
                .enqueue(object : retrofit2.Callback<AddToCardResponseItem> {
                    override fun onResponse(call: retrofit2.Call<AddToCardResponseItem>, response: retrofit2.Response<AddToCardResponseItem>) {
                        val responseItem = response.body()

                        val message = responseItem?.message?.getApiMessage() ?: ""

                        // The API message, which may be empty, is toasted for every response
                        // before the outcome is checked. Failures add a second, connection toast.
                        if (activity != null) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        }
                        if (responseItem != null && responseItem.success) {
                            loadCart(productId ?: "")
                        } else {
                            Logger.c(logTag, "hediye paketi veya not servisi false : $message")
                            if (activity != null) {
                                Toast.makeText(activity, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show()
                            }
                            clearPendingStatus()

                            (responseItem?.message?.getApiErrorCode() ?: "UnknownError").apply {
                                handleErrorCode(
                                    errorCode = try {
                                        ErrorCode.valueOf(this)
                                    } catch (e: Exception) {
                                        ErrorCode.UnknownError
                                    }
                                )
                            }
                        }
                    }

                    override fun onFailure(call: retrofit2.Call<AddToCardResponseItem>, t: Throwable) {
                        Logger.c(logTag, "hediye paketi veya not servisi failure : ${t.message} ")
                        clearPendingStatus()
                        if (activity != null) {
                            Toast.makeText(activity, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Logs in again with the stored login name and password; LogoutCallback handles the outcome.
     */
    private fun loginAgain() {
        val params = HashMap<String, Any>()
        params["pass"] = ApplicationsManager.getInstance().getPassword()
        ServiceClient.service.login(ApplicationsManager.getInstance().getLoginName(), params).enqueue(LogoutCallback(this))
    }

    /**
     * Requests the cart for the stored customer id with new, mobile_app and fetch_personalization
     * set. state is passed unchanged to setupMainSuccess or showCartError. Because of the try
     * block, an exception thrown while drawing is also reported through showCartError.
     */
    fun loadCart(state: String = "") {
        setLoggedInState()

        val defaultParams = AppConfig.instance.defaultParams
        defaultParams["new"] = true
        defaultParams["mobile_app"] = true
        defaultParams["fetch_personalization"] = true

        val cartCall = ServiceClient.service.getCart(ShopperPreferences.instance.customerId, defaultParams)
        Logger.d(logTag, "Customer_id : ${ShopperPreferences.instance.customerId}")
        Logger.d(logTag, "map : $defaultParams")

        cartCall.enqueue(object : retrofit2.Callback<GetCartResponseItem> {
                override fun onResponse(call: retrofit2.Call<GetCartResponseItem>, response: retrofit2.Response<GetCartResponseItem>) {
                    val cartItem = response.body()
                    try {
                        if (cartItem?.success == true) {
                            setupMainSuccess(cartItem, state)
                        } else {
                            val errorMessage = response.body()?.message?.getApiMessage() ?: "Bilinmeyen neden"
                            Logger.c(logTag, "sepet servisi false döndü : $errorMessage")
                            showCartError(state)
                        }
                    } catch (e: Exception) {
                        Logger.c(logTag, e.message)
                        showCartError(state)
                    }
                }

                override fun onFailure(call: retrofit2.Call<GetCartResponseItem>, t: Throwable) {
                  Logger.c(logTag, "Sepet servisi failure : ${t.message}")
                  showCartError(state)
                }
            })
  }

  /**
   * HopiDelegate callback that loads the given URL into the cart WebView.
   */
  override fun openUrl(url: String) {
    binding.webView.loadUrl(url)
  }

  /**
   * Stores the chosen campaign, closes the campaign screen with a back press, and reloads so that
   * setupMainSuccess shows the change-or-remove row.
   */
  override fun showSuccessMessage(message: String, selected: HopiDataModel.Campaign?) {
    this.selectedCampaign = selected
    activity?.onBackPressed()
    context?.let {
      Toasty.success(
        it,
        message
      )
        .show()
    }
    loadCart()
  }

  /**
   * The timeout and the failed sign-in both clear the selection and close the campaign screen;
   * neither reloads the cart.
   */
  override fun showTimeoutDialog() {
    selectedCampaign = null
    activity?.onBackPressed()
    context?.let {
      Toasty.warning(
        it,
        "Hopi oturum süreniz doldu. Lütfen giriş yapmak için butona tıklayın."
      )
        .show()
    }
  }

  override fun navigateBack() {
    selectedCampaign = null
    activity?.onBackPressed()
    context?.let {
      Toasty.error(it, "Hopi ile giriş yapılamadı. Lütfen daha sonra tekrar deneyiniz.")
        .show()
    }
  }

  /**
   * For hopiRequestCode, RESULT_OK opens campaign selection with the hopiConnectAccessToken extra
   * as the bearer token, which is empty when the extra is absent. Any other result shows an error
   * toast.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == hopiRequestCode) {
      Logger.d(logTag, "resultCode : $resultCode")
      when {
        resultCode == Activity.RESULT_OK -> {
          // Uygulamaya geri dönüldü

          val bearer = data?.getStringExtra("hopiConnectAccessToken").orEmpty()
          activity?.supportFragmentManager?.let {
            addFragment(
              it,
              HopiCampaignSelectFragment.newInstance(bearerToken = bearer, campaignCode = null, delegate = this@BasketFragment),
              "HopiSelectCampaignFragment"
            )
          }
        }
        else -> {
          context?.let {
            Toasty.error(
              it,
              "Hopi uygulanırken bir hata oluştu. Lütfen daha sonra tekrar deneyin"
            )
              .show()
          }
        }
      }
    }
  }

  /**
   * Intercepts navigation in the cart WebView and always returns true, so the WebView never loads
   * the link itself. Links containing /order open BuyWebviewActivity; all others go to
   * linkManager.
   */
  inner class CartWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      Logger.d(logTag, "shouldOverrideUrlLoading: $url")
      binding.frameLayout.visibility = View.VISIBLE
      Logger.d(logTag, "Should Override Çalıştı : $url")
      if (url.contains("/order")) {
        val urlTemp = urlParameterHelper(
          urlWithUserLoginSafety(url)
        )
        // The tracking parameters are appended after urlParameterHelper, then buildHopiUrl adds
        // the app flags and mobileToken.
        var finalUrl = urlTemp + "utm_source=android&utm_medium=app"

        finalUrl = buildHopiUrl(finalUrl)

        val intent = Intent(
          context,
          BuyWebviewActivity::class.java
        )
        intent.putExtra("url", finalUrl)
        startActivity(intent)
      } else {
        // When linkManager is null, the link is dropped.
        linkManager?.apply {
          this.parseLink(url, ShowcaseLinkSource.cartWebview())
        }
      }
      // The overlay is shown and hidden within this same call.
      binding.frameLayout.visibility = View.GONE
      return true
    }
  }

  /**
   * Methods marked with JavascriptInterface are called from the page on a WebView background
   * thread, not the main thread. changedCartCount only publishes a CartCountChangedEvent with the
   * page's count.
   */
  private inner class CartJsBridge(mContext: Context) {
    @JavascriptInterface
    fun changedCartCount(cartCount: Double) {
      Logger.d(logTag, "cart count değişti  = $cartCount")
      RxBus.publish(
        CartCountChangedEvent(
          CartCountChangeData(
            count = cartCount,
            showGoCartDialog = false
          )
        )
      )
    }
  }

  companion object {
    /**
     * Plain factory that takes no arguments.
     */
    fun createInstance(): BasketFragment = BasketFragment()
  }
}
