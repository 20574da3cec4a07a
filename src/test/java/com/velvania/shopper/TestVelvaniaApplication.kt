/*
 * Runs the app's own startup under Robolectric only after resetting Firebase's registry of apps
 * and attaching the Firebase and Facebook init providers, in that order, to this application.
 */
package com.velvania.shopper

import android.content.ComponentName
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider

/**
 * The application under Robolectric (which takes a Test<Name> class beside the manifest's one by itself). A process
 * start attaches the manifest's providers before Application.onCreate; Robolectric does not, so they attach here:
 * Firebase's and Facebook's, which initialise their SDKs. Each test's application gets its own FirebaseApp, as a new
 * process does (the first one's would keep its context, preferences and topic queue for the whole run).
 */
class TestVelvaniaApplication : VelvaniaApplication() {
    override fun onCreate() {
        FirebaseApp.clearInstancesForTest()
        for (provider in listOf(FirebaseInitProvider(), FacebookInitProvider()))
            // getProviderInfo throws NameNotFoundException for a provider absent from the merged
            // manifest, which would fail the application's start.
            provider.attachInfo(this, packageManager.getProviderInfo(ComponentName(this, provider.javaClass), 0))
        super.onCreate()
    }
}
