package com.velvania.shopper.events

import androidx.fragment.app.Fragment

/** Asks the main screen to push [fragment] onto the current tab's stack. */
data class NavigationEvent(val fragment: Fragment, val animation: Int = 0)
