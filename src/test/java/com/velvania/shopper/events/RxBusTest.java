/*
 * Checks that RxBus delivers by event type: listeners for two types each get only their own event,
 * whether it is sent through publish or instance.post.
 */
package com.velvania.shopper.events;

import io.reactivex.observers.TestObserver;

import org.junit.Test;

public class RxBusTest {

    @Test
    public void anEventReachesTheListenersOfItsOwnTypeOnly() {
        TestObserver<LicenseExpiredEvent> licence = RxBus.listen(LicenseExpiredEvent.class).test();
        TestObserver<OrderIdEvent> orders = RxBus.listen(OrderIdEvent.class).test();

        RxBus.publish(new LicenseExpiredEvent(true));
        RxBus.instance.post(new OrderIdEvent("42"));

        licence.assertValue(new LicenseExpiredEvent(true));
        orders.assertValue(new OrderIdEvent("42"));
    }
}
