/*
 * Shows filter groups in a list and keeps a map from filter id to selected value, which goes to
 * the delegate when the user applies. newInstance copies each incoming item and its children so
 * edits here do not change the caller's list, and stores both maps in the arguments. onCreateView
 * restores those maps, then builds the list and wires the buttons. Tapping a group toggles the
 * stock flag in place or opens a category or detail screen. That screen reports back through
 * onItemsConfirmed, which rewrites the group recorded by the last tap, so a tap must come first.
 */
package com.velvania.shopper.app_modules.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvania.mado.R
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.binding.CloseCardBinding
import com.velvania.shopper.binding.EmptyFilterListBinding
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment

class FilterFragment : BaseFragment2(), FilterConfirmListener {

    private lateinit var binding: CloseCardBinding
    private lateinit var adapter: FilterAdapter
    private val tag = this.javaClass.simpleName
    private var delegate: FilterDelegate? = null
    /**
     * Current selections keyed by filter id; a value is "1" for stock, a category id, or joined
     * child ids.
     */
    private val filterMap: HashMap<String, Any> = hashMapOf()
    /**
     * Baseline filters that the clear button restores.
     */
    private val firstFilterMap: HashMap<String, Any> = hashMapOf()
    /**
     * Stays -1 until the first tap; onItemsConfirmed indexes filterItems with it directly, so a
     * tap must set it before that callback runs.
     */
    private var lastSelectedFilterPosition: Int = -1
    private var filterItems: ArrayList<FilterItem> = arrayListOf()


    private fun setupRecyclerView() {
        // Reads only filterItems and binding, so it can run before the adapter exists, but only
        // after binding is inflated.
        updateClearButtonVisibility()
        adapter = FilterAdapter(filterItems)

        // Inflated against the list's parent but not attached, then given to the adapter to show
        // when the list is empty.
        val emptyBinding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater, R.layout.empty_filter_list,
            binding.recyclerView.parent as ViewGroup, false
        )

        adapter.setEmptyView((emptyBinding as EmptyFilterListBinding).root)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener {
            delegate?.onFilterCleared()
        }

        binding.filterProductsButton.setOnClickListener {
            Logger.d(tag, "filterProductsButton clicked : filterMap : ${filterMap}")
            delegate?.onFilterApplied(filterMap, filterItems)
        }

        // Resets every selection except the category, then restores the initial filters plus the current category
        binding.clearFilterButton.setOnClickListener{
            for (filterItem in filterItems) {
                if(filterItem.id != "category")
                    filterItem.list?.forEach{ it?.selected = "0" }
            }

            val hadCategory = filterMap.containsKey("category")
            // The category is saved before the map is cleared, so it survives the reset over the
            // baseline: {category=12, stock=1} with baseline {sort=x} becomes {sort=x,
            // category=12}.
            val savedCategoryValue = if (hadCategory) filterMap["category"].toString() else ""
            filterMap.clear()
            filterMap.putAll(firstFilterMap)
            if (hadCategory) filterMap["category"] = savedCategoryValue
            updateClearButtonVisibility()
            adapter.notifyDataSetChanged()
        }

        // Records the tapped position first, because the category and detail screens call back
        // into onItemsConfirmed, which relies on it.
        adapter.setOnItemClickListener { _, _, position ->

            lastSelectedFilterPosition = position

            val item = adapter.getItem(position) as FilterItem

            if(item.id == "category")
            {
                activity?.let {
                    it.supportFragmentManager.addFragment(FilterCategoryFragment.create(item, this), "FilterCategoryFragment")
                }
            }
            else if(item.id == "stock"){
                Logger.d(tag, "Stok alanına tıklandı.")
                // Only the first child serves as the stock on/off flag: "1" flips to "0" and
                // removes the key, anything else becomes "1" and is stored.
                val toggle = item.list?.firstOrNull()?.selected == "1"
                val newValue = if (toggle) "0" else "1"
                item.list?.firstOrNull()?.selected = newValue
                if (newValue == "1") {
                    filterMap["stock"] = newValue
                } else {
                    if (filterMap.containsKey("stock")) filterMap.remove("stock")
                }
                adapter.notifyItemChanged(position)
            }
            else
            {
                activity?.let {
                    it.supportFragmentManager.addFragment(FilterDetailFragment.create(item, this), "FilterDetailFragment")
                }
            }
        }
    }

    companion object {
        fun newInstance(filterMap: HashMap<String, *>,
                        firstFilterMap: HashMap<String, *>,
                        filterItems: List<FilterItem>,
                        delegate: FilterDelegate): FilterFragment {
            val args = Bundle()
            val fragment = FilterFragment()
            args.putSerializable("filter_map",filterMap)
            args.putSerializable("first_filter_map",firstFilterMap)
            fragment.filterItems.clear()
            for (item in filterItems) {
                // Each item gets a fresh child list filled with copies of the original children,
                // so selections made here stay separate from the caller's items.
                val copy = item.copy(list = arrayListOf())
                item.list?.forEach { child -> copy.list?.add(child?.copy()) }
                fragment.filterItems.add(copy)
            }
            fragment.arguments = args
            fragment.delegate = delegate
            return fragment
        }
    }

    private fun updateClearButtonVisibility() {
        val anySelectedNonCategory = filterItems.any { item ->
            item.id != "category" && item.list?.any { it?.selected == "1" } == true
        }
        binding.clearFilterButton.visibility = if (anySelectedNonCategory) View.VISIBLE else View.GONE
    }

    override fun onItemsConfirmed(confirmedItems: List<FilterItem.FilterChildItem?>) {
        Logger.d(tag,"Seçilen ürünler geldi : $confirmedItems")

        // The confirmed children replace the tapped group's children entirely, carrying their
        // selected flags.
        val selectedFilterItem = filterItems[lastSelectedFilterPosition]
        selectedFilterItem.list?.clear()
        selectedFilterItem.list?.addAll(confirmedItems)

        val filterKey = selectedFilterItem.id

        val selectedItemValue = if (filterKey == "category") {
            val selectedCategory = FilterChildSelector.findSelectedItem(confirmedItems)
            selectedCategory?.id.orEmpty()
        } else {
            val selectedOnly = confirmedItems.filter { it?.selected == "1" }
            // Ids containing "multi" or "single" join with "+", all others with "-": children "3"
            // and "7" selected under "brand_multi" give "3+7", and under "price" give "3-7". With
            // nothing selected an empty string is stored.
            val joiner = when {
                filterKey?.contains("multi") == true -> "+"
                filterKey?.contains("single") == true -> "+"
                else -> "-"
            }
            selectedOnly.joinToString(joiner) { it?.id.orEmpty() }
        }

        // An item with a null id is stored under "empty".
        filterMap[filterKey ?: "empty"] = selectedItemValue
        adapter.notifyItemChanged(lastSelectedFilterPosition)
        updateClearButtonVisibility()
        // Closes the category or detail screen once the selection is saved.
        activity?.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        Analytics.AnalyticsTracker.trackScreen("urun_liste_filtre")

        Logger.d(tag,"onCreateView")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter, container, false)
        // Missing arguments leave both maps empty; each stored map is copied into the fragment's
        // own map rather than used directly.
        arguments?.let {
            val filterMap = it.getSerializable("filter_map") as HashMap<String, Any>?
            filterMap?.let { this.filterMap.putAll(it) }
            val firstFilterMap = it.getSerializable("first_filter_map") as HashMap<String, Any>?
            firstFilterMap?.let { this.firstFilterMap.putAll(it) }
        }
        setupRecyclerView()
        setupListeners()
        return binding.root
    }
}
