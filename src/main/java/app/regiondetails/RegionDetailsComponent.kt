package app.regiondetails

import com.zalririx.androidkit.region.details.RegionDetailsFragment

/**
 * What RegionDetailsFragmentBase casts the app's component to.
 */
interface RegionDetailsComponent {
    fun injectRegionDetailsFragment(fragment: RegionDetailsFragment)
}
