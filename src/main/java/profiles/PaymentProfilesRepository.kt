/*
 * Turns the SDK's callback-based UserPayments calls into suspend functions that return Result, and
 * maps SDK profiles and methods to the app's domain models. Each public call goes through call,
 * which first resolves UserPayments from the current authorized session. It then suspends until an
 * Answer dispatcher reports success, or a PaymentProfileException named after the error callback.
 * Some operations chain several calls: reordering reads the profiles first to build the new order,
 * and deleting a method is followed by a fresh read that returns the methods left.
 * UserPaymentProfile pairs a profile id with the user id from UserDetailsRepository.
 */
package profiles

import app.payment.mapping.PaymentMethodMapper
import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.PaymentBillingAccount
import com.zalririx.common.domain.model.PaymentMethod
import com.zalririx.common.domain.model.PaymentMethodExpiry
import com.zalririx.common.domain.model.PaymentMethodId
import com.zalririx.common.domain.model.PaymentProfile
import com.zalririx.common.domain.model.PaymentProfileId
import com.zalririx.common.domain.model.Timestamp
import com.zalririx.sdk.api.domains.user.payment.PayPalPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpirable
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId as SdkPaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft as SdkPaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType as SdkPaymentProviderType
import com.zalririx.common.sdk.domain.model.payment.PaymentMethodType as AliasType
import com.zalririx.payment.domain.model.AliasPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId as SdkPaymentProfileId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethod as SdkPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile as SdkPaymentProfile
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import repository.UserDetailsRepository

