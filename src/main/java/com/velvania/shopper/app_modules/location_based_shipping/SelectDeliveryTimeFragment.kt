/*
 * Loading the current location fills the day list and builds one pager page per day. Tapping an
 * available slot goes through select, which keeps a single selection across all days, and the
 * button calls saveSelection. Every request runs on the io scheduler and returns to the main
 * thread. All requests are held in one CompositeDisposable that is cleared in onDestroy.
 */
package com.velvania.shopper.app_modules.location_based_shipping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.velvania.mado.R
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.binding.TabPagerBinding
import com.velvania.shopper.events.DeliveryTimeSelectedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.data.LocationBasedOperationModel
import com.velvania.shopper.model.response.SetLocationResponse
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The delivery days of the chosen area, one tab each, with their time slots. An available slot is
 * chosen with a tap; the button sends it and, once the server has taken it, stores it, tells the
 * other screens and goes back.
 */
class SelectDeliveryTimeFragment : BaseFragment2() {
    private lateinit var binding: TabPagerBinding
    private val repository = LocationRepository()
    private val disposables = CompositeDisposable()
    /**
     * Null days from the server are dropped in showDays. The pager and the tabs index into this
     * list.
     */
    private var days: List<SetLocationResponse.Day> = emptyList()
    /**
     * The date of the day the chosen slot belongs to; it is sent and stored together with the slot
     * id.
     */
    private var selectedDate = ""
    private var selected: LocationBasedOperationModel? = null

    companion object {
        fun newInstance() = SelectDeliveryTimeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_delivery_time, container, false)
        binding.button.text = getString(R.string.ok)
        // Stays disabled until select runs, so the first tap always has a slot to send.
        binding.button.isEnabled = false
        binding.button.setOnClickListener { saveSelection() }
        disposables.add(repository.currentLocation
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showDays(it) }, { showError(null) }))
        return binding.root
    }

    private fun showDays(response: SetLocationResponse) {
        // A reply without success shows its message and builds no pages.
        if (response.success != true) return showError(response)
        days = response.data?.filterNotNull() ?: emptyList()
        binding.viewPager.adapter = DayPagerAdapter()
        // days must be set before this, because the mediator reads each tab's date from it by
        // position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = days[position].date }.attach()
    }

    private fun select(day: SetLocationResponse.Day, slot: LocationBasedOperationModel) {
        // Every slot of every day is cleared first, so choosing on one tab drops a choice made on
        // another.
        days.forEach { it.items?.forEach { item -> item?.isSelected = false } }
        slot.isSelected = true
        selected = slot
        selectedDate = day.date
        // Rebinding all pages builds each day's slot adapter again from the flags just set.
        binding.viewPager.adapter?.notifyDataSetChanged()
        binding.button.isEnabled = true
    }

    private fun saveSelection() {
        val slot = selected ?: return
        // Disabled while the request is out so that a second tap cannot send it twice; each
        // outcome enables it again.
        binding.button.isEnabled = false
        disposables.add(repository.updateDeliveryDate(slot.id, selectedDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.button.isEnabled = true
                if (it.success == true) {
                    ShopperPreferences.instance.deliveryTimeOperationId = slot.id
                    ShopperPreferences.instance.deliveryTimeDate = selectedDate
                    // The description is the date, a space, then start and end joined by " - ",
                    // for example the date followed by 09:00 - 12:00.
                    ShopperPreferences.instance.deliveryTimeDesc = "$selectedDate ${slot.timeStart} - ${slot.timeEnd}"
                    // The values are stored before the event goes out, so anything reading the
                    // preferences on the event finds the new slot.
                    RxBus.publish(DeliveryTimeSelectedEvent())
                    activity?.onBackPressed()
                } else {
                    // A refused selection stays on screen with the server's message, so the user
                    // can pick again.
                    context?.let { ctx -> Toasty.error(ctx, getApiMessage(it.message)).show() }
                }
            }, {
                binding.button.isEnabled = true
                showError(null)
            }))
    }

    private fun showError(response: SetLocationResponse?) {
        context?.let { Toasty.error(it, getApiMessage(response?.message)).show() }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /** One page per day: the day's slots; only an available one can be chosen. */
    private inner class DayPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = days.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val list = RecyclerView(parent.context)
            // ViewPager2 requires each page to fill the pager, hence match_parent both ways.
            list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            list.layoutManager = LinearLayoutManager(parent.context)
            return object : RecyclerView.ViewHolder(list) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val day = days[position]
            val adapter = SelectDeliveryTimeAdapter(day.items?.filterNotNull() ?: emptyList())
            adapter.setOnItemClickListener { _, _, index ->
                val slot = adapter.getItem(index)
                // A tap on a slot whose status is false or null is ignored.
                if (slot?.status == true) select(day, slot)
            }
            (holder.itemView as RecyclerView).adapter = adapter
        }
    }
}
