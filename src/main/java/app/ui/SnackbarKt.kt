package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.errors.ErrorDisplayModel
import com.zalririx.common.ui.R
import com.google.android.material.snackbar.Snackbar
import logging.Logger
import logging.ErrorReporter

/**
 * Creates a [Snackbar] from an [ErrorDisplayModel] attached to the activity's content view.
 *
 * Returns `null` if the content view is not found or if the snackbar could not be built.
 */
internal fun makeSnackbarForActivity(model: ErrorDisplayModel, activity: Activity): Snackbar? =
    activity.findViewById<View>(android.R.id.content)?.let { view -> makeSnackbar(model, view) }

/**
 * Builds a configured [Snackbar] on [view].
 *
 * Applies message text and duration (indefinite when the model has an action or is explicitly
 * non-dismissible, long otherwise), background color, optional action button, text style, and an
 * accessibility delegate that exposes a click action.
 *
 * Returns `null`, logs and reports the error with [ErrorReporter] if building the snackbar throws
 * an [IllegalArgumentException].
 *
 * @param model the display model describing the snackbar content
 * @param view the view the snackbar is made for
 * @return the configured snackbar, or `null` on error
 */
internal fun makeSnackbar(model: ErrorDisplayModel, view: View): Snackbar? {
    var snackbar: Snackbar? = null
    try {
        // An action or an explicit false keeps the snackbar up until it is dismissed. A null
        // isDismissible counts as dismissible and gets the long duration.
        val _duration =
            if (model.action != null || model.isDismissible == false) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
        snackbar = Snackbar.make(view, model.messageResId, _duration)
        val viewContext = view.context
        snackbar.applyBackground(model, viewContext)
        snackbar.applyAction(model, viewContext)
        snackbar.styleText(model, viewContext)
        // The accessibility click runs the same model action as the action button and then
        // dismisses.
        snackbar.setDismissAccessibility(model)
    } catch (throwable: IllegalArgumentException) {
        // Only IllegalArgumentException is caught, for example Snackbar.make finding no suitable
        // parent for the view. Other exceptions propagate to the caller.
        Logger.error(throwable, "makeSnackbar error")
        ErrorReporter().report(
            throwable, mapOf(
                "Category" to "Snackbar", "Report class name" to model::class.java.simpleName,
            )
        )
        // This discards a snackbar that was created but only partly configured, so a failure never
        // returns a half-styled instance.
        snackbar = null
    }
    return snackbar
}

/**
 * Adds a click accessibility action to the snackbar.
 *
 * Performing it runs the model's [ErrorDisplayModel.action], if present, and dismisses the snackbar.
 */
private fun Snackbar.setDismissAccessibility(model: ErrorDisplayModel) {
    ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View, info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Advertising ACTION_CLICK makes the whole snackbar activatable by accessibility
            // services, even when it has no action button.
            info.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
        }

        override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
            return when (action) {
                AccessibilityNodeInfoCompat.ACTION_CLICK -> {
                    // With no model action, the click only dismisses.
                    model.action?.run()
                    dismiss()
                    // Returning true reports the click as handled. Every other action goes to the
                    // default delegate.
                    true
                }

                else -> super.performAccessibilityAction(host, action, args)
            }
        }
    })
}

/**
 * Adds an action button defined by the model's [ErrorDisplayModel.action], if any.
 *
 * Uses the action's label resource and click handler, and the `grayscale_100` action text color.
 */
private fun Snackbar.applyAction(model: ErrorDisplayModel, context: Context) {
    model.action?.let {
        // The clicked view is ignored. Snackbar dismisses itself after an action click, so no
        // explicit dismiss is needed here.
        setAction(it.labelRes) { _ -> it.run() }
        setActionTextColor(context.getColorOrBlack(R.color.grayscale_100))
    }
}

/**
 * Sets the snackbar background to the model's [ErrorDisplayModel.backgroundColorRes],
 * resolved with the given [context].
 */
private fun Snackbar.applyBackground(model: ErrorDisplayModel, context: Context) {
    view.setBackgroundColor(context.getColorOrBlack(model.backgroundColorRes))
}

/**
 * Styles the snackbar text by setting a start drawable from
 * [ErrorDisplayModel.iconResId], a drawable padding of `spacing_s` and centered gravity on
 * the snackbar's text view.
 */
private fun Snackbar.styleText(model: ErrorDisplayModel, context: Context) {
    val textView = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) ?: return
    // Zero for the other positions leaves those drawables empty. An iconResId of 0 shows no icon
    // at all.
    textView.setCompoundDrawablesWithIntrinsicBounds(model.iconResId, 0, 0, 0)
    // getDimension returns pixels as a float, and toInt truncates, so 7.875px becomes 7.
    textView.compoundDrawablePadding = context.resources.getDimension(R.dimen.spacing_s).toInt()
    textView.gravity = Gravity.CENTER
}
