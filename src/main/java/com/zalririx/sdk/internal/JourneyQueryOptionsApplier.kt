package com.zalririx.sdk.internal

/**
 * Applies the journey query options to a listed page (the filter stands in HistoricalDataProviderAdapter.getJourneyV3s).
 */
internal class JourneyQueryOptionsApplier
