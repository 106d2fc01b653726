/*
 * Pairs a route's transport mode with free text; neither field is validated here.
 */
package com.zalririx.common.domain.model

data class Route(
    val routeType: RouteType,
    val routeDescription: String,
)
