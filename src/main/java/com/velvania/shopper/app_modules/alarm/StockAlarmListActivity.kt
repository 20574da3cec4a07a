/*
 * Lists the user's stock alarms, loaded through StockAlarmListViewModel, with a delete button per
 * row and a tap that opens the product. In onCreate, the child layout is added to the base
 * activity's content area and the adapter is bound. Observers for the alarm list and for delete
 * results are set up before the first fetch, so no result is missed. Deleting shows progress and,
 * on success, fetches again, so the list observer is what finally hides the indicator.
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
import com.velvania.shopper.binding.BaseRecyclerBinding
import com.velvania.shopper.binding.EmptyStockAlarmListBinding
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.AlarmItem
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.util.Logger
import es.dmoral.toasty.Toasty
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

class StockAlarmListActivity : SimpleActionBarBaseActivity() {

    private lateinit var childBinding: BaseRecyclerBinding

    private lateinit var viewModel: StockAlarmListViewModel
    /**
     * Log tag for all Logger calls in this class.
     */
    private val tag = StockAlarmListActivity::class.java.simpleName

    /**
     * Begins empty; on each successful list result, replaceData replaces its contents.
     */
    private var adapter = StockAlarmListAdapter(arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.logScreen("stok_alarm_listesi")

        viewModel = ViewModelProviders.of(this).get(StockAlarmListViewModel::class.java)

        // Inflated without attaching; addContentView inserts the root afterwards.
        childBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_stock_alarm_list,
            binding.contentLayout,
            false
        )
        addContentView(childBinding.root)

        setToolbarTitle(
            getString(R.string.stock_alarm_list_title)
        )

        with(childBinding.recyclerview) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@StockAlarmListActivity)
            // The with receiver's own adapter property is the target here, so the activity's field
            // needs the qualified this.
            adapter = this@StockAlarmListActivity.adapter
        }

        // Each state handled by the list observer ends in hideLoading, so this indicator never
        // stays up after a list result.
        showProgressBar()
        viewModel.alarmList().observe(this, Observer {
            it?.let {
                // Re-inflated on every list emission, with the RecyclerView's parent supplying
                // layout params; the cast fails if that parent is not a ViewGroup. It is set
                // before the data so that an empty result shows it.
                val emptyStockAlarmListBinding = DataBindingUtil.inflate<EmptyStockAlarmListBinding>(layoutInflater, R.layout.empty_stock_alarm_list, childBinding.recyclerview.parent as ViewGroup, false)
                adapter.setEmptyView(emptyStockAlarmListBinding.root)

                when (it.responseState) {
                    ResponseStates.success -> {
                        Logger.d(tag, "Başarılı bir şekilde stok alarm listesi çekildi.")
                        // A null data field is replaced by an empty list, so the empty view
                        // appears.
                        adapter.replaceData(it.data ?: arrayListOf())
                        hideLoading()
                    }
                    ResponseStates.failed -> {
                        Logger.d(tag, "Stock alarm listesi çekilemedi.")
                        // The dialog is shown only if isResumed is true; when it is false, only
                        // the loading indicator is hidden.
                        if (isResumed) {
                            // Offer a retry, or leave the screen
                            val alertDialog = alert(getString(R.string.alarm_api_failed_message)) {
                                title = getString(R.string.error)
                                positiveButton(android.R.string.yes) {
                                    // A retry calls fetch again, and its outcome returns to this
                                    // observer.
                                    viewModel.fetch()
                                }
                                negativeButton(android.R.string.no) {
                                    finish()
                                }
                            }.show() as AlertDialog

                            // Made non-cancelable, so the only ways out are retrying or finishing
                            // the screen.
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
                        // Refetches the list instead of dropping the row locally; hideLoading then
                        // comes from the list observer.
                        viewModel.fetch()
                    }
                    else -> {
                        // Every non-success state, failed included, reports a delete error.
                        Toasty.error(this, getString(R.string.alarm_could_not_delete_message)).show()
                        hideLoading()
                    }
                }
            }
        })

        // First load, issued after both observers exist.
        viewModel.fetch()

        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val selectedAlarmObject = adapter.getItem(position) as AlarmItem
            when (view.id) {
                R.id.delete_alarm -> {
                    showProgressBar()
                    // A null alarmId is passed as an empty string instead of skipping the delete.
                    viewModel.delete(selectedAlarmObject.alarmId ?: "")
                }
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val selectedAlarmObject = adapter.getItem(position) as AlarmItem

            // Starts the product screen with a "product_id" extra, which falls back to an empty
            // string when productData or its id is null.
            this@StockAlarmListActivity.startActivity<ProductDetailActivity>(
                "product_id" to (selectedAlarmObject.productData?.id ?: "")
            )
        }
    }
}
