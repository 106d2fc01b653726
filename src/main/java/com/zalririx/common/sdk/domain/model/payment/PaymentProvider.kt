package com.zalririx.common.sdk.domain.model.payment

import Ei.e_2

import android.os.Parcelable

/**
 * Provides information on the payment provider of a [PaymentMethodType].
 */
@e_2
interface PaymentProvider : Parcelable
