package com.zalririx.common.list.model

import app.ui.list.FilterableListAdapter
import app.ui.list.ListItemModel

/**
 * A list row that a [FilterableListAdapter] keeps when [predicate] matches the typed text.
 */
open class FilterableListItemModel(
    data: Any,
    viewType: Int,
    private val predicate: FilterableListAdapter.FilterPredicate,
    onClick: ((Any) -> Unit)? = null,
) : ListItemModel(data, viewType, onClick), FilterableListAdapter.FilterPredicate by predicate
