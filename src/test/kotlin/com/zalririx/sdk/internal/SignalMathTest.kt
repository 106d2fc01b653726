/*
 * Checks SignalMath's frequency and time features on generated motion. The full window must give
 * 14 spectral features, with the first peak within 0.1 Hz of the sway and the median frequency
 * below 2.2. A window cut to its first 100 samples must give no spectral features, yet its mean
 * acceleration must still be near the 1.0 offset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Random
import kotlin.math.PI
import kotlin.math.sin

class SignalMathTest {

    /** 20 s of acceleration sampled every 20 ms: a 2 Hz sway on top of 1 m/s², with a little noise. */
    private val start = 1_700_000_000_000L

    private fun swaySamples(): List<SensorData> {
        // The fixed seed of 7 makes the noise, and so every feature value, the same on each run.
        val noise = Random(7)
        return (0 until 1000).map { i ->
            val t = i * 0.02
            SensorData(
                Instant.ofEpochMilli(start + i * 20L),
                (1.0 + 0.5 * sin(2 * PI * 2.0 * t) + 0.01 * noise.nextGaussian()).toFloat(),
                0f,
                0f,
            )
        }
    }

    private fun window(samples: List<SensorData>) =
        DataWindow(0, Instant.ofEpochMilli(start), Instant.ofEpochMilli(start + 20_000), samples.toMutableList<Any>())

    @Test
    fun `the spectral features find the dominant frequency of the motion`() {
        val features = SignalMath.computeSpectralFeatures(window(swaySamples())).associate { it.name to it.value }

        assertEquals(14, features.size)
        assertEquals(2.0f, features.getValue("linacPeakFreq0"), 0.1f)
        assertTrue(features.getValue("linacMedianFreq") < 2.2f)
    }

    @Test
    fun `a window too short for one spectrum gives no spectral features but time features`() {
        // 100 samples at 20 ms cover only 2 s, so SignalMath cannot compute a single spectrum from
        // them.
        val window = window(swaySamples().take(100))

        assertTrue(SignalMath.computeSpectralFeatures(window).isEmpty())
        assertEquals(1.0f, SignalMath.computeFeatures(window).single { it.name == "linacMean" }.value, 0.05f)
    }
}
