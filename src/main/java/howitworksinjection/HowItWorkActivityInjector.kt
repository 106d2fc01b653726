/*
 * One-method interface through which a graph receives a HowItWorkActivity for injection.
 */
package howitworksinjection

import com.zalririx.howitworks.ui.HowItWorkActivity

interface HowItWorkActivityInjector {
    fun injectHowItWorkActivity(activity: HowItWorkActivity)
}
