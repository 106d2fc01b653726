/*
 * Converts an SDK invoice-domain Transaction into the common model's GenericTransaction.
 * Identifiers and amounts are wrapped in their domain types, and each SDK time becomes a
 * millisecond Timestamp. toGenericTransaction is the only public entry point and calls mapType,
 * mapStatus and mapBillingAccount once each. mapBillingAccount passes each payment method's type,
 * status and provider type to the injected PaymentMethodMapper.
 */
package app.mapping

import app.payment.mapping.PaymentMethodMapper
import com.zalririx.common.domain.model.BillingAccount
import com.zalririx.common.domain.model.BillingAccountOwner
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.PaymentMethodId
import com.zalririx.common.domain.model.Timestamp
import com.zalririx.common.domain.model.TransactionId
import com.zalririx.common.domain.model.TransactionStatus
import com.zalririx.common.domain.model.TransactionType
import com.zalririx.common.domain.model.UserId
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.user.payment.BillingAccount as SdkBillingAccount

class GenericTransactionMapper(
    private val commonPaymentMapper: PaymentMethodMapper
) {

    private fun mapBillingAccount(
        account: SdkBillingAccount
    ): BillingAccount {
        // A missing owner leaves ownerInfo null rather than creating an empty owner. When an owner
        // is present, its payment methods keep their SDK order, and an owner with no methods gets
        // an empty list.
        val owner = account.ownerInfo()?.let { owner ->
                BillingAccountOwner(
                    paymentMethods = owner.paymentMethods().map {
                        // The three unnamed null arguments bind by position. Kotlin allows that
                        // only while each named argument before them sits in its own declared
                        // slot, so reordering these arguments can change which parameter gets null
                        // or stop compilation.
                        com.zalririx.common.domain.model.PaymentMethod(
                            id = PaymentMethodId(it.id.value()),
                            type = commonPaymentMapper.mapMethodType(it),
                            displayName = it.displayName,
                            createdAt = Timestamp(it.createdAt.toEpochMilli()),
                            status = commonPaymentMapper.mapStatus(it.status),
                            null,
                            null,
                            paymentProviderType = commonPaymentMapper.mapProviderType(it.paymentProviderType),
                            null
                        )
                    }
                )
            }

        return BillingAccount(
            ownerInfo = owner,
            insolvent = account.insolvent(),
            name = account.name().value()
        )
    }

    /**
     * There is no else branch, so this when compiles only while it lists every SDK status; a
     * status added to the SDK must be mapped here first.
     */
    private fun mapStatus(status: Transaction.Status) = when (status) {
        Transaction.Status.DRAFT -> TransactionStatus.DRAFT
        Transaction.Status.SETTLED -> TransactionStatus.SETTLED
        Transaction.Status.OPEN -> TransactionStatus.OPEN
    }

    private fun mapType(type: Transaction.Type) = when (type) {
        Transaction.Type.INVOICE -> TransactionType.INVOICE
        Transaction.Type.CREDIT_BILL -> TransactionType.CREDIT_BILL
    }

    fun toGenericTransaction(sdkTransaction: Transaction): com.zalririx.common.domain.model.Transaction.GenericTransaction {
        return com.zalririx.common.domain.model.Transaction.GenericTransaction(
            id = TransactionId(sdkTransaction.id()),
            externalId = sdkTransaction.externalId(),
            type = mapType(sdkTransaction.type()),
            userId = UserId(sdkTransaction.userId()),
            currency = CurrencyId(sdkTransaction.currency()),
            amount = Money(sdkTransaction.amount().amount),
            community = CommunityId(sdkTransaction.community()),
            createdAt = Timestamp(sdkTransaction.createdAt().toEpochMilli()),
            openedAt = sdkTransaction.openedAt()?.let {
                // A null openedAt or settledAt stays null. toEpochMilli drops precision below one
                // millisecond: a time 900,000 nanoseconds past a whole second gives the same
                // Timestamp as that whole second.
                Timestamp(it.toEpochMilli())
            },
            settledAt = sdkTransaction.settledAt()?.let {
                Timestamp(it.toEpochMilli())
            },
            date = sdkTransaction.date(),
            status = mapStatus(sdkTransaction.status()),
            billingAccount = mapBillingAccount(sdkTransaction.billingAccount())
        )
    }
}
