/*
 * Keeps three URLs and picks one by the ImageSizeType in AppSettings on every read, so a changed
 * setting shows on the next access.
 */
package com.velvania.shopper.model

import com.velvania.shopper.AppSettings
import com.velvania.shopper.model.enum_.ImageSizeType
import java.io.Serializable

/**
 * A product image in its sizes. The two default getters pick the size that the settings name for
 * lists and for the detail page.
 */
class ProductImageItem : Serializable {
    var small: String? = null
    var medium: String? = null
    var big: String? = null

    val defaultImageSizeList: String?
        get() = bySize(AppSettings.imageSizeList)

    val defaultImageSizeDetail: String?
        get() = bySize(AppSettings.imageSizeDetail)

    /**
     * Any size other than small or big, including null, falls back to medium. The URL chosen may
     * itself be null.
     */
    private fun bySize(size: ImageSizeType?): String? = when (size) {
        ImageSizeType.small -> small
        ImageSizeType.big -> big
        else -> medium
    }
}
