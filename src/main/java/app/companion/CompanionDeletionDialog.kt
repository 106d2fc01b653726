/*
 * Shows a confirmation alert before a companion is deleted and passes the user's choice to the
 * deletion view model. It reuses a dialog already held by the fragment manager or creates one with
 * the confirmation message. It then attaches fresh listeners on every call and shows the dialog
 * only if it is not yet added. The positive button confirms deletion of the given id. The negative
 * button and any other dismissal both call the view model's dismiss.
 */
package app.companion

import androidx.fragment.app.FragmentManager
import app.deletion.DeleteCompanionViewModel
import app.ui.alert.MessageAlertDialog
import app.ui.alert.MessageAlertListener
import com.zalririx.common.domain.model.CompanionId
import com.zalririx.companions.ui.deletion.model.CompanionDeletionConfirmationUiModel

internal class CompanionDeletionDialog {

    fun showDeletionDialog(
        companionDeletionViewModel: DeleteCompanionViewModel,
        companionId: String,
        fragmentManager: FragmentManager
    ) {
        val alertListener = object : MessageAlertListener {
            override fun onPositive() {
                companionDeletionViewModel.confirmDeletion(CompanionId(companionId))
            }

            override fun onNegative() {
                companionDeletionViewModel.dismiss()
            }
        }
        val dialog = MessageAlertDialog
            .getOrCreate(
                MessageAlertDialog.find(fragmentManager),
                CompanionDeletionConfirmationUiModel.messageOrDefault()
            )
        dialog.setActionListener(alertListener)
        // Despite the helper's name, closing the dialog any other way ends in the view model's
        // dismiss, not in a deletion.
        dialog.setDismissListener { confirmDeletion(companionDeletionViewModel) }
        // A dialog found already added still gets the new listeners above but is not shown a
        // second time.
        if (!dialog.isAdded) {
            dialog.show(fragmentManager, "MessageAlertDialog")
        }
    }

    private fun confirmDeletion(viewModel: DeleteCompanionViewModel) {
        viewModel.dismiss()
    }
}
