package companion

import com.zalririx.common.domain.model.Traveler
import java.text.Collator
import java.util.Locale

internal class CompanionSorter(private val currentLocale: Locale) {
    /**
     * Travelers of any other type are dropped from the result. "Me", bikes and one-time guests
     * keep their input order. Names sort by the locale's collator, with null names last.
     */
    fun sortCompanions(companions: List<Traveler>): List<Traveler> {
        // 1. "me" (Traveler.User)
        val meTravelers = companions.filterIsInstance<Traveler.User>()
        
        // 2. other humans alphabetically (first name, then last name)
        val humans = companions.filterIsInstance<Traveler.Human>().sortedWith(
            HumanTieBreakComparator(HumanComparator(nullsLast(Collator.getInstance(currentLocale))))
        )
        
        // 3. pets (Traveler.Dog) alphabetically
        val pets = companions.filterIsInstance<Traveler.Dog>().sortedWith(
            DogComparator(nullsLast(Collator.getInstance(currentLocale)))
        )
        
        // 4. Bikes (Traveler.Bike)
        val bikes = companions.filterIsInstance<Traveler.Bike>()
        
        // 5. "temporary guests" (Traveler.OneTime)
        val temporaryGuests = companions.filterIsInstance<Traveler.OneTime>()
        
        // Combine all groups in the specified order
        return buildList {
            addAll(meTravelers)
            addAll(humans)
            addAll(pets)
            addAll(bikes)
            addAll(temporaryGuests)
        }
    }
}
