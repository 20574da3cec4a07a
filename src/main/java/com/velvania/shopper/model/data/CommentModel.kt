/*
 * Plain holder for one comment; every field is nullable and starts null, date and rate included.
 */
package com.velvania.shopper.model.data

/** A product comment; date is in milliseconds, rate from 1 to 5. */
class CommentModel {
    var title: String? = null
    var isNameDisplayed: String? = null
    var customerName: String? = null
    var date: Long? = null
    var comment: String? = null
    var rate: Float? = null
}
