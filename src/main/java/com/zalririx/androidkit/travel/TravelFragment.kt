package com.zalririx.androidkit.travel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

class TravelFragment : Fragment() {

    private val model: TravelModel by viewModels()

    private var _fragmentView: View? = null

    private var _dialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = FrameLayout(requireContext())
        _fragmentView = fragmentView
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ends updates when the view is destroyed, so a
        // recreated view registers its observer afresh without duplicates.
        model.isOnline.observe(viewLifecycleOwner) { isOnline ->
            if (isOnline) {
                model.clearNoInternetError()
            } else {
                model.notifyNoInternetIfTicketBooked()
            }
        }
        model.setOnAppFeedListClick(::goToAppFeedList)

        // A new dialog is built for each view, since it belongs to this view's context.
        val dialog = AlertDialog.Builder(requireContext()).create()
        _dialog = dialog
        // Shows or hides the dialog whenever the model asks for it
        model.observeDialogVisible(viewLifecycleOwner, dialog::setVisible)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the dialog reference so it does not outlive the view.
        _dialog = null
    }

    private fun goToAppFeedList() {
        model.onAppFeedListRequested()
    }
}
