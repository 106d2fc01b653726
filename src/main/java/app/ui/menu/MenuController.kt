package app.ui.menu

import android.content.res.Resources
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import app.navigation.NavigationItems

/** Puts a screen's navigation items in its toolbar menu, replacing what another screen left there. */
class MenuController {
    fun setupMenu(resources: Resources, toolbar: Toolbar, menuItems: NavigationItems?) {
        toolbar.menu.clear()
        menuItems?.items?.forEach { item ->
            toolbar.menu.add(Menu.NONE, item.id, Menu.NONE, resources.getString(item.title))
                .setOnMenuItemClickListener {
                    item.onClick()
                    true
                }
        }
    }
}
