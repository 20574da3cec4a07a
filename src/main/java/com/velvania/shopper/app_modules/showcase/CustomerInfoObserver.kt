/*
 * Copies the first customer in a customer information response into ShopperPreferences, joining
 * name and surname with one space and also storing the birth date timestamp and gender, then calls
 * Toolkt.setupNotificationTopics. A null or empty data list changes nothing.
 */
package com.velvania.shopper.app_modules.showcase

import androidx.lifecycle.Observer
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.model.response.GetCustomerInformationRespose
import com.velvania.shopper.util.Toolkt

internal object CustomerInfoObserver : Observer<GetCustomerInformationRespose> {
    override fun onChanged(respose: GetCustomerInformationRespose) {
        val customerData = respose.getData()
        customerData?.getOrNull(0)?.let { customer ->
            ShopperPreferences.instance.customerName =
                customer.name + " " + customer.surname
            ShopperPreferences.instance.customerBirthDay =
                customer.birthdateTimeStamp
            ShopperPreferences.instance.customerGender =
                customer.gender
            Toolkt.setupNotificationTopics()
        }
    }
}
