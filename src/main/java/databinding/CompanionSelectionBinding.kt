/*
 * Looks up the selection sheet's views once and gives the list its layout manager at construction,
 * so an adapter can be attached straight away.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalririx.companions.R

/** Binding of fragment_companions_selection: the sheet's toolbar, its companion list (one row under the other), the empty text and the snackbars' anchor. */
class CompanionSelectionBinding private constructor(private val root: View) : ViewBinding {
    val toolbarCompanionSelection: Toolbar = root.requireViewById(R.id.toolbar_companion_selection)
    val companionListView: RecyclerView = root.requireViewById<RecyclerView>(R.id.companionsList).apply {
        layoutManager = LinearLayoutManager(root.context)
    }
    /**
     * Both the empty text and the snackbar anchor are looked up whether or not the list has rows.
     */
    val emptyStateView: View = root.requireViewById(R.id.textview_companion_selection_empty_description)
    val snackbarAnchor: View = root.requireViewById(R.id.container)

    override fun getRoot(): View = root

    companion object {
        /**
         * Inflated with no parent and left unattached, so the root's layout params are not
         * resolved against a parent and the caller places the root.
         */
        fun inflate(inflater: LayoutInflater) = CompanionSelectionBinding(inflater.inflate(R.layout.fragment_companions_selection, null, false))
    }
}
