/*
 * One-method interface through which a graph receives an EasterEggActivity for injection.
 */
package eastereggdi

import com.zalririx.about.easteregg.ui.EasterEggActivity

interface EasterEggActivityInjector {
    fun injectEasterEggActivity(activity: EasterEggActivity)
}
