/*
 * Plain mutable holder: a new one starts at level 2 with these sizes until the list's code
 * overwrites them.
 */
package com.velvania.shopper.app_modules.product_gallery

/**
 * The text sizes (sp) and image ratio of one product list; level is the list's text scale
 * (1 large, 2 the two-column grid's, 3 small).
 */
class TextSizeConfig {
    var level: Int = 2
    var titleTextSize: Float = 12f
    var tagTextSize: Float = 13f
    var discountTextSize: Float = 10f
    var notDiscountedTextSize: Float = 11f
    var addToCartTextSize: Float = 13f
    var imageRatio: Float = 1f
}
