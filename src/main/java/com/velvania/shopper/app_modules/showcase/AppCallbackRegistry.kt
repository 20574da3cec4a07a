/*
 * Collects catalog callbacks in order, keeping duplicates, since each call to addCatalogCallback
 * appends one.
 */
package com.velvania.shopper.app_modules.showcase

/**
 * The home showcase's link to the recommendation service (Segmentify): catalog callbacks receive
 * the recommended product groups. This build has no such service, so nothing comes back.
 */
class AppCallbackRegistry {
    private val catalogCallbacks = ArrayList<(ArrayList<ProductGroup>) -> Unit>()

    fun addCatalogCallback(callback: (ArrayList<ProductGroup>) -> Unit) {
        catalogCallbacks.add(callback)
    }
}
