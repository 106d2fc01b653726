/*
 * Orders dogs by petName alone through the supplied string comparator, whose null and collation
 * rules decide every result.
 */
package companion

import com.zalririx.common.domain.model.Traveler
import java.util.Comparator

internal class DogComparator(
    private val comparator: Comparator<String?>,
) : Comparator<Traveler.Dog> {

    override fun compare(
        o1: Traveler.Dog,
        o2: Traveler.Dog
    ): Int {
        return comparator.compare(o1.petName, o2.petName)
    }
}
