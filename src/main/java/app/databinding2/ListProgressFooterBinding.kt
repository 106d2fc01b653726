package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import com.zalririx.androidkit.R

/** Binding of list_progress_footer: a list's last row, a progress bar shown while more items load. */
class ListProgressFooterBinding(root: View) : ViewDataBinding(null, root, 0) {
    init {
        setRootTag(root) // the binding of its root, which ViewDataBinding reads when the root is attached again
    }

    private val progressBar: ProgressBar = root.findViewById(R.id.progressBar)!!
    private var isLoading = false
    private var dirty = true

    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun executeBindings() {
        dirty = false
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ListProgressFooterBinding(inflater.inflate(R.layout.list_progress_footer, parent, attachToParent))
    }
}
