/*
 * Wraps an inflated fragment_transaction_detail view as a data binding whose root is the
 * transaction list. The companion's inflate creates it, and the constructor casts the root. Every
 * binding hook does nothing, so callers fill the list through recyclerView themselves.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.transaction.TransactionViewModel
import com.zalririx.androidkit.R

/** Binding of fragment_transaction_detail: the list of a transaction's rows; nothing in it follows the view model. */
class TransactionDetailBinding(root: View) : ViewDataBinding(null, root, 0) {
    /**
     * The layout's root view must be a RecyclerView; any other root makes this cast throw
     * ClassCastException.
     */
    val recyclerView: RecyclerView = root as RecyclerView
    /**
     * Plain property that no binding code reads; it can only be assigned directly.
     */
    var viewModel: TransactionViewModel? = null

    /**
     * Rejects every variable id, so generic setVariable calls never reach viewModel.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    override fun executeBindings() {}

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TransactionDetailBinding(inflater.inflate(R.layout.fragment_transaction_detail, parent, attachToParent))
    }
}
