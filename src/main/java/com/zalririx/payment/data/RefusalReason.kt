package com.zalririx.payment.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Codes are not contiguous, so ordinal and code differ; for example, Refused has ordinal 0 but
 * code 2. Never derive one from the other.
 */
@Keep
enum class RefusalReason {
    @SerializedName("2")
    Refused,

    @SerializedName("3")
    Referral,

    @SerializedName("4")
    AcquirerError,

    @SerializedName("5")
    BlockedCard,

    @SerializedName("6")
    ExpiredCard,

    @SerializedName("7")
    InvalidAmount,

    @SerializedName("8")
    InvalidCardNumber,

    @SerializedName("9")
    IssuerUnavailable,

    @SerializedName("10")
    NotSupported,

    @SerializedName("11")
    NotAuthenticated3D,

    @SerializedName("12")
    NotEnoughBalance,

    /**
     * No constant carries 13; the codes jump from 12 to 14.
     */
    @SerializedName("14")
    AcquirerFraud,

    @SerializedName("15")
    Cancelled,

    @SerializedName("16")
    ShopperCancelled,

    @SerializedName("17")
    InvalidPin,

    @SerializedName("18")
    PinTriesExceeded,

    @SerializedName("19")
    PinValidationNotPossible,

    @SerializedName("20")
    Fraud,

    @SerializedName("21")
    NotSubmitted,

    @SerializedName("22")
    FraudCancelled,

    @SerializedName("23")
    TransactionNotPermitted,

    @SerializedName("24")
    CVCDeclined,

    @SerializedName("25")
    RestrictedCard,

    @SerializedName("26")
    RevocationOfAuth,

    @SerializedName("27")
    DeclinedNonGeneric,

    @SerializedName("28")
    WithdrawalAmountExceeded,

    @SerializedName("29")
    WithdrawalCountExceeded,

    /**
     * No constant carries 30; the codes jump from 29 to 31.
     */
    @SerializedName("31")
    IssuerSuspectedFraud,

    @SerializedName("32")
    AVSDeclined,

    @SerializedName("33")
    CardRequiresOnlinePin,

    @SerializedName("34")
    NoCheckingAccountAvailableOnCard,

    @SerializedName("35")
    NoSavingsAccountAvailableOnCard,

    @SerializedName("36")
    MobilePinRequired,

    @SerializedName("37")
    ContactlessFallback,

    @SerializedName("38")
    AuthenticationRequired,

    @SerializedName("39")
    RReqNotReceivedFromDS

}
