/*
 * Loads one product by id, then builds the whole page from it in showProduct. That covers the
 * section flags, tags, title bars, image pager, variants, personalization, price bar, rich bar and
 * showcases, and finally records the product as last viewed. The chosen leaf variant, the amount
 * and the personalization surcharge live in fields. showPrice, addToCart and addStockAlarm read
 * those fields, so every change to them is followed by showPrice. Network calls use both RxJava,
 * observed on the main thread and added to the activity's composite, and Retrofit enqueue
 * callbacks. Actions that need an account go through loggedIn, which otherwise opens the login
 * screen.
 */
package com.velvania.shopper.app_modules.product_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.app_modules.alarm.AddPriceAlarmCallback
import com.velvania.shopper.app_modules.alarm.AddPriceAlarmFragment
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryAdapter
import com.velvania.shopper.app_modules.product_detail.slidable.FeaturePagerAdapter
import com.velvania.shopper.app_modules.product_detail.slidable.SlidableFeaturesActivity
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.binding.ColorPickerDialogBinding
import com.velvania.shopper.binding.ProductDetailBindingBase
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.lastviewed.CartItemEntity
import com.velvania.shopper.events.CartCountChangedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.VariantItem
import com.velvania.shopper.model.data.AddAlarmData
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.ProductDetailShowcaseModel
import com.velvania.shopper.model.data.SlidableFragmentDataModel
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.model.response.AddToCardResponseItem
import com.velvania.shopper.model.response.FavoriteAddOrDeleteResponseItem
import com.velvania.shopper.model.response.ProductGalleryResponseItem
import com.velvania.shopper.network.api.ApiService
import com.velvania.shopper.network.error.ErrorCode
import com.velvania.shopper.util.IntentHelper
import com.velvania.shopper.util.ProductDetailOptions
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.addVat
import com.velvania.shopper.util.getApiErrorCode
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.getLocaleValue
import com.velvania.shopper.util.getMinOrderCountWithSettings
import com.velvania.shopper.util.getValueByKey
import com.velvania.shopper.util.loadUrl
import com.velvania.shopper.util.productDecimalFormat
import com.velvania.shopper.util.toHtmlSpanned
import es.dmoral.toasty.Toasty
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date
import java.util.Locale

/**
 * The page of one product (extra "product_id"; from the cart also "cart_index" and "count"): loads it and shows its
 * title bars, price, images, variants, amount, personalization fields and showcases, adds the choice to the cart and
 * keeps the product in last viewed; its rich bar shares it and sets price and stock alarms; its description, payment options and
 * comments open in SlidableFeaturesActivity's tabs.
 */
class ProductDetailActivity : SimpleActionBarBaseActivity(), AddPriceAlarmCallback {

    /** Told the total price whenever the chosen personalization options change it. */
    interface PriceListener {
        fun onTotalPriceChanged(totalPrice: Double)
    }

