/*
 * Feeds a synthetic 20-second window of motion samples into MotionDataEmitter with a real
 * SensorDataAnalyzer, and collects the single MotionDataEvent it emits. The expected mean and
 * standard deviation follow from the sine the samples are built from.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.events.motiondata.MotionDataEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.PI
import kotlin.math.sin

/** A window of motion samples becomes one event carrying its time and spectral features. */
@RunWith(RobolectricTestRunner::class)
class MotionDataEmitterTest {

    @Test
    fun `a window of samples is sent as its index with the motion features under their names`() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        val clock = ServerClockImpl()
        // As SensorDataSenderProvider builds it.
        val analyzer = SensorDataAnalyzer(
            ClockedComponent(clock, context), SignalMath.featuresMapper, SignalMath.spectralMapper, clock,
        )
        // 20 s at 25 samples per second; z swings between 8 and 12 twice a second.
        val samples = (0 until 500).map { i ->
            SensorData(Instant.ofEpochMilli(i * 40L), 0f, 0f, (10 + 2 * sin(2 * PI * 2 * i / 25.0)).toFloat())
        }
        val sent = mutableListOf<MotionDataEvent>()

        // DataWindow takes its samples as MutableList<Any>. The window index is carried through to
        // the event unchanged.
        MotionDataEmitter(FlowCollector { sent += it }, analyzer)
            .emit(DataWindow(3, Instant.ofEpochMilli(0), Instant.ofEpochMilli(20_000), samples.toMutableList<Any>()))

        val features = sent.single().features.values
        assertEquals(3, sent.single().window.index)
        // Worked numbers: z = 10 + 2·sin(2π·2·i/25). One period of the 2 Hz wave spans 12.5
        // samples, so 500 samples are exactly 40 periods. The sine averages out, leaving a mean of
        // 10.
        assertEquals(10.0, features.getValue("linacMean"), 0.01)
        // A sine of amplitude 2 has standard deviation 2/√2 ≈ 1.414. The 0.05 tolerance covers the
        // choice of estimator and float rounding.
        assertEquals(1.414, features.getValue("linacStandardDeviation"), 0.05)
    }
}
