/*
 * A single shared Runnable whose run posts a pop-to-navigate event on the app's bus for whichever
 * tab is selected when it runs, not when it was posted.
 */
package com.velvania.shopper.app_modules.product_gallery

import com.velvania.shopper.AppConfig
import com.velvania.shopper.events.PopToNavigateEvent
import com.velvania.shopper.events.RxBus

/**
 * Run once the detail of a search or category's only product has opened: pops that product list
 * off the current tab, so going back leads to where the search started.
 */
class ProductGalleryRunnable private constructor() : Runnable {
    override fun run() {
        RxBus.publish(PopToNavigateEvent(AppConfig.instance.selectedTabId))
    }

    companion object {
        val instance = ProductGalleryRunnable()
    }
}
