package com.zalririx.androidkit.payment.method.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.GenericApiErrorDisplay
import app.errors2.ErrorResult
import app.payment.PaymentMethodCreator
import app.repository.CommunitiesRepository
import com.zalririx.common.sdk.domain.model.payment.PaymentMethodType
import com.zalririx.payment.domain.model.AliasPaymentMethod
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest
import com.zalririx.payment.domain.model.PaymentProviderType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import payment.creation.state.PaymentMethodState
import payment.request.PaymentHandlerFactory
import payment2.EvdedorPlusPaymentService
import payment2.MobilePayPaymentService
import profiles.PaymentProfilesRepository

/**
 * Adds a payment method to the profile with the draft's tags: the current community's providers give the creation
 * request (through the shared [PaymentMethodState]) and its handler; the method the provider completes is
 * registered on the profile at the backend.
 */
class CreatePaymentMethodViewModel internal constructor(
    private val profiles: PaymentProfilesRepository,
    private val communities: CommunitiesRepository,
    private val paymentMethodState: PaymentMethodState,
    private val handlers: PaymentHandlerFactory,
    private val evdedorPlus: EvdedorPlusPaymentService,
    private val mobilePay: MobilePayPaymentService,
) : ViewModel() {

    /** The handler and the request the screen launches it with, once both are ready. */
    val launch = MutableLiveData<Pair<PaymentMethodCreator, PaymentMethodCreationRequest>?>()

    /** Where the creation ended: Completed once the method is registered. */
    val state = MutableLiveData<CreatePaymentMethodState?>()

    private var profileId: String? = null
    private var starting = false
    private var request: PaymentMethodCreationRequest? = null

    fun start(name: String?, tags: Set<String>) {
        if (profileId != null || starting) return
        starting = true
        viewModelScope.launch {
            runCatching {
                // A user without such a profile yet (the sign-up's first method) gets it under the draft's name.
                val profile = profiles.getPaymentProfiles().getOrThrow().firstOrNull { it.tags == tags }
                    ?: profiles.createPaymentProfile(checkNotNull(name), tags).getOrThrow()
                profileId = profile.id.value
                val community = communities.getCurrentCommunityFlow().first()
                val creation = paymentMethodState.getPaymentRequest(
                    community.paymentProviders.filterNotNull(), profile.id.value, community.communityId.value,
                )
                request = creation
                handlers.getHandlerForRequest(creation) to creation
            }.also { starting = false }.onSuccess { launch.value = it }.onFailure(::fail)
        }
    }

    /** The wallet's answer to a MobilePay or Evdedor+ request: the alias it agreed, or null when the user declined. */
    fun onWalletResult(alias: String?) {
        val provider = when (request) {
            PaymentMethodCreationRequest.EvdedorPlus -> PaymentProviderType.EVDEDOR_PLUS
            else -> PaymentProviderType.MOBILEPAY
        }
        onStateChanged(
            alias?.let { CreatePaymentMethodState.Completed(AliasPaymentMethod.Alias(it, PaymentMethodType.MOBILE_PAY, provider)) }
                ?: CreatePaymentMethodState.Canceled,
        )
    }

    fun onStateChanged(newState: CreatePaymentMethodState) {
        val alias = (newState as? CreatePaymentMethodState.Completed)?.alias
        if (alias == null) {
            if (newState is CreatePaymentMethodState.Error) paymentMethodState.setError(newState)
            state.value = newState
            return
        }
        viewModelScope.launch {
            register(alias).onSuccess { state.value = CreatePaymentMethodState.Completed(null) }.onFailure(::fail)
        }
    }

    /**
     * Evdedor+ and MobilePay methods are registered through their own endpoints, a Datatrans alias through the SDK. The
     * Adyen drop-in's method is registered by the backend with the payment itself (Completed without an alias).
     */
    private suspend fun register(alias: AliasPaymentMethod): Result<Unit> = when (alias.paymentProviderType) {
        PaymentProviderType.EVDEDOR_PLUS -> evdedorPlus.createPaymentMethod(checkNotNull(profileId), alias.alias)
        PaymentProviderType.MOBILEPAY -> mobilePay.createUser(checkNotNull(profileId), alias.alias).map { }
        PaymentProviderType.DATATRANS -> (alias as? AliasPaymentMethod.Alias)?.let { profiles.createPaymentMethod(checkNotNull(profileId), it) }
            ?: Result.failure(ErrorResult(GenericApiErrorDisplay()))
        else -> Result.failure(ErrorResult(GenericApiErrorDisplay()))
    }

    private fun fail(error: Throwable) {
        Logger.error(error, "Payment method creation failed")
        paymentMethodState.setException(error as? ErrorResult ?: ErrorResult(GenericApiErrorDisplay()))
        val failure = CreatePaymentMethodState.Error.Other()
        paymentMethodState.setError(failure)
        state.value = failure
    }
}
