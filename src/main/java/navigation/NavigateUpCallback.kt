package navigation

import android.app.Activity
import androidx.navigation.ui.AppBarConfiguration

/** Up from a screen's first destination leaves the screen. */
class NavigateUpCallback(private val activity: Activity) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        activity.finish()
        return true
    }
}
