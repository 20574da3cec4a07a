package com.velvania.shopper.events

/** Asks the main screen to select the bottom menu item [menuId] (e.g. R.id.basket). */
data class NavigateToDestination(val menuId: Int)
