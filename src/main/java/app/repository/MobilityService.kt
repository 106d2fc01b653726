package app.repository

import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassHolder

/** The passes of the user and of the user's companions, kept on the backend; [PassRepository] implements it. */
interface MobilityService {
    /** Creates [pass] for [holder]; the result is the pass as saved, with its id. */
    suspend fun savePass(pass: Pass, holder: PassHolder): Result<Pass>

    /** Deletes the pass [passId] of [holder]. */
    suspend fun deletePass(passId: String, holder: PassHolder): Result<Unit>
}
