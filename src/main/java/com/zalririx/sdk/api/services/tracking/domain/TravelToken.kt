package com.zalririx.sdk.api.services.tracking.domain

/** What a travel authorisation presents for inspection: a barcode, an image or a code. */
interface TravelToken
