/*
 * Switches the JVM's default locale and the given context's resources to a language code such as
 * "tr", then returns a new context built on that configuration.
 */
package com.velvania.shopper.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies the app language chosen by the customer to a context's resources. */
object LocaleHelper {

    fun onAttach(context: Context, language: String): Context = setLocale(context, language)

    fun setLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        // Changes the default for the whole process, so any formatting or case mapping that uses
        // the default locale follows the app's language from here on.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }
}