    /**
     * Inflated in onCreate into the base activity's content layout; every later method assumes it
     * exists.
     */
    private lateinit var detailBinding: ProductDetailBindingBase
    /**
     * Null until a leaf variant (one without children) is chosen. While it is null, addToCart and
     * addStockAlarm send variant id "0".
     */
    private var variant: VariantItem? = null
    /**
     * The ordered amount, stepped by stock_increment. It is set in showProduct from the intent's
     * count, or else from the minimum order count.
     */
    private var count = 1.0
    /**
     * The total of the chosen personalization options. It is added once per unit in showPrice, so
     * it is also multiplied by count.
     */
    private var personalizationPrice = 0.0
    /**
     * Null when the product has no personalization fields; addToCart validates and sends
     * personalization only when this is set.
     */
    private var personalizationAdapter: PersonalizationAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // attachToParent is false because addContentView places the root itself.
        detailBinding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_product_detail, binding.contentLayout, false)
        addContentView(detailBinding.root)
        // A missing extra becomes an empty id, which is still sent to the server.
        loadProduct(intent.getStringExtra("product_id") ?: "")
    }

    private fun loadProduct(productId: String) {
        showProgressBar()
        val params = AppConfig.instance.defaultParams
        params["productId"] = productId
        // Results are observed on the main thread because both branches touch views and show
        // toasts.
        ApiService.getApi().getProductDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            hideProgressBar()
            val product = it.data
            // A successful answer without data is treated like a failure and shows the API
            // message.
            if (it.success == true && product != null) showProduct(product) else Toasty.error(this, getApiMessage(it.message)).show()
        }, {
            hideProgressBar()
            Toasty.error(this, getString(R.string.check_connection_try_again)).show()
        }).addToComposite()
    }

    /**
     * The section flags are set before the product is bound, so the layout sees them. count is set
     * before the first showPrice, which reads it.
     */
    private fun showProduct(product: ProductItem) {
        setCustomActionBar(product.title ?: "")
        // Each flag needs both content and ProductDetailOptions allowing that section.
        // openFeatures later builds its tabs from these same flags.
        product.openProductDescriptionButtonActive = !product.description.isNullOrEmpty() && ProductDetailOptions.isShown(ProductDetailOptions.detailOptions.Description)
        product.openPaymentMethodsButtonActive = (!product.credit_card_installments.isNullOrEmpty() || !product.payment_options.isNullOrEmpty()) && ProductDetailOptions.isShown(ProductDetailOptions.detailOptions.Installment)
        // The comments button needs only the option, not any product content.
        product.openCommentsButtonActive = ProductDetailOptions.isShown(ProductDetailOptions.detailOptions.Comment)
        product.featuresContainerActive = !product.features.isNullOrEmpty() && ProductDetailOptions.isShown(ProductDetailOptions.detailOptions.Technicial)
        detailBinding.item = product
        // Each tag shows only when the product has it and its detail position is not hide, as the list cards decide.
        detailBinding.newTagText.visibility = if (product.is_new_product == "1" && AppConfig.instance.newDetailPosition != TagPosition.hide) View.VISIBLE else View.GONE
        detailBinding.s1LabelText.visibility = if (ProductGalleryAdapter.isTagEnabled(product, AppSettings.s1TagData?.relationTag ?: "") && AppConfig.instance.s1DetailPosition != TagPosition.hide) View.VISIBLE else View.GONE
        detailBinding.s2LabelText.visibility = if (ProductGalleryAdapter.isTagEnabled(product, AppSettings.s2TagData?.relationTag ?: "") && AppConfig.instance.s2DetailPosition != TagPosition.hide) View.VISIBLE else View.GONE
        detailBinding.openProductDescriptionButton.text = getString(R.string.product_description)
        detailBinding.openPaymentMethodsButton.text = getString(R.string.payment_options)
        detailBinding.openCommentsButton.text = getString(R.string.product_comments)
        detailBinding.featuresLabel.text = getString(R.string.product_features)
        detailBinding.openProductDescriptionButton.setOnClickListener { openFeatures(product, FeaturePagerAdapter.TYPE_DESCRIPTION) }
        detailBinding.openPaymentMethodsButton.setOnClickListener { openFeatures(product, FeaturePagerAdapter.TYPE_INSTALLMENTS) }
        detailBinding.openCommentsButton.setOnClickListener { openFeatures(product, FeaturePagerAdapter.TYPE_COMMENTS) }
        detailBinding.featuresContainer.setOnClickListener { openFeatures(product, FeaturePagerAdapter.TYPE_FEATURES) }
        // Hidden bars are skipped before indexing, so i counts only the shown ones. Each bar is
        // therefore inserted at index i, ahead of any views the title bar layout already holds.
        AppSettings.productDetailTitleBars?.filter { !it.hidden }?.forEachIndexed { i, bar ->
            val html = bar.html?.getLocaleValue() ?: ""
            // Every literal "$key" in the bar's localized HTML is replaced by what getValueByKey
            // returns for the bar's key. For example, "Brand: $key" becomes "Brand: " followed by
            // that value, and the result is then rendered as spanned text.
            detailBinding.productTitleBar.addView(TextView(this).apply { text = html.replace("\$key", getValueByKey(product, bar.key ?: "")).toHtmlSpanned() }, i)
        }
        detailBinding.viewPager.adapter = PhotoPagerAdapter(product.image_list, PhotoPagerAdapter.PlaceType.Detail, object : ImageClickListener {
            override fun onImageClick(position: Int) {
                // The gallery fragment receives the image list through IntentHelper under
                // "image_list", and it is stored there before the fragment is added.
                IntentHelper.addObjectForKey(product.image_list, "image_list")
                supportFragmentManager.addFragment(PhotoGalleryFragment.newInstance(position, 0.0), "PhotoGalleryFragment")
            }
        })
        showVariants(product)
        showPersonalization(product)
        // A count extra from the cart takes priority and may be any Number, so an Int 3 becomes
        // 3.0. Without one, the amount starts at the minimum order count.
        count = (intent.extras?.get("count") as? Number)?.toDouble() ?: product.getMinOrderCountWithSettings()
        // This page uses only the price bar with amount controls; the plain price bar stays
        // hidden.
        detailBinding.priceBarBinding.root.visibility = View.GONE
        with(detailBinding.priceBarWithCountBinding) {
            addToCartText.text = getString(R.string.add_to_cart)
            // Each tap adds one stock_increment and redraws the price.
            plusButton.setOnClickListener { count += product.stock_increment; showPrice(product) }
            minusButton.setOnClickListener {
                // The amount never goes below the minimum order count. With a minimum of 1 and an
                // increment of 1, count 2 drops to 1 but count 1 stays at 1. The price is redrawn
                // in both cases.
                if (count - product.stock_increment >= product.getMinOrderCountWithSettings()) count -= product.stock_increment
                showPrice(product)
            }
            addToCart.setOnClickListener { addToCart(product) }
        }
        showPrice(product)
        showRichBar(product)
        showShowcases(product)
        // Runs last, once the page is built; the database work itself runs on the IO scheduler.
        saveLastViewed(product)
    }

    /** The detail's showcases (AppSettings.detailShowcase's list), each filled from the product gallery by its parameters. */
    private fun showShowcases(product: ProductItem) {
        val showcases = AppSettings.detailShowcase?.list.orEmpty()
        // One row per showcase is created up front with only its title, so every row appears at
        // once. Each row fills in as its own request returns.
        val rows = ArrayList(showcases.map { ProductDetailShowcaseModel(it.translation?.getLocaleValue()?.title) })
        val adapter = ProductDetailShowcaseParentAdapter(rows) { openProductDetail(it) }
        detailBinding.showcaseRecyclerView.layoutManager = LinearLayoutManager(this)
        detailBinding.showcaseRecyclerView.adapter = adapter
        // One gallery request per showcase, each with its own parameter map. The index i ties an
        // answer to its row, so answers may arrive in any order.
        showcases.forEachIndexed { i, showcase ->
            val params = AppConfig.instance.defaultParams
            // A parameter with a null key or value is sent as an empty string.
            showcase.parameters?.forEach { params[it.key ?: ""] = it.value ?: "" }
            // Only showcases flagged addProductId are limited to this product.
            if (showcase.addProductId == true) params["productId"] = product.id ?: ""
            ApiService.getApi().productGallery(params).enqueue(object : Callback<ProductGalleryResponseItem> {
                override fun onResponse(call: Call<ProductGalleryResponseItem>, response: Response<ProductGalleryResponseItem>) {
                    // An unsuccessful HTTP answer has no body, so the row ends up empty but ready.
                    rows[i].list = ArrayList(response.body()?.data.orEmpty())
                    rows[i].ready = true
                    adapter.notifyItemChanged(i)
                }

                override fun onFailure(call: Call<ProductGalleryResponseItem>, t: Throwable) {
                    // ready is set on failure too, so the row stops waiting and shows as empty.
                    rows[i].ready = true
                    adapter.notifyItemChanged(i)
                }
            })
        }
    }

    /**
     * Formats with Turkish grouping and decimal signs, using the decimal count from virguleChar,
     * then appends the target currency. For example, 1234.5 with "2" gives "1.234,50" followed by
     * the currency.
     */
    private fun price(product: ProductItem, value: Double) =
        String.format(Locale("tr", "TR"), "%,." + ShopperPreferences.instance.virguleChar + "f", value) + " " + product.target_currency

    private fun showPrice(product: ProductItem) {
        // The unit price is the VAT-inclusive sell price plus the personalization total. For
        // example, addVat giving 100 with a personalization total of 15 makes 115 per unit, and at
        // count 3 the total reads 345.
        val unitPrice = addVat(product.price_sell, product.vat) + personalizationPrice
        detailBinding.priceBarWithCountBinding.priceText.text = price(product, unitPrice)
        detailBinding.priceBarWithCountBinding.quantityText.text = count.productDecimalFormat()
        detailBinding.priceBarWithCountBinding.totalText.text = price(product, unitPrice * count)
    }

    /** The first level of variants, and the second (the chosen one's children) once one with children is chosen. */
    private fun showVariants(product: ProductItem) {
        val variants = product.variants.orEmpty()
        // The second level stays hidden until selectVariant finds children.
        detailBinding.feature1Container.visibility = if (variants.isEmpty()) View.GONE else View.VISIBLE
        detailBinding.feature2Container.visibility = View.GONE
        if (variants.isEmpty()) return
        detailBinding.feature1Recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The variant_id extra preselects a variant in the first list; an empty id preselects
        // none.
        detailBinding.feature1Recyclerview.adapter = ProductDetailVariantAdapter(intent.getStringExtra("variant_id") ?: "", variants) { selectVariant(it) }
        // Tapping the size row opens the bottom sheet picker as an alternative to the inline list.
        detailBinding.selectSizeLayout.setOnClickListener { showColorDialog(product) }
    }

    private fun selectVariant(item: VariantItem) {
        val children = item.children.orEmpty()
        // Choosing a parent clears variant, so until a child is picked the cart and stock alarm
        // receive variant id "0".
        variant = if (children.isEmpty()) item else null
        detailBinding.sectionTitleOne.text = item.type
        detailBinding.feature2Container.visibility = if (children.isEmpty()) View.GONE else View.VISIBLE
        if (children.isEmpty()) return
        detailBinding.feature2Recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The second level has no preselection; picking a child sets it as the variant and shows
        // its type.
        detailBinding.feature2Recyclerview.adapter = ProductDetailVariantAdapter("", children) {
            variant = it
            detailBinding.sectionTitleTwo.text = it.type
        }
    }

    /** The colour dialog: the product with its variants to pick from and its add to cart button. */
    private fun showColorDialog(product: ProductItem) {
        val dialog = BottomSheetDialog(this)
        val dialogBinding = DataBindingUtil.inflate<ColorPickerDialogBinding>(layoutInflater, R.layout.fragment_select_color_dialog, null, false)
        dialogBinding.productNameText.text = product.title
        // The unit price shown on the page is copied once, when the dialog opens.
        dialogBinding.priceText.text = detailBinding.priceBarWithCountBinding.priceText.text
        dialogBinding.productImageView.loadUrl(product.image?.defaultImageSizeDetail ?: "")
        dialogBinding.selectColorRecyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        dialogBinding.selectColorRecyclerview.adapter = VariantAdapter(product.variants.orEmpty()) {
            // Goes through selectVariant just as the inline list does, then redraws the inline
            // list.
            selectVariant(it)
            dialogBinding.selectedColorText.text = it.type
            detailBinding.feature1Recyclerview.adapter?.notifyDataSetChanged()
        }
        dialogBinding.addToCartButton.text = getString(R.string.add_to_cart)
        dialogBinding.addToCartButton.setOnClickListener {
            // The sheet is closed before the request starts, so the page's progress bar is
            // visible.
            dialog.dismiss()
            addToCart(product)
        }
        dialog.setContentView(dialogBinding.root)
        dialog.show()
    }

    private fun showPersonalization(product: ProductItem) {
        val fields = product.personalization.orEmpty()
        detailBinding.personalizationLayout.visibility = if (fields.isEmpty()) View.GONE else View.VISIBLE
        if (fields.isEmpty()) return
        // The constructor's lambda does nothing here. Price changes arrive through priceListener
        // instead.
        personalizationAdapter = PersonalizationAdapter(ArrayList(fields)) {}.apply {
            priceListener = object : PriceListener {
                override fun onTotalPriceChanged(totalPrice: Double) {
                    // The listener receives the full total of the chosen options, so it replaces
                    // the old value rather than adding to it.
                    personalizationPrice = totalPrice
                    showPrice(product)
                }
            }
        }
        detailBinding.personalizationRecyclerview.layoutManager = LinearLayoutManager(this)
        detailBinding.personalizationRecyclerview.adapter = personalizationAdapter
    }

    private fun addToCart(product: ProductItem) {
        // A failed validateAll stops the add before any request is made. Without personalization
        // fields, no validation is done.
        if (personalizationAdapter != null && !PersonalizationAdapter.validateAll()) return
        // The cart line holds the customer, product, leaf variant or "0", amount and cart_index.
        // cart_index is -1 unless the page was opened with one.
        val line = JSONObject()
        line.put("customer_id", ShopperPreferences.instance.customerId)
        line.put("product_id", product.id)
        line.put("variant_id", variant?.variant_id ?: "0")
        line.put("count", count)
        line.put("cart_index", intent.extras?.get("cart_index") ?: -1)
        personalizationAdapter?.let { line.put("personalization", it.personalizationJson) }
        val params = AppConfig.instance.defaultParams
        // The server takes an array of lines; this one holds a single line.
        params["data"] = JSONArray().put(line)
        params["new"] = true
        params["FetchLocation"] = true
        showProgressBar()
        ApiService.getApi().addToCart(params).enqueue(object : Callback<AddToCardResponseItem> {
            override fun onResponse(call: Call<AddToCardResponseItem>, response: Response<AddToCardResponseItem>) {
                hideProgressBar()
                val body = response.body()
                // On success the cart count event carries the server's total, or the local count
                // when the answer has none, so subscribers can update.
                if (body?.success == true) RxBus.publish(CartCountChangedEvent(CartCountChangeData(body.data?.cart_total_count ?: count, true)))
                else {
                    Toasty.error(this@ProductDetailActivity, getApiMessage(body?.message)).show()
                    // An error code that is missing or is not an ErrorCode name falls back to
                    // UnknownError instead of throwing.
                    handleErrorCode(try { ErrorCode.valueOf(getApiErrorCode(body?.message)) } catch (e: Exception) { ErrorCode.UnknownError })
                }
            }

            override fun onFailure(call: Call<AddToCardResponseItem>, t: Throwable) {
                hideProgressBar()
                Toasty.error(this@ProductDetailActivity, getString(R.string.check_connection_try_again)).show()
            }
        })
    }

    /** Favorite, share and the two alarms, each where its tag's detail position puts it (the rich bar or hidden). */
    private fun showRichBar(product: ProductItem) {
        val bar = detailBinding.richBarBinding.root
        // place shows a view only when its configured position is rich_bar, and hides it for any
        // other position. The tap action is wired in both cases.
        fun place(id: Int, position: TagPosition, action: () -> Unit) = bar.findViewById<View>(id).apply {
            visibility = if (position == TagPosition.rich_bar) View.VISIBLE else View.GONE
            setOnClickListener { action() }
        }
        // Favorite and both alarms need a logged-in customer; sharing does not.
        place(R.id.rich_bar_favorite, AppConfig.instance.favoriteDetailPosition) { loggedIn { toggleFavorite(product) } }
        place(R.id.rich_bar_share, AppConfig.instance.shareTagPosition) {
            // Shares the product url as plain text through the system chooser, titled with the
            // product name.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, product.url)
            startActivity(Intent.createChooser(send, product.title))
        }
        place(R.id.rich_bar_price_alarm, AppConfig.instance.priceAlarmDetailPosition) {
            loggedIn {
                val data = AddAlarmData().apply {
                    productId = product.id ?: ""
                    // The alarm starts from the VAT-inclusive price, which is why VatIncluded is
                    // "1".
                    currentPrice = addVat(product.price_sell, product.vat)
                    VatIncluded = "1"
                    currency = product.target_currency
                }
                // This activity is the callback, so onPriceAlarmAdded and onPriceAlarmFailed below
                // receive the result.
                supportFragmentManager.addFragment(AddPriceAlarmFragment.newInstance(data, this), "AddPriceAlarmFragment")
            }
        }
        place(R.id.rich_bar_stock_alarm, AppConfig.instance.stockAlarmTagPosition) { loggedIn { addStockAlarm(product) } }
    }

    /** Runs [action] for a logged in customer, else opens the login screen. */
    private fun loggedIn(action: () -> Unit) {
        if (ShopperPreferences.instance.isLoggedIn) action() else startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun toggleFavorite(product: ProductItem) {
        val params = AppConfig.instance.defaultParams
        params["productId"] = product.id ?: ""
        ApiService.getApi().toggleFavorite(params).enqueue(object : Callback<FavoriteAddOrDeleteResponseItem> {
            override fun onResponse(call: Call<FavoriteAddOrDeleteResponseItem>, response: Response<FavoriteAddOrDeleteResponseItem>) {
                val body = response.body()
                // On success the server's favorite state wins; when the answer has none, the local
                // flag is flipped. The message toast appears on both success and failure.
                if (body?.success == true) product.favoriteActive = body.data?.favoriteActive ?: !product.favoriteActive
                Toasty.info(this@ProductDetailActivity, getApiMessage(body?.message)).show()
            }

            override fun onFailure(call: Call<FavoriteAddOrDeleteResponseItem>, t: Throwable) {
                Toasty.error(this@ProductDetailActivity, getString(R.string.check_connection_try_again)).show()
            }
        })
    }

    private fun addStockAlarm(product: ProductItem) {
        val params = AppConfig.instance.defaultParams
        params["productId"] = product.id ?: ""
        // The alarm is set for the chosen leaf variant, or for "0" when none is chosen.
        params["variantId"] = variant?.variant_id ?: "0"
        ApiService.getApi().addStockAlarm(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.success == true) Toasty.success(this, getApiMessage(it.message)).show() else Toasty.error(this, getApiMessage(it.message)).show()
        }, {
            Toasty.error(this, getString(R.string.check_connection_try_again)).show()
        }).addToComposite()
    }

    override fun onPriceAlarmAdded(message: String) {
        Toasty.success(this, message).show()
        // A success also pops the fragment back stack; a failure only shows its message.
        supportFragmentManager.popBackStack()
    }

    override fun onPriceAlarmFailed(message: String) {
        Toasty.error(this, message).show()
    }

    /** Keeps the product at the top of the last viewed products, the oldest dropped beyond [LAST_VIEWED_LIMIT]. */
    private fun saveLastViewed(product: ProductItem) {
        val dao = AppDataBase.getInstance(this).lastViewedProductDao()
        Completable.fromAction {
            // pId is 0 when the product is not stored yet, and only then is the oldest row deleted
            // if the list is full. For example, with 20 stored and a new product, one row is
            // deleted before the insert; revisiting a stored product deletes nothing.
            val pId = dao.getPidByProductId(product.id)
            if (pId == 0 && dao.getProductCount() >= LAST_VIEWED_LIMIT) dao.getOldestProduct()?.let { dao.delete(it) }
            // A stored product passes its pId and a new one passes null, and the row always gets
            // the current date. The flag argument is "1" when the product has variants and "0"
            // otherwise.
            dao.insert(CartItemEntity(pId.takeIf { it != 0 }, product.id, product.title, product.currency, product.target_currency,
                product.image?.small, product.discount_percent, product.is_discount_active, product.is_display_discounted_active,
                product.price_not_discounted, product.price_sell, product.display_vat, product.favoriteExtraAreaShow, product.price_sell,
                product.vat, product.in_stock, product.is_display_product, product.can_add_cart_in_list, product.variant_id,
                product.min_order_count, product.category_name, product.brand, product.favoriteActive,
                if (product.variants.isNullOrEmpty()) "0" else "1", product.stock, product.stock_unit_id, product.stock_increment, null, Date()))
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /** Opens the tabs of the product's active buttons (the shop's display types), on the one tapped. */
    private fun openFeatures(product: ProductItem, selected: String) {
        // The tab order is fixed: description, payment, features, then comments. Each tab appears
        // only if its flag from showProduct is set, and the tapped type is marked selected.
        val tabs = mutableListOf<SlidableFragmentDataModel>()
        if (product.openProductDescriptionButtonActive) tabs.add(SlidableFragmentDataModel(getString(R.string.product_description), FeaturePagerAdapter.TYPE_DESCRIPTION, selected == FeaturePagerAdapter.TYPE_DESCRIPTION))
        if (product.openPaymentMethodsButtonActive) tabs.add(SlidableFragmentDataModel(getString(R.string.payment_options), FeaturePagerAdapter.TYPE_INSTALLMENTS, selected == FeaturePagerAdapter.TYPE_INSTALLMENTS))
        if (product.featuresContainerActive) tabs.add(SlidableFragmentDataModel(getString(R.string.product_features), FeaturePagerAdapter.TYPE_FEATURES, selected == FeaturePagerAdapter.TYPE_FEATURES))
        if (product.openCommentsButtonActive) tabs.add(SlidableFragmentDataModel(getString(R.string.product_comments), FeaturePagerAdapter.TYPE_COMMENTS, selected == FeaturePagerAdapter.TYPE_COMMENTS))
        // A missing id or description is sent as an empty string, and missing features as an empty
        // list.
        SlidableFeaturesActivity.start(this, tabs, product.id ?: "", product.description ?: "", "", product, product.features ?: mutableListOf())
    }

    companion object {
        /**
         * The most last-viewed rows saveLastViewed keeps.
         */
        private const val LAST_VIEWED_LIMIT = 20

        /** The intent that opens the product, or null when there is no product id ("" or "0"). */
        fun newIntent(context: Context, productId: String?, previousPage: String): Intent? {
            // Ids that are only whitespace also count as having no product.
            if (productId.isNullOrBlank() || productId == "0") return null
            return Intent(context, ProductDetailActivity::class.java).putExtra("product_id", productId).putExtra("previous_page", previousPage)
        }
    }
}
