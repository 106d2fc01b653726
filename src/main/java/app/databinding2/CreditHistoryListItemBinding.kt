/*
 * Shows one credit history item. setViewModel stores the model and schedules a rebind, and
 * executeBindings copies the model's current values into the four text views. The values are read
 * once per pass and nothing is registered for changes, so a later change in the model's data shows
 * only after setViewModel is called again.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.credithistory.CreditItemViewModel
import app.credithistory.setCreditItemReason
import app.credithistory.setDateText
import app.credithistory.setMoneyText
import com.zalririx.androidkit.R

/** Binding of credit_history_list_item: a credit item's description, date, reason and amount. */
class CreditHistoryListItemBinding(root: View) : ViewDataBinding(null, root, 0) {
    init {
        setRootTag(root) // the binding of its root, which ViewDataBinding reads when the root is attached again
    }

    private val title: TextView = root.findViewById(R.id.creditItemTitle)!!
    private val date: TextView = root.findViewById(R.id.creditItemDate)!!
    private val reason: TextView = root.findViewById(R.id.creditItemDotDescription)!!
    private val amount: TextView = root.findViewById(R.id.creditItemAmount)!!
    private var viewModel: CreditItemViewModel? = null
    /**
     * True until the first executeBindings, so hasPendingBindings reports work before the first
     * bind.
     */
    private var dirty = true

    fun setViewModel(viewModel: CreditItemViewModel?) {
        this.viewModel = viewModel
        invalidateAll()
    }

    /**
     * Always false: the model reaches this binding only through setViewModel, not by variable id.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    /**
     * The flag is cleared before the null check, so with no model the pass counts as done and the
     * views keep their old text.
     */
    override fun executeBindings() {
        dirty = false
        val model = viewModel ?: return
        title.text = model.getDescription().value
        setDateText(date, model.getTimestamp().value)
        // With no type, the reason view is not touched and keeps whatever it showed before.
        model.getType().value?.let { setCreditItemReason(reason, it) }
        setMoneyText(amount, model.getAmount().value, model.getCurrency().value)
        amount.contentDescription = model.getPriceDescription()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CreditHistoryListItemBinding(inflater.inflate(R.layout.credit_history_list_item, parent, attachToParent))
    }
}
