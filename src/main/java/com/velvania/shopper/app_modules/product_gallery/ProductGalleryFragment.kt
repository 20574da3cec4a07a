/*
 * Shows a paged product list from the product-gallery API, with sorting, filtering, a list/grid
 * width toggle, a page-up button, add-to-cart, and recommendation widgets for the empty and filled
 * states. onCreateView reads the arguments into filterMap, actionMap and the paging values, then
 * wires events, toolbar and listeners and calls loadData. Each loadData response either appends a
 * page (when isLoadingMore was set by the scroll listener) or replaces the list, and initGallery
 * then shows either the grid or the empty state. A sort, filter or delivery-address change resets
 * paging to the defaults, reloads, and sets needsRefresh so the grid scrolls back to the top.
 * products and productImages are the same lists galleryAdapter was built with, so they are only
 * changed in place and followed by a notify call.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.AppSettings as FeatureFlags
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.PageNames
import com.velvania.shopper.app_modules.filter.FilterDelegate
import com.velvania.shopper.app_modules.filter.FilterFragment
import com.velvania.shopper.app_modules.filter.SortFragment
import com.velvania.shopper.app_modules.filter.SortListener
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_detail.ProductDetailShowcaseParentAdapter
import com.velvania.shopper.binding.AbstractProductGalleryBinding
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.db.entity.FavoriteEntity
import com.velvania.shopper.events.CartCountChangedEvent
import com.velvania.shopper.events.DeliveryAddressChangedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.events.FavoriteStateChangeEvent
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.ProductDetailShowcaseModel
import com.velvania.shopper.model.data.SortModel
import com.velvania.shopper.model.enum_.BottomActionButtonType
import com.velvania.shopper.model.response.AddToCardResponseItem
import com.velvania.shopper.model.response.ProductGalleryResponseItem
import com.velvania.shopper.network.error.ErrorCode
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiErrorCode
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.removeFragment
import com.velvania.shopper.util.shouldPageUpShow
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.random.Random

/**
 * Acts as the SortListener and FilterDelegate handed to the sort and filter screens, so the
 * results from those screens come back through onSortChanged, onFilterApplied and onFilterCleared.
 */
class ProductGalleryFragment : BaseFragment(), SortListener, FilterDelegate {

    /**
     * Set from summary.totalRecordCount on each successful response, or 0 when summary is missing;
     * the scroll listener stops asking for more pages once the adapter item count equals it.
     */
    private var totalRecordCount = 0 // Toplam ürün sayısı

    /**
     * Replaced with a new instance on every span toggle, and the scroll listener reads its counts,
     * so it must always be the manager attached to the list.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * True when the arguments name a brand; the server's brand filter is then left out of
     * activeFilters.
     */
    private var brandFilter: Boolean = false
    /**
     * Computed in setupToolbar from the bottom action button type; the upward-scroll branch does
     * nothing while this is false.
     */
    private var pageUpEnabled = false // Sayfa yukarı butonu açık mı.
    /**
     * Top margin that keeps the list below the filter bar; read from the filter_bar_height
     * dimension in setupToolbar.
     */
    private var filterBarHeight: Int = 0
    /**
     * Set after each sort, filter or address reload and cleared by initGallery once it has
     * scrolled the list back to position 0.
     */
    private var needsRefresh = false

    /**
     * Null from onDestroyView onward, so every view access goes through binding?. and late network
     * callbacks do nothing to the view.
     */
    private var binding: AbstractProductGalleryBinding? = null

    /**
     * Drawn in onCreateView so onLoginStatusChanged can tell a login opened from this screen's
     * add-to-cart apart from other logins.
     */
    private var loginRequestCode = 0

    // Segmentify
    private var showcaseItems: ArrayList<ProductDetailShowcaseModel> = ArrayList()
    /**
     * Filled by the second widget set up in setupSecondShowcase, with showcaseAdapter2 drawing it.
     */
    private var showcaseItems2: ArrayList<ProductDetailShowcaseModel> = ArrayList()
    private var showcaseAdapter: ProductDetailShowcaseParentAdapter? = null
    private var showcaseAdapter2: ProductDetailShowcaseParentAdapter? = null

    /**
     * Obtained in onCreateView; its favoriteList drives observeFavorites.
     */
    private var viewModel: ProductGalleryViewModel? = null

