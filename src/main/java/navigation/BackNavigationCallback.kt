package navigation

import android.app.Activity
import androidx.navigation.ui.AppBarConfiguration

/** Up from the start of a screen's graph closes the screen. */
class BackNavigationCallback(private val activity: Activity) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        activity.finish()
        return true
    }
}
