package com.zalririx.androidkit.settings.ticket.pass.tariff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.common.adapter.PassAdapter
import com.zalririx.androidkit.common.navigation.PassNavigator
import com.zalririx.androidkit.databinding.TariffSelectionBinding
import com.zalririx.androidkit.sdk.domain.pass.PassMeta
import com.zalririx.androidkit.settings.ticket.pass.PassForm
import com.zalririx.androidkit.settings.ticket.pass.PassNavigationArgs
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class PassMetaSelectionFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<PassMetaSelectionViewModel> { viewModelFactory }
    private val args by navArgs<PassMetaSelectionFragmentArgs>()
    private val adapter = PassAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = TariffSelectionBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.recyclerView.adapter = adapter

        // Observed with the view lifecycle, so the observer is removed when the view is destroyed;
        // every emitted PassMeta opens the pass form.
        viewModel.passMetas.observe(viewLifecycleOwner, Observer {
            showPassForm(it)
        })

        // The observer is attached first, so the result of this load is delivered to it.
        viewModel.load(args.passId)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun showPassForm(meta: PassMeta) {
        val form = PassForm(args.passId, meta, false)
        // False when the fragment has no activity or the launching intent lacks the extra.
        val fromRegistration = activity?.intent?.getBooleanExtra("from_registration", false) ?: false
        PassNavigator.navigate(this, PassNavigationArgs.Args(form, fromRegistration))
    }
}
