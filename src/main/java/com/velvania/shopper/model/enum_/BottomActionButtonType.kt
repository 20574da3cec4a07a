/*
 * Four states covering each on/off pairing of the two buttons.
 */
package com.velvania.shopper.model.enum_

/** Which of the page-up and action buttons the home page shows at the bottom. */
enum class BottomActionButtonType {
    hide, actionOnly, pageUpOnly, pageUpAndActionActive
}
