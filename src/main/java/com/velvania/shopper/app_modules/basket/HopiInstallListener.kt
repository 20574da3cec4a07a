/*
 * The dialog closes before the store is opened with a search intent. If the device has no app to
 * handle that intent, the ActivityNotFoundException is caught and the tap simply ends.
 */
package com.velvania.shopper.app_modules.basket

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velvania.shopper.custom_views.ConfirmDialog

/** "Yes" to installing the missing Hopi app: the app store opens on it. */
class HopiInstallListener(private val context: Context, private val dialog: ConfirmDialog) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=hopi")))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
