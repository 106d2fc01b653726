package com.zalririx.sdk.api.services.tracking.domain

/** Extra, format-specific data that travels with a travel authorisation. */
interface AdditionalInfo
