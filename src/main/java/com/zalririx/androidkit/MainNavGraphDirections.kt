/*
 * Builds NavDirections for the main graph's global actions. Actions with no extras are
 * ActionOnlyNavDirections; the others use a private data class that pairs the action id with a
 * Bundle holding the keys each destination reads. Both companion actions share one builder, and
 * the overview passes the List entry point.
 */
package com.zalririx.androidkit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalririx.companions.domain.model.CompanionsActivityEntryPoint
import java.io.Serializable
import com.zalririx.android.R as AppR

/** The main graph's global actions (R.xml.main_nav): the screens the travel screen opens, with the extras each reads. */
object MainNavGraphDirections {
    /**
     * Implements NavDirections with its constructor properties alone, so navigation reads the
     * action id and the Bundle straight from it.
     */
    private data class WithArguments(override val actionId: Int, override val arguments: Bundle) : NavDirections

    private fun companions(entryPoint: CompanionsActivityEntryPoint): NavDirections =
        WithArguments(AppR.id.actionToCompanions, Bundle().apply {
            // The entry point is put as a Parcelable when it is one, and otherwise cast to
            // Serializable, so an entry point that is neither throws ClassCastException here.
            if (entryPoint is Parcelable) putParcelable("companionEntryPoint", entryPoint)
            else putSerializable("companionEntryPoint", entryPoint as Serializable)
        })

    fun actionToMitaVioSettings(): NavDirections = ActionOnlyNavDirections(AppR.id.actionToMitaVioSettings)

    fun actionToPaymentProfile(): NavDirections = ActionOnlyNavDirections(AppR.id.actionToPaymentProfile)

    fun actionToCompanionsOverview(): NavDirections = companions(CompanionsActivityEntryPoint.List)

    fun actionToCompanions(entryPoint: CompanionsActivityEntryPoint): NavDirections = companions(entryPoint)

    fun actionToJourneyOverview(fromCheckoutWarning: Boolean): NavDirections =
        WithArguments(AppR.id.actionToJourneyOverview, Bundle().apply { putBoolean("fromCheckoutWarning", fromCheckoutWarning) })

    fun actionToBannerDetails(): NavDirections = ActionOnlyNavDirections(AppR.id.actionToBannerDetails)

    fun actionToSettings(destination: Int): NavDirections =
        WithArguments(AppR.id.actionToSettings, Bundle().apply { putInt("destination", destination) })

    fun actionToConsent(): NavDirections = ActionOnlyNavDirections(AppR.id.actionToConsent)

    fun actionToInformation(url: String, title: String): NavDirections =
        WithArguments(AppR.id.actionToInformation, Bundle().apply {
            putString("url", url)
            putString("title", title)
        })
}
