package com.velvania.shopper.app_modules.product_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.app_modules.product_detail.slidable.FeaturePagerAdapter
import com.velvania.shopper.app_modules.product_detail.slidable.SlidableFeaturesActivity
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.binding.ProductDetailBindingBase
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.SlidableFragmentDataModel
import com.velvania.shopper.network.api.ApiService
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The page of one product (extra "product_id"): loads it and shows it; its description, payment
 * options and comments open in SlidableFeaturesActivity's tabs.
 */
class ProductDetailActivity : SimpleActionBarBaseActivity() {

    /** Told the total price whenever the chosen personalization options change it. */
    interface PriceListener {
        fun onTotalPriceChanged(totalPrice: Double)
    }

    private lateinit var detailBinding: ProductDetailBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detailBinding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_product_detail, binding.contentLayout, false)
        addContentView(detailBinding.root)
        loadProduct(intent.getStringExtra("product_id") ?: "")
    }

    private fun loadProduct(productId: String) {
        showProgressBar()
        val params = AppConfig.instance.defaultParams
        params["productId"] = productId
        ApiService.getApi().getProductDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            hideProgressBar()
            val product = it.data
            if (it.success == true && product != null) showProduct(product) else Toasty.error(this, getApiMessage(it.message)).show()
        }, {
            hideProgressBar()
            Toasty.error(this, getString(R.string.check_connection_try_again)).show()
        }).addToComposite()
    }

    private fun showProduct(product: ProductItem) {
        setCustomActionBar(product.title ?: "")
        product.openProductDescriptionButtonActive = !product.short_description.isNullOrEmpty()
        product.openPaymentMethodsButtonActive = !product.credit_card_installments.isNullOrEmpty() || !product.payment_options.isNullOrEmpty()
        product.openCommentsButtonActive = true
        detailBinding.item = product
        detailBinding.openProductDescriptionButton.text = getString(R.string.product_description)
        detailBinding.openPaymentMethodsButton.text = getString(R.string.payment_options)
        detailBinding.openCommentsButton.text = getString(R.string.product_comments)
        detailBinding.openProductDescriptionButton.setOnClickListener { openFeatures(product, FeaturePagerAdapter.TYPE_DESCRIPTION) }
        detailBinding.openPaymentMethodsButton.setOnClickListener { openFeatures(product, FeaturePagerAdapter.TYPE_INSTALLMENTS) }
        detailBinding.openCommentsButton.setOnClickListener { openFeatures(product, FeaturePagerAdapter.TYPE_COMMENTS) }
    }

    /** Opens the tabs of the product's active buttons, on the one tapped. */
    private fun openFeatures(product: ProductItem, selected: String) {
        val tabs = mutableListOf<SlidableFragmentDataModel>()
        if (product.openProductDescriptionButtonActive) tabs.add(SlidableFragmentDataModel(getString(R.string.product_description), FeaturePagerAdapter.TYPE_DESCRIPTION, selected == FeaturePagerAdapter.TYPE_DESCRIPTION))
        if (product.openPaymentMethodsButtonActive) tabs.add(SlidableFragmentDataModel(getString(R.string.payment_options), FeaturePagerAdapter.TYPE_INSTALLMENTS, selected == FeaturePagerAdapter.TYPE_INSTALLMENTS))
        tabs.add(SlidableFragmentDataModel(getString(R.string.product_comments), FeaturePagerAdapter.TYPE_COMMENTS, selected == FeaturePagerAdapter.TYPE_COMMENTS))
        SlidableFeaturesActivity.start(this, tabs, product.id ?: "", product.short_description ?: "", "", product, mutableListOf())
    }

    companion object {
        /** The intent that opens the product, or null when there is no product id ("" or "0"). */
        fun newIntent(context: Context, productId: String?, previousPage: String): Intent? {
            if (productId.isNullOrBlank() || productId == "0") return null
            return Intent(context, ProductDetailActivity::class.java).putExtra("product_id", productId).putExtra("previous_page", previousPage)
        }
    }
}
