package com.velvania.shopper.model

/** A size in pixels. */
data class WidthHeight(val width: Int, val height: Int)
