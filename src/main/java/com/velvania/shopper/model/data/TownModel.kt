/*
 * Plain holder; title is non-null and starts empty, as does code.
 */
package com.velvania.shopper.model.data

/** A town of a city. */
class TownModel {
    var code: String? = ""
    var title: String = ""
}
