package com.zalririx.payment.data

import androidx.annotation.Keep
import qh.c_2

/**
 * Codes are not contiguous, so ordinal and code differ; for example, Refused has ordinal 0 but
 * code 2. Never derive one from the other.
 */
@Keep
enum class RefusalReason {
    @c_2("2")
    Refused,

    @c_2("3")
    Referral,

    @c_2("4")
    AcquirerError,

    @c_2("5")
    BlockedCard,

    @c_2("6")
    ExpiredCard,

    @c_2("7")
    InvalidAmount,

    @c_2("8")
    InvalidCardNumber,

    @c_2("9")
    IssuerUnavailable,

    @c_2("10")
    NotSupported,

    @c_2("11")
    NotAuthenticated3D,

    @c_2("12")
    NotEnoughBalance,

    /**
     * No constant carries 13; the codes jump from 12 to 14.
     */
    @c_2("14")
    AcquirerFraud,

    @c_2("15")
    Cancelled,

    @c_2("16")
    ShopperCancelled,

    @c_2("17")
    InvalidPin,

    @c_2("18")
    PinTriesExceeded,

    @c_2("19")
    PinValidationNotPossible,

    @c_2("20")
    Fraud,

    @c_2("21")
    NotSubmitted,

    @c_2("22")
    FraudCancelled,

    @c_2("23")
    TransactionNotPermitted,

    @c_2("24")
    CVCDeclined,

    @c_2("25")
    RestrictedCard,

    @c_2("26")
    RevocationOfAuth,

    @c_2("27")
    DeclinedNonGeneric,

    @c_2("28")
    WithdrawalAmountExceeded,

    @c_2("29")
    WithdrawalCountExceeded,

    /**
     * No constant carries 30; the codes jump from 29 to 31.
     */
    @c_2("31")
    IssuerSuspectedFraud,

    @c_2("32")
    AVSDeclined,

    @c_2("33")
    CardRequiresOnlinePin,

    @c_2("34")
    NoCheckingAccountAvailableOnCard,

    @c_2("35")
    NoSavingsAccountAvailableOnCard,

    @c_2("36")
    MobilePinRequired,

    @c_2("37")
    ContactlessFallback,

    @c_2("38")
    AuthenticationRequired,

    @c_2("39")
    RReqNotReceivedFromDS

}
