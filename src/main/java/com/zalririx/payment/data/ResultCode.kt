package com.zalririx.payment.data

import androidx.annotation.Keep

@Keep
enum class ResultCode {
    Authorised,
    AuthenticationFinished,
    AuthenticationNotRequired,
    Cancelled,
    ChallengeShopper,
    Error,
    IdentifyShopper,
    Pending,
    PresentToShopper,
    Received,
    RedirectShopper,
    Refused
}
