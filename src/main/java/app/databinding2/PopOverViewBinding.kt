/*
 * Inflates the pop-over layout straight into a given parent and exposes its message, image and two
 * buttons.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zalririx.android.R

/** Binding of pop_over_view, the pop-over's content: its message, image and two buttons, merged into the parent. */
class PopOverViewBinding(val root: View) {
    val message: TextView = root.findViewById(R.id.message)!!
    val image: ImageView = root.findViewById(R.id.image)!!
    val primaryButton: Button = root.findViewById(R.id.primaryButton)!!
    val secondaryButton: Button = root.findViewById(R.id.secondaryButton)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): PopOverViewBinding {
            inflater.inflate(R.layout.pop_over_view, parent)
            // When a parent is given, inflate attaches the layout's views to it, so the parent
            // serves as the root and the four lookups search it. A missing id throws.
            return PopOverViewBinding(parent)
        }
    }
}
