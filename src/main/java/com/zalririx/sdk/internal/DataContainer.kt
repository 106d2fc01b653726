/*
 * Wraps one SensorData value as a DataState, with a short text form.
 */
package com.zalririx.sdk.internal

data class DataContainer(val data: SensorData) : DataState {
    override fun toString(): String = "Data(data=$data)"
}
