package app.companion

import androidx.fragment.app.FragmentManager
import app.deletion.DeleteCompanionViewModel
import app.ui.alert.MessageAlertDialog
import app.ui.alert.MessageAlertListener
import com.zalririx.companions.ui.deletion.model.CompanionDeletionConfirmationUiModel

class CompanionDeletionDialog {

    fun showDeletionDialog(
        companionDeletionViewModel: DeleteCompanionViewModel,
        companionId: String,
        fragmentManager: FragmentManager
    ) {
        val alertListener = object : MessageAlertListener {
            override fun onPositiveClick() {
                companionDeletionViewModel.confirmDeletion(companionId)
            }

            override fun onCancel() {
                companionDeletionViewModel.dismiss()
            }
        }
        val dialog = MessageAlertDialog.factory
            .getOrCreate(
                MessageAlertDialog.factory.find(fragmentManager),
                CompanionDeletionConfirmationUiModel.messageOrDefault()
            )
        dialog.setActionListener(alertListener)
        dialog.setDismissListener { confirmDeletion(companionDeletionViewModel) }
        if (!dialog.isAdded) {
            dialog.show(fragmentManager, "MessageAlertDialog")
        }
    }

    private fun confirmDeletion(viewModel: DeleteCompanionViewModel) {
        viewModel.dismiss()
    }
}
