package com.velvania.shopper.app_modules.alarm

import java.io.Serializable

/** The opener of AddPriceAlarmFragment; it travels in the fragment's arguments. */
interface AddPriceAlarmCallback : Serializable