/** The signed-in user's payment profiles and methods, through the SDK's [UserPayments]. */
class PaymentProfilesRepository(
    private val sdkHolder: ZalririxSdkHolder,
    private val paymentMethodMapper: PaymentMethodMapper,
    private val userDetails: UserDetailsRepository,
) {
    /** A call the SDK refused: [reason] names the dispatcher answer (notFound, authError, ...). */
    class PaymentProfileException(val reason: String, cause: Throwable? = null) : Exception(reason, cause)

    /**
     * The auth state is read anew on each call, so a sign-out between calls fails the next one
     * with notSignedIn. The cast throws ClassCastException if the session user is not
     * UserPayments; call's runCatching turns that into a failed Result.
     */
    private fun userPayments(): UserPayments {
        val state = sdkHolder.sdkFlow.value.getCurrentAuthState()
        val session = (state as? AuthState.Authorized)?.session ?: throw PaymentProfileException("notSignedIn")
        return session.user as UserPayments
    }

    /** Answers every dispatcher's error callbacks by failing with the callback's name. */
    private open class Answer<T>(private val done: (Result<T>) -> Unit) :
        DispatcherWithAuthedApiCall, Dispatcher<T>, Dispatcher.NotFound {
        /**
         * Every callback ends in done, so whichever one the SDK invokes resumes call's
         * continuation; subclasses override only the callbacks whose outcome differs.
         */
        override fun onResult(result: T) = done(Result.success(result))
        fun fail(reason: String, cause: Throwable? = null) = done(Result.failure(PaymentProfileException(reason, cause)))
        override fun onNotFound() = fail("notFound")
        override fun onAuthError() = fail("authError")
        override fun onServerError() = fail("serverError")
        /**
         * Only network and unknown errors keep their exception as the cause; the other reasons
         * carry just the string.
         */
        override fun onNetworkError(e: IOException) = fail("networkError", e)
        override fun onUnknownError(cause: Exception) = fail("unknownError", cause)
    }

    /**
     * A missing session fails here without starting a request. The continuation is resumed only
     * while it is still active, so after cancellation, or on a second answer from the SDK, the
     * later result is dropped instead of throwing from a repeated resume.
     */
    private suspend fun <T> call(request: (UserPayments, (Result<T>) -> Unit) -> Unit): Result<T> =
        runCatching { userPayments() }.fold(
            onSuccess = { payments ->
                suspendCancellableCoroutine { continuation ->
                    request(payments) { if (continuation.isActive) continuation.resume(it) }
                }
            },
            onFailure = { Result.failure(it) },
        )

    suspend fun getPaymentProfiles(): Result<List<PaymentProfile>> = call<List<SdkPaymentProfile>> { payments, done ->
        payments.getPaymentProfiles(object : Answer<List<SdkPaymentProfile>>(done), UserPayments.GetPaymentProfilesDispatcher {})
    }.map { profiles -> profiles.map(::toDomain) }

    /** The profile the user pays with; null when none is active. */
    suspend fun getActivePaymentProfile(): Result<PaymentProfile?> = call<SdkPaymentProfile?> { payments, done ->
        payments.getActivePaymentProfile(object : Answer<SdkPaymentProfile?>(done), UserPayments.ActivePaymentProfileDispatcher {
            // Having no active profile is an expected answer, so notFound becomes success(null)
            // here instead of the notFound failure that Answer gives.
            override fun onNotFound() = done(Result.success(null))
        })
    }.map { it?.let(::toDomain) }

    /**
     * Returns the profile the SDK reports as now active, mapped to the domain model.
     */
    suspend fun setActivePaymentProfile(profileId: PaymentProfileId): Result<PaymentProfile> = call<SdkPaymentProfile> { payments, done ->
        payments.setActivePaymentProfile(
            SdkPaymentProfileId.create(profileId.value),
            object : Answer<SdkPaymentProfile>(done), UserPayments.ActivePaymentProfileDispatcher {},
        )
    }.map(::toDomain)

    /** A profile the user pays with and the signed-in user's id, by which MobilePay looks its user up. */
    data class UserPaymentProfile(val profileId: String, val userId: String)

    /** The active profile with the user's id; null when none is active. */
    suspend fun activePaymentProfile(): Result<UserPaymentProfile?> =
        getActivePaymentProfile().mapCatching { profile -> profile?.let { UserPaymentProfile(it.id.value, userId()) } }

    /** The user's first profile with the user's id; fails when the user has none. */
    suspend fun fetchPaymentProfile(): Result<UserPaymentProfile> =
        getPaymentProfiles().mapCatching { UserPaymentProfile(it.first().id.value, userId()) }

    /**
     * Throws when the user details fail to load. The mapCatching in both callers turns that into a
     * failed Result, and in fetchPaymentProfile it does the same for the NoSuchElementException
     * that first() throws on an empty profile list.
     */
    private suspend fun userId(): String = userDetails.getUserDetails().getOrThrow().id.value

    suspend fun createPaymentProfile(name: String, tags: Set<String>): Result<PaymentProfile> = call<SdkPaymentProfile> { payments, done ->
        payments.createPaymentProfile(name, tags, object : Answer<SdkPaymentProfile>(done), UserPayments.CreatePaymentProfileDispatcher {
            // A name clash is reported as alreadyExists, a reason the base Answer never produces.
            override fun onAlreadyExists() = fail("alreadyExists")
        })
    }.map(::toDomain)

    /** Registers on the profile a method the provider saved under an alias, of a type that needs no card details. */
    suspend fun createPaymentMethod(profileId: String, method: AliasPaymentMethod.Alias): Result<Unit> {
        // The provider type is mapped by constant name, so the app's enum and the SDK's enum must
        // share names; valueOf throws IllegalArgumentException for a name the SDK lacks.
        val provider = SdkPaymentProviderType.valueOf(method.paymentProviderType.name)
        // Only these six alias types have a draft; any other type fails with cardDetailsMissing
        // before the SDK is called.
        val draft = when (method.type) {
            AliasType.EASY_PAY -> SdkPaymentMethodDraft.EasyPay(method.alias, provider)
            AliasType.POST_FINANCE -> SdkPaymentMethodDraft.PostFinance(method.alias, provider)
            AliasType.BYJUNO -> SdkPaymentMethodDraft.Byjuno(method.alias, provider)
            AliasType.TWINT -> SdkPaymentMethodDraft.Twint(method.alias, provider)
            AliasType.SEPA_LASTSCHRIFT -> SdkPaymentMethodDraft.SepaLastschrift(method.alias, provider)
            AliasType.PAYPAL -> SdkPaymentMethodDraft.PayPal(method.alias, provider)
            else -> return Result.failure(PaymentProfileException("cardDetailsMissing"))
        }
        // The created method is dropped; callers only learn whether creation succeeded.
        return call<SdkPaymentMethod> { payments, done ->
            payments.createPaymentMethod(
                SdkPaymentProfileId.create(profileId), draft,
                object : Answer<SdkPaymentMethod>(done), UserPayments.CreatePaymentMethodDispatcher {
                    override fun onPaymentMethodRejected() = fail("paymentMethodRejected")
                },
            )
        }.map { }
    }

    /** Makes [methodId] the profile's first payment method; the others keep their order. */
    suspend fun updateProfile(profileId: PaymentProfileId, methodId: String): Result<List<PaymentMethod>> {
        // A failed read is returned as it is, and a profile id not in the list fails with notFound
        // without calling the SDK.
        val profile = getPaymentProfiles().getOrElse { return Result.failure(it) }.firstOrNull { it.id == profileId }
            ?: return Result.failure(PaymentProfileException("notFound"))
        // For methods [a, b, c] and methodId c, the order becomes [c, a, b]; the filter keeps
        // methodId from appearing twice.
        val ids = listOf(methodId) + profile.paymentMethods.map { it.id.value }.filter { it != methodId }
        return call<List<SdkPaymentMethod>> { payments, done ->
            payments.orderPaymentMethod(
                SdkPaymentProfileId.create(profileId.value),
                PaymentMethodsOrdering(ids.map { SdkPaymentMethodId.create(it) }),
                object : Answer<List<SdkPaymentMethod>>(done), UserPayments.OrderPaymentMethodDispatcher {
                    // A missing profile maps to the same notFound reason as the lookup above, so
                    // callers see one reason for both cases.
                    override fun onPaymentMethodNotFound() = fail("paymentMethodNotFound")
                    override fun onPaymentProfileDoesNotExist() = fail("notFound")
                },
            )
        }.map { methods -> methods.map(::toDomain) }
    }

    /**
     * Removes [methodId] from the profile (the details screen's delete action) and gives the profile's methods left.
     * The backend keeps a method that unsettled transactions use, or while the user travels.
     */
    suspend fun getPaymentMethods(profileId: PaymentProfileId, methodId: String): Result<List<PaymentMethod>> {
        // The delete is awaited first, and its failure is returned at once, so the profiles are
        // not read again after a refused delete.
        call<Unit> { payments, done ->
            payments.deletePaymentMethod(
                SdkPaymentProfileId.create(profileId.value),
                SdkPaymentMethodId.create(methodId),
                object : Answer<Unit>(done), UserPayments.DeletePaymentMethodDispatcher {
                    // These two refusals get their own reasons, so callers can tell them apart
                    // from the generic ones in Answer.
                    override fun onUsedByUnsettledTransactions() = fail("usedByUnsettledTransactions")
                    override fun onUserHasActiveTracker() = fail("userHasActiveTracker")
                },
            )
        }.onFailure { return Result.failure(it) }
        // Reads all profiles again to return the methods left; if the profile is no longer listed,
        // the result is notFound even though the delete succeeded.
        return getPaymentProfiles().mapCatching { profiles ->
            profiles.firstOrNull { it.id == profileId }?.paymentMethods ?: throw PaymentProfileException("notFound")
        }
    }

    private fun toDomain(profile: SdkPaymentProfile): PaymentProfile {
        val account = profile.billingAccount()
        // A billing account without owner info makes the profile a delegate with an empty method
        // list.
        val owner = account.ownerInfo()
        return PaymentProfile(
            id = PaymentProfileId(profile.id().value()),
            name = profile.name().value(),
            tags = profile.tags().map { it.value() }.toSet(),
            // The SDK's billing account carries no dunning or payment settings.
            paymentBillingAccount = PaymentBillingAccount(dunning = "", autoPay = false, paymentDataSharing = emptySet()),
            isDelegate = owner == null,
            paymentMethods = owner?.paymentMethods().orEmpty().map(::toDomain),
        )
    }

    /**
     * Card mask and expiry are read only from methods implementing PaymentMethodExpirable, and the
     * community id only from PayPal methods; every other method gets null for these fields.
     */
    private fun toDomain(method: SdkPaymentMethod): PaymentMethod = PaymentMethod(
        id = PaymentMethodId(method.id.value()),
        type = paymentMethodMapper.mapMethodType(method),
        displayName = method.displayName,
        createdAt = Timestamp(method.createdAt.toEpochMilli()),
        status = paymentMethodMapper.mapStatus(method.status),
        maskedCreditCard = (method as? PaymentMethodExpirable)?.maskedCreditCard,
        expiry = (method as? PaymentMethodExpirable)?.expiry?.let { PaymentMethodExpiry(it.month, it.year) },
        paymentProviderType = paymentMethodMapper.mapProviderType(method.paymentProviderType),
        communityId = (method as? PayPalPaymentMethod)?.paypalCommunityId?.let { CommunityId(it.value()) },
    )
}
