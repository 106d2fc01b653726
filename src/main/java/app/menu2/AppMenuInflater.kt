/*
 * Turns each item of an existing Menu into a custom button and installs it as that item's action
 * view. Text menus get a rounded text button, and icon menus get an icon button. The item's
 * content description, enabled state and visibility are copied onto the view. For a Single menu,
 * tapping any view sends its item to the callback. For a MultiChoice menu, the first item's view
 * opens a themed popup limited to the allowed ids, and popup picks go to the same callback. The
 * popup setup needs the action views assigned first, which inflateMenuItems does before calling
 * it.
 */
package app.menu2

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.children
import com.zalririx.common.ui.ButtonRounded
import com.zalririx.common.ui.IconButton
import com.zalririx.common.ui.R
import com.zalririx.common.ui.menu.model.AppMenuItemType
import com.zalririx.common.ui.menu.model.AppMenuType
import databinding.AppMenuBinding
import logging.Logger2

class AppMenuInflater {

    private fun showMultiChoicePopup(
        context: Context,
        item: MenuItem,
        choice: AppMenuType.MultiChoice,
        onMenuItemSelected: (MenuItem) -> Unit
    ) {
        // Without an action view there is nothing to anchor the popup to or to click, so no popup
        // is set up at all.
        val anchorView = item.actionView ?: return

        val popupMenu = PopupMenu(
            androidx.appcompat.view.ContextThemeWrapper(context, R.style.AppPopupMenu),
            anchorView
        )
        popupMenu.inflate(choice.menuRes)

        // Filter menu items
        val menu = popupMenu.menu
        // Items stay in the popup menu but are hidden unless their id is listed, e.g. resource
        // items a, b, c with visibleItemIds {a, c} show only a and c.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = choice.visibleItemIds.contains(item.itemId)
        }

        popupMenu.gravity = choice.gravity

        popupMenu.setOnMenuItemClickListener {
            onMenuItemSelected(it)
            // Returning true marks the click as handled.
            true
        }

        // The popup opens on each tap of the anchor, not right away, and this replaces any earlier
        // click listener on that view.
        anchorView.setOnClickListener { popupMenu.show() }
    }

    fun inflateMenuItems(
        context: Context,
        parent: ViewGroup?,
        menu: Menu,
        appMenuType: AppMenuType,
        onMenuItemSelected: (MenuItem) -> Unit
    ): Menu {
        // Views are added to this binding's root, and with attachToRoot false the parent only
        // supplies layout params.
        val binding = AppMenuBinding.inflate(LayoutInflater.from(context), parent, false)

        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            Logger2.log("Menu item: ${menuItem.title}")

            val view = when (appMenuType.itemType) {
                AppMenuItemType.Text -> ButtonRounded(
                    context = context,
                    defStyleRes = androidx.appcompat.R.style.Widget_AppCompat_Toolbar
                ).apply {
                    this.text = menuItem.title
                    this.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Menu)
                    this.setSupportAllCaps(true)
                    // Horizontal padding is spacing_ms on each side, with no vertical padding.
                    this.setPadding(context.resources.getDimensionPixelSize(R.dimen.spacing_ms), 0, context.resources.getDimensionPixelSize(R.dimen.spacing_ms), 0)
                    this.minWidth = 0
                }

                AppMenuItemType.Icon -> IconButton(
                    context,
                    null,
                    androidx.appcompat.R.style.Widget_AppCompat_Toolbar
                ).apply {
                    setImageDrawable(menuItem.icon)
                }
            }

            // Icon buttons get a fixed width of spacing_xxxxl, text buttons wrap their content,
            // and both wrap their height.
            val itemSize = when (appMenuType.itemType) {
                is AppMenuItemType.Icon -> context.resources.getDimensionPixelSize(R.dimen.spacing_xxxxl)
                else -> ViewGroup.LayoutParams.WRAP_CONTENT
            }

            view.layoutParams = ViewGroup.LayoutParams(itemSize, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.setBackgroundResource(R.drawable.transparent_rounded_ripple)

            view.contentDescription = menuItem.contentDescription
            view.isEnabled = menuItem.isEnabled
            // Hidden items become GONE so they take up no space.
            view.visibility = if (menuItem.isVisible) View.VISIBLE else View.GONE
            view.minimumWidth = 0
            binding.root.addView(view)
            // This view is what showMultiChoicePopup later anchors to for the first item.
            menuItem.actionView = view

            // MultiChoice views get no per-item listener here, only the popup on the first item.
            when (appMenuType) {
                is AppMenuType.Single ->
                    menuItem.actionView?.setOnClickListener {
                        onMenuItemSelected(menuItem)
                    }

                is AppMenuType.MultiChoice -> {
                }
            }
        }

        when (appMenuType) {
            is AppMenuType.Single -> {} // no special handling
            is AppMenuType.MultiChoice -> {
                // An empty menu has no first item, so no popup is set up.
                menu.children.firstOrNull()?.let { firstItem ->
                    showMultiChoicePopup(context, firstItem, appMenuType, onMenuItemSelected)
                }
            }
        }

        // The same menu instance is returned, with its items now carrying the new action views.
        return menu
    }
}
