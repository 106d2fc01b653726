/*
 * Satisfies CommunityTransformer by returning the same Community instance unchanged.
 */
package app.community2

import com.zalririx.common.domain.model.Community

class PassThroughCommunityMapper : CommunityTransformer {
    override fun transform(community: Community): Community = community
}
