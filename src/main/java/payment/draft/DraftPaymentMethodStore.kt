/*
 * Keeps at most one draft payment method in memory and reports each operation as a Result.
 */
package payment.draft

import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import payment.draft.domain.DraftPaymentRepository
import java.util.concurrent.atomic.AtomicReference

class DraftPaymentMethodStore : DraftPaymentRepository {
    private var draft = AtomicReference<DraftPaymentMethod>()

    override fun getDraft(): Result<DraftPaymentMethod> {
        // An empty reference yields a failure, so callers must set a draft first.
        return draft.get()?.let { draft ->
            Result.success(draft)
        } ?: run {
            Result.failure(Throwable("No draft created yet!"))
        }
    }

    override fun setDraft(parentPaymentProfile: DraftPaymentMethod): Result<Unit> {
        draft.set(parentPaymentProfile)
        return Result.success(Unit)
    }

    override fun clearDraft(): Result<Unit> {
        // Swaps in a fresh empty reference, so getDraft fails until setDraft runs again.
        draft = AtomicReference<DraftPaymentMethod>()
        return Result.success(Unit)
    }
}
