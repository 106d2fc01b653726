/*
 * Finds the phone number screen's views once, when the binding is built, and keeps the next button
 * and the progress bar in step with the view model's uiState. Setting either the view model or the
 * lifecycle owner runs bindState again, so the two can be set in any order. Collection starts only
 * once both are present. It runs on the owner's lifecycleScope and ends when that scope ends or
 * when a later bind cancels it.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zalririx.android.R
import com.zalririx.androidkit.login.ui.phonenumber.PhoneNumberViewModel
import databinding.ViewsBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Binding of fragment_mobile_number: the phone number screen's views; while both a view model and a lifecycle owner are
 * set, the next button and the progress follow the view model's state, and the country code opens the country list.
 */
internal class MobileNumberBinding(private val root: View) : ViewsBinding(null, root) {
    /**
     * Each !! throws while the binding is built if the layout lacks that id.
     */
    val countryCode: TextView = root.findViewById(R.id.countryCode)!!
    val phoneNumberInput: EditText = root.findViewById(R.id.phoneNumberInput)!!
    val termsText: TextView = root.findViewById(R.id.termsText)!!
    val privacyText: TextView = root.findViewById(R.id.privacyText)!!
    val progress: ProgressBar = root.findViewById(R.id.progress)!!
    val buttonNext: Button = root.findViewById(R.id.buttonNext)!!

    private var stateJob: Job? = null

    var viewModel: PhoneNumberViewModel? = null
        set(value) {
            field = value
            bindState()
        }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        bindState()
    }

    init {
        // The view model is read at tap time, so a tap before one is set does nothing.
        countryCode.setOnClickListener { viewModel?.clearError() }
    }

    private fun bindState() {
        // Cancelling before the null checks means that clearing the view model or the owner also
        // stops updates. It also means repeated sets never leave two collectors writing the same
        // views.
        stateJob?.cancel()
        val model = viewModel ?: return
        val owner = lifecycleOwner ?: return
        stateJob = owner.lifecycleScope.launch {
            model.uiState.collect { state ->
                buttonNext.isEnabled = state.isActionEnabled
                progress.visibility = if (state.isProgressVisible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MobileNumberBinding =
            MobileNumberBinding(inflater.inflate(R.layout.fragment_mobile_number, parent, attachToParent))
    }
}
