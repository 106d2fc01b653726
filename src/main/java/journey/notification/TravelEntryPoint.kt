package journey.notification

import com.zalririx.androidkit.travel.TravelFragment

/** Injects the travel screen (TravelFragmentBase casts the app's graph to it on attach). */
interface TravelEntryPoint {
    fun injectTravelFragment(fragment: TravelFragment)
}
