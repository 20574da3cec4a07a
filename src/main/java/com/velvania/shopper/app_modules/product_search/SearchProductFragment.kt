/*
 * Drives one adapter from two sources, the search history kept in preferences and the server's
 * word search, and swaps the adapter's data on each text change. At most one search request is
 * alive at a time; each keystroke replaces it, and it is dropped with the view. Picking a row
 * saves it to the history and opens the product detail, while the search key hands the whole text
 * to a product gallery fragment.
 */
package com.velvania.shopper.app_modules.product_search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.PageNames
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.model.response.SearchWordResponseItem
import com.velvania.shopper.network.api.ApiService
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.customAfterTextChanged
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The product search: while the box is empty it lists the products picked before, as the user
 * types the products whose names match. A picked product opens its detail (and joins the
 * history); the keyboard's search key lists every product matching the text.
 */
class SearchProductFragment : BaseFragment2() {

    /**
     * Built when the fragment is constructed, so it starts with the history as it stood then;
     * search("") reloads the history later.
     */
    private val adapter = SearchProductAdapter(history())
    /**
     * The one running word search. It is disposed before each new one, so a slower earlier
     * response cannot overwrite newer results.
     */
    private var request: Disposable? = null

    /**
     * Copies the stored history into a new list, which is empty when nothing is stored, so the
     * adapter never receives the stored list itself.
     */
    private fun history() = ArrayList<SearchWordResponseItem.SearchProductModel>(ShopperPreferences.searchProductHistory ?: arrayListOf())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_product, container, false)
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchProductFragment.adapter
        }
        val input = view.findViewById<EditText>(R.id.search_edit_text)
        // Every change searches the trimmed text, so a box holding only spaces shows the history
        // again.
        input.customAfterTextChanged { search(it.toString().trim()) }
        input.setOnEditorActionListener { _, actionId, _ ->
            val text = input.text.toString().trim()
            // Returning false leaves other actions, and a search with blank text, to the system.
            // For example, "  shoe " becomes "shoe" and opens the gallery.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || text.isEmpty()) return@setOnEditorActionListener false
            activity?.supportFragmentManager?.addFragment(
                ProductGalleryFragment.newInstance("q", text, text, "", PageNames.searchPageName, null), "ProductGalleryFragment"
            )
            true
        }
        adapter.setOnItemClickListener { _, _, position ->
            val product = adapter.getItem(position) ?: return@setOnItemClickListener
            ShopperPreferences.addSearchProduct(product)
            // The history is saved before the detail opens; if newIntent returns null, nothing
            // starts but the product stays in the history.
            ProductDetailActivity.newIntent(requireContext(), product.id, PageNames.searchPageName)?.let { startActivity(it) }
        }
        return view
    }

    private fun search(text: String) {
        request?.dispose()
        if (text.isEmpty()) {
            adapter.replaceData(history())
            return
        }
        val params = AppConfig.instance.defaultParams
        params["q"] = text
        // The request runs on an io thread and delivers on the main thread, where the adapter must
        // change. A null data field or any error shows an empty list.
        request = ApiService.getApi().getSearchWords(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.replaceData(it.data ?: arrayListOf()) }, { adapter.replaceData(arrayListOf()) })
    }

    override fun onDestroyView() {
        // Disposing here keeps a late response from touching the adapter after the view is gone.
        request?.dispose()
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = SearchProductFragment()
    }
}
