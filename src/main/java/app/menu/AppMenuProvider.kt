/*
 * Adapts a menu resource and an app menu type into an AndroidX MenuProvider. onCreateMenu inflates
 * the resource, lets the optional callback adjust the menu, then adds AppMenuInflater's items,
 * whose clicks go through onMenuItemSelected to the supplied action.
 */
package app.menu

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import app.menu2.AppMenuInflater
import com.zalririx.common.ui.menu.model.AppMenuType

class AppMenuProvider(
    private val context: Context,
    private val container: ViewGroup?,
    private val appMenuType: AppMenuType,
    private val menuResId: Int,
    private val onMenuInflated: ((Menu) -> Unit)? = null,
    private val menuItemAction: (MenuItem) -> Boolean
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        val appMenuInflater = AppMenuInflater()
        inflater.inflate(menuResId, menu)
        onMenuInflated?.invoke(menu)
        appMenuInflater.inflateMenuItems(context, container, menu, appMenuType) {
            onMenuItemSelected(it)
        }
    }

    /**
     * Returns the action's result; true tells the host that the click was handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = menuItemAction(menuItem)
}
