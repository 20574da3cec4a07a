/*
 * Shows the detail screen for one store branch, taken from IntentHelper under the key
 * "ourStoresItem". onCreate binds the views in setupToolbar, then fills and shows or hides them
 * from the branch data in updateViews, then attaches the dial and open-location click listeners.
 * The map and location button appear only when neither coordinate is 0.0. In that case the map
 * fragment is loaded asynchronously and onMapReady places a marker and moves the camera.
 */
package com.velvania.shopper.app_modules.store_branches

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.velvania.mado.R
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.model.OurStoresItem
import com.velvania.shopper.util.IntentHelper

class OurStoresDetailActivity : SimpleActionBarBaseActivity(), OnMapReadyCallback {
    private var title: TextView? = null
    private var address: TextView? = null
    private var district: TextView? = null
    private var city: TextView? = null
    private var country: TextView? = null
    private var line1: TextView? = null
    private var line2: TextView? = null
    private var callText: TextView? = null
    private var openLocationButton: TextView? = null

    private var googleMap: GoogleMap? = null
    /**
     * Set in updateViews and read there to choose between loading the map and just hiding the
     * progress bar.
     */
    private var hasLocation = false
    /**
     * Starts as an empty bean and is replaced in onCreate before any view is filled.
     */
    private var storeItem: OurStoresItem.DataBean? = OurStoresItem.DataBean()

    private var mapLayout: RelativeLayout? = null
    private var callLayout: RelativeLayout? = null
    private var openLocationLayout: RelativeLayout? = null
    private var addressLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addContentLayout(R.layout.activity_our_stores_detail_activity)
        Analytics.tracker.trackScreen("magaza_detay")
        showProgressBar()
        // This must run before updateViews, and setupToolbar must bind the views first, or every
        // safe call on the view fields would do nothing.
        storeItem = IntentHelper.getObjectForKey("ourStoresItem") as OurStoresItem.DataBean
        setupToolbar()
        updateViews()
        setupBackButton()
    }

    private fun setupBackButton() {
        callLayout?.setOnClickListener {
            // Opens the dialer with the number prefilled rather than placing the call directly.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeItem?.tel1))
            startActivity(intent)
        }

        openLocationLayout?.setOnClickListener {
            val lat = storeItem?.latitude
            val lon = storeItem?.longitude
            // Use the neighbourhood as the label when the branch name is empty
            val label = if (storeItem?.branchOfficeName?.isEmpty() == true) storeItem?.neighbourhood else storeItem?.branchOfficeName
            // Builds a geo URI with a labelled pin at zoom 16; for latitude 41.0, longitude 29.0
            // and label "Main Branch" the result is
            // "geo:41.0,29.0?q=41.0%2C29.0(Main%20Branch)&z=16".
            val uriBegin = "geo:$lat,$lon"
            val query = "$lat,$lon($label)"
            // Uri.encode escapes the comma and spaces but keeps the parentheses that delimit the
            // label.
            val encodedQuery = Uri.encode(query)
            val uriString = "$uriBegin?q=$encodedQuery&z=16"
            val uri = Uri.parse(uriString)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    private fun setupToolbar() {
        setCustomActionBar("", true)

        title = findViewById<View>(R.id.title) as TextView
        address = findViewById<View>(R.id.address) as TextView
        callText = findViewById<View>(R.id.call) as TextView
        openLocationButton = findViewById<View>(R.id.open_location_button) as TextView
        mapLayout = findViewById<View>(R.id.map_layout) as RelativeLayout
        district = findViewById<View>(R.id.district) as TextView
        city = findViewById<View>(R.id.city) as TextView
        country = findViewById<View>(R.id.country) as TextView
        line1 = findViewById<View>(R.id.line1) as TextView
        line2 = findViewById<View>(R.id.line2) as TextView
        callLayout = findViewById<View>(R.id.call_layout) as RelativeLayout
        openLocationLayout = findViewById<View>(R.id.open_locatin_button_layout) as RelativeLayout
        addressLayout = findViewById<View>(R.id.address_layout) as LinearLayout

        title?.typeface = AppFonts.titleFont()
        address?.typeface = AppFonts.textFont()
    }

    private fun updateViews() {
        if (storeItem != null) {
            val districtName = if (storeItem?.district != null) storeItem?.district else ""
            val cityName = if (storeItem?.city != null) storeItem?.city else ""
            val countryName = if (storeItem?.country != null) storeItem?.country else ""
            val addressText = if (storeItem?.address != null) storeItem?.address else ""

            // The call row is hidden only when tel1 is present and empty, so a null number leaves
            // it visible.
            callLayout?.visibility = if (storeItem?.tel1 != null && storeItem?.tel1!!.isEmpty()) View.GONE else View.VISIBLE
            // A coordinate of exactly 0.0 on either axis counts as no location, so latitude 41.0
            // with longitude 0.0 gives false.
            hasLocation = !(storeItem?.latitude == 0.0 || storeItem?.longitude == 0.0)
            openLocationLayout?.visibility = if (hasLocation) View.VISIBLE else View.GONE
            mapLayout?.visibility = if (hasLocation) View.VISIBLE else View.GONE
            line1?.visibility = if (districtName?.isEmpty() == true) View.GONE else View.VISIBLE
            line2?.visibility = if (cityName?.isEmpty() == true) View.GONE else View.VISIBLE
            district?.text = districtName
            city?.text = cityName
            country?.text = countryName
            // The address block is hidden only when district, city and country are all empty, and
            // nothing here makes it visible again.
            if (districtName?.isEmpty() == true && cityName?.isEmpty() == true && countryName?.isEmpty() == true) addressLayout?.visibility = View.GONE
            title?.text = if (storeItem?.branchOfficeName?.isEmpty() == true) storeItem?.neighbourhood else storeItem?.branchOfficeName
            // Either hides the address view or sets its text, never both.
            if (addressText == null || addressText.isEmpty()) address?.visibility = View.GONE else address?.text = addressText
            callText?.text = storeItem?.tel1

            // With a location, showMap hides the progress bar itself; otherwise it is hidden here.
            if (hasLocation) showMap()
            else hideProgressBar()
        } else {
            hideProgressBar()
        }
    }

    private fun showMap() {
        openLocationButton?.setText(R.string.get_directions)

        // If no fragment with this id exists, the safe call skips getMapAsync and onMapReady is
        // never called.
        var mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

        // This runs right after the map is requested, so the bar goes away before the map is
        // ready.
        hideProgressBar()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Falls back to 0.0 when the store data is missing.
        val latLng = LatLng(storeItem?.latitude ?: 0.0, storeItem?.longitude ?: 0.0)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 12f)

        if (this.googleMap != null) {
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            markerOptions.title(if (storeItem?.branchOfficeName?.isEmpty() == true) storeItem?.neighbourhood else storeItem?.branchOfficeName)
            this.googleMap?.addMarker(markerOptions)
        }

        // The camera jumps to the branch first, then the animation only changes the zoom to 12.
        this.googleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        this.googleMap?.animateCamera(cameraUpdate)
    }
}
