/*
 * Checks that OrderItemComparator sorts the newest timestamp first and places an order with a null
 * timestamp after every dated one.
 */
package com.velvania.shopper.app_modules.order;

import static org.junit.Assert.assertEquals;

import com.velvania.shopper.model.OrderItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OrderItemComparatorTest {

    private static OrderItem order(String id, Long time) {
        OrderItem item = new OrderItem();
        item.setOrderId(id);
        item.setOrderDateTimeStamp(time);
        return item;
    }

    @Test
    public void ordersAreSortedNewestFirstWithUndatedOnesLast() {
        List<OrderItem> orders = new ArrayList<>(Arrays.asList(
                order("old", 1_600_000_000L), order("undated", null), order("new", 1_700_000_000L)));

        // The undated order starts between the two dated ones, so passing requires moving it to
        // the end, not merely keeping input order.
        orders.sort(new OrderItemComparator());

        assertEquals("new", orders.get(0).getOrderId());
        assertEquals("old", orders.get(1).getOrderId());
        assertEquals("undated", orders.get(2).getOrderId());
    }
}
