/*
 * Opens a title-less coupon dialog from the basket fragment and wires up its two buttons. The OK
 * button stores the trimmed code on the fragment and applies it, and the delete button goes to
 * CouponDeleteClickListener. CouponOkClickListener is a nested class, not an inner one, so it
 * reaches the fragment through the CouponClickListener it is given.
 */
package com.velvania.shopper.app_modules.basket

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.velvania.mado.R
import es.dmoral.toasty.Toasty

class CouponClickListener(val fragment: BasketFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens when the fragment is not attached to an activity, and a new dialog is
        // built on every click.
        fragment.activity?.also { activity ->
            val dialog = Dialog(activity)
            // başlıksız dialog ve layout ayarlanıyor
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.coupon_dialog_layout)

            // butonlar ve edittext tanımlanıyor
            val edittext_coupon: EditText = dialog.findViewById(R.id.edit)
            val samplebutton1: Button = dialog.findViewById(R.id.button_ok)
            val samplebutton2: Button = dialog.findViewById(R.id.button_delete)
            dialog.findViewById<TextView>(R.id.title).setText(R.string.coupon_dialog_title)
            edittext_coupon.setHint(R.string.coupon_dialog_hint)
            samplebutton2.setText(R.string.remove_coupon)

            // dialog gösteriliyor
            dialog.show()

            samplebutton1.setOnClickListener(
                CouponOkClickListener(
                    edittext_coupon,
                    dialog,
                    activity,
                    this
                )
            )
            samplebutton2.setOnClickListener(CouponDeleteClickListener(dialog, this))
        }
    }

    class CouponOkClickListener(
        private val text: EditText,
        private val dialog: Dialog,
        private val activity: FragmentActivity,
        private val couponClickListener: CouponClickListener
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            couponClickListener.also {
                // Trimming drops spaces and control characters at both ends, so "  AB12\n" is
                // stored as "AB12". The code is stored on the fragment before the empty check, so
                // a blank entry still overwrites any previous code with an empty string.
                it.fragment.couponCode = text.text.toString().trim { char -> char <= ' ' }
                if (it.fragment.couponCode.isNotEmpty() && it.fragment.couponCode != "") {
                    dialog.dismiss()

                    it.fragment.applyCouponCode()
                } else {
                    // For empty input the dialog stays open and only a warning toast is shown.
                    Toasty.warning(
                        activity,
                        it.fragment.getString(R.string.coupon_code_not_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
