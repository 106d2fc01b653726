package repository

import app.errors.ConnectivityErrorDisplay
import app.errors.CredentialsErrorDisplay
import app.errors2.ErrorResult
import app.lab.JourneyStore
import app.messages.EntityDoesNotExistError
import app.messages.ValidationRequired
import app.messages.ServerError2
import app.ui.resumeIfActive
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.FirebasePushToken
import com.zalririx.common.domain.model.UserDetails
import com.zalririx.common.domain.model.UserDetailsUpdate
import com.zalririx.sdk.api.domains.user.UserDetails as SdkUserDetails
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import sdk.user.UserDetailsMapper
import sdk.user.UserDetailsUpdateMapper
import timber.log.Timber

/**
 * The signed-in user's details from the SDK's user service; the last ones read are kept for
 * synchronous readers such as the community selector.
 */
class UserDetailsRepository(
    private val journeyStore: JourneyStore,
    private val mapper: UserDetailsMapper,
    private val updateMapper: UserDetailsUpdateMapper = UserDetailsUpdateMapper(),
) {
    @Volatile
    private var lastUserDetails: UserDetails? = null

    suspend fun getUserDetails(): Result<UserDetails> =
        withUser { user ->
            suspendCancellableCoroutine { continuation ->
                user.getUserDetails(object : User.GetUserDetailsDispatcher, Failures<UserDetails>(continuation) {
                    override fun onResult(result: SdkUserDetails) {
                        val details = mapper.toUserDetails(result)
                        lastUserDetails = details
                        continuation.resumeIfActive(Result.success(details))
                    }
                })
            }
        }

    /** Saves [update] to the user's profile and hands back the details as stored; a missing name fails with a validation message. */
    suspend fun update(update: UserDetailsUpdate): Result<UserDetails> =
        withUser { user ->
            suspendCancellableCoroutine { continuation ->
                user.updateUserDetails(updateMapper.toSdkUpdate(update), object : User.SetUserDetailsDispatcher, Failures<UserDetails>(continuation) {
                    override fun onResult(result: SdkUserDetails) {
                        val details = mapper.toUserDetails(result)
                        lastUserDetails = details
                        continuation.resumeIfActive(Result.success(details))
                    }

                    override fun onFirstOrLastNameMissing() =
                        continuation.resumeIfActive(Result.failure(ErrorResult(ValidationRequired())))
                })
            }
        }

    /** The user's details as last read or saved; null before any were. */
    fun lastKnownUserDetails(): UserDetails? = lastUserDetails

    /** Whether the user's details have been read. */
    fun hasUserDetails(): Boolean = lastUserDetails != null

    /**
     * Whether the user is logged into a journey now (the SDK has a tracker under way): the ticket tab's only reader
     * locks the travel class, pass choice and smart stop while it holds, and shows them for a signed-in user otherwise.
     */
    fun isLoggedIn(): Boolean = journeyStore.hasActiveTracker()

    /** The community the user registered in, as last read; null before the details are read. */
    fun userCommunityId(): CommunityId? = lastUserDetails?.originalCommunity

    /** Saves [communityId] as the user's original community (POST v1/users/me/originalCommunity). */
    suspend fun saveCommunity(communityId: CommunityId): Result<Unit> =
        withUser { user ->
            suspendCancellableCoroutine { continuation ->
                user.setOriginalCommunity(
                    CommunityIdRest(communityId.value),
                    object : User.SetOriginalCommunityDispatcher, Failures<Unit>(continuation) {
                        override fun onResult(result: Unit) {
                            lastUserDetails = lastUserDetails?.copy(originalCommunity = communityId)
                            continuation.resumeIfActive(Result.success(Unit))
                        }
                    },
                )
            }
        }

    /**
     * Hands the device's push token to the backend for the signed-in user; the SDK sends it in the
     * background. With nobody signed in nothing is sent.
     */
    fun send(token: FirebasePushToken) {
        val user = runBlocking { journeyStore.validTripResults().first() }.getOrNull()?.user ?: return
        user.updatePushNotificationToken(
            PushToken(token.token, PUSH_PLATFORM),
            object : DispatcherWithAuthedApiCall {
                override fun onAuthError() = Timber.w("Push token refused: not signed in")
                override fun onServerError() = Timber.w("Push token not sent: server error")
                override fun onNetworkError(e: IOException) = Timber.w(e, "Push token not sent")
                override fun onUnknownError(cause: Exception) = Timber.w(cause, "Push token not sent")
            },
        )
    }

    private suspend fun <T> withUser(call: suspend (User) -> T): Result<T> {
        val session = journeyStore.validTripResults().first().getOrElse { return Result.failure(it) }
            ?: return Result.failure(ErrorResult(CredentialsErrorDisplay()))
        return runCatching { call(session.user) }
    }

    /** The failures every user call shares, each as a failed result. */
    private abstract class Failures<T>(private val continuation: CancellableContinuation<T>) :
        DispatcherWithAuthedApiCall, Dispatcher.NotFound {
        override fun onAuthError() = continuation.resumeIfActive(Result.failure(ErrorResult(CredentialsErrorDisplay())))

        override fun onServerError() = continuation.resumeIfActive(Result.failure(ErrorResult(ServerError2())))

        override fun onNetworkError(e: IOException) =
            continuation.resumeIfActive(Result.failure(ErrorResult(ConnectivityErrorDisplay())))

        override fun onUnknownError(cause: Exception) = continuation.resumeIfActive(Result.failure(cause))

        override fun onNotFound() = continuation.resumeIfActive(Result.failure(ErrorResult(EntityDoesNotExistError())))
    }

    private companion object {
        /** The push platform that issues the app's tokens. */
        const val PUSH_PLATFORM = "fcm"
    }
}
