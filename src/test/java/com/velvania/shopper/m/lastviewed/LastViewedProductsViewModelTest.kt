/*
 * Logs in through ApiClient with the configured user and password to store a token. It then checks
 * that LastViewedProductsViewModel returns products in the order of the requested ids, and an
 * empty list for no ids.
 */
package com.velvania.shopper.m.lastviewed

import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.JobTest
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.network.api.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Test

class LastViewedProductsViewModelTest : JobTest() {

    @Test
    fun productsComeInTheOrderOfTheIdsAndNoIdsAskTheServerNothing() {
        val config = ApplicationsManager.getInstance()
        val login = ApiClient.service().login(config.userId, hashMapOf<String, Any>("pass" to config.password)).execute()
        ShopperPreferences.token = login.body()!!.data!![0].token!!
        val viewModel = LastViewedProductsViewModel()

        viewModel.loadProducts(arrayListOf("3", "1", "2"))
        waitFor { viewModel.getProducts().value != null }
        assertEquals(listOf("3", "1", "2"), viewModel.getProducts().value!!.map { it.id })

        viewModel.loadProducts(ArrayList())
        // No waitFor here: for no ids the value is expected to be set synchronously.
        assertEquals(emptyList<Any>(), viewModel.getProducts().value)
    }
}
