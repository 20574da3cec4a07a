/*
 * Shows a product's comments and starts the flow for writing a new one. The product arrives in the
 * arguments bundle and is stored in the view model's product LiveData, whose observer calls
 * fetchComments with the product id. The response observer turns off loading and then either
 * copies the data into the comments LiveData or opens a retry dialog. The comments observer
 * switches between the list and the no-comment text. The send button passes the product's id,
 * title and category to ProductSendCommentActivity.
 */
package com.velvania.shopper.app_modules.product_comment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.velvania.mado.R
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.binding.FabListBindingBase
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.analytics.Analytics as AnalyticsTracker
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.CommentModel
import com.velvania.shopper.model.response.CommentResponseItem
import com.velvania.shopper.util.Logger

import java.util.ArrayList

/**
 * A fragment representing product comment page.
 */
class CommentListFragment : BaseFragment2() {

    companion object Factory {
        /**
         * Stores the product under the "product" key, which onCreateView reads back. ProductItem
         * must be Serializable for putSerializable.
         */
        fun newInstance(product: ProductItem): CommentListFragment {
            val fragment = CommentListFragment()
            var bundle = Bundle()
            bundle.putSerializable("product", product)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FabListBindingBase
    private lateinit var viewModel: CommentViewModel
    private val TAG = this::class.java.simpleName
    /**
     * Created once with an empty list, so it survives view recreation. Rows are filled only
     * through replaceData in the comments observer.
     */
    private val adapter = CommentListAdapter(ArrayList())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsTracker.trackShowScreen("yorumlar")
        binding = DataBindingUtil.inflate<FabListBindingBase>(
            layoutInflater,
            R.layout.fragment_comment_list,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        // Scoped to the fragment, so LiveData values such as the product and comments outlive the
        // fragment's view.
        viewModel = ViewModelProviders.of(this).get(CommentViewModel::class.java)
        binding.viewModel = viewModel
        setupRecyclerView()

        // Loading is cleared for both outcomes. On success, null data becomes an empty list, which
        // the comments observer shows as the no-comment text.
        viewModel.commentResponse().observe(viewLifecycleOwner, Observer<CommentResponseItem?> { response ->

            viewModel.loading().value = false
            if (response?.responseState == ResponseStates.success) {
                Logger.d(TAG, "response data success")
                viewModel.comments().value = response.data ?: ArrayList()
            } else {
                Logger.d(TAG, "response data failed")
                showRetryDialog()
            }

        })

        viewModel.comments().observe(viewLifecycleOwner, Observer<List<CommentModel>?> { list ->
            Logger.d(TAG, "Yorum listesi observer " + list)
            // A null or empty list only hides the RecyclerView. The adapter is not cleared, so its
            // earlier rows remain behind the hidden list.
            if (list.isNullOrEmpty()) {
                binding.recyclerView.visibility = View.GONE
                binding.noCommentText.visibility = View.VISIBLE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.noCommentText.visibility = View.GONE
                adapter.replaceData(list!!)
            }
        })
        // A fetch runs only when both the product and its id are non-null. Each new product value
        // starts a new fetch.
        viewModel.product().observe(viewLifecycleOwner, Observer<ProductItem?> {
            it?.id?.let {
                viewModel.fetchComments(it)
            }
        })
        // The product is set only when the arguments contain the key; its observer then starts the
        // first fetch.
        if (arguments != null && arguments!!.containsKey("product")) {
            viewModel.product().value = arguments?.getSerializable("product") as ProductItem
        }
        return binding.root
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        //yeni dsiplay gönder butonu navigtion

        binding.sendCommentButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var intent = Intent(activity, ProductSendCommentActivity::class.java)
                intent.putExtra("product_id", viewModel.product().value?.id ?: "")
                intent.putExtra("product_name", viewModel.product().value?.title ?: "")
                intent.putExtra("product_category", viewModel.product().value?.category_name ?: "")
                startActivity(intent)
            }
        })
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Cancel only closes it and leaves
     * the list as it is.
     */
    private fun showRetryDialog() {
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setPositiveText(getString(R.string.try_again))
        confirmDialog.setNegativeText(getString(R.string.cancel))
        confirmDialog.setOnPositiveClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onButtonClick() {
                confirmDialog.dismiss()
                // Retries with the current product's id, or with an empty string when no product
                // is set. A new response reaches the same observer again.
                viewModel.fetchComments(viewModel.product().value?.id ?: "")
            }
        })
        confirmDialog.setOnNegativeClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onButtonClick() {
                confirmDialog.dismiss()
            }
        })
        confirmDialog.setTitleText(getString(R.string.unsuccessful))
        confirmDialog.setMessageText(getString(R.string.check_connection_try_again))
        confirmDialog.setCancelable(false)
        confirmDialog.show()
    }
}
