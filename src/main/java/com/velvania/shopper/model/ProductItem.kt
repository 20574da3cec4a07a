/*
 * Holds a product's server fields as plain mutable properties and a few UI flags as observable
 * ones. Each flag setter stores the value and then calls notifyPropertyChanged with a fixed
 * number, so bound views refresh. That number has to equal the id the data binding layer gives the
 * property; if they drift apart, views watching one flag refresh for another flag or not at all.
 * The class is Serializable, and so are its nested beans.
 */
package com.velvania.shopper.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.velvania.shopper.model.data.ProductDetailFilterItem
import java.io.Serializable

/**
 * A product as the server lists it (gallery, favorites, alarms, detail). The flags at the end are
 * client state shown by the bindings; their setters notify the binding ids 11 to 20.
 */
class ProductItem : BaseObservable(), Serializable {
    var id: String? = null
    var title: String? = null
    var brand: String? = null
    var brand_id: String? = null
    var category_name: String? = null
    var category_id: String? = null
    var model: String? = null
    var model_id: String? = null
    var product_code: String? = null
    var supplier_product_code: String? = null
    var supplier_id: String? = null
    var store_id: String? = null
    var barcode: String? = null
    var short_description: String? = null
    var description: String? = null
    var additional_field_1: String? = null
    var additional_field_2: String? = null
    var additional_field_3: String? = null
    var url: String? = null

    /**
     * Numeric fields start at zero, so a value that is never set reads as 0 rather than null.
     */
    var price_sell: Double = 0.0
    var price_not_discounted: Double = 0.0
    var price_credit_cart: Double = 0.0
    var price_money_order: Double = 0.0
    var is_money_order_active: Boolean = false
    var vat: Int = 0
    var display_vat: String? = null
    /**
     * The currency codes default to an empty string, not null.
     */
    var target_currency: String = ""
    var currency: String = ""
    var discount_percent: Int = 0
    var is_discount_active: String? = null
    var is_display_discounted_active: String? = null
    var is_display_product: String? = null
    var payment_options: List<PaymentOptionsBean>? = null
    var credit_card_installments: List<CreditCardInstallmentsBean>? = null
    var features: MutableList<ProductDetailFilterItem>? = null

    var in_stock: Boolean = false
    var stock: Double = 0.0
    /**
     * Step and minimum order default to 1 until set otherwise; productCount, by contrast, stays
     * null until something assigns it.
     */
    var stock_increment: Double = 1.0
    var stock_unit: String? = null
    var stock_unit_id: String? = null
    var min_order_count: Double = 1.0
    var productCount: Double? = null
    var can_add_cart_in_list: Boolean = false
    var variant_id: String? = null
    var variants: List<VariantItem>? = null
    var personalization: List<PersonalizationItem>? = null

    /**
     * The main image; ProductImageItem picks its size from the settings when it is read.
     */
    var image: ProductImageItem? = null
    var image_list: List<ProductImageItem>? = null
    /**
     * Defaults to 1 when no ratio is set.
     */
    var image_ratio: Float = 1f

    var is_new_product: String? = null
    var s1: String? = null
    var s2: String? = null
    var s3: String? = null
    var s4: String? = null
    var s5: String? = null
    var s6: String? = null
    var s7: String? = null
    var s8: String? = null
    var s9: String? = null
    var s10: String? = null

    /**
     * Unlike the fields above, a change here is announced to bound views.
     */
    @get:Bindable
    var favoriteActive: Boolean = false
        set(value) {
            field = value
            // The value is assigned before the notification, so a listener that reads the property
            // in its callback sees the new value.
            notifyPropertyChanged(11)
        }

    @get:Bindable
    var favoriteExtraAreaShow: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(12)
        }

    @get:Bindable
    var featuresContainerActive: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(13)
        }

    @get:Bindable
    var openCommentsButtonActive: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(17)
        }

    @get:Bindable
    var openPaymentMethodsButtonActive: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(18)
        }

    @get:Bindable
    var openProductDescriptionButtonActive: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(19)
        }

    @get:Bindable
    var openProductDocumentButtonActive: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(20)
        }

    /** A payment option with its price (money order, pay at door…). */
    class PaymentOptionsBean : Serializable {
        var title: String? = null
        var price: Double = 0.0
    }

    /** The installment table of one card family. */
    class CreditCardInstallmentsBean : Serializable {
        var image_url: String? = null
        var installments: List<InstallmentsBean>? = null

        /**
         * Counts and amounts are kept as strings, not numbers.
         */
        class InstallmentsBean : Serializable {
            var count: String? = null
            var extra_count: String? = null
            var amount: String? = null
            var total: String? = null
        }
    }
}
