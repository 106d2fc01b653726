package regionlist

import com.zalririx.androidkit.region.list.RegionListFragment

/**
 * What RegionListFragmentBase casts the app's component to.
 */
interface RegionListComponent {
    fun injectRegionListFragment(fragment: RegionListFragment)
}
