/*
 * Names each step of the delete flow: Idle, ConfirmDeletion carrying the id, Pending, then Done or
 * an Error that carries a display model.
 */
package app.deletion

import app.errors.ErrorDisplayModel
import com.zalririx.common.domain.model.CompanionId

sealed class DeletionState {
    object Idle : DeletionState()
    object Pending : DeletionState()
    data class Error(val report: ErrorDisplayModel) : DeletionState()
    data class ConfirmDeletion(val companionId: CompanionId) : DeletionState()
    object Done : DeletionState()
}
