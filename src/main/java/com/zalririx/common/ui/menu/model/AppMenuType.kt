package com.zalririx.common.ui.menu.model

/**
 * How a menu's items show (app.menu2.AppMenuInflater): each as its own button ([Single]), or the first one as the
 * anchor of a popup that offers the items of [MultiChoice.menuRes] whose ids are in [MultiChoice.visibleItemIds].
 */
sealed class AppMenuType {
    abstract val itemType: AppMenuItemType

    data class Single(override val itemType: AppMenuItemType) : AppMenuType()

    data class MultiChoice(
        override val itemType: AppMenuItemType,
        val menuRes: Int,
        val visibleItemIds: Set<Int>,
        val gravity: Int,
    ) : AppMenuType()
}
