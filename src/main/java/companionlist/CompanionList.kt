package companionlist

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.R
import com.zalririx.companions.ui.list.model.MenuStyle

/**
 * The add-companion menu of a companions toolbar: one choice per type the menu style offers; a chosen type goes to
 * [createItem]. [context], [rootView] and [isPaddingEnabled] are the toolbar's host.
 */
class CompanionList(
    val context: Context,
    val rootView: ViewGroup?,
    val isPaddingEnabled: Boolean,
    private val menuStyleProvider: () -> MenuStyle,
    private val createItem: (CompanionType) -> Unit,
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.companion_add_menu, menu)
        val types = menuStyleProvider().types
        TYPES.forEach { (id, type) -> menu.findItem(id)?.isVisible = type in types }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val type = TYPES[menuItem.itemId] ?: return false
        createItem(type)
        return true
    }

    private companion object {
        val TYPES = mapOf(
            R.id.menu_add_human to CompanionType.HUMAN,
            R.id.menu_add_dog to CompanionType.DOG,
            R.id.menu_add_bike to CompanionType.BIKE,
        )
    }
}
