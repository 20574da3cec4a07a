/*
 * Shows the signed-in shopper's orders for a chosen time range and opens an order's detail when a
 * row is tapped. A spinner of time filters drives loadOrders, which fills the shared orders list
 * that the adapter renders. For any filter except the first, loadOrders runs a second, archive
 * request that adds to the list. Once loading ends, onOrdersLoaded sorts and refreshes the list,
 * turns the spinner back on and forwards any order asked for through an OrderIdEvent. The spinner
 * and the event listener both read timeFilters, so setupTimeFilter must fill it before either can
 * fire.
 */
package com.velvania.shopper.app_modules.order

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.binding.AbstractOrdersBinding
import com.velvania.shopper.binding.EmptyOrdersBinding
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.events.OrderIdEvent
import com.velvania.shopper.events.OrderSelectedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.OrderItem
import com.velvania.shopper.model.response.GetOrderResponseResponseItem
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.webview.WebViewFragment
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.withTypeFace
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewGetOrderActivity : SimpleActionBarBaseActivity() {

    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * notifyDataSetChanged to show on screen.
     */
    private val orders = arrayListOf<OrderItem>()
    private val adapter = NewGetOrderAdapter(orders)
    private lateinit var childBinding: AbstractOrdersBinding
    private val tag = javaClass.simpleName
    val timeFilters = ArrayList<TimeFilter>()

    /**
     * Order id waiting to be forwarded to the detail screen after the next load ends; blank means
     * nothing is waiting.
     */
    private var pendingOrderId = ""

    private fun clearOrders() {
        orders.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * isArchive asks for a follow-up archive request once this one succeeds; isFetchArchive marks
     * that follow-up call itself, which appends to the list instead of replacing it. For example,
     * picking the six-month filter calls this with isArchive true; the default request replaces
     * the list, then a timed-out archive request adds its orders and calls onOrdersLoaded.
     */
    private fun loadOrders(startTime: Long, endTime: Long, isArchive: Boolean = false, isFetchArchive: Boolean = false) {
        val endPoint = if (ShopperPreferences.isNewOrder) "getOrders2" else "getOrders"
        val body = AppConfig.instance.defaultParams

        if (ShopperPreferences.isNewOrder) {
            // The status id lists differ between the two endpoints and are sent as one
            // comma-separated string.
            body["OrderStatusId"] = "2,3,4,5,6,7,8,9,10,11,12,13"
        } else {
            body["OrderStatusId"] = "1,2,3,4,5,6,7,8,9"
        }

        body["MobileOrderGetAllStatus"] = true
        // Start and end are Unix seconds, as built in setupTimeFilter.
        body["OrderDateTimeStart"] = startTime
        body["OrderDateTimeEnd"] = endTime

        if (isFetchArchive) {
            body["Archive"] = "1"
        }

        (if (isFetchArchive) {
            // Only the archive request uses the client built with this timeout; the main request
            // uses the default service.
            ApiClient.withTimeout(24)
        } else {
            ApiClient.defaultService()
        }).fetchOrders(body, endPoint)
            .enqueue(object : Callback<GetOrderResponseResponseItem> {
                override fun onResponse(call: Call<GetOrderResponseResponseItem>, response: Response<GetOrderResponseResponseItem>) {
                    // Both the HTTP status and the body's success flag must hold; a null body
                    // fails the check.
                    if (response.body()?.success == true && response.isSuccessful) {
                        val responseOrders = response.body()?.data
                        // orders.size is logged before the new orders are added, so it shows the
                        // count left from earlier.
                        Logger.d(tag, "Siparişler başarılı bir şekilde çekildi. Bu sorguda çekilen: ${responseOrders?.size
                            ?: 0}, toplam: ${orders.size} adet sipariş bulunuyor. ")

                        // The main request replaces the list, while the archive request keeps what
                        // the main request just loaded and appends to it.
                        if (!isFetchArchive) {
                            orders.clear()
                        }

                        responseOrders?.let {
                            orders.addAll(responseOrders)
                        }

                        // Older periods also need the archived orders, appended by a second request
                        if (isArchive) {
                            // This recursive call passes isArchive false, so the chain stops after
                            // one archive request, and onOrdersLoaded runs only when that request
                            // ends.
                            loadOrders(startTime, endTime, isArchive = false, isFetchArchive = true)
                            Logger.d(tag, "Arşiv siparişleri çekilecek.")
                        } else {
                            Logger.d(tag, "Tüm siparişler çekildi ve listelenecek.")

                            onOrdersLoaded()
                        }

                    } else {
                        val message = response.body()?.message?.getApiMessage() ?: ""
                        Logger.e(tag, "Siparişler çekilemedi. false : $message")
                        // A failed archive request keeps the orders from the main request and
                        // still lists them.
                        if (!isFetchArchive) {
                            clearOrders()
                        }

                        onOrdersLoaded()
                    }
                }

                // On a transport failure the list is cleared even during the archive step, and
                // onOrdersLoaded is not called, so pendingOrderId stays set for the next load.
                override fun onFailure(call: Call<GetOrderResponseResponseItem>, t: Throwable) {
                    Logger.e(tag, "siparişlerin yüklenmesi serivisi failure : " + t.message)
                    childBinding.spinnerTime.isEnabled = true
                    clearOrders()
                    hideProgressBar()
                }

            })
    }

    /**
     * Runs once a load chain ends, whether the response reported success or not.
     */
    private fun onOrdersLoaded() {
        if (orders.size > 1) {
            // Sorting is skipped for zero or one order, where the order cannot change.
            orders.sortWith(OrderItemComparator())
        }

        adapter.notifyDataSetChanged()

        // A fresh empty view is inflated on each call and handed to the adapter for when the list
        // is empty.
        val emptyView = DataBindingUtil.inflate<EmptyOrdersBinding>(layoutInflater, R.layout.empty_orders, childBinding.recyclerviewOrders.parent as ViewGroup, false)
        adapter.emptyView = emptyView.root
        childBinding.spinnerTime.isEnabled = true

        hideProgressBar()

        // The id is cleared even when no loaded order matches it, so a stale id is not used by a
        // later load.
        if (pendingOrderId.isNotBlank()) {
            val pendingOrder = orders.find { it?.orderId == pendingOrderId }
            if (pendingOrder != null) {
                Logger.d(tag, "Servis sorgusundan dönen güncel order detay nesnesi rx ile detay sayfasına gönderiliyor...")
                RxBus.post(OrderSelectedEvent(pendingOrder))
            }
            pendingOrderId = ""
        }

        // The event is logged only while showToolbar is true, and setting it false keeps later
        // loads from logging it again.
        if (showToolbar) {
            showToolbar = false
            FirebaseAnalytics.getInstance(this@NewGetOrderActivity).logEvent("siparislerim_hazir", null)
        }
    }

    /**
     * Reloads the orders for the current filter when an OrderIdEvent arrives, so that
     * onOrdersLoaded can post the fresh order as an OrderSelectedEvent.
     */
    private fun listenForOrderSelection(): Disposable {
        return RxBus.listen(OrderIdEvent::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { orderId ->
            showProgressBar()

            pendingOrderId = orderId.orderId ?: ""

            val spinnerTimeSelectedItemPosition = childBinding.spinnerTime.selectedItemPosition
            // The spinner position indexes timeFilters directly, since the spinner adapter was
            // built from that list in the same order.
            val startTime = timeFilters[spinnerTimeSelectedItemPosition].startTime
            val endTime = timeFilters[spinnerTimeSelectedItemPosition].endTime

            // As in the spinner listener, only the first filter skips the archive request.
            loadOrders(startTime, endTime, spinnerTimeSelectedItemPosition != 0)
        }
    }

    /**
     * Opens the order detail, as a web page or as a native screen, when a row is clicked
     */
    private fun setupAdapterListener() {
        // The listener's own adapter parameter shadows the field, and its item is cast to a
        // nullable OrderItem, so a null row is ignored.
        adapter.setOnItemClickListener { adapter, _, position ->
            val orderSelected = adapter.getItem(position) as OrderItem?
            if (orderSelected != null) {
                if (AppSettings.orderDetailUrl.isNotEmpty()) {
                    // The order code, or an empty string when it is null, and the saved customer
                    // email replace their placeholders in the configured URL template.
                    val url = AppSettings.orderDetailUrl.replace("\${order_code}", orderSelected.orderCode
                        ?: "").replace("\${customer_email}", ShopperPreferences.customerEmail)
                    supportFragmentManager.addFragment(WebViewFragment.newInstance(url), "WebViewFragment")
                } else {
                    supportFragmentManager.addFragment(OrderDetailFragment.newInstance(orderSelected), "OrderDetailFragment")
                }
            }
        }
    }

    /**
     * Builds the filter list and wires the spinner. The spinner stays disabled until the first
     * load ends, so a new range cannot be picked while a request is running.
     */
    private fun setupTimeFilter() {
        childBinding.spinnerTime.isEnabled = false

        val today = Calendar.getInstance()
        // Each Calendar starts at the current time, so the relative ranges end at the present
        // moment.
        val thirtyDaysAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -30) }
        val sixMonthsAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -6) }
        // The fixed year starts are parsed with Toolkt.sdf in a day.month.year pattern; the !!
        // throws if parsing returns null.
        val jan1st2023 = Calendar.getInstance().apply { this.time = Toolkt.sdf.parse("01.01.2023")!! }
        val jan1st2022 = Calendar.getInstance().apply { this.time = Toolkt.sdf.parse("01.01.2022")!! }
        val jan1st2021 = Calendar.getInstance().apply { this.time = Toolkt.sdf.parse("01.01.2021")!! }
        val jan1st2020 = Calendar.getInstance().apply { this.time = Toolkt.sdf.parse("01.01.2020")!! }
        val jan1st2019 = Calendar.getInstance().apply { this.time = Toolkt.sdf.parse("01.01.2019")!! }
        val jan1st2018 = Calendar.getInstance().apply { this.time = Toolkt.sdf.parse("01.01.2018")!! }
        val jan1st2017 = Calendar.getInstance().apply { this.time = Toolkt.sdf.parse("01.01.2017")!! }
        val jan1st2016 = Calendar.getInstance().apply { this.time = Toolkt.sdf.parse("01.01.2016")!! }
        val jan1st2015 = Calendar.getInstance().apply { this.time = Toolkt.sdf.parse("01.01.2015")!! }

        // Milliseconds are divided by 1000 to give the Unix seconds that the API request carries.
        val todayUnix = today.timeInMillis / 1000
        val thirtyDaysAgoUnix = thirtyDaysAgo.timeInMillis / 1000
        val sixMonthsAgoUnix = sixMonthsAgo.timeInMillis / 1000
        val jan1st2023Unix = jan1st2023.timeInMillis / 1000
        val jan1st2022Unix = jan1st2022.timeInMillis / 1000
        val jan1st2021Unix = jan1st2021.timeInMillis / 1000
        val jan1st2020Unix = jan1st2020.timeInMillis / 1000
        val jan1st2019Unix = jan1st2019.timeInMillis / 1000
        val jan1st2018Unix = jan1st2018.timeInMillis / 1000
        val jan1st2017Unix = jan1st2017.timeInMillis / 1000
        val jan1st2016Unix = jan1st2016.timeInMillis / 1000
        val jan1st2015Unix = jan1st2015.timeInMillis / 1000

        // Add the time ranges to the ArrayList as named objects
        timeFilters.add(TimeFilter(getString(R.string.order_thirty_days), thirtyDaysAgoUnix, todayUnix))
        // The relative filters come first, and index 0 (the thirty-day range) is the only one
        // loaded without the archive request.
        timeFilters.add(TimeFilter(getString(R.string.order_six_months), sixMonthsAgoUnix, todayUnix))

        // A year's range is added only once today is past that year's start; the four older years
        // below are added with no such check.
        if (todayUnix > jan1st2022Unix) {
            timeFilters.add(TimeFilter("2022", jan1st2022Unix, jan1st2023Unix))
        }

        if (todayUnix > jan1st2021Unix) {
            timeFilters.add(TimeFilter("2021", jan1st2021Unix, jan1st2022Unix))
        }

        if (todayUnix > jan1st2020Unix) {
            timeFilters.add(TimeFilter("2020", jan1st2020Unix, jan1st2021Unix))
        }

        if (todayUnix > jan1st2019Unix) {
            timeFilters.add(TimeFilter("2019", jan1st2019Unix, jan1st2020Unix))
        }

        timeFilters.add(TimeFilter("2018", jan1st2018Unix, jan1st2019Unix))
        timeFilters.add(TimeFilter("2017", jan1st2017Unix, jan1st2018Unix))
        timeFilters.add(TimeFilter("2016", jan1st2016Unix, jan1st2017Unix))
        timeFilters.add(TimeFilter("2015", jan1st2015Unix, jan1st2016Unix))

        Logger.d(tag, "Filtre zamanları -> $timeFilters")

        // Each filter name is styled with the medium app font for display.
        val spinnerOrderTimeRowItems = timeFilters
            .map { it.name.withTypeFace(AppFonts.getMedium()) }

        val spinnerAdapter = ArrayAdapter(this, R.layout.item_order_time_item, spinnerOrderTimeRowItems)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        childBinding.spinnerTime.adapter = spinnerAdapter
        childBinding.spinnerTime.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Android also calls this for the first selection once the adapter is set, which
            // starts the first load.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                showProgressBar()
                childBinding.spinnerTime.isEnabled = false
                loadOrders(timeFilters[position].startTime, timeFilters[position].endTime, position != 0)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                Logger.d(tag, "herhangi bir zaman seçilmedi ")
            }
        }
    }

    /**
     * Fragments on the back stack, such as the detail screens, are popped one at a time before the
     * activity itself is closed.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated against the base content layout but not attached, then added
        // through addContentView.
        childBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_new_get_orders,
            binding.contentLayout,
            false
        )
        addContentView(childBinding.root)

        Analytics.trackScreen("siparisler")

        setCustomActionBar(getString(R.string.my_orders), true)


        // The subscription is registered with the base activity's composite, which keeps it with
        // the activity.
        listenForOrderSelection().addToComposite()

        childBinding.recyclerviewOrders.setHasFixedSize(true)
        childBinding.recyclerviewOrders.layoutManager = LinearLayoutManager(this)
        childBinding.recyclerviewOrders.adapter = adapter

        // setupTimeFilter must run after childBinding is set, because it uses the spinner and
        // fills timeFilters, which the event listener reads.
        setupTimeFilter()
        setupAdapterListener()
    }

    /**
     * A named range in Unix seconds; toString is used only for the debug log of all filters.
     */
    inner class TimeFilter(val name: String, val startTime: Long, val endTime: Long) {
        override fun toString(): String {
            return "name : $name , startTime : $startTime , endTime : $endTime"
        }
    }
}
