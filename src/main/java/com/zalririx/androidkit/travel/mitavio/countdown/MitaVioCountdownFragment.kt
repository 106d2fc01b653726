/*
 * Shows a countdown as a dialog with skip and stop buttons and forwards each tap to the fragment
 * that opened it. The view model comes from the injected factory and is bound to the layout. It is
 * started in onCreateView with the countdown arguments from navigation and resumed on every
 * onResume. The listener is taken from the target fragment in onAttach. If that fragment does not
 * implement CountdownActionListener, the cast error is logged and the buttons notify no one.
 */
package com.zalririx.androidkit.travel.mitavio.countdown

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.databinding.FragmentMitaVioCountdownBinding
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

class MitaVioCountdownFragment : DaggerDialogFragment() {

    /**
     * Callbacks the target fragment implements to learn which of the two buttons was pressed.
     */
    interface CountdownActionListener {
        fun onCountdownSkipped()
        fun onCountdownStopped()

    }

    private lateinit var binding: FragmentMitaVioCountdownBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: MitaVioCountdownViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Stays null when the cast in onAttach fails, and the safe calls below then skip the callback.
     */
    private var listener: CountdownActionListener? = null

    private val navArgs: MitaVioCountdownFragmentArgs by navArgs()

    /**
     * Skip only notifies the listener and leaves the dialog open.
     */
    private fun onFirstButtonClicked(view: View) {
        listener?.onCountdownSkipped()
    }

    /**
     * Stop notifies the listener first and then dismisses the dialog.
     */
    private fun onSecondButtonClicked(view: View) {
        listener?.onCountdownStopped()
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = targetFragment as CountdownActionListener
        } catch (e: ClassCastException) {
            Log.e("MitaVioCountdown", "CountdownActionListener not provided!", e)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a dialog without a title bar, with the platform Material minimum-width dialog
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog_MinWidth)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentMitaVioCountdownBinding.inflate(
                inflater, container, false
        )
        // Ties data-binding observation to the view's lifecycle rather than the fragment's, so
        // bound updates stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        binding.skipCountdownButton.setOnClickListener { onFirstButtonClicked(it) }
        binding.stopCountdownButton.setOnClickListener { onSecondButtonClicked(it) }

        // Runs each time the view is created, so a recreated view calls start again with the same
        // arguments.
        viewModel.start(navArgs.countdownArgs)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
