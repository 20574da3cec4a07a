/*
 * The list view is created in code rather than from a layout. The adapter is given the contact
 * list that AppSettings holds when onCreate runs.
 */
package com.velvania.shopper.app_modules.app_info

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvania.mado.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.base.SimpleActionBarBaseActivity

/**
 * Lists the shop's contact information that the init settings brought, one row per contact.
 */
class ContactUsActivity : SimpleActionBarBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomActionBar(getString(R.string.contact_us))

        val recyclerView = RecyclerView(this)
        // LinearLayoutManager defaults to a vertical list.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ContactListAdapter(AppSettings.contactInformationList)
        addContentView(recyclerView)
    }
}
