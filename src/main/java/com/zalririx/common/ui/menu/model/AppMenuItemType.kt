package com.zalririx.common.ui.menu.model

/** A menu item's button: its title as text, or its icon. */
sealed class AppMenuItemType {
    object Text : AppMenuItemType()
    object Icon : AppMenuItemType()
}