    /**
     * Wires the toolbar buttons, the paging scroll listener and the product row clicks; it reads
     * gridLayoutManager and filterBarHeight, so it runs after setupToolbar in onCreateView.
     */
    private fun setupListeners() {

        binding?.buttonMenuBack?.setOnClickListener {
            activity?.onBackPressed()
        }
        // The sort screen gets the live sortModels list and this fragment, and answers through
        // onSortChanged.
        binding?.buttonSort?.setOnClickListener {
            activity?.supportFragmentManager?.let { fm ->
                fm.addFragment(SortFragment.factory.newInstance(sortModels, this), "SortFragment")
            }
        }

        // The filter screen gets the current request filters, the opening action and the active
        // filter list, and answers through onFilterApplied or onFilterCleared.
        binding?.buttonFilters?.setOnClickListener {
            activity?.supportFragmentManager?.let { fm ->
                fm.addFragment(FilterFragment.newInstance(filterMap, actionMap, activeFilters, this), "FilterFragment")
            }
        }

        binding?.buttonUpArrow?.setOnClickListener {
            binding?.recyclerView?.smoothScrollToPosition(0)
            Logger.d(tag, "Yukarı çıkma butonu tıklandı.")
        }

        // Passing null just moves spanCount one step along its 1 → 2 → 3 → 1 cycle.
        binding?.listOrGrid?.setOnClickListener {
            toggleGridSpan(null)
        }

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // While the empty state is shown, neither paging nor the page-up button reacts to
                // scrolling.
                if (binding?.emptyState?.root?.visibility == View.VISIBLE) return

                // Pixel offset from the top of the list; only the upward-scroll checks use it.
                val totalScrollDistance = recyclerView.computeVerticalScrollOffset()
                // Despite its name, this holds the number of child views currently laid out, not a
                // position.
                firstVisibleItem = gridLayoutManager?.childCount ?: 0
                totalItemCount = gridLayoutManager?.itemCount ?: 0
                lastVisibleItem = gridLayoutManager?.findLastVisibleItemPosition() ?: 0

                Logger.d(tag, "dy oranı = $dy")
                // Scrolling down hides the page-up button and may start the next page; scrolling
                // up only manages the button.
                if (dy > 0) { // yukarıya çıkma arrow button will hide

                    if (binding?.buttonUpArrow?.visibility == View.VISIBLE) {
                        hidePageUpButton(binding?.buttonUpArrow)
                        Logger.d(tag, "yukarı çıkma oku gizlendi.")
                    }

                    // Loads the next page when no load is in flight, the laid-out count plus the
                    // last visible position reaches the item count, and not every record is loaded
                    // yet. Example: 12 items, 6 children, last visible position 7 gives 13 ≥ 12,
                    // so page 2 is requested unless totalRecordCount is also 12.
                    if (!isLoadingMore && firstVisibleItem + lastVisibleItem >= totalItemCount &&
                        totalItemCount != totalRecordCount) {

                        // Set before loadData so that further scroll events cannot send a second
                        // request, and so that the response appends instead of replacing.
                        isLoadingMore = true
                        currentPage = currentPage.plus(1)

                        // Posted to the main looper so the layout change runs after this scroll
                        // callback, not inside it.
                        Handler().post {

                            // A 40dp bottom margin makes room for the loadMore indicator under the
                            // list; the response or a cancelled retry sets it back to 0.
                            listLayoutParams.setMargins(0, filterBarHeight, 0, Tool.dp2px(resources, 40))
                            recyclerView.layoutParams = listLayoutParams
                            binding?.loadMore?.visibility = View.VISIBLE
                        }

                        loadData()
                    }
                }
                else if (dy < 0) {

                    // With the page-up feature off, upward scrolls end here.
                    if (!pageUpEnabled) return

                    // Returns once the button is shown so that the hide check below is not also
                    // evaluated on the same event.
                    if (shouldPageUpShow(totalScrollDistance) && binding?.buttonUpArrow?.visibility != View.VISIBLE) {
                        showPageUpButton(binding?.buttonUpArrow)
                        Logger.d(tag, "yukarı çıkma oku görünür hale geldi.")
                        return
                    }

                    // Kaydırma mesafesi yetersizse sayfa yukarı butonu gizlenir.
                    if (!shouldPageUpShow(totalScrollDistance) && binding?.buttonUpArrow?.visibility == View.VISIBLE) {
                        hidePageUpButton(binding?.buttonUpArrow)
                        Logger.d(tag, "yukarı çıkma oku belirli bir seviyede olduğu için gizlendi.")
                    }
                }
            }
        })

        /**
         * Sepete ekle: kullanıcı giriş yapmışsa ürün sepete eklenir, yapmamışsa giriş ekranı açılır.
         * Ürüne tıklanınca ürün detay sayfası açılır.
         */
        galleryAdapter.setOnItemChildClickListener { adapter, view, position ->

            val product = adapter.getItem(position) as ProductItem

            // Child views of a row decide the action: the cart area adds to the cart, and the
            // product body or image pager opens the product detail.
            when (view.id) {
                R.id.add_to_cart_container -> {
                    // A guest is sent to login with loginRequestCode instead, so that
                    // onLoginStatusChanged can recognize the result.
                    if (ShopperPreferences.isLoggedIn) {
                        setLoggedInState()
                        // The cart request is built by writing data, new and FetchLocation into
                        // the map returned by defaultParams.
                        val postMap = AppConfig.instance.defaultParams
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("customer_id", ShopperPreferences.customerId)
                            jsonObject.put("product_id", product.id)
                            // Sends the quantity set on the row, or the product's minimum order
                            // count when none was set; the cart index is sent as -1.
                            jsonObject.put("count", product.productCount ?: product.min_order_count)
                            jsonObject.put("cart_index", -1)
                        } catch (e: JSONException) {
                            // A failed put is only printed; the object is still sent with the
                            // fields added before the failure.
                            e.printStackTrace()
                        }
                        // The API takes an array of cart lines; here it always holds this single
                        // product.
                        val jsonArray = JSONArray()
                        jsonArray.put(jsonObject)
                        postMap["data"] = jsonArray
                        postMap["new"] = true
                        postMap["FetchLocation"] = true
                        Logger.d(tag, "AddtoCartService sending json Data : " + postMap["data"])

                        ApiClient.Api.api().addToCart(postMap).enqueue(object : Callback<AddToCardResponseItem> {
                            override fun onResponse(call: Call<AddToCardResponseItem>, response: Response<AddToCardResponseItem>) {
                                val body = response.body()

                                // The loading state is cleared on every response, before the body
                                // is checked.
                                hideShimmerOrLoading()

                                try {
                                    // On success, the add is tracked with the VAT-inclusive price
                                    // and a cart-count event is published for other screens, using
                                    // 1.0 when the response has no total.
                                    if (body?.success == true) {

                                        Analytics.instance.trackAddToCart(
                                            Analytics.ProductEvent(
                                                product.id ?: "",
                                                product.title ?: "",
                                                Tool.addVat(product.price_sell, product.vat),
                                                product.target_currency,
                                                product.category_name ?: "",
                                                product.brand,
                                                "urun_liste",
                                                product.min_order_count
                                            )
                                        )

                                        RxBus.publish(CartCountChangedEvent(CartCountChangeData(body.data?.cart_total_count ?: 1.0)))
                                    } else {

                                        // The server message is shown when present, otherwise a
                                        // fixed failure text.
                                        val message = body?.message?.getApiMessage() ?: "ekleme başarısız"
                                        Logger.e(tag, message)
                                        context?.let { Toasty.error(it, message, Toast.LENGTH_SHORT).show() }

                                        // API'den dönen error_code değerine göre hata işlenir.
                                        val errorCode: ErrorCode = try {
                                            // valueOf throws for a name that is not in ErrorCode,
                                            // so an unknown or missing code falls through to
                                            // UnknownError; for example, a code string that
                                            // matches no constant becomes UnknownError.
                                            ErrorCode.valueOf(body?.message?.getApiErrorCode() ?: ErrorCode.UnknownError.name)
                                        } catch (e: Exception) {
                                            ErrorCode.UnknownError
                                        }
                                        handleErrorCode(errorCode)
                                    }
                                } catch (e: Exception) {
                                    // Any exception while handling the response is shown as a
                                    // connection error toast.
                                    Logger.e(tag, "Çekilen veride catch düştü. : " + e.message)
                                    context?.let { Toasty.error(it, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show() }
                                }
                            }

                            // A transport failure clears loading and shows the same connection
                            // toast.
                            override fun onFailure(call: Call<AddToCardResponseItem>, t: Throwable) {
                                hideShimmerOrLoading()
                                Logger.e(tag, "failure : " + t.message)
                                context?.let { Toasty.error(it, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show() }
                            }
                        })
                    } else {
                        goLogin(loginRequestCode)
                    }
                }

                R.id.product_container, R.id.view_pager -> {

                    context?.let {
                        // newIntent may return null, and then nothing is started; previousPage
                        // travels along as the source page.
                        val i = ProductDetailActivity.newIntent(it, product.id, previousPage)
                        if (i != null) {
                            startActivity(i)
                            activity?.overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
                        }
                        Logger.d(tag, "Previous page : $previousPage")
                    }
                }
            }
        }
    }

    /**
     * Styles the action bar, stores the filter bar height and page-up setting, and attaches a grid
     * manager with the current spanCount and the shared adapter.
     */
    private fun setupToolbar() {

        // Actionbar
        binding?.toolbarTitle?.typeface = AppFonts.getTypeFace()
        binding?.toolbarTitle?.text = header
        binding?.toolbarTitle?.setTextColor(ColorsAndBackgrounds.actionBarButtonColor)
        binding?.nav?.setBackgroundColor(ColorsAndBackgrounds.actionBarColor)
        binding?.buttonMenuBack?.iconTint = ColorStateList.valueOf(ColorsAndBackgrounds.actionBarButtonColor)

        val size = resources.getDimension(R.dimen.filter_bar_height)
        filterBarHeight = size.toInt()

        // Only the pageUpOnly and pageUpAndActionActive button types enable the page-up button.
        pageUpEnabled = (FeatureFlags.bottomActionButtonType == BottomActionButtonType.pageUpOnly
                || FeatureFlags.bottomActionButtonType == BottomActionButtonType.pageUpAndActionActive)

        // Grid Layout Manager to Set Span Size for Grid Layout
        context?.let {
            // Without a context, no manager is created here and gridLayoutManager keeps its
            // previous value.
            gridLayoutManager = GridLayoutManager(it, spanCount)
        }
        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.layoutManager = gridLayoutManager
        binding?.recyclerView?.adapter = galleryAdapter
    }

    /**
     * Removes the sort, filter and filter-detail screens by tag after a sort, filter or clear;
     * each tag is looked up on its own, and absent ones are skipped.
     */
    private fun removeFilterFragments() {

        activity?.supportFragmentManager?.let { fm ->
            fm.findFragmentByTag("FilterFragment")?.let {
                Logger.d(tag, "FilterFragment temizleniyor.")
                fm.removeFragment(it)
            }
            fm.findFragmentByTag("FilterDetailFragment")?.let {
                Logger.d(tag, "FilterDetailFragment temizleniyor.")
                fm.removeFragment(it)
            }
            fm.findFragmentByTag("SortFragment")?.let {
                Logger.d(tag, "SortFragment temizleniyor.")
                fm.removeFragment(it)
            }
        }
    }

    /**
     * Runs after a first-page response once products, sortModels and activeFilters are filled, and
     * decides between opening a single product, showing the grid or showing the empty state.
     */
    private fun initGallery() {

        updateFilterIndicator()

        // A blank source page falls back to the default name, which then feeds the detail intents
        // and the analytics below.
        if (previousPage.isBlank()) {
            previousPage = PageNames.defaultPageName
        }

        // Tek ürün varsa ve belirli sayfalardan gelindiyse doğrudan ürün detay sayfası açılır.
        Logger.d(tag, "Run() list size : ${products.size} previousPage : $previousPage")
        // Exactly one result reached from search or category skips the list and opens that
        // product's detail page directly; in this branch the loading state is not hidden here.
        if (products.size == 1 && (previousPage == PageNames.searchPageName || previousPage == PageNames.categoryPageName)) {

            context?.let {
                val i = ProductDetailActivity.newIntent(it, products[0].id, previousPage)
                if (i != null) {
                    startActivity(i)
                    activity?.overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
                }
            }
            // ProductGalleryRunnable.instance is posted to run 100 ms after the detail activity is
            // started.
            Handler().postDelayed(ProductGalleryRunnable.instance, 100)
        } else {

            hideShimmerOrLoading() // Loading state gizleniyor.
            // The 200 ms delayed block reads products when it runs, not when it is posted.
            Handler().postDelayed({

                if (products.size > 0) {

                    // showcasePending is cleared first, so the second widget is built at most once
                    // per fragment, however many reloads follow.
                    if (ShopperPreferences.isSegmentifyProductGalleryWidgetActive && showcasePending) {
                        showcasePending = false
                        setupSecondShowcase()
                    }

                    // After a sort, filter or address reload, the list scrolls to the top once and
                    // the flag is consumed.
                    if (needsRefresh) {
                        binding?.recyclerView?.smoothScrollToPosition(0)
                        needsRefresh = false
                    }

                    // Araç çubuğundaki liste veya grid view dönüştürme iconu etkinleştiriliyor.
                    binding?.listOrGrid?.isEnabled = true

                    // Ürün varsa boş durum görünümü gizlenir.
                    binding?.emptyStateView?.visibility = View.GONE
                    binding?.emptyState?.root?.visibility = View.GONE

                    // Liste görünür değilse görünür hale getiriliyor.
                    if (binding?.recyclerView?.visibility != View.VISIBLE) {
                        binding?.recyclerView?.visibility = View.VISIBLE
                    }

                    // The adapter's text scale follows the current column count before the full
                    // redraw.
                    galleryAdapter.setTextScale(spanCount)
                    galleryAdapter.notifyDataSetChanged()

                    binding?.segmentifyNotFoundWidget?.visibility = View.GONE
                }
                else {
                    // With no products, the grid toggle is disabled and the empty views replace
                    // the list.
                    binding?.listOrGrid?.isEnabled = false

                    binding?.recyclerView?.visibility = View.GONE

                    binding?.emptyStateView?.visibility = View.VISIBLE

                    binding?.emptyState?.root?.visibility = View.VISIBLE

                    // Product Gallery - Ürün bulunamadı widget
                    if (ShopperPreferences.isSegmentifyNotFoundWidgetActive && emptyViewPending) {
                        // emptyViewPending makes the not-found widget set up only on the first
                        // empty result.
                        emptyViewPending = false
                        binding?.segmentifyNotFoundWidget?.visibility = View.VISIBLE
                        setupShowcase()
                    }
                }

            }, 200)
        }

        // Analiz olayları bir kez gönderilir.
        if (ready) {

            // ready is cleared before anything is sent, so later initGallery calls skip analytics
            // until ready is set again.
            ready = false

            // Without a context, all three events are skipped, and since ready is already false
            // they are not retried.
            context?.let {

                sendPageViewAnalytics()
                sendSearchAnalytics()

                // firebase olayı gönderimi
                FirebaseAnalytics.getInstance(it).logEvent("urun_liste_hazir", null)
            }
        }
    }

    /**
     * Teslimat adresi değiştiğinde veriler ilk sayfadan tekrar yüklenir.
     */
    private fun updateAddressState() {
        // Called on delivery-address changes when location-based shipping is active.
        Logger.d(tag, "deliveryAddressAreaChanged. Veriler tekrar yüklenecek.")

        // Going back to the default page and page size makes the response replace the list instead
        // of appending.
        currentPage = defaultPage
        perPage = defaultPerPage
        setLoggedInState()
        loadData()

        // Set just after the request is queued; the response callback runs later on the main
        // thread, so initGallery still sees it.
        needsRefresh = true
    }

    /**
     * With clear true the page replaces the list, and with false it is appended; each new product
     * is marked favorite when its id is in favorites.
     */
    private fun appendProducts(productArray: List<ProductItem>?, clear: Boolean) {

        if (clear) products.clear()

        // productImages is rebuilt from the whole products list on every call, holding one entry
        // per product whose image_list is not null.
        productImages.clear()

        productArray?.forEach { product ->
            // Favori durumu işaretleniyor.
            product.favoriteActive = favorites.any { it.productId == product.id }
            products.add(product)
        }

        products.forEach { product -> product.image_list?.let { productImages.add(it) } }
    }

    /**
     * Shows the dot when any filter other than category has an item with selected "1". Example: a
     * selected category item plus a brand filter with no selection keeps it hidden.
     */
    private fun updateFilterIndicator() {

        val hasAnyFilterApplied = activeFilters.any { filter ->
            filter.id != "category" && filter.list?.any { it?.selected == "1" } == true
        }

        binding?.filterIndicator?.visibility = if (hasAnyFilterApplied) View.VISIBLE else View.GONE
    }

    private fun observeFavorites() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed; the
        // stored favorites are also used by appendProducts for later pages.
        viewModel?.favoriteList?.observe(viewLifecycleOwner, Observer<List<FavoriteEntity>> { items ->
            favorites = items
            // The favorites may arrive after the first page: its rows are marked again.
            products.forEach { product -> product.favoriteActive = items.any { it.productId == product.id } }
            galleryAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Fades the shimmer out only when it is visible and fully opaque, then stops it and shows
     * swipeRefresh; in every other case clearPendingStatus runs instead.
     */
    private fun hideShimmerOrLoading() {
        Logger.d(tag, "*** hideShimmerOrLoading ***")
        // If shimmerLayout visible hide shimmer first and show content
        if (binding?.shimmerViewContainer?.visibility == View.VISIBLE && binding?.shimmerViewContainer?.alpha == 1.0f) {

            Logger.d(tag, "*** Shimmer visible ***")
            // A call made while the fade is running sees alpha below 1.0 and takes the else
            // branch, so the fade is not started twice.
            binding?.shimmerViewContainer?.animate()?.alphaBy(1.0f)?.alpha(0.0f)?.setDuration(400)?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator?) {
                    binding?.shimmerViewContainer?.hideShimmer()

                    binding?.swipeRefresh?.visibility = View.VISIBLE
                }
            })?.start()
        } else {
            clearPendingStatus()
        }
    }

    /**
     * One shared params object: the scroll listener, the load responses and the retry cancel all
     * overwrite its margins and reassign it to the list.
     */
    private val listLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    /**
     * A non-null argument first sets spanCount, which is then advanced one more step, so passing n
     * gives n + 1, or 1 when n is 3 or more.
     */
    private fun toggleGridSpan(integer: Int?) {

        if (integer != null) {
            spanCount = integer
        }

        // Cycles 1 → 2 → 3 → 1; each count gets the icon for the next layout in the cycle.
        spanCount = if (spanCount < 3) spanCount.plus(1) else 1
        if (spanCount == 3) {
            binding?.listOrGrid?.setImageResource(R.drawable.ic_grid1)
        }
        if (spanCount == 2) {
            binding?.listOrGrid?.setImageResource(R.drawable.ic_grid3)
        }
        if (spanCount == 1) {
            binding?.listOrGrid?.setImageResource(R.drawable.ic_grid2)
        }

        galleryAdapter.setTextScale(spanCount)

        context?.let {
            // A new manager is created for the new span count instead of changing the old one.
            gridLayoutManager = GridLayoutManager(it, spanCount)
        }
        if (spanCount > 1) {
            // In multi-column layouts, adapter header rows take the full width while products take
            // one column each.
            gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Header satırları tüm sütunları kaplar.
                    if (position < galleryAdapter.headerLayoutCount) {
                        return spanCount
                    }
                    return 1
                }
            }
        }
        binding?.recyclerView?.layoutManager = gridLayoutManager
    }

    /**
     * Sends the current page, page size, every entry of filterMap, the sort id and the optional
     * stock flag to the product-gallery API. The result is appended or replaced depending on
     * isLoadingMore.
     */
    private fun loadData() {

        val postMap = AppConfig.instance.defaultParams

        postMap["pg"] = currentPage
        postMap["perpage"] = perPage
        postMap.putAll(filterMap)
        // sort is written after filterMap, so sortId wins over any sort key that the filters might
        // carry.
        postMap["sort"] = sortId

        if (FeatureFlags.isStockOutProductHide) {
            // With the stock-out-hiding flag on, stock = "1" is always sent, and the server's
            // stock filter is then kept out of activeFilters.
            postMap["stock"] = "1"
        }

        Logger.d(tag, "LoadData Post : $postMap")

        ApiClient.Api.api().productGallery(postMap).enqueue(object : Callback<ProductGalleryResponseItem> {

            // Success with data updates the list; success without data rolls back a load-more or
            // shows the empty state; an exception shows the empty state; anything else opens the
            // retry dialog.
            override fun onResponse(call: Call<ProductGalleryResponseItem>, response: Response<ProductGalleryResponseItem>) {

                val body = response.body()
                if (body?.success == true) { // İstenilen veriye ulaşıldıysa işlemler yapılır.

                    try {
                        if (body.data != null) {

                            // API Product Response
                            totalRecordCount = body.summary?.totalRecordCount ?: 0

                            // isLoadingMore is true only for a request started by the scroll
                            // listener, which appends instead of replacing.
                            if (isLoadingMore) {

                                // Mevcut sayfaya yeni ürünlerin eklenmesi işlemi yapılır.
                                appendProducts(body.data, false)
                                galleryAdapter.notifyDataSetChanged()

                                Logger.d("Product sayısı: ", products.size.toString() + "")

                                isLoadingMore = false

                                // The bottom margin added for the loadMore indicator is removed
                                // and the indicator is hidden.
                                Handler().post {

                                    listLayoutParams.setMargins(0, filterBarHeight, 0, 0)
                                    binding?.recyclerView?.layoutParams = listLayoutParams
                                    binding?.loadMore?.visibility = View.GONE
                                }
                            }
                            else {

                                // A first-page response replaces products and then builds sort and
                                // filter state before initGallery.
                                appendProducts(body.data, true)
                                Logger.d(tag, "Product Sayısı : ${products.size}")

                                run {

                                    // Sıralama seçenekleri servisten gelen "sort" filtresinden alınır.
                                    if (sortModels.isEmpty()) {

                                        // Sort options are read once, from the extra entry with id
                                        // "sort"; later responses leave sortModels alone and
                                        // onSortChanged updates its selection.
                                        val sort = body.extra?.firstOrNull { it.id == "sort" } // Mevcut sıralama değerleri
                                        sort?.list?.forEach { item ->

                                            Logger.d(tag, "Sıralama filtresi eklendi : " + item?.name)
                                            // A missing id or name becomes an empty string, and an
                                            // option counts as selected only when its selected
                                            // value is "1".
                                            sortModels.add(SortModel(item?.id ?: "", item?.name ?: "", item?.selected == "1"))
                                        }
                                    }

                                    // Sıralama dışındaki filtreler aktif filtre listesine eklenir.
                                    if (activeFilters.isEmpty()) {
                                        // The server's filters are copied only while activeFilters
                                        // is empty; after onFilterApplied has filled it, the
                                        // filter screen's list is kept.
                                        body.extra?.forEach { extra ->

                                            // Boş id'li filtreler atlanıyor.
                                            if (extra.id?.isBlank() == false) {

                                                // A null or blank id never reaches this point. stock
                                                // is skipped when stock-out hiding is on, brand is
                                                // skipped for a brand screen, sort is kept apart,
                                                // and every other filter is added.
                                                when (extra.id) {
                                                    "stock" -> if (!FeatureFlags.isStockOutProductHide) activeFilters.add(extra)
                                                    "brand" -> if (!brandFilter) activeFilters.add(extra)
                                                    "sort" -> Logger.d(tag, "sıralama filtreden ayrı olduğu için eklenmeyecek.")
                                                    else -> activeFilters.add(extra)
                                                }
                                            }
                                        }
                                    }
                                }

                                initGallery()
                            }
                        } else if (isLoadingMore) {

                            // Veri gelmediyse sayfa numarası geri alınır.
                            Logger.d(tag, "loadingMore data null geldi")

                            // The page number taken by the scroll listener is given back, so the
                            // next scroll asks for the same page again; for example, 3 goes back
                            // to 2.
                            currentPage--

                            listLayoutParams.setMargins(0, filterBarHeight, 0, 0)
                            binding?.recyclerView?.layoutParams = listLayoutParams
                            binding?.loadMore?.visibility = View.GONE

                            isLoadingMore = false
                        } else {

                            // Ürün listesi boşaltılıyor.
                            products.clear()
                            // No data on a first-page load clears the list and switches to the
                            // empty state.
                            galleryAdapter.notifyDataSetChanged()

                            // Listeye çekilecek veri olmadığı için araç çubuğunda liste/grid view tipini dönüşümü engelleniyor ve empty_state alanı görünür hale getiriliyor.
                            binding?.listOrGrid?.isEnabled = false
                            binding?.recyclerView?.visibility = View.GONE
                            binding?.emptyStateView?.visibility = View.VISIBLE
                            binding?.emptyState?.root?.visibility = View.VISIBLE

                            hideShimmerOrLoading()
                        }
                    } catch (e: Exception) {

                        // On an exception, products are cleared and the empty state is shown.
                        Logger.e(tag, "Product gallery catch : ${e.message}")
                        products.clear()
                        binding?.listOrGrid?.isEnabled = false
                        binding?.emptyState?.root?.visibility = View.VISIBLE
                        hideShimmerOrLoading()
                    }
                } else { // İstenilen veriye ulaşılamadıysa hata dialogu gösterilir.
                    // A response without success, including an empty body, opens the retry dialog.
                    showRetryDialog()
                }
            }

            override fun onFailure(call: Call<ProductGalleryResponseItem>, t: Throwable) {
                showRetryDialog()
                Logger.e(tag, "failure : " + t.message)
            }
        } )
    }

    /**
     * Segmentify "ürün bulunamadı" vitrini.
     */
    private fun setupShowcase() {

        // A new list and adapter are created for each call; row clicks go to openProductDetail2.
        showcaseItems = ArrayList()
        showcaseAdapter = ProductDetailShowcaseParentAdapter(showcaseItems, ::openProductDetail2)

        binding?.segmentifyNotFoundWidget?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)

            // use a linear layout manager
            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            recyclerView.adapter = showcaseAdapter
            recyclerView.isNestedScrollingEnabled = false
        }

        // Nothing is registered when getProductGallery returns null; otherwise loaded products are
        // added only while the fragment is started, and an empty result hides the widget.
        VelvaniaApplication.getProductGallery()?.setOnProductsLoaded {

            if (isStarted) {
                showcaseItems.addAll(it)
                if (showcaseItems.isNotEmpty()) {
                    showcaseAdapter?.notifyDataSetChanged()
                } else {
                    Logger.d(tag, "segmentify Ürün listesi boş. Gizlenecek.")
                    binding?.segmentifyNotFoundWidget?.visibility = View.GONE
                }
            }
        }
    }

    private fun setupSecondShowcase() {

        context?.let {
            // This list is built in code and not attached to the layout here; it is handed,
            // together with this fragment, to ProductGalleryShowcaseListener through
            // setOnShowcaseReady.
            val secondContainer = RecyclerView(it)

            showcaseItems2 = ArrayList()
            showcaseAdapter2 = ProductDetailShowcaseParentAdapter(showcaseItems2, ::openProductDetail2)

            secondContainer.setHasFixedSize(true)

            // use a linear layout manager
            secondContainer.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            secondContainer.adapter = showcaseAdapter2
            secondContainer.isNestedScrollingEnabled = false

            VelvaniaApplication.getProductGallery()?.setOnShowcaseReady(ProductGalleryShowcaseListener(secondContainer, this))
        }
    }

    /**
     * Sends a list-page event with the header, the request filters as a string, and the first
     * product's category name, or an empty string when the list is empty.
     */
    private fun sendPageViewAnalytics() {

        Analytics.instance.trackListEvent(
            Analytics.ListPageEvent(
                header ?: "" + if (totalRecordCount > 1) "-> ( $totalRecordCount ) Ürün" else "",
                "urun_liste",
                filterMap.toString(),
                products.getOrNull(0)?.category_name ?: ""
            )
        )
    }

    private fun sendSearchAnalytics() {

        // The path is hierarchy/header, or previousPage/header when hierarchy is empty; for
        // example, an empty hierarchy, previous page "search" and header "Shoes" give
        // "search/Shoes". The category argument is filterMap["category"] as text.
        Analytics.instance.trackSearchEvent(Analytics.SearchEvent(
            header ?: "",
            filterMap.toString(),
            totalRecordCount,
            previousPage,
            hierarchy + (if (hierarchy.isEmpty()) "$previousPage/" else "/") + header,
            (filterMap["category"] ?: "").toString()
        ))
    }

    /**
     * Cleared by initGallery the first time the not-found widget is set up.
     */
    private var emptyViewPending = true

    /**
     * Subscriptions go through addDisposable; the address listener exists only when location-based
     * shipping is active.
     */
    private fun subscribeRxEvents() {

        subscribeToLoginStatus()

        // Listedeki ürünlerin favori durumu değiştiğinde ilgili satır güncellenir.
        addDisposable(RxBus.listen(FavoriteStateChangeEvent::class.java)
            .filter { event -> products.any { it.id == event.id } } // Eğer bu listede kullanıcının favorilere ekleme yaptığı ürün yok ise işlem yapılmaz.
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->

                val index = products.indexOfFirst { it.id == event?.id }

                // A missing isFavoriteActive value is treated as not favorite, and only the row at
                // that index is redrawn.
                products.getOrNull(index)?.favoriteActive = event?.isFavoriteActive ?: false
                galleryAdapter.notifyItemChanged(index)
                Logger.d(tag, "FavoriteChangeRxGallery Favorite state change ${event?.id}" + " Favorite -> ${event?.isFavoriteActive}")
            }
        )

        if (ShopperPreferences.isActiveLocationBasedShipping) {
            addDisposable(RxBus.listen(DeliveryAddressChangedEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Logger.d(tag, "rxUpdateDeliveryAddressArea tetiklendi. Veriler tekrar yüklenecek.")
                    updateAddressState()
                }
            )
        }
    }


    /**
     * When the force-dealer or hide-prices-without-login flag is on, rows are redrawn so prices
     * follow the new login state; both flags must be non-null, because !! throws otherwise.
     */
    override fun onLoginStatusChanged(status: Boolean, requestCode: Int) {
        Logger.d(tag, "loginStatusChanged : $status requestCode : $requestCode")

        if (FeatureFlags.isForceDealer!!) {
            galleryAdapter.notifyDataSetChanged()
        } else if (FeatureFlags.hidePricesIfNoLogin!!) {
            galleryAdapter.notifyDataSetChanged()
        }

        // Login state
        if (requestCode == loginRequestCode) {
            // The welcome flag is cleared before the dialog is shown, so a successful login from
            // this screen greets the user only once.
            if (status && ShopperPreferences.isWillShowWelcomeMessage) {
                ShopperPreferences.isWillShowWelcomeMessage = false

                val confirmDialog = ConfirmDialog(requireContext())
                confirmDialog.setPositiveButtonText(getString(R.string.go_on))
                confirmDialog.setPositiveButtonListener(ProductGalleryWelcomeListener(confirmDialog))

                confirmDialog.setTitleText(getString(R.string.successful))
                confirmDialog.setMessageText(getString(R.string.welcome) + " " + ShopperPreferences.customerName)
                confirmDialog.setCancelable(false)
                confirmDialog.show()
            }
        }
    }

    /**
     * Clearing filters only closes the filter screens; no reload is started here.
     */
    override fun onFilterCleared() {
        removeFilterFragments()
    }

    override fun onSortChanged(sortId: String) {

        Logger.d(tag, "Sıralama yapılacak  : $sortId")

        // Any ongoing fling stops before paging is reset for the new sort.
        binding?.recyclerView?.stopScroll()

        this.sortId = sortId

        // Going back to the default page makes the response replace the list instead of appending.
        currentPage = defaultPage
        perPage = defaultPerPage

        // Varsayılan dışındaki sıralamalarda sıralama göstergesi görünür.
        binding?.filterIndicatorAll?.visibility = if (sortId == "0") View.GONE else View.VISIBLE

        // Sıralama seçeneklerinin tümü pasif duruma çekilir, sonra seçilen seçenek aktif hale getirilir.
        sortModels.forEach { it.selected = false }
        // Every option is unselected first, so exactly one is selected when the id matches and
        // none when it doesn't.
        sortModels.firstOrNull { it.id == sortId }?.selected = true

        removeFilterFragments()

        setLoggedInState()
        loadData()

        needsRefresh = true
    }

    /**
     * filterMap is replaced entirely by the filter screen's map, and activeFilters by copy() of
     * each returned item; then the screens close and the first page reloads.
     */
    override fun onFilterApplied(map: HashMap<String, Any>, filterItems: List<FilterItem>) {

        Logger.d(tag, "filtre = $map")

        binding?.recyclerView?.stopScroll()

        currentPage = defaultPage
        perPage = defaultPerPage
        filterMap.clear()
        filterMap.putAll(map)

        Logger.d(tag, "filterMap: $filterMap")

        activeFilters.clear()
        // The filter indicator reads activeFilters, so it is refreshed only after this list is
        // rebuilt.
        filterItems.forEach { activeFilters.add(it.copy()) }

        // Seçili en az bir adet filtre olup olmamasına göre filtre seçili göstergesi aktif veya pasif hale getirilecek.
        updateFilterIndicator()

        removeFilterFragments()

        setLoggedInState()
        loadData()
        needsRefresh = true
    }

    /**
     * The arguments are parsed before loadData because loadData reads filterMap, currentPage,
     * perPage and sortId; setupToolbar comes before setupListeners because the scroll listener
     * uses the manager and bar height set there.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_gallery, container, false)

        Analytics.instance.trackScreen("urun_liste")

        // Random.nextInt(10, 10000) yields a value from 10 to 9999.
        loginRequestCode = Random.nextInt(10, 10000)

        // extras
        arguments?.let {

            hierarchy = it.getString("hierarchy") ?: ""
            previousPage = it.getString("previous_page") ?: ""

            if (it.containsKey("multi_type")) {
                (it.getSerializable("multi_type") as HashMap<String, Any>).let { args ->
                    argumentMap.putAll(args)
                    Logger.d(tag, "Type Arr : $argumentMap")

                    // pg, perpage and sort are taken out before the rest is copied into actionMap
                    // and filterMap. Example: {category=12, pg=2, sort=3} gives defaultPage 2,
                    // sortId "3" and filterMap {category=12}. A non-numeric pg or perpage makes
                    // parseInt throw.
                    if (argumentMap.containsKey("pg")) {
                        defaultPage = Integer.parseInt(argumentMap["pg"].toString())
                        currentPage = defaultPage
                        argumentMap.remove("pg")
                    }
                    if (argumentMap.containsKey("perpage")) {
                        defaultPerPage = Integer.parseInt(argumentMap["perpage"].toString())
                        perPage = defaultPerPage

                        argumentMap.remove("perpage")
                    }
                    if (argumentMap.containsKey("sort")) {
                        sortId = argumentMap["sort"].toString()
                        argumentMap.remove("sort")
                    }

                    if (argumentMap.containsKey("brand")) {
                        brandFilter = true
                    }

                    actionMap.putAll(argumentMap)
                    filterMap.putAll(argumentMap)
                }
            } else {
                // Without multi_type, one action_type/action_id pair becomes the only entry of
                // both maps; a brand type also sets brandFilter.
                val actionKey = it.getString("action_type") ?: ""
                val actionID = it.getString("action_id") ?: ""

                if (actionKey == "brand") {
                    brandFilter = true
                }

                actionMap[actionKey] = actionID
                filterMap[actionKey] = actionID

                Logger.d("id,type", "Action Id :" + actionID + "actionKey :" + actionKey)
            }
            if (it.containsKey("header")) {
                header = it.getString("header") ?: ""
            }

            // An empty header falls back to the app name.
            if (header.isEmpty()) {
                header = getString(R.string.app_name)
            }
        }

        viewModel = ViewModelProviders.of(this).get(ProductGalleryViewModel::class.java)

        subscribeRxEvents()
        setupToolbar()
        setupListeners()
        loadData()

        // Observing favorites after the first request is queued is fine, because the observer
        // marks the rows again when the list arrives.
        observeFavorites()

        return addContentView(binding?.root!!)
    }

    // Destroy View and Binding if not in use to prevent Memory Leak
    override fun onDestroyView() {
        super.onDestroyView()

        Logger.d(tag, "onDestroyView")

        // The adapter is a fragment field that outlives the view, so it is detached from the old
        // RecyclerView before the binding is dropped.
        binding?.recyclerView?.adapter = null
        binding = null
    }

    private val tag: String = javaClass.simpleName

    /**
     * Starts at two products per row; toggleGridSpan cycles it through 1 to 3.
     */
    private var spanCount = 2 // Resimleri 2 ürün yan yana olsun

    /**
     * galleryAdapter holds this same list, so it is only cleared and refilled, never reassigned.
     */
    private val products = ArrayList<ProductItem>()
    private val productImages = ArrayList<List<ProductImageItem>>()

    /**
     * Advanced by the scroll listener, given back on an empty or cancelled load-more, and reset to
     * defaultPage on every reload.
     */
    private var currentPage = 1
    private var perPage = 12

    /**
     * Come from the pg and perpage arguments when given; every reset goes back to these values.
     */
    private var defaultPage = 1
    private var defaultPerPage = 12

    /**
     * True from the scroll-triggered page request until its response or cancel; it makes responses
     * append.
     */
    private var isLoadingMore = false
    private var firstVisibleItem = 0
    private var lastVisibleItem = 0
    private var totalItemCount = 0

    /**
     * Holds the multi_type arguments without pg, perpage and sort.
     */
    private val argumentMap = HashMap<String, Any>()

    private var header: String = ""
    private var previousPage: String = ""
    private var hierarchy: String = ""

    /**
     * Built when the fragment is constructed, before any view exists, over the two shared lists
     * above.
     */
    private val galleryAdapter = ProductGalleryAdapter(products, productImages)

    private val sortModels = ArrayList<SortModel>()
    /**
     * "0" is the default sort; any other id shows the sort indicator.
     */
    private var sortId = "0"


    /**
     * filterMap is what loadData sends; actionMap keeps the opening action for the filter screen
     * and is never changed by filter results.
     */
    private var filterMap: HashMap<String, Any?> = HashMap()
    private var actionMap: HashMap<String, Any?> = HashMap()
    /**
     * Filled once from the first response or replaced by onFilterApplied; it feeds the filter
     * screen and the filter indicator.
     */
    private var activeFilters: ArrayList<FilterItem> = ArrayList()

    /**
     * Latest favorites from the view model, used to mark products as they are appended.
     */
    private var favorites: List<FavoriteEntity> = ArrayList()

    /**
     * Cleared by initGallery the first time the second widget is set up.
     */
    private var showcasePending = true

    companion object {

        /**
         * Only non-null type, id and header are stored; when args is given, onCreateView reads
         * multi_type and ignores action_type and action_id.
         */
        fun newInstance(type: String?, id: String?, header: String?, hierarchy: String, previousPage: String, args: HashMap<String, *>?): ProductGalleryFragment {

            val fragment = ProductGalleryFragment()

            val bundle = Bundle()

            if (type != null) {
                bundle.putString("action_type", type)
            }

            if (id != null) {
                bundle.putString("action_id", id)
            }

            if (header != null) {
                bundle.putString("header", header)
            }

            bundle.putString("hierarchy", hierarchy)
            bundle.putString("previous_page", previousPage)
            if (args != null) {
                bundle.putSerializable("multi_type", args)
            }

            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * A failed load clears the loading state, then offers retry or cancel, but only while the
     * fragment is started; any exception from building the dialog is only logged.
     */
    private fun showRetryDialog() {

        hideShimmerOrLoading()

        try {
            if (isStarted) {
                val dialog = ConfirmDialog(activity)
                dialog.setPositiveButtonText(getString(R.string.try_again))
                dialog.setNegativeButtonText(getString(R.string.cancel))

                dialog.setPositiveButtonListener(object : ConfirmDialog.OnButtonClickListener {

                    override fun onButtonClick() {

                        // The retry runs enableAllLoginFlags and reloads with the same page;
                        // during a load-more, currentPage still holds the requested page, so that
                        // same page is asked for again.
                        enableAllLoginFlags()

                        loadData()

                        dialog.dismiss()
                    }
                })

                dialog.setNegativeButtonListener(object : ConfirmDialog.OnButtonClickListener {
                    override fun onButtonClick() {

                        // Cancelling a load-more gives the page back and restores the margins,
                        // keeping the current list; cancelling any other load closes the activity.
                        if (isLoadingMore) {
                            listLayoutParams.setMargins(0, filterBarHeight, 0, 0)
                            binding?.recyclerView?.layoutParams = listLayoutParams
                            binding?.loadMore?.visibility = View.GONE

                            isLoadingMore = false
                            currentPage--

                            hideShimmerOrLoading()
                            dialog.dismiss()
                        } else {
                            // dismiss the dialog and close the activity
                            dialog.dismiss()
                            Tool.finishActivity(activity)
                        }
                    }
                })

                dialog.setTitleText(getString(R.string.unsuccessful))
                dialog.setMessageText(getString(R.string.something_went_wrong_try_again))
                dialog.setCancelable(false)

                dialog.show()
            }
        } catch (e: Exception) {
            Logger.d(tag, e.message)
        }
    }
}
