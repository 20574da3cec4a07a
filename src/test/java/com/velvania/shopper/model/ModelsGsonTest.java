/*
 * Parses sample server answers with a default Gson into the response classes and checks the fields
 * the screens read. The answers are a product list, a cart object with nested products, campaigns
 * and a coin amount, a one-row customer list, and a failure with coded messages. With no type
 * adapters, the JSON keys must match the models' field or serialized names.
 */
package com.velvania.shopper.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.CustomerCheckResponseItem;
import com.velvania.shopper.model.response.FavoritesResponseItem;
import com.velvania.shopper.model.response.GetCartResponseItem;

import org.junit.Test;

/** The envelope shapes the screens read: data as a list, as an object, as one-row list, or none. */
public class ModelsGsonTest {
    private final Gson gson = new Gson();

    @Test
    public void productListsAndTheCartReadIntoTheirModels() {
        FavoritesResponseItem favorites = gson.fromJson("{\"success\":true,\"data\":[{\"id\":\"5\",\"title\":\"Mug\","
                + "\"price_sell\":12.5,\"vat\":18,\"in_stock\":true,\"is_discount_active\":\"1\",\"target_currency\":\"TL\","
                + "\"image\":{\"small\":\"s.png\"},\"payment_options\":[{\"title\":\"Cash\",\"price\":13.0}]}]}", FavoritesResponseItem.class);
        ProductItem product = favorites.getData().get(0);
        assertEquals(Boolean.TRUE, favorites.getSuccess());
        assertEquals("Mug", product.getTitle());
        // Doubles are compared with a zero delta, so parsing must be exact; 12.5 and 13.0 are
        // exactly representable.
        assertEquals(12.5, product.getPrice_sell(), 0);
        assertTrue(product.getIn_stock());
        // is_discount_active stays the string "1" rather than becoming a boolean.
        assertEquals("1", product.is_discount_active());
        assertEquals("s.png", product.getImage().getSmall());
        assertEquals(13.0, product.getPayment_options().get(0).getPrice(), 0);
        // min_order_count and favoriteActive are absent from the JSON, so 1.0 and false must be
        // the model's defaults. Gson runs field initialisers when the class has a no-argument
        // constructor and otherwise allocates the object without running them.
        assertEquals(1.0, product.getMin_order_count(), 0);
        assertFalse(product.getFavoriteActive());

        // The cart's data is one object, not a list as in the other answers.
        GetCartResponseItem cart = gson.fromJson("{\"success\":true,\"data\":{\"cart_total_count\":2,\"price_general\":40.0,"
                + "\"is_gift_note_active\":true,\"products\":[{\"id\":\"5\",\"variant_id\":3,\"cart_index\":0,\"count\":2}],"
                + "\"campaign_list\":[{\"id\":\"1\",\"group\":\"g\",\"title\":\"Free cargo\",\"description\":\"\"}],"
                + "\"hopi\":{\"status\":1,\"customer\":{\"signedIn\":1,\"coinAmount\":4.5}}}}", GetCartResponseItem.class);
        GetCartResponseItem.DataBean data = cart.getData();
        assertEquals(2.0, data.getCart_total_count(), 0);
        assertEquals(Boolean.TRUE, data.is_gift_note_active());
        assertEquals(Integer.valueOf(3), data.getProducts().get(0).getVariant_id());
        assertEquals("g", data.getCampaign_list().get(0).getGroup());
        assertEquals(4.5, data.getHopi().getCustomer().getCoinAmount(), 0);
    }

    @Test
    public void aCustomerRowAndAFailureWithItsCodeRead() {
        // data is a list even for one customer, so callers read element 0.
        CustomerCheckResponseItem login = gson.fromJson("{\"success\":true,\"data\":[{\"id\":\"9\",\"name\":\"Ada\","
                + "\"mobile_token\":\"m1\",\"kvkk\":1,\"kvkk_approval_time\":1700000000,\"birthdate\":null,"
                + "\"cart_total_count\":4}]}", CustomerCheckResponseItem.class);
        CustomerCheckResponseItem.DataBean customer = login.getData().get(0);
        assertEquals("m1", customer.getMobile_token());
        assertEquals(1, customer.getKvkk());
        assertEquals(1700000000L, customer.getKvkk_approval_time());
        // An explicit JSON null leaves birthdate null.
        assertNull(customer.getBirthdate());
        assertEquals(4.0, customer.getCart_total_count(), 0);

        // A failure carries no data; message is a list of entries, each with a code and a list of
        // text lines.
        ClassicResponseItem failure = gson.fromJson("{\"success\":false,\"message\":[{\"code\":\"MOB003\","
                + "\"text\":[\"Old password is wrong\"]}]}", ClassicResponseItem.class);
        assertEquals(Boolean.FALSE, failure.getSuccess());
        assertEquals("MOB003", failure.getMessage().get(0).getCode());
        assertEquals("Old password is wrong", failure.getMessage().get(0).getText().get(0));
    }
}
