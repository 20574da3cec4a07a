/*
 * Only the list and delete requests differ from the parent. fetch, delete, their LiveData and the
 * error handling are inherited unchanged.
 */
package com.velvania.shopper.app_modules.alarm

import com.velvania.shopper.network.api.ApiService

/** The customer's stock alarms and the deleting of one. */
class StockAlarmListViewModel : PriceAlarmListViewModel() {
    override fun list(params: HashMap<String, Any>) = ApiService.getApi().getStockAlarms(params)

    override fun remove(params: HashMap<String, Any>) = ApiService.getApi().deleteStockAlarm(params)
}
