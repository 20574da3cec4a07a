package com.velvania.shopper

import android.content.ComponentName
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider

/**
 * The application under Robolectric (which takes a Test<Name> class beside the manifest's one by itself). A process
 * start attaches the manifest's providers before Application.onCreate; Robolectric does not, so they attach here:
 * Firebase's and Facebook's, which initialise their SDKs.
 */
class TestVelvaniaApplication : VelvaniaApplication() {
    override fun onCreate() {
        for (provider in listOf(FirebaseInitProvider(), FacebookInitProvider()))
            provider.attachInfo(this, packageManager.getProviderInfo(ComponentName(this, provider.javaClass), 0))
        super.onCreate()
    }
}
