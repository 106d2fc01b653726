/*
 * Wraps a human comparator and breaks its ties by last name.
 */
package companion

import com.zalririx.common.domain.model.Traveler
import java.util.Comparator

internal class HumanTieBreakComparator(
    private val comparator: Comparator<Traveler.Human>,
) : Comparator<Traveler.Human> {

    override fun compare(
        o1: Traveler.Human,
        o2: Traveler.Human
    ): Int {
        val compare = comparator.compare(o1, o2)
        return if (compare == 0) {
            // Uses natural String order rather than a locale collator; compareValues puts a null
            // lastName before any non-null one.
            compareValues(o1.lastName, o2.lastName)
        } else {
            compare
        }
    }
}
