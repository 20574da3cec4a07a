package com.velvania.shopper.analytics.tracking

/** A product search by a scanned barcode. */
data class BarcodeSearchEvent(val barcode: String, val source: String)
