/*
 * Builds a return request for a single order. It works on a copy of the order passed in the
 * arguments and asks the view model which of its products can be returned. It rebuilds the order's
 * detail list from that answer and lists it with a reason list. The adapter reports check changes
 * back here, which relabel the continue button; pressing the button sends the checked details as
 * an OrderReturnModel through the view model. onCreate must set viewModel and order before
 * onCreateView observes the live data and starts the fetch.
 */
package com.velvania.shopper.app_modules.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvania.mado.R
import com.velvania.shopper.binding.ListingBindingBase
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.model.OrderDetailItem
import com.velvania.shopper.model.OrderItem
import com.velvania.shopper.model.data.OrderReturnModel
import com.velvania.shopper.model.response.GetOrderReturnResponse
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.customAfterTextChanged
import com.velvania.shopper.util.deepCopy
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty

class OrderReturnFragment : BaseFragment2(),
    OrderReturnProductAdapter.ProductCheckListener {
    private val tag = OrderReturnFragment::class.java.simpleName
    private lateinit var viewModel: OrderReturnViewModel
    private var binding: ListingBindingBase? = null
    private var adapter: OrderReturnProductAdapter? = null
    private var order: OrderItem? = null

    companion object {
        fun newInstance(order: OrderItem) =
            OrderReturnFragment().apply {
                arguments = Bundle().apply { putSerializable("order", order) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(OrderReturnViewModel::class.java)
        // Expects the "order" argument set by newInstance, since the non-null cast throws when it
        // is absent. Later edits to notes and details go to this copied object.
        order = (arguments?.getSerializable("order") as OrderItem).copy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_order_return, container, false)
        setupViews()
        observeViewModel()
        bindListeners()
        // The fetch runs after the observers are attached, so its result reaches them; a null
        // order sends an empty id.
        viewModel.fetchOrderReturn(order?.orderId ?: "")
        return binding!!.root
    }

    private fun setActivityTitle(title: String) {
        val activity = activity
        if (activity != null && activity is SimpleActionBarBaseActivity) activity.setActionBarTitle(title)
    }

    private fun bindListeners() {
        binding?.continueButton?.setOnClickListener {
            // Only details whose checked flag is true become products, and a missing reasonId is
            // sent as an empty string.
            val products = mutableListOf<OrderReturnModel.OrderReturnProductModel>()
            order?.orderDetails?.filter { it.checked }?.forEach {
                products.add(
                    OrderReturnModel.OrderReturnProductModel(
                        it.orderProductId,
                        it.returnOrderCount,
                        it.returnOrderNote,
                        it.reasonId ?: "",
                    )
                )
            }
            val model = OrderReturnModel(
                order?.orderId ?: "",
                (order?.returnOrderGeneralNote) ?: "",
                "",
                products
            )
            viewModel.createOrderReturn(model)
        }

        // Keeps the general note on the order as the user types, so the continue handler can read
        // it without querying the view.
        binding?.generalNoteEditText?.customAfterTextChanged { text -> order?.returnOrderGeneralNote = text.toString() }
    }

    private fun observeViewModel() {
        // On success the dialog closes the screen once OK is pressed; otherwise the server message
        // is shown as an error toast.
        viewModel.createReturnResult().observe(viewLifecycleOwner, Observer {
            if (it?.success == true) {
                showSuccessDialog()
            } else {
                context?.apply {
                    Toasty.error(this, it?.message.getApiMessage()).show()
                }
            }
        })

        viewModel.orderReturnResponse().observe(viewLifecycleOwner, Observer {
            if (it?.success == true) {
                if (it.data?.products?.isNotEmpty() == true) {
                    val returnableProducts = it.data?.products
                    // The snapshot is taken before the list is cleared, because the clear would
                    // otherwise remove the details needed for matching. For example, if the
                    // details are A, B and C and the server returns C then A, the list becomes C,
                    // A: B is dropped, and products with no matching orderProductId are skipped.
                    val returnableNShippedProducts =
                        deepCopy(order?.orderDetails) as ArrayList<OrderDetailItem>? ?: arrayListOf()
                    // Rebuild the order details from the products the server reports
                    order?.orderDetails?.clear()
                    returnableProducts?.forEach { returnableProduct ->
                        returnableNShippedProducts.find { order -> order.orderProductId == returnableProduct?.productId }
                            ?.let { detail ->
                                detail.apply {
                                    isReturnable = returnableProduct?.isReturnable ?: false
                                    returnedProductCount = returnableProduct?.returnCount ?: 0
                                    // Quantity is replaced by the server's returnable count as
                                    // text, defaulting to "1" when that count is missing.
                                    this.quantity = (returnableProduct?.returnableProductCount ?: 1).toString()
                                    // With isReturnable true, returnCount 2 and returnable count
                                    // 3, the message is formatted with "2" and "3". In every other
                                    // case the server's returnStatus text, or an empty string, is
                                    // used.
                                    returnStatusMessage = when {
                                        // returnedProductCount was set two lines above from a
                                        // non-null fallback, so the !! holds here.
                                        this.isReturnable == true && this.returnedProductCount!! > 0 -> {
                                            getString(
                                                R.string.returned_product_with_returnable_product_message,
                                                returnedProductCount.toString(),
                                                quantity ?: ""
                                            )
                                        }
                                        else -> {
                                            returnableProduct?.returnStatus ?: ""
                                        }
                                    }
                                }
                                order?.orderDetails?.add(detail)
                            }
                    }
                    // A null reason list becomes an empty one, so the adapter always gets a list.
                    setupRecyclerView(it.data!!.reasonList ?: ArrayList())
                } else {
                    // A successful response with no products ends the flow, because the warning's
                    // button goes back.
                    showWarningDialog(getString(R.string.no_refundable_products_found))
                }
            } else {
                showWarningDialog(it?.message.getApiMessage())
            }
        })

        viewModel.loading().observe(viewLifecycleOwner, Observer { show ->
            if (show) binding?.loadingLayout?.visibility = View.VISIBLE else binding?.loadingLayout?.visibility = View.GONE
        })
    }

    private fun setupRecyclerView(reasons: List<GetOrderReturnResponse.Reason>) {
        // The loading overlay is hidden here, once the list is ready, rather than by the observed
        // loading value alone.
        viewModel.loading().postValue(false)
        // The content stays hidden from setupViews until 50 ms after the adapter is attached.
        binding?.contentLayout?.postDelayed({ binding?.contentLayout?.visibility = View.VISIBLE }, 50)
        val layoutManager = LinearLayoutManager(requireContext())
        // The adapter gets the order's own detail list, whose checked flags are later counted and
        // submitted.
        adapter = OrderReturnProductAdapter(
            order?.orderDetails ?: arrayListOf(),
            order?.currency ?: "",
            order?.exchangeRate ?: 0.0,
            reasons
        )
        adapter?.setListener(this)
        binding?.productsRecyclerView?.apply {
            this.setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = this@OrderReturnFragment.adapter
        }
    }

    private fun setupViews() {
        setActivityTitle(getString(R.string.create_return_request))
        // Content starts hidden so that nothing shows before the returnable products arrive.
        binding?.contentLayout?.visibility = View.GONE
        binding?.productsRecyclerView?.isNestedScrollingEnabled = false
    }

    private fun showSuccessDialog() {
        context?.let { ctx ->
            ConfirmDialog(ctx).apply {
                setOnButtonClickListener {
                    dismiss()
                    activity?.onBackPressed()
                }
                btnTitle(ctx.getString(R.string.ok))
                title(ctx.getString(R.string.successful))
                message(ctx.getString(R.string.return_request_successful_message))
                // This dialog is cancelable, so closing it without the button leaves the screen
                // open.
                setCancelable(true)
                show()
            }
        }
    }

    private fun showWarningDialog(msg: String) {
        context?.let { ctx ->
            ConfirmDialog(ctx).apply {
                setOnButtonClickListener {
                    dismiss()
                    activity?.onBackPressed()
                }
                btnTitle(ctx.getString(R.string.ok))
                title(ctx.getString(R.string.warning))
                message(msg)
                // Non-cancelable, so the user can only close it with the button, which also leaves
                // the screen.
                setCancelable(false)
                show()
            }
        }
    }

    override fun onProductChecked(position: Int, isChecked: Boolean) {
        Logger.d(tag, "checkBox changed:${isChecked} ,position: $position")
        // The count is taken over all details, not just the changed row; position and isChecked
        // are only logged.
        val checkedCount = order?.orderDetails?.count { it.checked } ?: 0
        Logger.d(tag, "checkedCount: $checkedCount")
        binding?.continueButton?.let { button ->
            if (checkedCount > 0) {
                var str = getString(R.string.start_return_process_for_products, checkedCount)
                // A case-sensitive word swap pluralizes the label when more than one product is
                // checked, for example 3. It has no effect if the formatted string lacks
                // "Product".
                if (checkedCount > 1) str = str.replace(
                    oldValue = "Product",
                    newValue = "Products",
                    ignoreCase = false
                )
                button.isEnabled = true
                button.text = str
            } else {
                // With nothing checked, the button is disabled and reverts to the plain label.
                button.isEnabled = false
                button.text = getString(R.string.go_on)
            }
        }
    }

    override fun onDestroy() {
        // Restores the title that was replaced in setupViews when the screen is left.
        setActivityTitle(getString(R.string.my_orders))
        super.onDestroy()
        // Clears the listener and adapter references so they stop pointing at this fragment once
        // it is destroyed.
        adapter?.setListener(null)
        adapter = null
        binding?.productsRecyclerView?.adapter = null
        binding = null
    }
}
