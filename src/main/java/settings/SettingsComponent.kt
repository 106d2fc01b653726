package settings

import com.zalririx.androidkit.settings.SettingsActivity

/** Injects the settings screen; the app's graph implements it. */
interface SettingsComponent {
    fun injectSettingsActivity(activity: SettingsActivity)
}
