/*
 * Plain holder; title is non-null and starts empty, as does code.
 */
package com.velvania.shopper.model.data

/** A district of a town. */
class DistrictModel {
    var code: String? = ""
    var title: String = ""
}
