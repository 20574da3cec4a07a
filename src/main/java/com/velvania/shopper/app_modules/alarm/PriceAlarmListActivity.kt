/*
 * Shows the user's price alarms in a list, loads them through PriceAlarmListViewModel, and lets
 * the user delete an alarm or open its product. onCreate inflates the layout into the base
 * activity's content area and attaches the adapter. It then registers observers on the view
 * model's list and delete results, and only after that calls fetch, so the first result reaches an
 * observer. A successful delete triggers another fetch, so the progress shown on a delete tap
 * stays up until the refreshed list arrives.
 */
package com.velvania.shopper.app_modules.alarm

import android.app.AlertDialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvania.mado.R
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.binding.AbstractPlainRecyclerBinding
import com.velvania.shopper.binding.EmptyPriceAlarmListBinding
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.AlarmItem
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.util.Logger
import es.dmoral.toasty.Toasty
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

class PriceAlarmListActivity : SimpleActionBarBaseActivity() {

    private lateinit var childBinding: AbstractPlainRecyclerBinding

    private lateinit var viewModel: PriceAlarmListViewModel
    /**
     * Used as the log tag for every Logger call in this class.
     */
    private val tag = PriceAlarmListActivity::class.java.simpleName

    /**
     * Starts with an empty list; replaceData swaps in the fetched alarms each time the list
     * observer sees success.
     */
    private var adapter = PriceAlarmListAdapter(arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.logScreen("fiyat_alarm_listesi")

        viewModel = ViewModelProviders.of(this).get(PriceAlarmListViewModel::class.java)

        // attachToRoot is false; addContentView is what places the root on screen.
        childBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_price_alarm_list,
            binding.contentLayout,
            false
        )
        addContentView(childBinding.root)

        setToolbarTitle(
            getString(R.string.price_alarm_list_title)
        )

        with(childBinding.recyclerview) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PriceAlarmListActivity)
            // Inside with, a bare adapter would mean the RecyclerView's own property, so the
            // activity's field is named explicitly.
            adapter = this@PriceAlarmListActivity.adapter
        }

        // Every branch of the list observer below calls hideLoading, so this indicator is cleared
        // on success, on failure and on any other state.
        showProgressBar()
        viewModel.alarmList().observe(this, Observer {
            it?.let {
                // A new empty view is inflated on each emission, using the list's parent for
                // layout params; the cast throws if the RecyclerView has no ViewGroup parent.
                // Setting it before replaceData lets an empty or null result show it.
                val emptyPriceAlarmListBinding = DataBindingUtil.inflate<EmptyPriceAlarmListBinding>(layoutInflater, R.layout.empty_price_alarm_list, childBinding.recyclerview.parent as ViewGroup, false)
                adapter.setEmptyView(emptyPriceAlarmListBinding.root)
                when (it.responseState) {
                    ResponseStates.success -> {
                        Logger.d(tag, "Başarılı bir şekilde fiyat alarm listesi çekildi.")
                        // Null data becomes an empty list, which leaves the empty view showing.
                        adapter.replaceData(it.data ?: arrayListOf())
                        hideLoading()
                    }
                    ResponseStates.failed -> {
                        Logger.d(tag, "Fiyat alarm listesi çekilemedi.")
                        // The retry dialog appears only while isResumed is true; otherwise the
                        // failure only hides the loading indicator.
                        if (isResumed) {
                            // Offer a retry, or leave the screen
                            val alertDialog = alert(getString(R.string.alarm_api_failed_message)) {
                                title = getString(R.string.error)
                                positiveButton(android.R.string.yes) {
                                    // Retrying refetches, and the new result comes back through
                                    // this same observer.
                                    viewModel.fetch()
                                }
                                negativeButton(android.R.string.no) {
                                    finish()
                                }
                            }.show() as AlertDialog

                            // Not cancelable, so back or an outside tap cannot dismiss it; the
                            // user must retry or leave.
                            alertDialog.setCancelable(false)
                        }
                        hideLoading()
                    }
                    else ->{
                        Logger.d(tag, "Handle edilmemiş bir durum gerçekleşti. , failed'te olabilir.")
                        hideLoading()
                    }
                }
            }
        })

        viewModel.deleteResult().observe(this, Observer {
            it?.let {
                when (it.responseState) {
                    ResponseStates.success ->{
                        // Reloads the whole list rather than removing the row locally; the list
                        // observer then hides the loading indicator.
                        viewModel.fetch()
                    }
                    else -> {
                        // Any state other than success, failed included, is treated as a failed
                        // delete.
                        Toasty.error(this, getString(R.string.alarm_could_not_delete_message)).show()
                        hideLoading()
                    }
                }
            }
        })

        // Called only after both observers are registered.
        viewModel.fetch()

        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
           val selectedAlarmObject = adapter.getItem(position) as AlarmItem
            when (view.id) {
                R.id.delete_alarm -> {
                    showProgressBar()
                    // A missing alarmId is sent as an empty string rather than skipping the call.
                    viewModel.delete(selectedAlarmObject.alarmId ?: "")
                }
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val selectedAlarmObject = adapter.getItem(position) as AlarmItem

            // Opens the product screen with a "product_id" extra, which is empty when the alarm
            // has no product data.
            this@PriceAlarmListActivity.startActivity<ProductDetailActivity>(
                "product_id" to (selectedAlarmObject.productData?.id ?: "")
            )
        }
    }
}
