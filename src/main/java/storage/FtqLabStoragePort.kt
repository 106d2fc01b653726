package storage

import com.zalririx.common.sdk.domain.model.ZalririxLabExperiment
import com.zalririx.common.sdk.domain.model.application.AppDomain
import com.zalririx.sdk.api.domains.Instant

/** Where the joined lab experiment is kept between app starts, with the time it was last fetched. */
interface FtqLabStoragePort {
    /** Stores the experiment (null stores none) and marks it fetched now. */
    suspend fun save(experiment: ZalririxLabExperiment?)

    suspend fun getExperiment(): ZalririxLabExperiment?

    suspend fun getLastFetchedAt(): Instant?

    suspend fun clear()

    /** The app domain of the stored experiment, or null without one. */
    suspend fun appDomainName(): AppDomain?
}
