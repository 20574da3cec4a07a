/*
 * Three states a screen can switch on: success, failed and loading.
 */
package com.velvania.shopper.model

/** Outcome of a request as a view model hands it to its screen. */
enum class ResponseStates {
    success, failed, loading
}
