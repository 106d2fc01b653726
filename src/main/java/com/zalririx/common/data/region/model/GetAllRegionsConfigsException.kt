/*
 * Exception type that carries no message or cause.
 */
package com.zalririx.common.data.region.model

class GetAllRegionsConfigsException : Exception()
