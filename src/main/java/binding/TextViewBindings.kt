package binding

import android.widget.TextView
import androidx.annotation.StringRes

/** Shows the string [resource], or no text when there is none. */
fun TextView.setTextResource(@StringRes resource: Int?) {
    text = resource?.let { context.getString(it) }
}
