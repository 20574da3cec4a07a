/*
 * A single Long constant that the compiler inlines into every place that uses it.
 */
package com.velvania.shopper.util

/** Animation timings shared by the screens. */
object MyAnimationHelper {
    const val mShortAnimationDuration = 200L
}
