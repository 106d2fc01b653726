/*
 * Groups travelers by type and joins the groups in a fixed order: user, human, dog, bike,
 * one-time. The human, dog and bike groups are sorted by fullName with a Collator for the given
 * locale, each through one of three identical comparators. A traveler whose type is none of these
 * five is left out of the result.
 */
package app.traveler

import com.zalririx.common.domain.model.TravelerDetails
import com.zalririx.common.domain.model.TravelerType
import java.text.Collator
import java.util.Locale

class TravelerSorter(
    private val currentLocale: Locale
) {

    /**
     * Orders travelers by type.
     * The main user's profile is placed at the top,
     * followed by humans, dogs and bikes, each sorted alphabetically,
     * and finally one-time travelers.
     */
    fun sortTravelers(companions: List<TravelerDetails>): List<TravelerDetails> {
        val userProfiles = companions.filter { it.travelerType == TravelerType.USER }
        // Collator compares by the locale's rules rather than by code point, and sortedWith is
        // stable, so equal names keep their input order.
        val humanProfiles = companions.filter { it.travelerType == TravelerType.HUMAN }
            .sortedWith(HumanNameComparator(Comparator<String>(Collator.getInstance(currentLocale)::compare)))
        val dogProfiles = companions.filter { it.travelerType == TravelerType.DOG }
            .sortedWith(DogNameComparator(Comparator<String>(Collator.getInstance(currentLocale)::compare)))
        val bikeProfiles = companions.filter { it.travelerType == TravelerType.BIKE }
            .sortedWith(BikeNameComparator(Comparator<String>(Collator.getInstance(currentLocale)::compare)))
        // User and one-time groups are not sorted and keep their input order.
        val oneTimeProfiles = companions.filter { it.travelerType == TravelerType.ONE_TIME }

        // Example: [one-time X, dog Rex, human Bo, user U, human Al] gives [U, Al, Bo, Rex, X].
        return userProfiles + humanProfiles + dogProfiles + bikeProfiles + oneTimeProfiles
    }

    /**
     * Compares two travelers by fullName alone, using the string comparator it is given.
     */
    class HumanNameComparator(
        private val nameComparator: Comparator<String>
    ) : Comparator<TravelerDetails> {
        override fun compare(
            a: TravelerDetails,
            b: TravelerDetails
        ): Int =
            nameComparator.compare(a.fullName, b.fullName)
    }

    class DogNameComparator(
        private val nameComparator: Comparator<String>
    ) : Comparator<TravelerDetails> {
        override fun compare(
            a: TravelerDetails,
            b: TravelerDetails
        ): Int =
            nameComparator.compare(a.fullName, b.fullName)
    }


    class BikeNameComparator(
        private val nameComparator: Comparator<String>
    ) : Comparator<TravelerDetails> {
        override fun compare(
            a: TravelerDetails,
            b: TravelerDetails
        ): Int =
            nameComparator.compare(a.fullName, b.fullName)
    }
}
