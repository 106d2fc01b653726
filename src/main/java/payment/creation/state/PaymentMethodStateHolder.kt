/*
 * Holds the state of a payment-method creation flow and turns alias payment methods into drafts.
 * getPaymentRequest records the given providers and journey id, then hands request building to the
 * PaymentConfiguration. As a result, availablePaymentMethods and journeyId reflect the latest
 * call, and before any call they are an empty list and null. The error and exception start at
 * defaults and are replaced wholesale by setError and setException. Drafts share the alias, type
 * and provider fields, which come from enum mappings. Card drafts add expiry and number, while
 * alias drafts add the journey id.
 */
package payment.creation.state

import app.errors.GenericApiErrorDisplay
import app.errors2.ErrorResult
import com.zalririx.common.domain.model.PaymentMethodDraft
import com.zalririx.common.domain.model.PaymentMethodExpiry
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.common.domain.model.PaymentProviderType
import com.zalririx.common.sdk.domain.model.payment.PaymentMethodType as SdkPaymentMethodType
import com.zalririx.payment.domain.model.AliasPaymentMethod
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest
import com.zalririx.payment.domain.model.PaymentProviderType as DomainPaymentProviderType
import payment.request.PaymentConfiguration
import java.util.concurrent.atomic.AtomicReference

internal class PaymentMethodStateHolder(private val paymentMethodRequestProvider: PaymentConfiguration) :
    PaymentMethodState {

    private var communityId: String? = null

    /**
     * Reads return Error.Other() until setError is first called.
     */
    private val errorState = AtomicReference<CreatePaymentMethodState.Error>(CreatePaymentMethodState.Error.Other())
    /**
     * Reads return an ErrorResult wrapping a GenericApiErrorDisplay until setException replaces
     * it.
     */
    private val exceptionState = AtomicReference(
        ErrorResult(GenericApiErrorDisplay())
    )

    /**
     * Empty until getPaymentRequest stores a provider list.
     */
    private val initialPaymentMethodRequest: AtomicReference<List<PaymentProvider>> = AtomicReference(listOf())

    override val exception: ErrorResult
        get() = exceptionState.get()

    override val error: CreatePaymentMethodState.Error
        get() = errorState.get()

    override val availablePaymentMethods: List<PaymentProvider>
        get() = initialPaymentMethodRequest.get()

    override fun setError(error: CreatePaymentMethodState.Error) {
        // The previous value returned by getAndSet is discarded, so this is a plain overwrite.
        errorState.getAndSet(error)
    }

    override fun setException(exception: ErrorResult) {
        exceptionState.getAndSet(exception)
    }

    override suspend fun getPaymentRequest(
        paymentMethods: List<PaymentProvider>,
        journeyId: String,
        contractId: String
    ): PaymentMethodCreationRequest {
        // Both values are stored before the request is built, so they hold the new call's
        // arguments even if createPaymentMethodRequest throws.
        initialPaymentMethodRequest.set(paymentMethods)
        communityId = journeyId
        return paymentMethodRequestProvider.createPaymentMethodRequest(
            paymentMethods = paymentMethods,
            communityId = journeyId,
            contractId = contractId
        )
    }

    /**
     * Null until the first getPaymentRequest call.
     */
    override val journeyId: String?
        get() = communityId

    /**
     * The communityId argument is independent of the stored journey id and only reaches drafts for
     * the Alias subtype.
     */
    override fun toDraft(pmAlias: AliasPaymentMethod, communityId: String): PaymentMethodDraft =
        pmAlias.toPaymentMethodDraft(communityId)

    /**
     * The when covers both AliasPaymentMethod subtypes, so it needs no else branch.
     */
    private fun AliasPaymentMethod.toPaymentMethodDraft(communityId: String) =
        when (this) {
            is AliasPaymentMethod.CreditCard -> creditCardDraft(this)
            is AliasPaymentMethod.Alias -> this.aliasDraft(communityId)
        }

    /**
     * Expiry, card number and journey id start null, and each subtype copies in only the fields it
     * needs.
     */
    private fun AliasPaymentMethod.baseDraft() = PaymentMethodDraft(
        alias = alias,
        paymentMethodType = type.toPaymentMethodType(),
        paymentProviderType = paymentProviderType.toPaymentProviderType(),
        expiry = null,
        cardNumber = null,
        journeyId = null
    )

    private fun AliasPaymentMethod.aliasDraft(communityId: String): PaymentMethodDraft =
        baseDraft().copy(journeyId = communityId)

    /**
     * The community id is not used here, so a card draft always keeps journeyId null.
     */
    private fun creditCardDraft(card: AliasPaymentMethod.CreditCard) = card.baseDraft().copy(
        expiry = PaymentMethodExpiry(
            month = card.expiryMonth,
            year = card.expiryYear
        ),
        cardNumber = card.cardNumber
    )

    /**
     * Each constant maps to the one with the same name, and the when has no else, so a new domain
     * constant makes this fail to compile until it is mapped.
     */
    private fun DomainPaymentProviderType.toPaymentProviderType(): PaymentProviderType =
        when (this) {
            DomainPaymentProviderType.ADYEN -> PaymentProviderType.ADYEN
            DomainPaymentProviderType.DATATRANS -> PaymentProviderType.DATATRANS
            DomainPaymentProviderType.MOBILEPAY -> PaymentProviderType.MOBILEPAY
            DomainPaymentProviderType.EVDEDOR_PLUS -> PaymentProviderType.EVDEDOR_PLUS
        }

    /**
     * One-to-one mapping by name with no else branch, so every SDK type must have a counterpart
     * here.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun SdkPaymentMethodType.toPaymentMethodType(): PaymentMethodType =
        when (this) {
            SdkPaymentMethodType.APPLE_PAY -> PaymentMethodType.APPLE_PAY
            SdkPaymentMethodType.MOBILE_PAY -> PaymentMethodType.MOBILE_PAY
            SdkPaymentMethodType.GOOGLE_PAY -> PaymentMethodType.GOOGLE_PAY
            SdkPaymentMethodType.VISA -> PaymentMethodType.VISA
            SdkPaymentMethodType.TWINT -> PaymentMethodType.TWINT
            SdkPaymentMethodType.PAYPAL -> PaymentMethodType.PAYPAL
            SdkPaymentMethodType.MASTER_CARD -> PaymentMethodType.MASTER_CARD
            SdkPaymentMethodType.BANCONTACT -> PaymentMethodType.BANCONTACT
            SdkPaymentMethodType.DANKORT -> PaymentMethodType.DANKORT
            SdkPaymentMethodType.REKA -> PaymentMethodType.REKA
            SdkPaymentMethodType.EASY_PAY -> PaymentMethodType.EASY_PAY
            SdkPaymentMethodType.POST_FINANCE -> PaymentMethodType.POST_FINANCE
            SdkPaymentMethodType.BYJUNO -> PaymentMethodType.BYJUNO
            SdkPaymentMethodType.AMEX -> PaymentMethodType.AMEX
            SdkPaymentMethodType.SEPA_LASTSCHRIFT -> PaymentMethodType.SEPA_LASTSCHRIFT
            SdkPaymentMethodType.KLARNA_PAY_NOW -> PaymentMethodType.KLARNA_PAY_NOW
            SdkPaymentMethodType.CHINA_UNION_PAY -> PaymentMethodType.CHINA_UNION_PAY
            SdkPaymentMethodType.JCB -> PaymentMethodType.JCB
        }
}
