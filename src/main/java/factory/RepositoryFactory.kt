/*
 * Builds the companion repositories behind their domain interfaces. createRepository wraps the
 * proxy's companionManager2 with the two mappers and the dispatcher provider, and
 * createTrackingRepository wraps the SDK tracking repository with an application coroutine scope.
 */
package factory

import app.coroutine.DispatcherProvider
import app.companion3.CompanionRepository
import data.CompanionTrackingRepository
import domain.CompanionRepositoryApi
import domain.CompanionTrackingRepositoryApi
import app.companion.map.CompanionDomainMapper
import app.companion.map.CompanionDraftMapper
import kotlinx.coroutines.CoroutineScope
import tracking.SdkTrackingRepository
import wrapper.SdkProxy

/**
 * Holds no state, so both methods return a new instance on every call.
 */
class RepositoryFactory {

    fun createRepository(
        sdkProxy: SdkProxy,
        domainDataMapper: CompanionDomainMapper,
        draftMapper: CompanionDraftMapper,
        dispatcherProvider: DispatcherProvider,
    ): CompanionRepositoryApi {
        return CompanionRepository(
            sdkProxy.companionManager2,
            domainDataMapper,
            draftMapper,
            dispatcherProvider
        )
    }

    fun createTrackingRepository(
        sdkTrackingRepository: SdkTrackingRepository,
        applicationScope: CoroutineScope
    ): CompanionTrackingRepositoryApi {
        return CompanionTrackingRepository(
            sdkTrackingRepository,
            applicationScope
        )
    }
}
