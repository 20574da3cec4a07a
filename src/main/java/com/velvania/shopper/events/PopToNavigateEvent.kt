package com.velvania.shopper.events

/** Asks the main screen to pop the top fragment of tab [menuId]. */
data class PopToNavigateEvent(val menuId: Int)
