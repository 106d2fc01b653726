/*
 * Shows a dialog fragment for a MessageAlertUiModel, binding the model into the inflated layout
 * and wiring two action buttons. Factory.create builds a new dialog, while getOrCreate reuses an
 * existing one by rebinding its model, which needs that dialog's view to exist already. A click
 * dismisses the dialog and then forwards onPositive or onNegative to the action listener, and
 * onDismiss notifies the optional dismiss listener. If no model is present when the view is
 * created, the dialog logs this and dismisses itself.
 */
package app.ui.alert

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.databinding.MessageAlertBinding
import com.zalririx.common.model.MessageAlertUiModel
import app.ui.focus.FocusBackgroundListener
import app.ui.focus.FocusTargets
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import logging.Logger

/**
 * The fragment framework recreates the dialog through the no-argument constructor. The model is
 * not saved, so a recreated dialog reaches onCreateView without one and dismisses itself.
 */
class MessageAlertDialog() : DialogFragment() {

    private lateinit var binding: MessageAlertBinding

    private var messageAlertUiModel: MessageAlertUiModel? = null

    private var actionListener: MessageAlertListener? = null

    private var dismissListener: (() -> Unit)? = null

    constructor(messageAlertUiModel: MessageAlertUiModel) : this() {
        this.messageAlertUiModel = messageAlertUiModel
    }

    fun setActionListener(actionListener: MessageAlertListener) {
        this.actionListener = actionListener
    }

    fun setDismissListener(dismissListener: (() -> Unit)?) {
        this.dismissListener = dismissListener
    }

    /**
     * Requires onCreateView to have run first, because binding is lateinit and throws if it is
     * read before it is set.
     */
    fun updateUiModel(messageAlertUiModel: MessageAlertUiModel) {
        this.messageAlertUiModel = messageAlertUiModel
        binding.setModel(messageAlertUiModel)
    }

    /**
     * When the icon gives no drawable, the button's current background goes to the focus listener
     * instead.
     */
    private fun styleButton(view: View, background: Drawable?) {
        val resources = view.resources
        view.onFocusChangeListener = FocusBackgroundListener(
            resources,
            background ?: view.background,
            FocusTargets.DialogButton
        )
        ViewCompat.setAccessibilityDelegate(view, ButtonAccessibilityDelegate())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MessageAlertBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        // The elvis branch runs only when no model was supplied: it logs, then dismisses, and no
        // click listeners are set.
        messageAlertUiModel?.also { model ->
            binding.setModel(model)
            // The secondary button maps to onPositive and the primary button to onNegative.
            binding.secondaryAction.setOnClickListener { view -> onPositiveClick(this, view) }
            binding.primaryAction.setOnClickListener { view -> onNegativeClick(this, view) }
            styleButton(binding.primaryAction, model.primaryActionIcon.toDrawable(binding.primaryAction.context))
            styleButton(binding.secondaryAction, model.secondaryActionIcon.toDrawable(binding.secondaryAction.context))
        } ?: Logger.info("Auto-dismissing MessageAlertDialog as it was not initialised with a proper UI model.")
            .also { dismiss() }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    companion object Factory {

        fun create(messageAlertUiModel: MessageAlertUiModel): MessageAlertDialog {
            return MessageAlertDialog(messageAlertUiModel)
        }

        fun getOrCreate(
            dialog: MessageAlertDialog?,
            messageAlertUiModel: MessageAlertUiModel
        ): MessageAlertDialog {
            return dialog?.apply { updateUiModel(messageAlertUiModel) }
                ?: create(messageAlertUiModel)
        }

        /**
         * Dismisses first and then calls the listener; with no listener set, the click only closes
         * the dialog.
         */
        private fun onPositiveClick(dialog: MessageAlertDialog, view: View) {
            dialog.dismiss()
            dialog.actionListener?.onPositive()
        }

        private fun onNegativeClick(dialog: MessageAlertDialog, view: View) {
            dialog.dismiss()
            dialog.actionListener?.onNegative()
        }

        fun find(fragmentManager: FragmentManager): MessageAlertDialog? {
            // Returns null when no fragment has this tag; a fragment of another type under the
            // same tag makes the cast throw ClassCastException.
            return fragmentManager.findFragmentByTag("MessageAlertDialog") as MessageAlertDialog?
        }

    }

    /**
     * Reports the host to accessibility services as a Button, whatever its actual view class.
     */
    class ButtonAccessibilityDelegate : AccessibilityDelegateCompat() {

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = Button::class.java.name
        }
    }
}
