package paging

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list that loads its items page by page (the paging library's). */
typealias PagedItems<T> = PagedList<T>

/** A list adapter over [PagedItems] (the paging library's). */
typealias PagedItemAdapter<T, VH> = PagedListAdapter<T, VH>
