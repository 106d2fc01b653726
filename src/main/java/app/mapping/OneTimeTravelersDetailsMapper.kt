/*
 * Turns the one-time travelers in a list into one TravelerDetails entry per external type. Each
 * entry carries the size of its group and a plural display name looked up in the injected
 * Resources. Travelers of any other kind are dropped here.
 */
package app.mapping

import android.content.res.Resources
import logging.Logger
import com.zalririx.common.domain.model.TravelerDetails
import com.zalririx.common.domain.model.TravelerType
import com.zalririx.common.resources.R
import com.zalririx.sdk.api.services.tracking.domain.Traveller

class OneTimeTravelersDetailsMapper(private val resources: Resources) {

    // Groups one-time travelers by external type and counts each group
    fun mapOneTimeTravelers(travelers: List<Traveller>): List<TravelerDetails> =
        mutableListOf<TravelerDetails>().apply {
            // groupBy keeps the order in which each external type first appears, so the entries
            // come out in that order.
            travelers.filterIsInstance<Traveller.OneTime>().groupBy {
                it.externalType
            }.mapValues {
                // For example, three travelers typed rkrpAdult and one typed rkrpDog give the
                // counts 3 and 1. These counts pick the plural form and also become
                // oneTimeTypeCount.
                it.value.count()
            }.forEach { entry ->
                val key = entry.key
                val count = entry.value
                Logger.debug("Mapping traveler $key with count $count")
                // A type with no matching branch uses its raw key as the name, and a null key
                // throws NullPointerException at the !!.
                add(
                    TravelerDetails(
                        fullName = when (key) {
                            "rkrpAdult" -> resources.getQuantityString(R.plurals.TravelAuthorizationOneTimeAdultTravellerDisplayName, count)
                            "rkrpChild" -> resources.getQuantityString(R.plurals.TravelAuthorizationOneTimeChildTravellerDisplayName, count)
                            "rkrpBike" -> resources.getQuantityString(R.plurals.TravelAuthorizationOneTimeBikeTravellerDisplayName, count)
                            "rkrpDog" -> resources.getQuantityString(R.plurals.TravelAuthorizationOneTimeDogTravellerDisplayName, count)
                            else -> key!!
                        },
                        fareDisplayName = "",
                        travelerType = TravelerType.ONE_TIME,
                        oneTimeTypeCount = count,
                    )
                )
            }
        }
}
