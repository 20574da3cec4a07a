/*
 * Shows one order passed in through the fragment arguments, lists its products, and lets the user
 * track the cargo, cancel the order or open a return. onCreateView reads the order, builds the
 * product adapter, subscribes to RxBus order updates and binds the views. An OrderSelectedEvent
 * with the same orderId replaces the order and rebinds everything. Server replies arrive through
 * responseLiveData, which hides the progress bar, re-enables the cancel button and, on success,
 * broadcasts an OrderIdEvent so other listeners reload the order.
 */
package com.velvania.shopper.app_modules.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvania.mado.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.binding.FragmentOrderDetailBinding
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.model.OrderDetailItem
import com.velvania.shopper.model.OrderItem
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.events.OrderIdEvent
import com.velvania.shopper.events.OrderSelectedEvent
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getLocaleValue
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OrderDetailFragment : BaseFragment2() {
    private val tag = OrderDetailFragment::class.java.simpleName

    companion object {
        /**
         * Stores the order under the "order" key that onCreateView reads back, so OrderItem must
         * be Serializable.
         */
        fun newInstance(order: OrderItem): OrderDetailFragment {
            val fragment = OrderDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("order", order)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var binding: FragmentOrderDetailBinding
    private lateinit var order: OrderItem
    private lateinit var adapter: OrderProductsAdapter

    /**
     * Handed to the view model in requestOrderStatus and observed in onCreateView; it is the only
     * path by which replies reach the views.
     */
    private val responseLiveData = MutableLiveData<ClassicResponseItem>()
    private val viewModel = OrderStatusViewModel()
    private val disposables = CompositeDisposable()

    /**
     * Null order codes are sent as empty strings; the progress bar shown here is hidden again by
     * the responseLiveData observer.
     */
    fun requestOrderStatus() {
        binding.progressBar.visibility = View.VISIBLE
        viewModel.fetchOrderStatus(order.orderCode ?: "",
                order.cargoCode ?: "",
                order.cargoTrackingCode ?: "",
                responseLiveData)
    }

    /**
     * Safe to call repeatedly, since it resets the adapter, labels and progress bar each time a
     * newer copy of the order arrives.
     */
    private fun bindOrderData() {
        binding.order = order
        binding.lblServicePrice.text = order.serviceName

        binding.recyclerviewProducts.isNestedScrollingEnabled = false
        binding.recyclerviewProducts.setHasFixedSize(true)
        binding.recyclerviewProducts.layoutManager = LinearLayoutManager(context)
        binding.recyclerviewProducts.adapter = adapter

        binding.progressBar.visibility = View.GONE

        // A null timestamp counts as 0, so the delivery date stays as the layout left it; the
        // value is in seconds and is multiplied by 1000 for the millisecond formatter.
        val deliveredTimeStamp = order.deliveryDateTimeStamp ?: 0L
        if (deliveredTimeStamp > 0) {
            binding.lblDeliveryDate.visibility = View.VISIBLE
            binding.tvDeliveryDate.visibility = View.VISIBLE
            binding.tvDeliveryDate.text = Toolkt.sdfWithSecond.format(deliveredTimeStamp * 1000)
        }

        // A non-empty localized cargo_tracking text from the app settings replaces the default
        // button label.
        AppSettings.appVariables?.let { appVariables ->
            appVariables.cargo_tracking?.let { cargoTrack ->
                cargoTrack.getLocaleValue()?.let {
                    if (it.isNotEmpty()) {
                        binding.trackCargo.text = it
                        // Returning here skips the default label below, and it would also skip any
                        // step added after this block.
                        return
                    }
                }
            }
        }

        binding.trackCargo.text = getString(R.string.order_track_cargo)
    }

    /**
     * The filter drops events for other orders; work is subscribed on the io scheduler but
     * delivered on the main thread because bindOrderData touches views.
     */
    private fun listenForOrderUpdates(): Disposable {
        return RxBus.listen(OrderSelectedEvent::class.java)
                .filter { orderSelectedEvent: OrderSelectedEvent ->
                    orderSelectedEvent.orderItem.orderId == order.orderId
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Logger.d(tag, "Sipariş detay güncel veriler geldi ve güncellenecek.")
                    order = it.orderItem
                    bindOrderData()
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.d(tag, "Order detail fragment onCreateView")
        Analytics.tracker.trackScreen("siparis_detay")

        binding = DataBindingUtil.inflate<FragmentOrderDetailBinding>(
                inflater,
                R.layout.fragment_order_detail,
                container,
                false
        )

        // The cast throws if the argument is missing, so the fragment must be created through
        // newInstance.
        order = arguments?.getSerializable("order") as OrderItem
        // Defaults keep the adapter usable when fields are null: no products, currency "TL" and
        // exchange rate 1.0.
        adapter = OrderProductsAdapter(
                order.orderDetails ?: ArrayList(),
                order.currency ?: "TL",
                order.exchangeRate ?: 1.0
        )

        // The subscription is held until onDestroy, not just for the lifetime of the view.
        disposables.add(listenForOrderUpdates())

        bindOrderData()

        // Observed with viewLifecycleOwner so replies stop reaching the binding once the view is
        // destroyed.
        responseLiveData.observe(viewLifecycleOwner, Observer<ClassicResponseItem> {
            binding.cancelOrReturnOrder.isEnabled = true
            binding.progressBar.visibility = View.GONE
            // A null reply falls into the else branch and shows the generic connection message.
            if (it?.responseState == ResponseStates.success) {
                context?.let { context ->
                    Toasty.success(context, it.responseMessage).show()
                    // Let listeners refresh the changed order
                    RxBus.send(OrderIdEvent(order.orderId))
                }
            } else {
                context?.let { context ->
                    Toasty.info(context, it?.responseMessage ?: context.getString(R.string.check_connection_try_again)).show()
                }
            }
        })

        binding.trackCargo.setOnClickListener {
            context?.let { context ->
                Toolkt.cargoTrackAction(
                        order.cargo ?: "",
                        order.cargoTrackingCode ?: "",
                        order.orderStatus ?: "",
                        order.deliveryCity ?: "",
                        order.invoiceCity ?: "",
                        context
                )
            }
        }

        // The button's tag selects the action: "1" cancels, "2" opens the return screen
        binding.cancelOrReturnOrder.setOnClickListener {
            when (it.tag) {
                "1" -> {
                    // Disabled before the dialog opens to block repeated taps; the response
                    // observer turns it back on.
                    binding.cancelOrReturnOrder.isEnabled = false
                    showCancelDialog()
                }
                "2" -> {
                    // Adds the return screen through the activity's fragment manager under the tag
                    // "OrderReturnFragment".
                    activity?.supportFragmentManager?.let { fragmentManager ->
                        addFragment(fragmentManager, OrderReturnFragment.newInstance(order), "OrderReturnFragment")
                    }
                }
                else ->
                    context?.let { context ->
                        Toasty.info(context, "İptal etme süreci sona ermiştir.").show()
                    }
            }
        }

        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val product = baseQuickAdapter.getItem(position) as OrderDetailItem
            // A null productId is passed as an empty string; newIntent may return null, in which
            // case nothing opens.
            val intent = ProductDetailActivity.newIntent(requireContext(), product.productId ?: "", ShowcaseLinkSource.getLinkSource())
            if (intent != null) {
                startActivity(intent)
                // The slide-in animation must follow startActivity to apply to that transition.
                activity?.overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
            }
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose the CompositeDisposable also disposes any later additions immediately.
        disposables.dispose()
    }

    /**
     * Does nothing if the fragment is detached; both listeners receive the dialog and this
     * fragment, and the dialog cannot be dismissed by back or outside taps.
     */
    private fun showCancelDialog() {
        context?.let { context ->
            val confirmDialog = ConfirmDialog(context)
            confirmDialog.setPositiveText(getString(R.string.yes))
            confirmDialog.setNegativeText(getString(R.string.no))

            confirmDialog.setPositiveListener(CancelYesListener(confirmDialog, this))
            confirmDialog.setNegativeListener(CancelNoListener(confirmDialog, this))

            confirmDialog.setTitle(context.getString(R.string.order_cancellation))
            confirmDialog.setMessage(context.getString(R.string.sure_cancel_order))
            confirmDialog.setCancelable(false)
            confirmDialog.show()
        }
    }
}
