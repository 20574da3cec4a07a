package com.velvania.shopper.events

/** A delivery time slot was chosen. */
class DeliveryTimeSelectedEvent
