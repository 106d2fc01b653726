package companions.nav

import com.zalririx.companions.ui.CompanionsActivity

/** Injects the companions screen. */
interface CompanionsActivityComponent {
    fun injectCompanionsActivity(activity: CompanionsActivity)
}
