package com.velvania.shopper.ui.base

import androidx.fragment.app.Fragment

/** The base of the simple fragments that show one window without the app's toolbar. */
open class BaseSimpleFragment : Fragment()
