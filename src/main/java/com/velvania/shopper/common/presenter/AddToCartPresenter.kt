/*
 * Sends one cart line to the add-to-cart endpoint and reports the outcome to a FavoritesView. add
 * builds a one-item JSON array from the AddCartData and the stored customer id, puts it with two
 * flags into the default request parameters and enqueues the call; the callback then picks the
 * view's success or failure method.
 */
package com.velvania.shopper.common.presenter

import com.velvania.shopper.AppConfig
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.app_modules.favorite.FavoritesView
import com.velvania.shopper.model.data.AddCartData
import com.velvania.shopper.model.response.AddToCardResponseItem
import com.velvania.shopper.network.api.ApiService
import com.velvania.shopper.util.getApiMessage
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adds a product to the customer's cart and reports the new cart count to the view;
 * showGoCartDialog is handed back with the result.
 */
class AddToCartPresenter(private val view: FavoritesView) {

    fun add(data: AddCartData, showGoCartDialog: Boolean) {
        val item = JSONObject()
        item.put("customer_id", ShopperPreferences.instance.customerId)
        item.put("product_id", data.productId)
        item.put("variant_id", data.variantId)
        item.put("count", data.count)
        item.put("cart_index", data.cartIndex)
        val params = AppConfig.instance.defaultParams
        params["data"] = JSONArray().put(item)
        params["new"] = true
        params["FetchLocation"] = true
        ApiService.getService().addToCart(params).enqueue(object : Callback<AddToCardResponseItem> {
            override fun onResponse(call: Call<AddToCardResponseItem>, response: Response<AddToCardResponseItem>) {
                val body = response.body()
                // A null body, as Retrofit gives for an error status, fails this test and takes
                // the failure path; when the response has no data the count reported is 1.0,
                // otherwise cart_total_count, e.g. 3.0, is passed on as is.
                if (body?.success == true) {
                    view.onAddToCartSuccess(data, body.data?.cart_total_count ?: 1.0, getApiMessage(body.message), showGoCartDialog)
                } else {
                    view.onAddToCartFailed(data, getApiMessage(body?.message))
                }
            }

            override fun onFailure(call: Call<AddToCardResponseItem>, t: Throwable) {
                // A network or conversion error arrives here; a throwable with no message is
                // reported as an empty string.
                view.onAddToCartFailed(data, t.message ?: "")
            }
        })
    }
}
