/*
 * Handles the basket's checkout button. It reads the fragment's cached cart response, sends a
 * begin-checkout analytics event listing every cart product, and then picks one of four outcomes.
 * The demo app type only shows a toast. A cart with a repeated product asks for confirmation in a
 * ConfirmDialog. A cart under the minimum price with no coupon shows the MinimumPriceWarning
 * dialog. Otherwise the fragment is set to its logged-in state and starts the buy process.
 * MinimumPriceWarning is an inner class, so it reads the same fragment, and one instance is built
 * per click and shared by both dialog paths.
 */
package com.velvania.shopper.app_modules.basket

import android.view.View
import com.velvania.mado.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.Analytics.AnalyticsProduct
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addVat
import com.velvania.shopper.util.getLocaleValue
import com.velvania.shopper.util.productDecimalFormat
import es.dmoral.toasty.Toasty

/**
 * Sipariş tamamlama tıklamasını dinler
 */
class CheckoutClickListener(val fragment: BasketFragment) : View.OnClickListener {
    /**
     * The analytics event is sent on every click before any outcome is chosen, so it is recorded
     * even when a dialog or the demo toast then stops the checkout.
     */
    override fun onClick(v: View?) {
        fragment.also {
            var belowMinimumCartPrice = false
            var hasProductRepetition = false
            val cartResponse = it.cartResponse
            // Aynı üründen birden fazla var mı kontrolü. Varsa true olucak
            val products = cartResponse?.data?.products
            // This only runs when the repetition message is enabled in settings. Any product with
            // a count above 1 sets the flag, and a null count is treated as 1. For counts 1.0 and
            // 2.0 the flag becomes true; for 1.0 and null it stays false.
            if (AppSettings.isActiveMessageProductRepetition && products != null) {
                products.forEach { item ->
                    if ((item?.count ?: 1.0) > 1)
                        hasProductRepetition = true
                }
            }

            Logger.d(
                it.logTag,
                "priceGeneral: " + cartResponse?.data?.price_general + " \n" +
                        "minPrice : " + AppSettings.minCartPrice + " \n" +
                        "couponPrice: " + cartResponse?.data?.price_coupon + "}"
            )
            // A minimum of 0 or less turns the check off. With a minimum of 100, a general price
            // of 80 and a coupon price of 0 set the flag, while a coupon price of 10 or a general
            // price of 100 leaves it false. A missing price counts as 0, so a cart without price
            // data is below any positive minimum.
            if (AppSettings.minCartPrice > 0) {
                if ((cartResponse?.data?.price_general ?: 0.0) < AppSettings.minCartPrice) {
                    if ((cartResponse?.data?.price_coupon
                            ?: 0.0) <= 0.0
                    ) { // Sepette kupon varsa minimum sepet tutarı uyarısı görmezden geliyoruz
                        belowMinimumCartPrice = true
                    }
                }
            }

            // mobile analitik
            val productItems = ArrayList<AnalyticsProduct>()
            cartResponse?.data?.products?.forEach {
                // A null product or sell price gives a null analytics price. Otherwise the sell
                // price goes to addVat with the product's VAT rate, or 0 when the rate is missing.
                val priceProductSellWithVat = if (it != null && it.price_sell != null) {
                    addVat(it.price_sell!!, it.vat ?: 0)
                } else {
                    null
                }
                // A missing id, title or currency becomes an empty string, and the count is
                // truncated to a Long, so 2.5 is reported as 2.
                val productItem = AnalyticsProduct(
                    it?.id ?: "",
                    it?.title ?: "",
                    quantity = it?.count?.toLong(),
                    currency = it?.target_currency ?: "",
                    price = priceProductSellWithVat
                )
                Logger.d(
                    fragment.logTag, "beginCheckout ProductItem : \n" +
                            "id:" + it?.id + '\n' +
                            "name:" + it?.title + '\n' +
                            "category:" + null + '\n' +
                            "quantity:" + it?.count?.toLong() + '\n' +
                            "brand:" + null + '\n' +
                            "currency:" + it?.target_currency + '\n' +
                            "price:" + priceProductSellWithVat + '\n'
                )
                productItems.add(productItem)
            }
            // The totals fall back to 0 and the currency to "TL" when cart data is missing; the
            // item total is truncated to an Int.
            Analytics.instance.trackBeginCheckout(
                Analytics.BeginCheckoutData(
                    price = cartResponse?.data?.price_general ?: 0.0,
                    totalItems = cartResponse?.data?.cart_total_count?.toInt() ?: 0,
                    currency = cartResponse?.data?.target_currency ?: "TL",
                    productItems = productItems
                )
            )

            Logger.d(
                it.logTag, "beginCheckout ReadyData : \n" +
                        "price:" + (cartResponse?.data?.price_general ?: 0.0) + '\n' +
                        "totalCount:" + (cartResponse?.data?.cart_total_count ?: 0.0) + '\n' +
                        "currency:" + (cartResponse?.data?.target_currency ?: "TL") + '\n'
            )

            val minimumPriceWarningDialog = MinimumPriceWarning()
            // The demo app type never reaches either dialog or the buy process, only the toast,
            // and the toast is shown only while the fragment still has a context.
            if (ApplicationsManager.instance.appType == ApplicationsManager.AppType.VelvaniaMobile) {
                it.context?.also { context ->
                    Toasty.info(
                        context,
                        it.getString(R.string.demo_app_not_available_purchase)
                    ).show()
                }
            } else {
                // The repetition dialog takes priority over the minimum-price warning. The
                // below-minimum flag and the shared warning are handed to CheckoutOkClickListener
                // here instead of being acted on directly.
                if (hasProductRepetition) {
                    // The dialog is built only when the fragment has an activity and is started;
                    // otherwise the click ends after the analytics event.
                    it.activity?.also { activity ->
                        if (it.isStarted) {
                            val notifySimilarProductDialog = ConfirmDialog(activity)
                            notifySimilarProductDialog.also { dialog ->
                                dialog.setPositiveButtonText(
                                    fragment.getString(R.string.complete_order)
                                )
                                dialog.setNegativeButtonText(
                                    fragment.getString(R.string.back_to_cart)
                                )
                                dialog.setPositiveClickListener(
                                    CheckoutOkClickListener(
                                        dialog,
                                        this,
                                        belowMinimumCartPrice,
                                        minimumPriceWarningDialog
                                    )
                                )
                                dialog.setNegativeClickListener(
                                    CheckoutCancelClickListener(
                                        dialog
                                    )
                                )
                                dialog.setTitle(fragment.getString(R.string.warning))
                                dialog.setMessage(
                                    AppSettings.messageProductRepetition?.message?.getLocaleValue()
                                        ?: ""
                                )
                                dialog.setCancelable(false)
                                dialog.show()
                            }
                        }
                    }
                } else {
                    if (belowMinimumCartPrice) { // minimum sepet tutarı uyarısı
                        minimumPriceWarningDialog()
                    } else {
                        it.setLoggedInState()
                        it.startBuyProcess()
                    }
                }
            }
        }
    }

    inner class MinimumPriceWarning {
        /**
         * Builds a new one-button dialog on every call. Its message fills in the minimum price,
         * formatted with productDecimalFormat, followed by the currency from ShopperPreferences
         * rather than the cart response's currency.
         */
        operator fun invoke() {
            val minimumPriceWarningDialog =
                ConfirmDialog(fragment.activity)
            minimumPriceWarningDialog.also {
                it.setPositiveButtonText(fragment.getString(R.string.ok))
                it.setPositiveClickListener(
                    MinimumPriceOkClickListener(
                        it
                    )
                )
                it.setTitle(fragment.getString(R.string.warning))
                it.setMessage(
                    fragment.getString(
                        R.string.minimum_cart_price_warning_message,
                        productDecimalFormat(AppSettings.minCartPrice) + " " + ShopperPreferences.instance.currency
                    )
                )
                it.show()
            }
        }
    }
}
