/*
 * A RecyclerView that halves each fling velocity before flinging.
 */
package com.velvania.shopper.custom_views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView whose flings travel half as far. */
class MySlowlyRecyclerview(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    /**
     * Integer division truncates, e.g. 3001 becomes 1500; a result below the minimum fling speed
     * yields no fling.
     */
    override fun fling(velocityX: Int, velocityY: Int) = super.fling(velocityX / 2, velocityY / 2)
}
