package com.zalririx.androidkit.settings.account

import app.navigation.Destination
import app.navigation.Route2

sealed class AccountSettingsNavigation : Destination() {
    /**
     * The only subtype; it always resolves to Route2.Instance.
     */
    object NoNavigation : AccountSettingsNavigation() {
        override fun getRoute(): Route2 = Route2.Instance
    }
}
