/*
 * Orders Community objects by name alone, handing each pair of names to the injected string
 * comparator.
 */
package app.communities.selector

import com.zalririx.common.domain.model.Community

internal class CommunityComparator(private val comparator: Comparator<String>) :
    Comparator<Community> {
    override fun compare(first: Community, second: Community): Int {
        return comparator.compare(first.name, second.name)
    }
}
