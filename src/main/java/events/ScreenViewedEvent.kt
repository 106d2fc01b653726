package events

import screens.ScreenName

/** The user saw [screenName]. */
data class ScreenViewedEvent(val screenName: ScreenName)
