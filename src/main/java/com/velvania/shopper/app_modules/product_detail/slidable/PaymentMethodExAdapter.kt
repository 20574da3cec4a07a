/*
 * Builds the rows of a payment-method list for one product: the constructor copies credit card
 * installment groups and flat-priced payment options out of a ProductItem, and getView turns each
 * position into a view. Flat-priced options (credit card single payment, then money order, then
 * the item's own payment_options) take the first positions with view type 0, and installment
 * groups follow with view type 1. Each type-1 row has a bar that expands or collapses a nested
 * ListView, which gets an InstallmentAdapter for that group's installments when it expands.
 * installmentsLists is kept index-aligned with creditCardInstallments so that a row position can
 * be mapped to both.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.velvania.mado.R
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.ProductItem.CreditCardInstallmentsBean
import com.velvania.shopper.model.ProductItem.PaymentOptionsBean
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.loadUrl
import java.util.ArrayList
import java.util.Locale

class PaymentMethodExAdapter(
    private val activity: Activity,
    item: ProductItem
) : BaseAdapter() {

    private val creditCardInstallments = ArrayList<CreditCardInstallmentsBean>()
    private val installmentsLists = ArrayList<List<CreditCardInstallmentsBean.InstallmentsBean>>()
    private val paymentOptions = ArrayList<PaymentOptionsBean>()
    /**
     * True only when the item's display_vat string is exactly "0"; it is passed to each
     * InstallmentAdapter.
     */
    private val displayVat: Boolean = item.display_vat == "0"
    private val vat: Int = item.vat
    private val targetCurrency: String = item.target_currency

    /**
     * The order of the adds fixes the row order, so type-0 positions are single payment, then
     * money order, then payment_options, each present only if its condition holds.
     */
    init {

        // Add installments
        creditCardInstallments.addAll(item.credit_card_installments ?: ArrayList())

        // Add single payment item to head of list
        val price = Tool.addVat(item.price_credit_cart, vat)
        // A zero price after VAT drops the single-payment row entirely.
        if (price != 0.0) {
            val payment = PaymentOptionsBean().apply {
                title = activity.getString(R.string.credit_cart_single_payment)
                this.price = price
            }
            paymentOptions.add(payment)
        }

        // Add money order item to head of list
        val moneyOrderPrice = Tool.addVat(item.price_money_order, vat)
        // The money order row needs both the active flag and a non-zero price after VAT.
        if (item.is_money_order_active && moneyOrderPrice != 0.0) {
            val payment = PaymentOptionsBean().apply {
                title = activity.getString(R.string.money_order_text)
                this.price = moneyOrderPrice
            }
            paymentOptions.add(payment)
        }

        // Add payment options
        item.payment_options?.also { options ->
            if (item.display_vat == "0") {
                // This writes the VAT-adjusted price back into the option beans from the item
                // itself, so the item's payment_options objects are changed, not copies.
                options.forEach {
                    it.price = Tool.addVat(it.price, vat)
                }
            }
            paymentOptions.addAll(options)
        }

        // One entry is added per installment group, in the same order, with an empty list standing
        // in for null installments, so index i here always matches creditCardInstallments[i].
        for ((index, _) in creditCardInstallments.withIndex()) {
            if (creditCardInstallments.getOrNull(index)?.installments != null) {
                installmentsLists.add(index, creditCardInstallments.getOrNull(index)?.installments
                        ?: ArrayList())
            } else {
                installmentsLists.add(index, ArrayList())
            }
        }
    }

    override fun getCount(): Int {
        // For example, 2 built-in rows plus 3 payment options and 2 installment groups give 7
        // rows, positions 5 and 6 being installment groups.
        return paymentOptions.size + creditCardInstallments.size
    }

    override fun getItem(position: Int): Any {
        return if (position < paymentOptions.size) {
            // An out-of-range position yields a new empty PaymentOptionsBean rather than throwing.
            paymentOptions.getOrNull(position) ?: PaymentOptionsBean()
        } else {
            creditCardInstallments.getOrNull(position - paymentOptions.size)
                ?: PaymentOptionsBean()
        }
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    // 0: single payment option row, 1: credit card installments row
    override fun getItemViewType(position: Int): Int {
        if (position < paymentOptions.size) {
            return 0
        }
        return 1
    }

    /**
     * Two types let the ListView recycle installment rows only into installment rows.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View? {
        var convertView = _convertView
        val type = getItemViewType(position)
        var singlePaymentHolder: SinglePaymentViewHolder? = null

        // A new single-payment row is inflated on every call, and convertView is not read for this
        // type.
        if (type == 0) {
            singlePaymentHolder = SinglePaymentViewHolder()

            val inflater = activity.layoutInflater
            convertView = inflater.inflate(R.layout.item_single_payment, parent, false)

            singlePaymentHolder.name = convertView.findViewById(R.id.option_name)
            singlePaymentHolder.price = convertView.findViewById(R.id.option_price)
            singlePaymentHolder.name?.typeface = AppFonts.labelTypeface()
            singlePaymentHolder.price?.typeface = AppFonts.valueTypeface()

            singlePaymentHolder.name?.text = paymentOptions[position].title

            // Formats with Turkish grouping and decimal separators, taking the decimal count from
            // ShopperPreferences.virguleChar; with two decimals, 1234.5 becomes "1.234,50", then
            // the currency is appended.
            var priceStr = String.format(
                Locale("tr", "TR"),
                "%,." + ShopperPreferences.virguleChar + "f",
                paymentOptions[position].price
            )
            priceStr += " " + this@PaymentMethodExAdapter.targetCurrency
            singlePaymentHolder.price?.text = priceStr
            convertView.tag = singlePaymentHolder
        }

        if (type == 1) {
            val holder: NormalTypeViewHolder
            // A non-null convertView here is a recycled installment row, so its tag holds a
            // NormalTypeViewHolder.
            if (convertView == null) {
                holder = NormalTypeViewHolder()

                val inflater = activity.layoutInflater
                convertView = inflater.inflate(R.layout.payment_method_header_layout, parent, false)

                holder.image = convertView.findViewById(R.id.image)
                holder.arrow = convertView.findViewById(R.id.arrow)
                holder.list = convertView.findViewById(R.id.list)
                holder.optionsLayout = convertView.findViewById(R.id.options_layout)
                holder.bar = convertView.findViewById(R.id.bar)
                holder.installment = convertView.findViewById(R.id.installment)
                holder.installmentPrice = convertView.findViewById(R.id.installment_price)
                holder.totalPrice = convertView.findViewById(R.id.total_price)

                holder.installment?.setTextColor(ColorsAndBackgrounds.appMainColor)
                holder.installmentPrice?.setTextColor(ColorsAndBackgrounds.appMainColor)
                holder.totalPrice?.setTextColor(ColorsAndBackgrounds.appMainColor)
                holder.installment?.typeface = AppFonts.valueTypeface()
                holder.installmentPrice?.typeface = AppFonts.valueTypeface()
                holder.totalPrice?.typeface = AppFonts.valueTypeface()
                convertView.tag = holder
            } else {
                holder = convertView.tag as NormalTypeViewHolder
            }

            // Every bind resets the row to collapsed, because a recycled view may still be
            // expanded from another position.
            holder.arrow?.setImageResource(R.drawable.ic_chevron_down_24)
            holder.optionsLayout?.visibility = View.GONE

            // The listener is replaced on each bind and captures this position, so expanding
            // always loads the group currently shown.
            holder.bar?.setOnClickListener {
                if (holder.optionsLayout?.visibility == View.VISIBLE) {
                    holder.arrow?.setImageResource(R.drawable.ic_chevron_down_24)
                    holder.optionsLayout?.visibility = View.GONE
                } else {
                    holder.arrow?.setImageResource(R.drawable.ic_chevron_up_24)
                    holder.optionsLayout?.visibility = View.VISIBLE

                    val params = holder.list?.layoutParams
                    // The nested list is sized to show every installment without scrolling: for
                    // example, 6 installments with a 48px item size give a height of 288px.
                    params?.height = installmentsLists[position - paymentOptions.size].size * activity.resources.getDimensionPixelSize(R.dimen.list_item_size)
                    holder.list?.layoutParams = params

                    // A fresh adapter is built on each expand, from the group's list in
                    // installmentsLists.
                    val mInstallmentAdapter = InstallmentAdapter(
                        activity,
                        installmentsLists[position - paymentOptions.size],
                        displayVat, vat, targetCurrency
                    )
                    holder.list?.adapter = mInstallmentAdapter
                }
            }
            convertView?.tag = holder

            // An empty URL is passed when no group exists at this index.
            holder.image?.loadUrl(creditCardInstallments.getOrNull(position - paymentOptions.size)?.image_url
                ?: "")
        }

        return convertView
    }

    private class NormalTypeViewHolder {
        var image: ImageView? = null
        var arrow: ImageView? = null
        var totalPrice: TextView? = null
        var installmentPrice: TextView? = null
        var installment: TextView? = null
        var list: ListView? = null
        var optionsLayout: LinearLayout? = null
        var bar: CardView? = null
    }

    private class SinglePaymentViewHolder {
        var name: TextView? = null
        var price: TextView? = null
    }

}
