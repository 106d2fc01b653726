/*
 * Lists the transport modes a Route can carry, plus an Unknown entry.
 */
package com.zalririx.common.domain.model

enum class RouteType {
    Tram, Subway, Rail, Bus, Ferry, CableCar, Gondola, Funicular, Unknown,
}
