package repository

import com.zalririx.common.domain.model.Info

/** The service info of the backend (`v2/info`). */
interface InfoRepository {
    suspend fun getInfo(): Result<Info>
}
