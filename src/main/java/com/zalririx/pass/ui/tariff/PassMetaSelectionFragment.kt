/*
 * Lists the pass meta options for the tariff carried in the pass form from the navigation
 * arguments and moves on once one is emitted. onCreateView binds the layout, observes passMetas
 * and then loads with that tariff. Each emitted meta is put into a copy of the form and handed to
 * PassNavigator together with the registration flag from the activity intent.
 */
package com.zalririx.pass.ui.tariff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.common.adapter.PassAdapter
import com.zalririx.androidkit.common.navigation.PassNavigator
import com.zalririx.androidkit.databinding.TariffSelectionBinding
import com.zalririx.pass.ui.PassNavigationArgs
import com.zalririx.pass.ui.model.PassMetaUiModel as PassMeta
import app.pass.ui.PassFragmentArgs as PassMetaSelectionFragmentArgs

class PassMetaSelectionFragment : Fragment() {

    private val viewModel by viewModels<PassMetaSelectionViewModel>()
    private val args by navArgs<PassMetaSelectionFragmentArgs>()
    private val adapter = PassAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = TariffSelectionBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.recyclerView.adapter = adapter

        // Every emission, including one redelivered to a recreated view, triggers a new
        // navigation.
        viewModel.passMetas.observe(viewLifecycleOwner, Observer {
            showPassForm(it)
        })

        viewModel.load(args.passForm.tariff)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun showPassForm(meta: PassMeta) {
        // copy swaps only passMeta and leaves the form held in args as it was.
        val form = args.passForm.copy(passMeta = meta)
        // This falls back to false when the fragment is detached or the intent lacks the extra.
        val fromRegistration = activity?.intent?.getBooleanExtra("from_registration", false) ?: false
        PassNavigator.navigate(this, PassNavigationArgs.Args(form, fromRegistration))
    }
}
