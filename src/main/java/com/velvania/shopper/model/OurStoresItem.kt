/*
 * Wraps the branch list returned by the server; the JSON key success fills isSuccess.
 */
package com.velvania.shopper.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Answer of getOurStores: the store's branch offices. */
class OurStoresItem(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    val data: List<DataBean>? = null
) {
    /** A branch office; distance is worked out on the device from the user's location. */
    class DataBean : Serializable {
        var branchOfficeName: String = ""
        var neighbourhood: String? = null
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        /**
         * Starts at 0.0, so before a distance is set, every branch compares as equally near.
         */
        var distance: Double = 0.0
        var tel1: String? = null
        var address: String? = null
        var district: String? = null
        var city: String? = null
        var country: String? = null
    }
}
