package com.zalririx.sdk.internal

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Collects the linear acceleration samples (gravity left out), stamped in server time, while
 * started. A device without that sensor produces nothing.
 */
internal class ClockedComponent(
    override val serverClock: ServerClock,
    context: Context,
) : SensorDataCollector, SensorOwner {

    override val dataSink = MutableSharedFlow<DataState>(extraBufferCapacity = SAMPLE_BUFFER)

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var listener: MotionSensorListener? = null

    @Synchronized
    override fun start() {
        if (listener != null) return
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) ?: return
        listener = MotionSensorListener(this).also {
            sensorManager.registerListener(it, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    @Synchronized
    override fun stop() {
        listener?.let { sensorManager?.unregisterListener(it) }
        listener = null
    }

    override fun produceData(): Flow<SensorData> = dataSink.filterIsInstance<DataContainer>().map { it.data }

    private companion object {
        // Two seconds of samples at the listener's 25 per second.
        const val SAMPLE_BUFFER = 50
    }
}
