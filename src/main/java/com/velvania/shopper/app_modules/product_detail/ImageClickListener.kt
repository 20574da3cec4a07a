/*
 * Callback carrying the index of the tapped image within the list being shown.
 */
package com.velvania.shopper.app_modules.product_detail

/** Told which product image was tapped. */
interface ImageClickListener {
    fun onImageClick(position: Int)
}
