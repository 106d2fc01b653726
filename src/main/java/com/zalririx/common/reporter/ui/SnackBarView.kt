/*
 * Shows an error report either as a modal dialog or as an inline bar with an optional icon and a
 * clickable action label appended to the message. showReport picks the path from the display type
 * and message id, and bindMessage builds the bar's text. The bar is hidden by hideSnackBar, by
 * tapping the action, or by a report with no message. alertDialog is the one piece of shared
 * state: it stops a second dialog from opening while one is showing, and it is dismissed when the
 * view detaches.
 */
package com.zalririx.common.reporter.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.core.content.ContextCompat
import com.zalririx.common.R as CommonResources
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R as UiResources
import app.errors.ErrorDisplayModel
import app.ui.focus.FocusBackgroundListener
import logging.Logger

class SnackBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    private lateinit var snackBarContainer: LinearLayout
    private lateinit var snackBarClose: ImageButton
    private lateinit var snackBarText: TextView

    private var alertDialog: AlertDialog? = null

    init {
        initViews()
    }

    private fun initViews() {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(CommonResources.layout.snackbar, this).also {
            snackBarContainer = it.findViewById<LinearLayout>(CommonResources.id.snackbar_container)!!
            snackBarClose = it.findViewById<ImageButton>(CommonResources.id.snackbar_close)!!
            snackBarText = it.findViewById<TextView>(CommonResources.id.snackbar_text)!!
            // Without this movement method the ClickableSpan set in bindMessage would not receive
            // taps.
            snackBarText.movementMethod = LinkMovementMethod.getInstance()
        }
        alertDialog = null
        // The bar starts hidden and only appears once showReport gets a non-overlay report with a
        // message.
        snackBarContainer.visibility = GONE
    }

    internal fun showReport(report: ErrorDisplayModel) {
        Logger.i("Message: ${report.messageResId} type: ${report.displayType}")

        if (report.displayType == ErrorDisplayModel.DisplayType.Overlay) {
            snackBarContainer.visibility = GONE
            val activity = context as? AppCompatActivity
            // The dialog needs an AppCompatActivity that is at least STARTED; otherwise the
            // overlay report is dropped and the bar stays hidden.
            if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
                // a dialog that is still showing is never replaced
                if (alertDialog == null || alertDialog?.isShowing == false) {
                    val style = UiResources.style.AlertDialogStyle
                    alertDialog = AlertDialog.Builder(activity, style)
                        .setMessage(report.messageResId)
                        .setTitle(report.titleResId)
                        .setCancelable(report.isDismissible!!)
                        .setPositiveButton(
                            AppResourceIds.string.GenericOK
                        ) { dialog, which ->
                            onDialogConfirm(report, dialog, which)
                        }
                        .create()
                    alertDialog?.show()
                }
            }
        } else if (report.messageResId != 0) {
            snackBarContainer.visibility = VISIBLE

            // The colour is applied to this whole view, not just the container.
            setBackgroundColor(ContextCompat.getColor(context, report.backgroundColorRes))

            // With no icon the button cannot take focus, but it keeps whatever image it already
            // had.
            if (report.iconResId == 0) {
                snackBarClose.isFocusable = false
                snackBarClose.onFocusChangeListener = null
            } else {
                snackBarClose.isFocusable = true
                snackBarClose.setImageResource(report.iconResId)

                val background = snackBarClose.background
                // The listener receives the button's current background to work from when focus
                // changes.
                snackBarClose.onFocusChangeListener =
                    FocusBackgroundListener(this.resources, background)
            }

            bindMessage(report)
        } else {
            snackBarContainer.visibility = GONE
        }
    }

    private fun bindMessage(report: ErrorDisplayModel) {
        val text = context.getText(report.messageResId)
        val builder = SpannableStringBuilder(text)
        // The action label is appended after a single space, and only that label becomes
        // clickable.
        if (report.action?.labelRes != null) {
            builder.append(" ")
            val actionText = context.getString(report.action!!.labelRes)
            builder.append(actionText)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The bar is hidden before the action runs, so an action that shows a new
                    // report is not hidden by it.
                    hideSnackBar()
                    report.action?.run()
                }
            }
            // Flattening to a plain string drops any styling in the resource text before the span
            // is added.
            val ss = SpannableString(builder.toString())
            // makes last part clickable
            ss.setSpan(
                clickableSpan, text.length + 1, text.length + actionText.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            snackBarText.text = ss

        } else {
            snackBarText.text = builder.toString()
        }
    }

    private fun onDialogConfirm(report: ErrorDisplayModel, dialog: DialogInterface, which: Int) {
        // The action runs before the dialog closes, so it executes while the dialog is still
        // showing.
        report.action?.run()
        dialog.dismiss()
    }

    internal fun hideSnackBar() {
        snackBarContainer.visibility = GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismissing here keeps the dialog from outliving the window this view was attached to.
        alertDialog?.dismiss()
    }
}
