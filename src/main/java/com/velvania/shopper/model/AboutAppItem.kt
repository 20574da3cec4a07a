/*
 * Bindable model for the about screen: when no arguments are given, the version line and app
 * description are built from string resources through the application context.
 */
package com.velvania.shopper.model

import androidx.databinding.BaseObservable
import com.velvania.mado.R
import com.velvania.shopper.VelvaniaApplication

data class AboutAppItem(
        val app_version: String = "${VelvaniaApplication.getAppContext().getString(R.string.version_desc)} 2.14.0",
        val app_desc: String = "${VelvaniaApplication.getAppContext().getString(R.string.app_domain_name)} ${VelvaniaApplication.getAppContext().getString(R.string.android_app)}"

)  : BaseObservable() {

    /**
     * This is not a constructor property, so equals, hashCode, toString and copy ignore it.
     */
    var comment: String = ""
    set(value) {
        field = value
        // binding id of comment
        notifyPropertyChanged(5)
    }
}
