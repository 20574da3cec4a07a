/*
 * Shows credit-card installment options as list rows, each with the installment count, the
 * per-installment amount and the total. getView reuses recycled rows through a ViewHolder stored
 * in the row's tag. It turns the amount strings into doubles and passes them through Tool.addVat
 * when includeVat is set. Both values are then formatted in the Turkish locale, followed by
 * currency.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.velvania.mado.R
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.util.Tool
import java.util.Locale

class InstallmentAdapter(private val activity: Activity, private val list: List<ProductItem.CreditCardInstallmentsBean.InstallmentsBean>, private val includeVat: Boolean, private val vatRate: Int, private val currency: String) : BaseAdapter() {
    override fun getItem(position: Int): ProductItem.CreditCardInstallmentsBean.InstallmentsBean {
        return list[position]
    }

    /**
     * Every row reports the same id, 0.
     */
    override fun getItemId(position: Int) = 0.toLong()

    override fun getCount() = list.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View?
        val viewHolder: ViewHolder?

        if (convertView == null) {
            viewHolder = ViewHolder()
            view = activity.layoutInflater.inflate(R.layout.payment_method_child_layout, parent, false)

            viewHolder.installmentView = view?.findViewById<View>(R.id.installment) as TextView
            viewHolder.installmentPriceView = view.findViewById<View>(R.id.installment_price) as TextView
            viewHolder.totalPriceView = view.findViewById<View>(R.id.total_price) as TextView

            viewHolder.installmentView?.typeface = AppFonts.getTypeface()
            viewHolder.installmentPriceView?.typeface = AppFonts.getTypeface()
            viewHolder.totalPriceView?.typeface = AppFonts.getTypeface()

            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }

        // With count 3 and extra_count "2" the row reads "3+2"; an extra_count of "0" leaves just
        // "3".
        val countText =
                if (list[position].extra_count != "0")
                    list[position].count.toString() + "+" + list[position].extra_count
                else
                    list[position].count.toString() + ""

        viewHolder.installmentView?.text = countText

        // A missing amount or total is shown as 0.
        val amount = list[position].amount ?: "0"
        val total = list[position].total ?: "0"

        val finalAmount =
                if (amount.contains(","))
                    amount.replace(".", "").replace(",", ".")
                else
                    amount

        val finalTotal =
                if (total.contains(","))
                    total.replace(".", "").replace(",", ".")
                else
                    total

        var finalAmountDouble = finalAmount.toDouble()
        var finalTotalDouble = finalTotal.toDouble()

        if (includeVat) {
            finalAmountDouble = Tool.addVat(finalAmountDouble, vatRate)
            finalTotalDouble = Tool.addVat(finalTotalDouble, vatRate)
        }

        // The Turkish locale groups with dots and uses a comma for decimals, so 1234.56 becomes
        // "1.234,56", then a space and currency.
        val amountStr = String.format(Locale("tr", "TR"), "%,.2f", finalAmountDouble) + " " + currency

        val totalStr = String.format(Locale("tr", "TR"), "%,.2f", finalTotalDouble) + " " + currency


        viewHolder.installmentPriceView?.text = amountStr
        viewHolder.totalPriceView?.text = totalStr

        return view
    }

    private class ViewHolder {
        var installmentView: TextView? = null
        var installmentPriceView: TextView? = null
        var totalPriceView: TextView? = null
    }
}
