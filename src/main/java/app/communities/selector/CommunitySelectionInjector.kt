package app.communities.selector

import com.zalririx.communityselection.ui.CommunitySelectionActivity

/**
 * What CommunitySelectionActivityBase casts the app's component to.
 */
interface CommunitySelectionInjector {
    fun injectActivity(activity: CommunitySelectionActivity)
}
