/*
 * Shows the credit total of the credit history screen. executeBindings registers the view model's
 * total LiveData as local field 0 and writes its value through setTotalText. Each new total calls
 * onFieldChange, which marks the binding dirty and, by returning true, makes ViewDataBinding
 * schedule another pass. The list and the total container are only looked up here; nothing in this
 * class fills them.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.credithistory.CreditHistoryViewModel
import app.credithistory.setTotalText
import com.zalririx.androidkit.R

/** Binding of fragment_credit_history: the credit items and the community's credit total, which follows the view model. */
class FragmentCreditHistoryBinding(root: View) : ViewDataBinding(null, root, 1) {
    init {
        setRootTag(root) // the binding of its root, which ViewDataBinding reads when the root is attached again
    }

    val contentLayout: LinearLayout = root.findViewById(R.id.contentLayout)!!
    val historyRecyclerView: RecyclerView = root.findViewById(R.id.recycler_view_credit_history)!!
    val creditHistoryTotalAmountContainer: View = root.findViewById(R.id.creditHistoryTotalAmountContainer)!!
    private val creditHistoryTotalAmount: TextView = root.findViewById(R.id.creditHistoryTotalAmount)!!
    private var viewModel: CreditHistoryViewModel? = null
    private var dirty = true

    fun setViewModel(viewModel: CreditHistoryViewModel?) {
        this.viewModel = viewModel
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * Example: the total changes from 10 to 12. This marks the binding dirty, and the next pass
     * writes 12 into the total view.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun executeBindings() {
        // The flag is cleared before the null check, so with no model nothing is registered and
        // the total keeps its old text.
        dirty = false
        val model = viewModel ?: return
        // ViewDataBinding observes a registered LiveData only while a lifecycle owner is set on
        // the binding. Without an owner, the total is written once, but later values do not
        // trigger a rebind.
        updateLiveDataRegistration(0, model.total)
        setTotalText(creditHistoryTotalAmount, model.total.value)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentCreditHistoryBinding(inflater.inflate(R.layout.fragment_credit_history, parent, attachToParent))
    }
}
