package ui.util

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Stateless; each call reads the Resources configuration passed in.
 */
object KeyboardUtils {
    // True when a hardware keyboard is present and exposed
    fun isHardKeyboardHidden(resources: Resources) =
        resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
}

/** Whether a hardware keyboard is present and exposed (see [KeyboardUtils.isHardKeyboardHidden]). */
val Resources.isHardKeyboardHidden: Boolean
    get() = KeyboardUtils.isHardKeyboardHidden(this)
