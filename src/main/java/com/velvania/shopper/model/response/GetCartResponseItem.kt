/*
 * Nested holders for the whole cart: DataBean carries the lines in products, the campaigns, the
 * price totals and the Hopi state. The price totals default to 0.0 and target_currency to empty,
 * so an answer lacking them reads as zero rather than null, while the boxed flags stay null.
 * toProductItemData turns a line into a ProductItem.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.PersonalizationItem
import com.velvania.shopper.model.ProductImageItem

/** Answer of getCart, selectCampaign and applyCoupon: the whole cart with its totals. */
class GetCartResponseItem(
    val success: Boolean? = null,
    val data: DataBean? = null,
    val message: List<MessageItem>? = null
) {
    class DataBean {
        /**
         * Both the list and its entries may be null, so readers must skip null lines.
         */
        var products: List<ProductsBean?>? = null
        var campaign_list: List<CampaignListBean>? = null
        var cart_total_count: Double = 0.0
        var price_cart: Double = 0.0
        var price_general: Double = 0.0
        var price_cargo: Double = 0.0
        var price_coupon: Double = 0.0
        var price_campaign: Double = 0.0
        var price_personalization: Double = 0.0
        var price_gift_package: Double = 0.0
        var target_currency: String = ""
        var display_cargo: Boolean? = null
        var is_cargo_free: Boolean? = null
        var is_buy_button_active: Boolean? = null
        var is_gift_note_active: Boolean? = null
        var is_order_note_active: Boolean? = null
        var gift_package_cost: String? = null
        var hopi: Hopi? = null

        /** A line of the cart. */
        class ProductsBean {
            var id: String? = null
            var title: String? = null
            /**
             * An Int here; toProductItemData turns it into a String.
             */
            var variant_id: Int? = null
            var variant_name: String? = null
            var cart_index: Int? = null
            var count: Double = 0.0
            var stock: Double = 0.0
            var stock_unit: String? = null
            var stock_unit_id: String? = null
            /**
             * Defaults to 1.0 when the answer omits it, as min_order_count does.
             */
            var stock_increment: Double = 1.0
            var min_order_count: Double = 1.0
            /**
             * Nullable, unlike the other prices; toProductItemData turns null into 0.0.
             */
            var price_sell: Double? = null
            var price_not_discounted: Double = 0.0
            var price_total: Double = 0.0
            var vat: Int? = null
            var target_currency: String? = null
            /**
             * A non-null String flag that starts empty, not a Boolean.
             */
            var is_display_discounted_active: String = ""
            var image: ProductImageItem? = null
            var campaign_name: String = ""
            var is_gift_package_active: Boolean? = null
            var gift_notes: String? = null
            var order_notes: String? = null
            var personalization: ArrayList<PersonalizationItem>? = null
        }

        /** A campaign of the cart; one of each group can be selected. */
        class CampaignListBean {
            var id: String? = null
            var group: String = ""
            /**
             * Boxed, so null when the answer omits it.
             */
            var selected: Boolean? = null
            var title: String = ""
            var description: String = ""
        }

        /** The Hopi state of the cart; status 1 shows the Hopi block. */
        class Hopi(val status: Int = 0, val customer: Customer? = null)

        /**
         * signedIn is an Int flag that defaults to 0; the coin amounts are nullable.
         */
        class Customer(
            val signedIn: Int = 0,
            val campaignName: String? = null,
            val coinAmount: Double? = null,
            val coinBenefitTotal: Double? = null
        )
    }
}
