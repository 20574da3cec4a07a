/*
 * Event whose only state is a private updated flag, written through setUpdated.
 */
package com.velvania.shopper.events;

/** The customer's stored information (e.g. the KVKK approval) changed. */
public class CustomerInfoUpdatedEvent {

    private boolean updated;

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
