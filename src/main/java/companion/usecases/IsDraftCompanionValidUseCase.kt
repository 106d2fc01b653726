package companion.usecases

import com.zalririx.companions.domain.model.DraftCompanion

class IsDraftCompanionValidUseCase {
    /** A person needs a first and a last name, a dog or a bike a name; blanks do not count. */
    operator fun invoke(draft: DraftCompanion): Boolean = when (draft) {
        is DraftCompanion.Human -> draft.firstName.isNotBlank() && draft.lastName.isNotBlank()
        is DraftCompanion.Dog -> draft.displayName.isNotBlank()
        is DraftCompanion.Bike -> draft.displayName.isNotBlank()
    }
}
