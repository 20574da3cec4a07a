/*
 * Screen that lists product features: it sets the title, logs the screen view, and fills a
 * vertical RecyclerView. The data is a list that the caller stores in IntentHelper under
 * "product_detail_filter_list".
 */
package com.velvania.shopper.app_modules.product_detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvania.mado.R
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.model.data.ProductDetailFilterItem
import com.velvania.shopper.util.IntentHelper

class ProductDetailFilterActivity : SimpleActionBarBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addContentLayout(R.layout.activity_product_detail_filter)

        Analytics.trackScreen("urun_filtreler")

        val pageTitle = getString(R.string.product_features)
        setActionBarTitle(pageTitle)

        // Any failure here, such as a missing or wrongly typed stored list, closes the screen
        // through onBackPressed instead of leaving it empty.
        try {
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
            val productDetailFilterItems = IntentHelper.getObjectForKey("product_detail_filter_list") as List<ProductDetailFilterItem>
            val adapter = ProductDetailFilterAdapter(productDetailFilterItems)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
        } catch (e: Exception) {
            onBackPressed()
        }
    }
}
