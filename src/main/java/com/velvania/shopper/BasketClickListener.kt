/*
 * Stateless click handler whose tap publishes a basket NavigateToDestination; MainActivity handles
 * it by selecting the basket tab.
 */
package com.velvania.shopper

import android.view.View
import com.velvania.mado.R
import com.velvania.shopper.events.NavigateToDestination
import com.velvania.shopper.events.RxBus

internal object BasketClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        RxBus.publish(NavigateToDestination(R.id.basket))
    }
}
