/*
 * Shows the options of one filter item as a list, lets the user toggle them, and hands the edited
 * list to a listener on confirm. The create method stores a copy of the item in the arguments and
 * sets the listener, then onCreateView inflates the binding and setupViews wires the adapter and
 * buttons. Each tap changes the "1"/"0" selected flags in that copied list, then refreshes the
 * clear button and redraws the list.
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
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.databinding.FragmentFilterDetailBinding
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.deepCopy
import java.util.Locale

class FilterDetailFragment : BaseFragment2() {
    private val tag = this.javaClass.simpleName
    /**
     * Set only through create; while it is null, confirming does nothing.
     */
    private var delegate: FilterConfirmListener? = null
    private lateinit var binding : FragmentFilterDetailBinding
    // Kept in the arguments, so a fragment that the system recreates has it too.
    private val filterItem by lazy { requireArguments().getSerializable("filter_item") as FilterItem }

    companion object {

        fun create(filterItem: FilterItem, delegate: FilterConfirmListener): FilterDetailFragment {
            return FilterDetailFragment().apply {
                // The fragment edits its own deep copy, so unconfirmed selections never reach the
                // caller's item. If the copy returns null, there are no arguments and setupViews
                // will throw.
                deepCopy(filterItem)?.let {
                    arguments = Bundle().apply { putSerializable("filter_item", it) }
                }
                this.delegate = delegate
            }
        }
    }

    private fun setupViews() {
        updateClearButton()
        // The adapter is given filterItem.list itself, the same object the click handlers below
        // change before calling notifyDataSetChanged.
        val adapter = FilterDetailAdapter(filterItem.list ?: arrayListOf())
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // For example, "SIZE" becomes "size" and then "Size".
        binding.headerTextView.text = filterItem.name?.lowercase(Locale.getDefault())?.capitalize()
        binding.confirmButton.setOnClickListener {
            // Hands over the fragment's copied list, with every toggle made so far.
            delegate?.onItemsConfirmed(filterItem.list ?: arrayListOf())
        }
        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        adapter.setOnItemClickListener { _ , _, position ->
            val selectableItem = filterItem.list?.get(position)

            // With select_single at 1, items whose id differs from the tapped one are cleared
            // first. For example, if A is on and B is tapped, A becomes "0" and B becomes "1";
            // tapping B again leaves nothing selected.
            filterItem.select_single?.let {
                if (it == 1) {

                    filterItem.list?.forEach{ item ->
                        if (item?.id != selectableItem?.id) {
                            item?.selected = "0"
                        }
                    }
                }
            }

            selectableItem?.let {
                // Any value other than "0", including null, becomes "0".
                it.selected = if (it.selected == "0") "1" else "0"
            }

            updateClearButton()
            adapter.notifyDataSetChanged()
        }
        binding.clearFilterButton.setOnClickListener {
            filterItem.list?.forEach{ item ->
                item?.selected = "0"
            }
            updateClearButton()
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateClearButton() {
        // Visible only while at least one item is "1"; a null list hides it.
        binding.clearFilterButton.visibility = if (filterItem.list?.any { it?.selected == "1" } == true) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.AnalyticsTracker.trackScreen("urun_liste_filtre")
        Logger.d(tag, "onCreateView")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_detail, container, false)

        // Must run after the inflate, because setupViews reads binding.
        setupViews()
        return binding.root
    }

}
