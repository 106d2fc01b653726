/*
 * Turns domain passes into SDK passes and routes each save or delete by holder: a travel
 * companion's goes to the companion pass manager, and the user's goes to the user of the session
 * taken from the journey store. The user paths bridge the SDK's callback dispatchers into
 * suspending calls. Each named error callback becomes an IllegalStateException with a short
 * reason, while network and unknown errors pass through as they are. Saved SDK passes are mapped
 * back to domain passes.
 */
package app.repository

import app.lab.JourneyStore
import app.pass.DomainPassMapper
import app.pass.SdkPassMapper
import app.ui.resumeIfActive
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassHolder
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.companion.CompanionPassManager
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import com.zalririx.sdk.api.domains.pass.Pass as SdkPass

/** Saves passes through the SDK: the user's through the signed-in session, a companion's through the companion pass manager. */
internal class PassRepository(
    private val companionPassManager: CompanionPassManager,
    private val journeyStore: JourneyStore,
    private val sdkPassMapper: SdkPassMapper,
    private val domainPassMapper: DomainPassMapper,
) : MobilityService {
    override suspend fun savePass(pass: Pass, holder: PassHolder): Result<Pass> {
        // A pass the mapper cannot express as an SDK pass (null) fails before any call is made,
        // with the pass's class name in the message.
        val sdkPass = domainPassMapper.toSdkPass(pass)
            ?: return Result.failure(IllegalArgumentException("A ${pass::class.simpleName} cannot be created"))
        val saved = when (holder) {
            is PassHolder.TravelCompanion -> companionPassManager.createCompanionPass(holder.id, sdkPass)
            PassHolder.User -> createUserPass(sdkPass)
        }
        // Only a success is mapped; a failure keeps its exception.
        return saved.map(sdkPassMapper::toDomainPass)
    }

    override suspend fun deletePass(passId: String, holder: PassHolder): Result<Unit> = when (holder) {
        is PassHolder.TravelCompanion -> companionPassManager.deleteCompanionPass(holder.id, passId)
        PassHolder.User -> deleteUserPass(passId)
    }

    private suspend fun deleteUserPass(passId: String): Result<Unit> {
        // Only the first value of the store's flow is used: a failed value returns its exception,
        // and a null session fails as nobody signed in.
        val session = journeyStore.validTripResults().first().getOrElse { return Result.failure(it) }
            ?: return Result.failure(IllegalStateException("Nobody is signed in"))
        // runCatching turns anything the suspended call throws, cancellation included, into a
        // failed Result.
        return runCatching {
          suspendCancellableCoroutine<Unit> { continuation ->
            fun fail(reason: String) = continuation.resumeIfActive(Result.failure(IllegalStateException(reason)))
            session.user.deletePass(passId, object : User.DeletePassDispatcher {
                override fun onResult(result: Unit) = continuation.resumeIfActive(Result.success(Unit))
                override fun onNotFound() = fail("Not found")
                override fun onAuthError() = fail("Not signed in")
                override fun onServerError() = fail("Server error")
                // Network and unknown errors keep their own exception, so an IOException reaches
                // the caller unchanged, unlike the named cases, which all become
                // IllegalStateException.
                override fun onNetworkError(e: IOException) = continuation.resumeIfActive(Result.failure(e))
                override fun onUnknownError(cause: Exception) = continuation.resumeIfActive(Result.failure(cause))
            })
          }
        }
    }

    /**
     * Same session lookup and callback bridge as deleteUserPass, with the creation callbacks;
     * onResult gives back the pass as the SDK saved it.
     */
    private suspend fun createUserPass(pass: SdkPass): Result<SdkPass> {
        val session = journeyStore.validTripResults().first().getOrElse { return Result.failure(it) }
            ?: return Result.failure(IllegalStateException("Nobody is signed in"))
        return runCatching {
          suspendCancellableCoroutine<SdkPass> { continuation ->
            fun fail(reason: String) = continuation.resumeIfActive(Result.failure(IllegalStateException(reason)))
            session.user.createPass(pass, object : User.CreatePassDispatcher {
                override fun onResult(result: SdkPass) = continuation.resumeIfActive(Result.success(result))
                // Each rejection becomes an IllegalStateException whose message is the only thing
                // telling the cases apart.
                override fun onAlreadyExists() = fail("The pass already exists")
                override fun onPassActiveOnAnotherDevice() = fail("The pass is active on another device")
                override fun onPassCannotBeCreated() = fail("The pass cannot be created")
                override fun onPersonalDataNotMatchingCardData() = fail("Personal data do not match the card")
                override fun onZoneNotFound() = fail("Zone not found")
                override fun onNotFound() = fail("Not found")
                override fun onAuthError() = fail("Not signed in")
                override fun onServerError() = fail("Server error")
                override fun onNetworkError(e: IOException) = continuation.resumeIfActive(Result.failure(e))
                override fun onUnknownError(cause: Exception) = continuation.resumeIfActive(Result.failure(cause))
            })
          }
        }
    }
}
