package lifecycle

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

/** The lifecycle owner (an activity) that [context] is or wraps. */
fun findLifecycleOwner(context: Context): LifecycleOwner {
    var current: Context? = context
    while (current != null) {
        if (current is LifecycleOwner) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    throw IllegalStateException("No lifecycle owner for $context")
}
