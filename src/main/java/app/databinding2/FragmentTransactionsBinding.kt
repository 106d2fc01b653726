package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.android.R
import transactions.ui.TransactionHistoryViewModel

/** Binding of fragment_transaction: the payments list and its empty-list text; nothing in it follows the view model. */
class FragmentTransactionsBinding(root: View) : ViewDataBinding(null, root, 0) {
    init {
        setRootTag(root) // the binding of its root, which ViewDataBinding reads when the root is attached again
    }

    val transactionsContainer: ViewGroup = root.findViewById(R.id.transactionsContainer)!!
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)!!
    val textviewNoHistory: TextView = root.findViewById(R.id.textviewNoHistory)!!
    var viewModel: TransactionHistoryViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    override fun executeBindings() {}

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentTransactionsBinding(inflater.inflate(R.layout.fragment_transaction, parent, attachToParent))
    }
}
