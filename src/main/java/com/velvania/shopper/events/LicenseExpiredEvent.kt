package com.velvania.shopper.events

/** The shop's licence is (or is no longer) expired. */
data class LicenseExpiredEvent(val expired: Boolean)
