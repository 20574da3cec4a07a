/*
 * Shows the signed-in user's favorite products in a list and lets them add items to the cart, open
 * a product's detail screen or remove a favorite. Each time the view is created or shown again,
 * the login state is checked: signed-out users see a login prompt, and signed-in users get a fresh
 * load through the presenter. Load, cart and removal results come back through the view callbacks,
 * which update the shared item list and broadcast events on RxBus. A removal broadcast is also
 * heard by this fragment's own RxBus subscription, which takes the row out of the adapter. Loaded
 * favorites are copied into the local database, and session error codes trigger a logout.
 */
package com.velvania.shopper.app_modules.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.mado.R
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.app_modules.login_logout.LogoutView
import com.velvania.shopper.app_modules.login_logout.UserLogoutRepository
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.base.listener.ErrorListener
import com.velvania.shopper.binding.EmptyFavoriteListBinding
import com.velvania.shopper.binding.FragmentFavoritesBinding
import com.velvania.shopper.AppConfig
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.entity.FavoriteEntity
import com.velvania.shopper.events.CartCountChangedEvent
import com.velvania.shopper.events.FavoriteStateChangeEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.AddCartData
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.FavoriteData
import com.velvania.shopper.model.extension.toFavoriteModel
import com.velvania.shopper.network.error.ErrorCode
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FavoritesFragment : BaseFragment(), FavoritesView, LogoutView, ErrorListener {

    private lateinit var binding: FragmentFavoritesBinding
    private lateinit var presenter: FavoritesPresenter
    private lateinit var userLogoutPresenter: UserLogoutRepository
    /**
     * Stays null until onCreateView assigns it, so code that runs before then gets null from the
     * safe calls.
     */
    private var viewModel: FavoritesViewModel? = null

    /**
     * The adapter is built on this same list object, so the list is changed in place and then the
     * adapter is notified, rather than replaced with a new list.
     */
    private val items: ArrayList<ProductItem> = ArrayList()
    private val adapter = FavoritesAdapter(items)
    private val logTag = FavoritesFragment::class.java.simpleName

    companion object {
        @JvmStatic
        fun newInstance() = FavoritesFragment()
    }

    override fun onDataRefresh() {

    }

    override fun onLoadingFinished() {

    }

    override fun onListCleared() {

    }

    /**
     * The binding and presenter must exist before checkLoginStatus runs, because it changes the
     * binding's views and may call presenter.refresh().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_favorites, container, false)
        viewModel = ViewModelProviders.of(this).get(FavoritesViewModel::class.java)

        // Sets the global showcase source on every view creation, so later screens see this page
        // as the origin.
        ShowcaseLinkSource.value = "favoriler"

        applyActionBarColors()

        presenter = FavoritesPresenter(this)
        userLogoutPresenter = UserLogoutRepository(this)

        checkLoginStatus()
        setupFavoritesLoad()
        setupClickListeners()

        return addContentView(binding.root)
    }

    private fun setupClickListeners() {

        binding.loginButton.setOnClickListener {
            goLogin()
        }

        // One child-click handler serves every row; the clicked view's id decides the action.
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            val productItem = baseAdapter.getItem(position) as ProductItem
            when (view.id) {
                R.id.add_to_cart -> {
                    Logger.d(logTag, "add to cart , cart : $productItem")
                    // Products that can't be added from the list open the detail screen instead of
                    // calling the presenter.
                    if (productItem.can_add_cart_in_list) {

                        // Null product or variant ids are sent as "0"; the minimum order count is
                        // used as the quantity.
                        val addCartData = AddCartData(
                            productItem.id ?: "0",
                            productItem.variant_id ?: "0",
                            productItem.min_order_count, 0,
                            "favoriler",
                            productItem
                        )
                        presenter.addToCart(addCartData)

                        setLoggedInState()
                    } else {
                        Logger.d(logTag, "ürün sepete eklenebilir değil detaya gidilecek.")
                        openProductDetail(productItem.id)
                    }
                }
                R.id.cardview -> {
                    Logger.d(logTag, "ürün detay tıklandı : $productItem")
                    openProductDetail(productItem.id)
                }
                R.id.delete_favorite -> {
                    Logger.d(logTag, "delete favorite clicked , delete item : $productItem")
                    // Asks the presenter to update the favorite on the server, passing an empty
                    // second field and "" for a null id or title.
                    presenter.updateFavorite(
                        FavoriteData(
                            productItem.id ?: "",
                            "",
                            productItem.title ?: ""
                        )
                    )
                    // The local record is deleted in a background coroutine without waiting for
                    // the server result; if viewModel is null, nothing is deleted.
                    GlobalScope.launch {
                        viewModel?.deleteFavorite(productItem.id)
                    }
                    setLoggedInState()
                }
            }
        }
    }

    /**
     * Besides colouring the toolbar, this wires the RecyclerView to the adapter and attaches an
     * empty view that starts GONE, so nothing flashes before the first result arrives.
     */
    private fun applyActionBarColors() {
        binding.toolbar.setBackgroundColor(ColorsAndBackgrounds.actionBarColor)
        binding.toolbar.setTitleTextColor(ColorsAndBackgrounds.actionBarButtonColor)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT)

        // The parent is passed only for layout parameters; with attach false, the adapter takes
        // ownership of the view.
        val emptyFavoriteListBinding: EmptyFavoriteListBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.empty_favorite_list,
            binding.recyclerView.parent as ViewGroup,
            false
        )

        adapter.setEmptyView(emptyFavoriteListBinding.root)

        adapter.emptyView.visibility = View.GONE
    }

    /**
     * Every result callback unhides the empty view, since it starts GONE.
     */
    override fun onFavoriteListReady(items: List<ProductItem>) {
        adapter.emptyView.visibility = View.VISIBLE

        clearPendingStatus()

        Logger.d(logTag, "favoriteListReady , $items")

        this.items.clear()
        this.items.addAll(items)
        adapter.notifyDataSetChanged()

        // firebase log için
        if (ready) {
            ready = false
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent("favoriler_hazir", null)
            }
        }

        // Every successful load is also written to the local database.
        updateFavoritesFromLocalDb(items)
    }

    private fun openProductDetail(productId: String?) {
        val productDetailIntent = ProductDetailActivity.newIntent(
            requireContext(),
            productId,
            ShowcaseLinkSource.SOURCE_FAVORITES_PAGE
        )

        // newIntent can return null, and in that case no screen opens and no transition plays.
        if (productDetailIntent != null) {
            startActivity(productDetailIntent)
            activity?.overridePendingTransition(
                R.anim.slide_in_right_medium,
                R.anim.nothing
            )
        }
    }

    /**
     * Clears the shared list, so the adapter ends with no rows.
     */
    override fun onEmptyFavoriteList() {
        Logger.d(logTag, "emptyFavoriteList")
        adapter.emptyView.visibility = View.VISIBLE
        items.clear()
        adapter.notifyDataSetChanged()

        clearPendingStatus()
    }

    override fun onFavoriteError(message: String) {
        adapter.emptyView.visibility = View.VISIBLE

        clearPendingStatus()

        Logger.d(logTag, "favoriteListLoadFailed $message")
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The posted event reaches rxFavoriteStateChangeListener, which removes the row for item.id if
     * it is still listed and the fragment is visible and started.
     */
    override fun onRemoveFavoriteSuccess(data: FavoriteData, message: String, item: ProductItem) {

        clearPendingStatus()

        Logger.d(logTag, "removeFavoriteSuccess $message")

        RxBus.post(
            FavoriteStateChangeEvent(
                productId = item.id ?: "",
                isFavorite = false
            )
        )
    }

    override fun onRemoveFavoriteFailed(data: FavoriteData, message: String) {

        clearPendingStatus()

        context?.let {
            Toasty.warning(it, message).show()
        }

        Logger.d(logTag, "removeFavoriteFailed $message")
    }

    /**
     * Other screens learn the new cart count through this event; the fragment itself does not
     * change its list.
     */
    override fun onAddToCartSuccess(data: AddCartData, cartCount: Double, message: String, isAdded: Boolean) {
        clearPendingStatus()
        Logger.d(logTag, "addToCartSuccess    $message  cartCount :$cartCount")

        RxBus.post(
            CartCountChangedEvent(
                CartCountChangeData(
                    cartCount,
                    isAdded
                )
            )
        )
    }

    /**
     * A failed add falls back to the product's detail screen, but only while the fragment is
     * started.
     */
    override fun onAddToCartFailed(data: AddCartData, message: String) {
        clearPendingStatus()

        Logger.d(logTag, "addToCartFailed :$message")
        if (isStarted) {
            openProductDetail(data.productId)
        }
    }

    override fun reloadAfterPause() {
        super.reloadAfterPause()
        checkLoginStatus()
    }

    /**
     * The login screen opens only when the fragment is started.
     */
    override fun onUserLogoutSuccess(message: String) {

        Logger.d(logTag, "userLogoutSuccess Login ekranı başlatılacak")

        if (isStarted) {
            goLogin()
        }
    }

    override fun onUserLogoutFailed(message: String) {
        Logger.d(logTag, "userLogoutFailed çıkış yapılamadı.")
        context?.let {
            Toasty.warning(it, getString(R.string.session_expired_login_again), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Reloads only for a change to logged in while the fragment is visible; changes to logged out
     * are ignored here.
     */
    override fun onLoginStatusChanged(isLoggedIn: Boolean, userId: Int) {
        if (isLoggedIn && isVisible) {
            Logger.d(logTag, "login status değişti ve favoriler görünür. run çalışacak.")
            checkLoginStatus()
        }
    }

    /**
     * Becoming visible again re-runs the login check, which reloads the list for signed-in users.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.d(logTag, "onHiddenChanged : $hidden")
        if (!hidden) {
            checkLoginStatus()
        }
    }

    private fun checkLoginStatus() {
        if (ShopperPreferences.isLoggedIn) {
            runAsLoggedIn()
        } else {
            runAsLoggedOut()
        }
    }

    /**
     * Each call requests a fresh list from the presenter, so showing the fragment again reloads
     * it.
     */
    private fun runAsLoggedIn() {
        Logger.d(logTag, "runAsLoggedIn")
        binding.needLoginContainer.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        presenter.refresh()
        setLoggedInState()
    }

    private fun runAsLoggedOut() {
        Logger.d(logTag, "runAsLoggedOut")
        binding.recyclerView.visibility = View.GONE
        binding.needLoginContainer.visibility = View.VISIBLE
    }

    /**
     * Clearing first means a repeated call does not stack a second RxBus subscription on top of
     * the old one.
     */
    private fun setupFavoritesLoad() {
        clearDisposables()
        addDisposable(rxFavoriteStateChangeListener())
        subscribeToLoginStatus()
    }

    /**
     * Presenter error codes go through the same handling as the base fragment's errors.
     */
    override fun onFavoriteErrorCode(code: ErrorCode) = handleErrorCode(code)

    override fun handleErrorCode(errorCode: ErrorCode) {
        super.handleErrorCode(errorCode)
        when (errorCode) {
            // These two codes show a session-expired warning and then start a logout; a successful
            // logout leads to goLogin.
            ErrorCode.MOB001, ErrorCode.MOB002 -> {
                context?.let {
                    Toasty.warning(it, getString(R.string.session_expired_login_again), Toast.LENGTH_LONG).show()
                }
                userLogoutPresenter.logout()
            }
            else -> {}
        }
    }

    /**
     * The filter drops events for products not in items and every event while the fragment is
     * hidden or stopped.
     */
    private fun rxFavoriteStateChangeListener() =
        RxBus.listen(FavoriteStateChangeEvent::class.java)
            // only events for products shown in this list while the fragment is visible and started
            .filter { event ->
                items.any { it.id == event.productId } && isVisible && isStarted
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // When the event's product is no longer in items (it passed the filter but the
                // list was replaced before delivery), indexOfFirst returns -1 and no row is
                // removed.
                val adapterIndex = items.indexOfFirst { product -> product.id == it?.productId }
                // Only removals change the list; events with isFavorite true are just logged.
                if (!it.isFavorite) {
                    Logger.d(logTag, "rxFavoriteStateChangeListener")
                    if (adapterIndex >= 0) {
                        adapter.remove(adapterIndex)
                    }
                    adapter.emptyView.visibility = View.VISIBLE

                    // The pending status is cleared only when the base model's login status is
                    // true.
                    if (baseModel.loginStatus.value == true) {
                        clearPendingStatus()
                    }
                }
                Logger.d("FavoriteChangeRxList", "Favorite State Change on Favorite List ${it.productId} Favorite -> ${it.isFavorite}")
            }

    /**
     * The entity list is built on the calling thread before the coroutine starts; if context is
     * null when the coroutine runs, nothing is inserted.
     */
    private fun updateFavoritesFromLocalDb(favoriteList: List<ProductItem>) {
        val entityList = ArrayList<FavoriteEntity>()
        for (item in favoriteList) {
            entityList.add(item.toFavoriteModel())
        }
        GlobalScope.launch {
            context?.let {
                AppDataBase.getDatabase(it).favoriteDao().insertAll(entityList)
            }
        }
    }
}
