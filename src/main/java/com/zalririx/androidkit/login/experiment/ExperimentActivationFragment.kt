/*
 * Shows the activation code screen through data binding and moves the login on once activation
 * succeeds. The binding receives this fragment and its view model, so the layout can call
 * activate(), which starts activation in the view model. activationResult is observed for the
 * view's lifetime. Each result goes back through setResult, and on Success the login navigator is
 * asked to show the phone number screen.
 */
package com.zalririx.androidkit.login.experiment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.zalririx.androidkit.R
import com.zalririx.androidkit.databinding.FragmentActivationCodeBinding
import app.ui.BaseFragment
import dagger.hilt.internal.GeneratedComponentManager
import com.zalririx.androidkit.utils.resource.Resource
import com.zalririx.sdk.api.domains.lab.FtqLabExperiment
import javax.inject.Inject

class ExperimentActivationFragment : BaseFragment() {

    @Inject
    lateinit var experimentActivationViewModel: ExperimentActivationViewModel

    /**
     * Every result is stored, but only Success advances. If loginNavigator() returns null, nothing
     * navigates.
     */
    private val activationObserver = Observer<Resource> {
        experimentActivationViewModel.setResult(it)
        if (it is Resource.Success<*>)
            loginNavigator()?.showMobileNumber()
    }

    /**
     * Injection runs before super.onAttach, so the view model is set before onCreateView uses it.
     * The casts throw ClassCastException unless the application context and its generated
     * component have the expected types.
     */
    override fun onAttach(context: Context) {
        ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ExperimentActivationInjector)
            .injectExperimentActivationFragment(this)
        super.onAttach(context)
    }

    fun activate() {
        experimentActivationViewModel.startActivation()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val b = DataBindingUtil.inflate<FragmentActivationCodeBinding>(
            inflater, R.layout.fragment_activation_code, container, false
        ).apply {
            fragment = this@ExperimentActivationFragment
            viewModel = experimentActivationViewModel
            lifecycleOwner = viewLifecycleOwner
        }

        // Tying the observer to viewLifecycleOwner stops it when the view is destroyed, and a
        // recreated view registers it again against the new view lifecycle.
        experimentActivationViewModel.activationResult().observe(viewLifecycleOwner, activationObserver)
        return b.root
    }
}
