/*
 * Shows the children of one category filter in a list and lets the user pick one. A pick from the
 * adapter marks that id as selected and every other node in the tree as unselected, then refreshes
 * the list. The apply button hands the edited list to the delegate. The filter item travels in the
 * fragment arguments. create must be used, so that both the arguments and the delegate are set
 * before onCreateView runs setupViews.
 */
package com.velvania.shopper.app_modules.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvania.mado.R
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.binding.BaseToolbarListBinding
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.deepCopy
import java.util.Locale

class FilterCategoryFragment() : BaseFragment2() {
    private lateinit var binding: BaseToolbarListBinding
    // Kept in the arguments, so a fragment that the system recreates has it too.
    private val filterItem by lazy { requireArguments().getSerializable("filter_item") as FilterItem }
    private val tag = FilterCategoryFragment::class.java.simpleName
    /**
     * Tracks how many nested levels updateSelection is inside. It is read only by the log lines.
     */
    private var depth = 0

    private var delegate: FilterConfirmListener? = null

    companion object FilterDetailFragmentFactory {
        fun create(filterItem: FilterItem, delegate: FilterConfirmListener): FilterCategoryFragment {
            val fragment = FilterCategoryFragment()
            // The Bundle stores whatever deepCopy returns. If that is null, no arguments are set
            // at all.
            deepCopy(filterItem)?.let {
                fragment.arguments = Bundle().apply { putSerializable("filter_item", it) }
            }
            // The delegate is kept only in this field, not in the Bundle. It is called through ?.,
            // so without it the apply button does nothing.
            fragment.delegate = delegate
            return fragment
        }
    }

    /**
     * Walks the tree depth first and sets selected to "1" only on nodes whose id equals
     * selectedId, at any level, and "0" on all others. onDone runs once, after the last top-level
     * child and its subtree are done. For example, with [A, B[C, D]] and id "D", D becomes "1" and
     * the rest "0". Finishing D ends B's subtree, and B is the last child, so onDone fires.
     */
    private fun updateSelection(list: List<FilterItem.FilterChildItem?>?, selectedId: String?, onDone: (() -> Unit)?) {
        list?.forEachIndexed { index, child ->
            //Seçili idye sahip item seçiliye dönüştürülüyor.
            child?.selected = if (child?.id == selectedId) "1" else "0"

            val children = child?.children ?: ArrayList()
            if (child != null && children.isNotEmpty()) {//Çocuğu oldugu için bir alt kademeye inilecek.
                Logger.d(tag, "Çocuğu olduğu için bir alt kademeye inilecek.")
                depth += 1
                Logger.d(tag, "Çocuk iş başlıyor Categori derinliği = $depth")
                // Each nested call wraps onDone, so it is passed up only from a list's last child,
                // once its subtree is done.
                updateSelection(child.children ?: ArrayList(), selectedId, onDone = {
                    depth -= 1
                    Logger.d(tag, "Çocuk iş bitti Categori derinliği = $depth")
                    if (index == list.lastIndex) {
                        onDone?.invoke()
                    }
                })
            } else {
                if (index == list.lastIndex) {
                    onDone?.invoke()
                }
            }
        }
    }

    private fun setupViews() {
        binding.clearFilterButton.visibility = View.GONE

        val adapter = FilterCategoryAdapter(filterItem.list ?: ArrayList(), false)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.headerTextView.text = filterItem.name?.lowercase(Locale.getDefault())?.capitalize()

        binding.applyButton.setOnClickListener {
            // Passes the whole top-level list, carrying the selections set by updateSelection, not
            // just the chosen node.
            delegate?.onItemsConfirmed(filterItem.list ?: ArrayList())
        }

        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        // depth is shared between passes, so it is reset here.
        adapter.setCategorySelectedListener {
            Logger.d(tag, "seçilen kategori id : " + it)
            depth = 0
            updateSelection(filterItem.list ?: ArrayList(), it, onDone = {
                adapter.notifyDataSetChanged()
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Analytics.AnalyticsTracker.trackScreen("urun_liste_filtre")

        Logger.d(tag, "onCreateView")
        // binding is lateinit, so it must be assigned before setupViews reads it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_detail, container, false)

        setupViews()

        return binding.root
    }
}
