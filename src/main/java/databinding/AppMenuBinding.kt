/*
 * Inflates the menu row layout and wraps its LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.zalririx.android.R

/** Binding of app_menu: the row that holds a menu's item buttons (app.menu2.AppMenuInflater). */
class AppMenuBinding private constructor(private val root: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AppMenuBinding {
            // Always inflated unattached and then added by hand, so the returned root is the row
            // itself rather than the parent; with a null parent nothing is attached.
            val view = inflater.inflate(R.layout.app_menu, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(view)
            return AppMenuBinding(view)
        }
    }
}
