package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.payment.BillingAccount
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceTransaction
import com.zalririx.sdk.api.domains.invoice.Transaction

import java.util.ArrayList
import java.util.Date

/**
 * Represents an Invoice Transaction containing basic properties of transaction and list of
 * invoice items.
 *
 * See [com.zalririx.sdk.api.domains.invoice.InvoiceTransaction]
 *
 * @property id the transaction identifier.
 * @property externalId the external transaction identifier.
 * @property userId the identifier of the user.
 * @property currency the currency code.
 * @property amount the Transaction's total amount.
 * @property community the identifier of the community.
 * @property createdAt the time instant when the Transaction was created.
 * @property openedAt the time instant when the Transaction was opened, if any.
 * @property settledAt the time instant when the Transaction was settled, if any.
 * @property date the transaction date, if any.
 * @property status the status of the Invoice Transaction.
 * @property billingAccount the billing account details of the user.
 * @property type the type of the transaction, always [Transaction.Type.INVOICE].
 * @property items the list of invoice items.
 */
@Keep
internal data class InvoiceTransactionData(
    val id: String,
    val externalId: String,
    val userId: String,
    val currency: String,
    val amount: Money,
    val community: String,
    val createdAt: Instant,
    val openedAt: Instant?,
    val settledAt: Instant?,
    val date: Date?,
    val status: Transaction.Status,
    val billingAccount: BillingAccount,
    val items: List<DomainParcelable>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceTransactionData> = ParcelCreator()

        /**
         * Items for which DomainParcelable.fromSdkItem returns null are dropped, so items can be
         * shorter than the SDK list. An SDK list with no mappable items gives an empty list.
         */
        internal fun fromSdkTransaction(sdkInvoiceTransaction: InvoiceTransaction) =
            InvoiceTransactionData(
                id = sdkInvoiceTransaction.id(),
                externalId = sdkInvoiceTransaction.externalId(),
                userId = sdkInvoiceTransaction.userId(),
                currency = sdkInvoiceTransaction.currency(),
                amount = sdkInvoiceTransaction.amount(),
                community = sdkInvoiceTransaction.community(),
                createdAt = sdkInvoiceTransaction.createdAt(),
                openedAt = sdkInvoiceTransaction.openedAt(),
                settledAt = sdkInvoiceTransaction.settledAt(),
                date = DateConverter.toDate(sdkInvoiceTransaction.date()),
                status = sdkInvoiceTransaction.status(),
                billingAccount = BillingAccount.fromSdk(sdkInvoiceTransaction.billingAccount()),
                items = sdkInvoiceTransaction.items().mapNotNull { DomainParcelable.fromSdkItem(it) },
            )
    }

    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and is never
     * parcelled; every instance reports INVOICE.
     */
    val type = Transaction.Type.INVOICE

    override fun describeContents() = 0

    /**
     * The write order is the parcel format. createFromParcel must read in exactly this order, so a
     * new field goes into both at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(externalId)
        parcel.writeString(userId)
        parcel.writeString(currency)
        MoneyParcelizer.write(amount, parcel, flags)
        parcel.writeString(community)
        InstantParcelHelper.write(createdAt, parcel, flags)
        InstantParcelHelper.write(openedAt, parcel, flags)
        InstantParcelHelper.write(settledAt, parcel, flags)
        parcel.writeSerializable(date)
        // The status is stored by constant name. Renaming a constant makes valueOf throw for
        // parcels written with the old name.
        parcel.writeString(status.name)
        billingAccount.writeToParcel(parcel, flags)
        // The count is written first so the reader knows how many items follow; an empty list
        // writes just 0.
        parcel.writeInt(items.size)
        // writeParcelable also records each item's concrete class, so the reader rebuilds the
        // matching DomainParcelable subtype.
        items.forEach { parcel.writeParcelable(it, flags) }
    }

    private class ParcelCreator : Parcelable.Creator<InvoiceTransactionData> {
        override fun createFromParcel(parcel: Parcel): InvoiceTransactionData {
            // These strings come from non-null properties, so !! holds for parcels produced by
            // writeToParcel.
            val id = parcel.readString()!!
            val externalId = parcel.readString()!!
            val userId = parcel.readString()!!
            val currency = parcel.readString()!!
            val amount = MoneyParcelizer.read(parcel)
            val community = parcel.readString()!!
            val createdAt = InstantParcelHelper.read(parcel)
            val openedAt = InstantParcelHelper.read(parcel)
            val settledAt = InstantParcelHelper.read(parcel)
            // A null date was written as a null serializable, and the nullable cast keeps it null.
            val date = parcel.readSerializable() as Date?
            val status = Transaction.Status.valueOf(parcel.readString()!!)
            val billingAccount = BillingAccount.CREATOR.createFromParcel(parcel)
            val listItemSize = parcel.readInt()
            // Presized to the written count; for example, a count of 3 gives capacity 3 and three
            // reads.
            val listItems = ArrayList<DomainParcelable>(listItemSize)
            repeat(listItemSize) {
                // This class's loader resolves the item class names written by writeParcelable.
                // Items were non-null when written, so !! holds.
                listItems.add(parcel.readParcelable(InvoiceTransactionData::class.java.classLoader)!!)
            }
            return InvoiceTransactionData(
                id = id,
                externalId = externalId,
                userId = userId,
                currency = currency,
                amount = amount,
                community = community,
                createdAt = createdAt,
                openedAt = openedAt,
                settledAt = settledAt,
                date = date,
                status = status,
                billingAccount = billingAccount,
                items = listItems,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<InvoiceTransactionData>(size)
    }
}
