/*
 * The fragment's code is emptied before applyCouponCode runs, so that call applies the empty code
 * and the coupon comes off.
 */
package com.velvania.shopper.app_modules.basket

import android.app.Dialog
import android.view.View

/** Removes the cart's coupon: an empty code is applied. */
class CouponDeleteClickListener(private val dialog: Dialog, private val listener: CouponClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener.fragment.couponCode = ""
        listener.fragment.applyCouponCode()
    }
}
