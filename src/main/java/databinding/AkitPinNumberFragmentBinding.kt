/*
 * Looks up the PIN input and its button once at construction and wires both the button and the
 * keyboard's done action to one confirm path. The caller sets fragment and viewModel after
 * inflate; until fragment is set, confirming does nothing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.editor.setOnActionDone
import com.zalririx.android.R
import com.zalririx.androidkit.login.ui.pinnumber.PinNumberFragment
import com.zalririx.androidkit.login.ui.pinnumber.PinNumberViewModel

/**
 * Binding of fragment_pin_number_settings: the code input and its confirm button, which (like the keyboard's done
 * action) hand the entered code to the fragment's confirm callback.
 */
internal class AkitPinNumberFragmentBinding(private val root: View) : ViewsBinding(null, root) {
    /**
     * Each !! throws at construction if the layout lacks that id.
     */
    val pinInput: EditText = root.findViewById(R.id.pinInput)!!
    val confirmButton: Button = root.findViewById(R.id.confirmButton)!!

    var viewModel: PinNumberViewModel? = null
    var fragment: PinNumberFragment? = null

    init {
        confirmButton.setOnClickListener { confirm() }
        pinInput.setOnActionDone { confirm() }
    }

    private fun confirm() {
        // Reads the text at the moment of the tap; with no fragment or no callback set, the code
        // is dropped.
        fragment?.confirmPinCallback?.invoke(pinInput.text.toString())
    }

    override fun getRoot(): View = root

    companion object {
        /**
         * attachToParent goes straight to the inflater, so the view joins parent only when it is
         * true.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AkitPinNumberFragmentBinding =
            AkitPinNumberFragmentBinding(inflater.inflate(R.layout.fragment_pin_number_settings, parent, attachToParent))
    }
}
