/*
 * Only callbacks are declared here and the view keeps no state of its own. The order in which the
 * calls arrive is set by the presenter.
 */
package com.velvania.shopper.app_modules.app_opening

/**
 * The opening screen as AppOpeningPresenter drives it: each step of the opening flow ends in one
 * of these calls. The implementer must also be a Context.
 */
interface AppOpeningView {
    fun navigateToMain()

    fun setWebAppMode(enabled: Boolean)

    fun showCountrySelection()

    fun showLanguageSelection()

    fun onLanguageSelected(language: String)

    fun showCurrencySelection()

    fun showInitError()
}
