package app.navigation

import androidx.annotation.StringRes

/** The actions a screen puts in its toolbar menu, each a title and what a tap does. */
class NavigationItems(val items: List<Item>) {
    class Item(val id: Int, @StringRes val title: Int, val onClick: () -> Unit)
}
