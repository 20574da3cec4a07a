/*
 * Shows the store branches for the user's country as a list sorted by distance, with a toolbar
 * button that switches to a map of the same stores. onCreate asks for location permission; a grant
 * checks whether GPS is on and then fetches, and a denial fetches anyway. fetchStores puts the
 * response in storeList and calls showListView, which sorts it by distance and binds a
 * StoreBranchAdapter, or shows the empty layout. While the activity is resumed, the location
 * client reconnects every 10 seconds. Each connection writes the last known position into
 * AppConfig and re-sorts the adapter's list. The map view adds a marker per store in onMapReady.
 */
package com.velvania.shopper.app_modules.store_branches

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.firetrap.permissionhelper.action.OnDenyAction
import com.firetrap.permissionhelper.action.OnGrantAction
import com.firetrap.permissionhelper.helper.PermissionHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.model.OurStoresItem
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.util.IntentHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Collections

class OurStoresActivity : SimpleActionBarBaseActivity(), GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    private val tag = "OurStoresActivity"
    /**
     * Lets the anonymous listeners below pass the activity as a Context, since `this` inside them
     * is the listener object.
     */
    private val activity = this@OurStoresActivity
    private var permissionBuilder: PermissionHelper.PermissionBuilder? = null
    private var recyclerView: RecyclerView? = null
    private var storeAdapter: StoreBranchAdapter? = null
    private var searchView: SearchView? = null
    private var googleApiClient: GoogleApiClient? = null
    private var lastLocation: Location? = null
    private var googleMap: GoogleMap? = null
    /**
     * Stays null until a successful response arrives. updateDistances sorts it in place, so the
     * adapter, the map markers and the info-window lookup all read the same ordered list.
     */
    private var storeList: List<OurStoresItem.DataBean>? = null
    private var listLayout: LinearLayout? = null
    private var mapLayout: LinearLayout? = null
    private var mapsContainer: RelativeLayout? = null
    private var emptyLayout: RelativeLayout? = null
    /**
     * Set only inside the non-empty branches of showListView and showMapView, so a toggle that
     * falls through to the empty view leaves the mode unchanged.
     */
    private var isListMode = true   // Şu anki ekran liste mi?

    /**
     * Stores are still loaded without location. Their distances then use whatever coordinates
     * AppConfig already holds, or the large fallback in updateDistances.
     */
    private val denyAction = OnDenyAction { requestCode, showRationale ->
        fetchStores()
        if (showRationale)
            permissionBuilder?.showRational(R.string.rationale_title, R.string.location_permission_text, R.style.DialogTheme)
    }
    /**
     * On grant, the GPS provider is checked before loading, so the user can be prompted to turn it
     * on.
     */
    private val grantAction = OnGrantAction { requestCode ->
        checkLocationAndFetch()
    }

    companion object {
        /**
         * Kept in the companion object, so it is shared by every instance. A null value means no
         * refresh loop is scheduled, and both onResume and onStop rely on that.
         */
        private var refreshRunnable: Runnable? = null
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the refresh runnable runs on that thread.
     */
    private val handler = Handler()

    /**
     * Makes the toolbar's right text the list/map switch. The icon is changed to show the mode the
     * next tap will open, and it changes even when the target view ends up empty.
     */
    private fun setupBackButton() {

        binding.rightText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (isListMode) {
                    binding.rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list, 0)
                    showMapView()

                } else {
                    binding.rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_google_maps, 0)
                    showListView()
                }

            }
        })
    }

    /**
     * Binds the views every show method uses. fetchStores only enqueues a request, so its callback
     * runs after onCreate has finished this binding.
     */
    private fun setupToolbar() {
        setCustomActionBar(getString(R.string.our_stores), true)

        listLayout = findViewById(R.id.list_layout)
        mapLayout = findViewById(R.id.map_layout)
        recyclerView = findViewById(R.id.recyclerview)
        searchView = findViewById(R.id.search_view)
        mapsContainer = findViewById(R.id.maps_container)
        emptyLayout = findViewById(R.id.empty_layout)

        binding.rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_google_maps, 0)
    }

    /**
     * Each call builds a new layout manager and adapter, re-sorting by the current distances, so
     * returning from the map rebuilds the list from storeList.
     */
    private fun showListView() {
        // Mağaza listesi olmadığı yada boş olduğu durumlarda boş sayfa gösterilmesi için
        if (storeList != null && storeList?.size!! > 0) {
            isListMode = true
            mapLayout?.visibility = View.GONE
            listLayout?.visibility = View.VISIBLE
            recyclerView?.setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(activity)
            recyclerView?.layoutManager = layoutManager
            val list = storeList ?: mutableListOf()

            // The return value is ignored because the list passed in is sorted in place.
            updateDistances(list)
            storeAdapter = StoreBranchAdapter(list)
            recyclerView?.adapter = storeAdapter
            hideProgressBar()

            storeAdapter?.setOnStoreClickListener(object : OnStoreClickListener {
                override fun onStoreClick(item: OurStoresItem.DataBean) {
                    val intent = Intent(activity, OurStoresDetailActivity::class.java)
                    // The item is handed over through IntentHelper under the key "ourStoresItem",
                    // not through intent extras, so the detail screen must read that same key.
                    IntentHelper.addObjectForKey(item, "ourStoresItem")
                    startActivity(intent)
                }
            })

            searchView?.visibility = View.VISIBLE
            searchView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    searchView?.setIconified(false)
                }
            })
            searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to SearchView's default handling. Filtering
                // happens only on text changes.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Text değiştikçe filterrecycler yenilenir
                    storeAdapter?.filter(newText)
                    return true
                }
            })
        } else {
            showEmptyView()
        }

        // showToolbar is cleared after the first call, so the analytics event is logged once even
        // though this method runs again on every toggle back and on the empty path.
        if (showToolbar) {
            showToolbar = false
            FirebaseAnalytics.getInstance(activity).logEvent("magazalarim_hazir", null)
        }
    }

    /**
     * Also hides the toggle button, so the user cannot switch to a map with no stores.
     */
    private fun showEmptyView() {
        hideProgressBar()
        binding.rightText.visibility = View.INVISIBLE
        mapsContainer?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE
    }

    /**
     * Every entry into map mode requests the map again, so onMapReady runs on each toggle.
     */
    private fun showMapView() {
        if (storeList != null && storeList?.size!! > 0) {
            isListMode = false
            listLayout?.visibility = View.GONE
            mapLayout?.visibility = View.VISIBLE
            val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
            mapFragment?.getMapAsync(this)
        } else {
            // Same steps as showEmptyView.
            hideProgressBar()
            binding.rightText.visibility = View.INVISIBLE
            mapsContainer?.visibility = View.GONE
            emptyLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Shown only while the activity is resumed. The dialog cannot be cancelled, so the user must
     * choose; "yes" opens the system location settings.
     */
    private fun showGpsDisabledDialog() {
        if (isResumed) {
            val dialog = ConfirmDialog(activity)
            dialog.setPositiveButtonText(getString(R.string.yes))
            dialog.setNegativeButtonText(getString(R.string.no))
            dialog.setOnPositiveClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onButtonClick() {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                    dialog.dismiss()
                }
            })
            dialog.setOnNegativeClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onButtonClick() {
                    dialog.dismiss()
                }
            })
            dialog.setTitleText(getString(R.string.warning))
            dialog.setMessageText(getString(R.string.gps_anebled_error))
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Mağaza listesini çağırır
     */
    private fun fetchStores() {
        showProgressBar()
        // The shared default parameters are extended with an active-only flag, a limit of 2500 and
        // a filter string of the form "CountryCode | <geo code> | equal", which restricts the
        // results to the user's country.
        val params = AppConfig.instance.defaultParams
        params["IsActive"] = true
        params["limit"] = 2500
        params["f"] = "CountryCode | " + ShopperPreferences.instance.countryGeoCode + " | equal"
        Logger.d(tag, "Gonderilen Veriler : $params")
        ApiClient.getClient().getOurStores(params).enqueue(object : Callback<OurStoresItem?> {
            override fun onResponse(call: Call<OurStoresItem?>, response: Response<OurStoresItem?>) {
                val ourStoresItem = response.body()
                // A null body, an unsuccessful flag or an exception while building the list each
                // lead to the empty view.
                if (ourStoresItem != null) {
                    if (ourStoresItem.isSuccess) {
                        try {
                            // A null data field becomes an empty list, and showListView then
                            // routes it to the empty view.
                            storeList = ourStoresItem.data ?: mutableListOf()
                            showListView()
                        } catch (e: java.lang.Exception) {
                            Logger.c(tag, "mağalazar yükleme catch : " + e.message)
                            showEmptyView()
                        }
                    } else {
                        showEmptyView()
                    }
                } else {
                    showEmptyView()
                }
            }

            // On a transport failure only the progress bar is hidden; the empty view is not shown.
            override fun onFailure(call: Call<OurStoresItem?>, t: Throwable) {
                Logger.c(tag, "mağalazar yüklenemedi failure : : " + t.message)
                hideProgressBar()
            }
        })
    }


    /**
     * Only the GPS provider is checked. The dialog does not block, so the fetch starts whether or
     * not the user changes the setting.
     */
    private fun checkLocationAndFetch() {

        val manager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Konum servisi aktif değilse , değil ise direk işleme devam edilir
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog()
        }
        fetchStores()
    }

    private fun requestLocationPermission() {
        // Request code 2. The result reaches the builder through onRequestPermissionsResult, which
        // then runs denyAction or grantAction.
        permissionBuilder = PermissionHelper.with(activity)
                .build(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onPermissionsDenied(denyAction)
                .onPermissionsGranted(grantAction)
                .request(2)
    }

    /**
     * A zero latitude or longitude, for either the user or the store, counts as unknown and gets
     * the fallback value. For example, with the user at (41.0, 29.0) and a store at latitude 0,
     * that store gets 9.99888777E8 and sorts after every computed distance. sortBy is stable, so
     * stores with the fallback keep their relative order.
     */
    private fun updateDistances(list: List<OurStoresItem.DataBean>): List<OurStoresItem.DataBean> {
        val size = list.size
        // Konum bilgisi yoksa çok büyük bir mesafe atanır
        for (i in 0 until size)
            list[i].distance = if (AppConfig.instance.latitude != 0.toDouble() && AppConfig.instance.longitude != 0.toDouble() && list[i].longitude != 0.toDouble() && list[i].latitude != 0.toDouble())
                Tool.CalculationByDistance(LatLng(AppConfig.instance.latitude, AppConfig.instance.longitude), LatLng(list[i].latitude, list[i].longitude)) else 9.99888777E8
        (list as MutableList<OurStoresItem.DataBean>).sortBy { it.distance }
        return list
    }

    /**
     * Stores whose latitude or longitude is zero get no marker. A marker's title is the branch
     * name, or the neighbourhood when the name is empty, and the click handler matches stores by
     * that same title.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        Logger.d(tag, "onMapReady : Harita HAzır")
        this.googleMap = googleMap
        if (storeList != null) {
            for (storeItem in storeList!!) {
                if (storeItem.latitude != 0.toDouble() && storeItem.longitude != 0.toDouble()) {
                    val latLng = LatLng(storeItem.latitude, storeItem.longitude)
                    val marker = MarkerOptions()
                    marker.position(latLng)
                    marker.title(if (storeItem.branchOfficeName.length == 0) storeItem.neighbourhood else storeItem.branchOfficeName)
                    this.googleMap?.addMarker(marker)
                    // Kullanıcı konumu bilinmiyorsa kamera mağazanın konumuna taşınır
                    if (lastLocation == null)
                        // With no user location, the camera moves to each store in turn, so it
                        // ends on the last store that has coordinates.
                        this.googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.0f))
                }
            }
        }
        // Kullanıcı konumu gelmişmise kullanıcının bulunduğu yere odaklansın
        if (lastLocation != null) {
            val latLng = LatLng(lastLocation?.latitude ?: 0.0, lastLocation?.longitude ?: 0.0)
            val cameraUpdateFactory = CameraUpdateFactory.newLatLngZoom(latLng, 10.0f)
            // isMyLocationEnabled needs one of the location permissions, so the method returns
            // before enabling it when neither is granted.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            this.googleMap?.isMyLocationEnabled = true
            // Jumps to the user's position, then animates the zoom to level 10.
            this.googleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            this.googleMap?.animateCamera(cameraUpdateFactory)
        }
        this.googleMap?.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: Marker) {
                if (storeList != null) {
                    for (storeItem in storeList!!) {
                        // The title is rebuilt with the same rule used when adding markers, so the
                        // marker can be matched back to its store.
                        if (marker.title == if (storeItem.branchOfficeName.length == 0) storeItem.neighbourhood else storeItem.branchOfficeName) {
                            val intent = Intent(activity, OurStoresDetailActivity::class.java)
                            IntentHelper.addObjectForKey(storeItem, "ourStoresItem")
                            startActivity(intent)
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs on each connect and on each 10-second reconnect. The coordinates go into AppConfig,
     * which updateDistances reads, and the adapter list is re-sorted only after showListView has
     * created an adapter.
     */
    override fun onConnected(bundle: Bundle?) {
        Logger.d(tag, "onConnected çalışıyor :")
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
        if (location != null) {
            try {
                AppConfig.instance.latitude = location.latitude
                AppConfig.instance.longitude = location.longitude
                lastLocation = location
                if (storeList != null && storeAdapter != null) {
                    val list: List<OurStoresItem.DataBean> = storeList ?: mutableListOf()
                    val updatedList = updateDistances(list)
                    storeAdapter?.updateList(updatedList)
                }
            } catch (e: Exception) {
                Logger.d(tag, e.message)
            }
        } else {
            // With no known location, lastLocation becomes null, and onMapReady then centres on
            // the stores instead.
            lastLocation = location
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Logger.d(tag, "onConnectionFailed " + connectionResult.errorMessage)
    }

    override fun onConnectionSuspended(i: Int) {
        Logger.d(tag, "onConnectionFailed$i")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addContentLayout(R.layout.activity_our_stores_layout)

        Analytics.logScreen("magazalar")

        // The permission request is started before the location client is built. Its callbacks are
        // what trigger fetchStores.
        requestLocationPermission()

        googleApiClient = GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
        setupToolbar()
        setupBackButton()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (permissionBuilder != null)
            // Forwarding lets PermissionHelper match request code 2 and run the deny or grant
            // action.
            permissionBuilder?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        Logger.d(tag, "onResume Çalıştı")
        // Paired with the disconnect in onStop.
        googleApiClient?.connect()
        // The null check keeps to one self-rescheduling loop. Each run reconnects the client,
        // which calls onConnected again, and then posts itself again 10000 ms later.
        if (refreshRunnable == null) {
            refreshRunnable = object : Runnable {
                override fun run() {
                    googleApiClient?.reconnect()
                    Logger.d(tag, "onResume Runnable tekrar çalışıyor.")
                    handler.postDelayed(refreshRunnable, 10000)
                }
            }
            handler.postDelayed(refreshRunnable, 10000)
        }
        super.onResume()
    }

    override fun onStop() {
        Logger.d(tag, "onStop Çalıştı")
        // Removing the callbacks and clearing the reference stops the loop and lets the next
        // onResume start a fresh one.
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable)
            refreshRunnable = null
        }
        googleApiClient?.disconnect()
        super.onStop()
    }

    /**
     * Implemented in showListView and set on StoreBranchAdapter to open the detail screen for a
     * tapped row.
     */
    interface OnStoreClickListener {
        fun onStoreClick(item: OurStoresItem.DataBean)
    }
}
