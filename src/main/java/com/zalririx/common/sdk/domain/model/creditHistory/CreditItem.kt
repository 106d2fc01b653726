/*
 * Lets code in this package name the androidkit CreditItem type directly.
 */
package com.zalririx.common.sdk.domain.model.creditHistory

typealias CreditItem = com.zalririx.androidkit.common.domain.creditHistory.CreditItem
