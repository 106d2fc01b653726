/*
 * Shows a SnackReport either as a modal AlertDialog or as an inline bar inside this layout, chosen
 * by the report's type. Construction inflates the bar layout and hides it. showReport then sends
 * Overlay reports to a dialog kept in the dialog field, and every other type to the inline bar,
 * whose text showMessage builds with an optional clickable action appended. The dialog field is
 * shared with onDetachedFromWindow, which dismisses any dialog still open when the view leaves its
 * window.
 */
package com.zalririx.androidkit.reporter.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.zalririx.androidkit.R
import com.zalririx.androidkit.report.SnackReport

// UI Components to expose a Snack.
class SnackBarView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Keeps the last overlay dialog so that a new Overlay report is dropped while it is still
     * showing, and so that it can be dismissed on detach.
     */
    private var dialog: AlertDialog? = null

    /**
     * Assigned in inflateLayout from init, so these are set before any public method runs.
     */
    lateinit var snackBarContainer: LinearLayout
    lateinit var snackBarText: TextView
    lateinit var snackBarClose: ImageButton

    init {
        inflateLayout()
    }

    private fun showMessage(
        report: SnackReport,
    ) {

        // report.message is a string resource id, and getText keeps any styling from the resource.
        val messageTextStr = context.getText(report.message)

        val messageComposed = SpannableStringBuilder(messageTextStr)

        // The action title is appended after a single space, and only that appended range becomes
        // clickable.
        if (report.action != null && report.action?.title != null) {
            messageComposed.append(" ")

            val actionTextStr = context.getString(report.action!!.title)
            messageComposed.append(actionTextStr)

            // A tap collapses the bar first, then runs the action.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    hide()
                    report.action?.perform()
                }
            }

            // Rebuilt from toString, so any styling from the message resource is lost and only the
            // action span is set.
            val spannedMessageComposed = SpannableString(messageComposed.toString())

            // The span starts past the message and its space. For example, a 10-character message
            // and a 5-character action give the range 11 to 16, which covers exactly the action
            // text.
            val beginIndex: Int = messageTextStr.length + 1
            val endIndex: Int = beginIndex + actionTextStr.length
            spannedMessageComposed.setSpan(
                clickableSpan,
                beginIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            snackBarText.text = spannedMessageComposed
        } else {
            snackBarText.text = messageComposed.toString()
        }
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(this.context)
        val layout = inflater.inflate(R.layout.snackbar, this)
        this.snackBarContainer = layout.findViewById(R.id.snackbar_container)
        this.snackBarClose = layout.findViewById(R.id.snackbar_close)
        this.snackBarText = layout.findViewById(R.id.snackbar_text)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        this.snackBarText.movementMethod = LinkMovementMethod.getInstance()

        dialog = null

        // The bar stays hidden until showReport displays a non-Overlay report with a message.
        snackBarContainer.visibility = View.GONE
    }

    /**
     * Handler for the positive button: it runs the report's action, if there is one, and then
     * closes the dialog.
     */
    private fun handleDialogOk(report: SnackReport, dialog: DialogInterface, which: Int) {
        report.action?.perform()
        dialog.dismiss()
    }

    fun hide() {
        snackBarContainer.visibility = View.GONE
    }

    fun showReport(
        report: SnackReport,
    ) {
        Log.d("SnackView", "Message: "+ report.message +" type: "+ report.type)
        when (report.type) {
            SnackReport.SnackType.Overlay -> {
                // An overlay first hides any inline bar that was showing.
                snackBarContainer.visibility = View.GONE

                val activity = context as? AppCompatActivity

                // A dialog is shown only when the context is an AppCompatActivity that is at least
                // STARTED. Otherwise the report is dropped.
                if (activity != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // A new dialog is built only if none exists yet, or if the last one is no
                    // longer showing. Any other overlay report is dropped.
                    if (dialog == null || (dialog != null && !dialog!!.isShowing)) {
                        // cancelable is force-unwrapped, so an Overlay report must carry a
                        // non-null cancelable or this throws.
                        dialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                            .setMessage(report.message)
                            .setTitle(report.title)
                            .setCancelable(report.cancelable!!)
                            .setPositiveButton(R.string.GenericOK) { dialog, which ->
                                handleDialogOk(
                                    report,
                                    dialog,
                                    which
                                )
                            }.create()
                        dialog?.show()
                    }
                }
            }

            else -> {
                // A message id of 0 means there is nothing to show, so the bar is hidden.
                if (report.message == 0) {
                    snackBarContainer.visibility = View.GONE
                } else {
                    snackBarContainer.visibility = View.VISIBLE
                    // backgroundColor is a color resource id, and it is applied to this whole view
                    // rather than only to the container.
                    setBackgroundColor(ContextCompat.getColor(context, report.backgroundColor))
                    // A closeIcon of 0 leaves the current close image in place.
                    if (report.closeIcon != 0) {
                        snackBarClose.setImageResource(report.closeIcon)
                    }
                    showMessage(report)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismisses an open dialog so it does not outlive this view's window.
        dialog?.dismiss()
    }
}
