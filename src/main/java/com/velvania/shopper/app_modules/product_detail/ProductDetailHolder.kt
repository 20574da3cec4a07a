package com.velvania.shopper.app_modules.product_detail

/** The product detail's link to the recommendation service (Segmentify), which this build does not have. */
class ProductDetailHolder
