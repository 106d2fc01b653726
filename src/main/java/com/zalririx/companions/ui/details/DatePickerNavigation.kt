/*
 * Navigation destinations for the date picker: either no destination, or opening the picker with
 * an optional date. Both cases report Route.RouteCompanion from route().
 */
package com.zalririx.companions.ui.details

import com.zalririx.common.domain.model.ISO8601Date
import navigation.Destination
import navigation.Route

sealed class DatePickerNavigation : Destination() {

    object NoDestination : DatePickerNavigation() {
        private val defaultState = Route.RouteCompanion
        override fun route(): Route = defaultState
    }

    data class ToDatePicker(
        val date: ISO8601Date?
    ) : DatePickerNavigation() {
        private val defaultState = Route.RouteCompanion
        override fun route(): Route = defaultState
    }
}
