/*
 * Orders humans by firstName alone via the supplied string comparator; equal first names yield
 * zero, leaving ties to a wrapping comparator.
 */
package companion

import com.zalririx.common.domain.model.Traveler
import java.util.Comparator

internal class HumanComparator(
    private val comparator: Comparator<String?>,
) : Comparator<Traveler.Human> {

    override fun compare(
        o1: Traveler.Human,
        o2: Traveler.Human
    ): Int {
        return comparator.compare(o1.firstName, o2.firstName)
    }
}
