/*
 * Adds the customer id to the default parameters and returns the request's Single without
 * subscribing. The caller subscribes and chooses the schedulers.
 */
package com.velvania.shopper.app_modules.basket;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.model.response.CartRemoveAllResponse;
import com.velvania.shopper.network.api.ApiService;

import java.util.HashMap;

import io.reactivex.Single;

/** The cart calls that BasketViewModel streams. */
public final class BasketRepository {

    /** Empties the customer's cart. */
    public final Single<CartRemoveAllResponse> removeAll(int customerId) {
        HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
        params.put("customer_id", customerId);
        return ApiService.getService().removeAllFromCart(params);
    }
}
