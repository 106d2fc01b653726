/*
 * Carries the zone picker's arguments through a Bundle. toBundle writes the form and zones under
 * "form" and "zones", and fromBundle reads them back under the same keys, so the two must change
 * together.
 */
package com.zalririx.androidkit.settings.ticket.pass.zone

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassZoneUiModel as Zone

/** The zone picker's arguments: the pass editor's form and the zones of its tariff. */
data class PassZonesArgs(val form: PassForm, val zones: Array<Zone>) : NavArgs {
    fun toBundle() = Bundle().apply {
        putParcelable("form", form)
        putParcelableArray("zones", zones)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PassZonesArgs {
            bundle.classLoader = PassZonesArgs::class.java.classLoader
            // A missing "form" throws IllegalArgumentException, while a missing "zones" gives an
            // empty array; any element that is not a zone fails its cast.
            @Suppress("DEPRECATION")
            return PassZonesArgs(
                bundle.getParcelable<PassForm>("form") ?: throw IllegalArgumentException("Required argument \"form\" is missing"),
                bundle.getParcelableArray("zones").orEmpty().map { it as Zone }.toTypedArray(),
            )
        }
    }
}
