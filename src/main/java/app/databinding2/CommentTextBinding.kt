/*
 * Shows one string as a comment row: the text property reads and writes the viewModel kept by
 * RowBinding, and show writes a given string into the root view.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalririx.androidkit.R

/** Binding of comment_text_item: one line of comment text in a list. */
class CommentTextBinding(root: View) : RowBinding<String>(root) {
    var text: String?
        get() = viewModel
        set(value) {
            viewModel = value
        }

    /**
     * The root is cast to TextView, so comment_text_item must have a TextView as its root or this
     * throws.
     */
    override fun show(model: String) {
        (root as TextView).text = model
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommentTextBinding(inflater.inflate(R.layout.comment_text_item, parent, attachToParent))
    }
}
