/*
 * Converts an SDK InvoiceTransaction, including its list of invoice items, into the common model's
 * InvoiceTransaction. toInvoiceTransaction is the only public entry point. It maps each item
 * through mapInvoiceItem, the status through mapStatus and the billing account through
 * mapBillingAccount, which relies on the injected PaymentMethodMapper for payment-method details.
 * Unlike GenericTransactionMapper, there is no transaction type to map, but every item must be one
 * of four known SDK subtypes or the whole conversion fails.
 */
package app.mapping

import app.payment.mapping.PaymentMethodMapper
import com.zalririx.common.domain.model.BillingAccount
import com.zalririx.common.domain.model.BillingAccountOwner
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.InvoiceItem
import com.zalririx.common.domain.model.InvoiceStation
import com.zalririx.common.domain.model.JourneyId
import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.PaymentMethodId
import com.zalririx.common.domain.model.Timestamp
import com.zalririx.common.domain.model.TransactionId
import com.zalririx.common.domain.model.TransactionStatus
import com.zalririx.common.domain.model.UserId
import com.zalririx.sdk.api.domains.invoice.InvoiceTransaction
import com.zalririx.sdk.api.domains.invoice.JourneyBatchInvoiceItem
import com.zalririx.sdk.api.domains.invoice.JourneyCorrectionInvoiceItem
import com.zalririx.sdk.api.domains.invoice.JourneyInvoiceItem
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.invoice.VoucherInvoiceItem
import com.zalririx.sdk.api.domains.invoice.InvoiceItem as SdkInvoiceItem
import com.zalririx.sdk.api.domains.user.payment.BillingAccount as SdkBillingAccount

class InvoiceTransactionMapper(
    private val commonPaymentMapper: PaymentMethodMapper
) {

    private fun mapBillingAccount(
        account: SdkBillingAccount
    ): BillingAccount {
        // This builds the same BillingAccount shape as GenericTransactionMapper. A null owner
        // gives a null ownerInfo, and payment methods are mapped one by one in their SDK order.
        val owner = account.ownerInfo()?.let { owner ->
                BillingAccountOwner(
                    paymentMethods = owner.paymentMethods().map {
                        // The three unnamed nulls bind by position behind the named arguments
                        // before them, so those named arguments must stay in their declared order
                        // for each null to reach the same parameter.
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
     * Every SDK invoice item subtype is listed; the SDK's item types are open interfaces, so any
     * other item is refused.
     */
    private fun mapInvoiceItem(
        item: SdkInvoiceItem
    ) = when (item) {
        is JourneyInvoiceItem -> {
            // A missing journeyId stays null. Start and end are each converted into an
            // InvoiceStation whose time is truncated to whole milliseconds.
            InvoiceItem.JourneyInvoiceItem(
                amount = Money(item.amount().amount),
                journeyId = item.journeyId()?.let {
                    JourneyId(it)
                },
                start = InvoiceStation(
                    at = Timestamp(item.start().at().toEpochMilli()),
                    stationName = item.start().stationName()
                ),
                end = InvoiceStation(
                    at = Timestamp(item.end().at().toEpochMilli()),
                    stationName = item.end().stationName()
                )
            )
        }

        is VoucherInvoiceItem -> {
            InvoiceItem.VoucherInvoiceItem(
                amount = Money(item.amount().amount),
                campaignName = item.campaignName()
            )
        }

        is JourneyBatchInvoiceItem -> {
            // A batch item keeps only its amount; no journey or time data is carried over.
            InvoiceItem.JourneyBatchInvoiceItem(
                amount = Money(item.amount().amount)
            )
        }

        is JourneyCorrectionInvoiceItem -> {
            // correctedAt is converted unconditionally, while the journeyId may be absent and then
            // stays null.
            InvoiceItem.JourneyCorrectionInvoiceItem(
                amount = Money(item.amount().amount),
                correctedAt = Timestamp(item.correctedAt().toEpochMilli()),
                journeyId = item.journeyId()?.let {
                    JourneyId(it)
                }
            )
        }

        else -> throw IllegalArgumentException("Unknown invoice item: $item")
    }

    /**
     * With no else branch, each SDK status has to be listed. DRAFT, SETTLED and OPEN map to the
     * same-named common statuses.
     */
    private fun mapStatus(status: Transaction.Status) = when (status) {
        Transaction.Status.DRAFT -> TransactionStatus.DRAFT
        Transaction.Status.SETTLED -> TransactionStatus.SETTLED
        Transaction.Status.OPEN -> TransactionStatus.OPEN
    }

    /**
     * Items keep their SDK order, and an empty item list gives an empty list. A single
     * unrecognised item throws IllegalArgumentException, and no transaction is returned. The
     * transaction amount is copied as given rather than summed from the items, so the two are not
     * checked against each other.
     */
    fun toInvoiceTransaction(invoiceTransaction: InvoiceTransaction): com.zalririx.common.domain.model.Transaction.InvoiceTransaction {
        return com.zalririx.common.domain.model.Transaction.InvoiceTransaction(
            id = TransactionId(invoiceTransaction.id()),
            externalId = invoiceTransaction.externalId(),
            userId = UserId(invoiceTransaction.userId()),
            currency = CurrencyId(invoiceTransaction.currency()),
            amount = Money(invoiceTransaction.amount().amount),
            community = CommunityId(invoiceTransaction.community()),
            items = invoiceTransaction.items().map { mapInvoiceItem(it) },
            createdAt = Timestamp(invoiceTransaction.createdAt().toEpochMilli()),
            openedAt = invoiceTransaction.openedAt()?.let {
                // Null openedAt or settledAt stays null instead of defaulting to createdAt.
                Timestamp(it.toEpochMilli())
            },
            settledAt = invoiceTransaction.settledAt()?.let {
                Timestamp(it.toEpochMilli())
            },
            date = invoiceTransaction.date(),
            status = mapStatus(invoiceTransaction.status()),
            billingAccount = mapBillingAccount(invoiceTransaction.billingAccount())
        )
    }
}
