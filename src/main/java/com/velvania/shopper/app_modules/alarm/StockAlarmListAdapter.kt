/*
 * Each row is bound through data binding. The row also gets the remaining-days label and the small
 * product image loaded with Glide, and its delete icon is registered so that the adapter's child
 * click listener receives its taps rather than the row.
 */
package com.velvania.shopper.app_modules.alarm

import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvania.mado.R
import com.velvania.shopper.binding.AlarmItemBinding2
import com.velvania.shopper.model.data.AlarmItem

/** Rows of the stock alarms: the product, its photo, the days the alarm has left and a delete icon. */
class StockAlarmListAdapter(items: ArrayList<AlarmItem>) : BaseQuickAdapter<AlarmItem, BaseViewHolder>(R.layout.item_stock_alarm_list, items) {
    override fun convert(holder: BaseViewHolder, item: AlarmItem?) {
        val binding = DataBindingUtil.bind<AlarmItemBinding2>(holder.itemView)
        binding?.alarmItem = item
        // A null item or day count is shown as 1. For example, 3 gives "3 " with the plural
        // string, and 1 gives the singular.
        val days = item?.remainingDay ?: 1
        binding?.alarmDayText?.text = "$days " + mContext.getString(if (days > 1) R.string.alarm_days else R.string.alarm_day)
        Glide.with(mContext).load(item?.productData?.image?.small ?: "").into(holder.getView<ImageView>(R.id.photo))
        holder.addOnClickListener(R.id.delete_alarm)
    }
}
