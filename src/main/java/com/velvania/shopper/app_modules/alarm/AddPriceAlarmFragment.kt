/*
 * Lets the user set a price alarm for a product. The fragment is built through newInstance with
 * the product data and a callback, and it hands that data to its binding. On submit it checks the
 * alarm price and day, then passes the values to an AddPriceAlarmPresenter. Failed checks show as
 * field errors, and no request is sent.
 */
package com.velvania.shopper.app_modules.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.velvania.mado.R
import com.velvania.shopper.binding.AddAlarmBinding
import com.velvania.shopper.model.data.AddAlarmData
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.toBooleanVelvaNia

class AddPriceAlarmFragment : BaseFragment2() {

    private val tag = AddPriceAlarmFragment::class.java.simpleName

    private lateinit var binding: AddAlarmBinding
    private lateinit var addPriceAlarmPresenter: AddPriceAlarmPresenter
    private lateinit var mView: AddPriceAlarmCallback
    private var data: AddAlarmData = AddAlarmData()

    /**
     * Field that gets focus after validation; when both checks fail it ends up as the day field,
     * because that check runs last.
     */
    private var errorView: View? = null
    private var hasError = false

    private fun validateAndSubmit() {
        // Clear errors from a previous submit so only the current failures show.
        hasError = false
        errorView = null
        binding.alarmPriceEdit.error = null
        binding.alarmDayEdit.error = null
        Logger.d(
            tag,
            "alarm fiyatı -> ${data.alarmPrice} şimdiki fiyat -> ${data.currentPrice} alarm günü -> ${data.alarmDay}"
        )
        // The alarm price must be above zero and below the current price; with a current price of
        // 100, an alarm of 100 or 0 fails while 80 passes.
        if (data.alarmPrice >= data.currentPrice || data.alarmPrice == 0.0) {
            hasError = true
            errorView = binding.alarmPriceEdit
            binding.alarmPriceEdit.error = getString(R.string.add_price_alarm_price_error_message)
        }
        // The day count must be at least 2, so 1 or 0 is rejected.
        if (data.alarmDay < 2) {
            hasError = true
            errorView = binding.alarmDayEdit
            binding.alarmDayEdit.error = getString(R.string.add_price_alarm_day_error_message)
        }
        if (hasError) {
            errorView?.requestFocus()
        } else {
            // Values are read from data, the same object given to binding.data in onCreateView.
            addPriceAlarmPresenter.addAlarm(
                data.productId,
                data.alarmDay,
                data.VatIncluded,
                data.currency,
                data.currentPrice,
                data.alarmPrice
            )
        }
        Logger.d(tag, "price alarm değerleri  : $data")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_price_alarm, container, false)
        // Both arguments are cast to non-null types, so the fragment must be created through
        // newInstance; without them the cast throws.
        data = arguments?.getSerializable("data") as AddAlarmData
        mView = arguments?.getSerializable("view") as AddPriceAlarmCallback
        addPriceAlarmPresenter = AddPriceAlarmPresenter(mView)
        binding.data = data
        val vatInfo =
            if (data.VatIncluded.toBooleanVelvaNia()) getString(R.string.alarm_vat_included) else
                getString(R.string.alarm_vat_excluded)
        // Both price labels share one text; for example, currency "try" gives "TRY " followed by
        // the VAT-included or VAT-excluded string.
        val labelText = data.currency.uppercase() + " $vatInfo"
        binding.alarmPriceLabel.text = labelText
        binding.currentPriceLabel.text = labelText
        binding.submitButton.setOnClickListener { validateAndSubmit() }
        return binding.root
    }

    companion object {
        fun newInstance(
            data: AddAlarmData,
            mView: AddPriceAlarmCallback
        ): AddPriceAlarmFragment {
            val fragment = AddPriceAlarmFragment()
            val args = Bundle()
            args.putSerializable("data", data)
            args.putSerializable("view", mView)
            fragment.arguments = args
            return fragment
        }
    }
}
