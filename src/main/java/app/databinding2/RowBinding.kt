package app.databinding2

import android.view.View
import androidx.databinding.ViewDataBinding

/** A plain binding of a list row to one view model: [show] fills the row's views from it once it is set. */
abstract class RowBinding<M : Any>(root: View) : ViewDataBinding(null, root, 0) {
    init {
        setRootTag(root) // the binding of its root, which ViewDataBinding reads when the root is attached again
    }

    private var dirty = true

    var viewModel: M? = null
        set(value) {
            field = value
            invalidateAll()
        }

    protected abstract fun show(model: M)

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun executeBindings() {
        dirty = false
        viewModel?.let(::show)
    }
}
