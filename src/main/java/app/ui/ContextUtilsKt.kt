package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import logging.Logger

/**
 * Returns the application's label as defined in its manifest/resources.
 *
 * Reads the application's [android.content.pm.ApplicationInfo] via
 * [PackageManager.getApplicationInfo] with [PackageManager.GET_META_DATA].
 *
 * @receiver any [Context].
 * @return the user-facing application name.
 * @throws PackageManager.NameNotFoundException if the package info cannot be found.
 */
internal fun Context.getAppName(): CharSequence {
    val pm = packageManager
    val ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    // getApplicationLabel falls back to the package name when no label is set.
    return pm.getApplicationLabel(ai)
}

/**
 * Resolves a color resource to its integer value, safely.
 *
 * Delegates to [ContextCompat.getColor]. If [colorRes] is not found, logs the
 * exception and returns [Color.BLACK] instead of throwing.
 *
 * @param colorRes The color resource ID (`R.color.*`).
 * @return ARGB color value, or [Color.BLACK] if resolution fails.
 */
internal fun Context.getColorOrBlack(colorRes: Int): Int {
    return try {
        ContextCompat.getColor(this, colorRes)
    } catch (e: Resources.NotFoundException) {
        Logger.error(
            e, "Color resource with id $colorRes not found, returning Color.BLACK"
        )
        Color.BLACK
    }
}

/**
 * Hides the soft keyboard shown over the given [view], if any.
 *
 * Uses [InputMethodManager.hideSoftInputFromWindow] with the view's window
 * token. If the IME service is unavailable, the call safely no-ops.
 *
 * @receiver A context required to obtain the [InputMethodManager].
 * @param view Any view currently attached to the focused window.
 */
fun Context.hideKeyboard(view: View) {
    // If the service is unavailable, imm is null and the call below is skipped.
    val imm = getSystemService(InputMethodManager::class.java)
    // A detached view has a null window token, and then nothing is hidden. Flags 0 means the
    // keyboard is hidden even if it was shown explicitly.
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}
