package com.zalririx.sdk.internal

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The default features of one window of accelerometer samples (see [SensorDataAnalyzer]): time
 * domain statistics per axis and of the magnitude, and the magnitude's dominant frequency and
 * energy.
 */
internal object SensorDataSenderDefaults {

    val timeDomainFeatures: (DataWindow) -> List<Pair<String, Double>> = { window ->
        val samples = window.events.filterIsInstance<SensorData>()
        listOf(
            "x" to samples.map { it.x.toDouble() },
            "y" to samples.map { it.y.toDouble() },
            "z" to samples.map { it.z.toDouble() },
            "magnitude" to samples.map { magnitude(it) },
        ).flatMap { (axis, values) ->
            val mean = values.average().orZero()
            listOf(
                "${axis}_mean" to mean,
                "${axis}_std" to sqrt(values.map { (it - mean) * (it - mean) }.average().orZero()),
                "${axis}_min" to (values.minOrNull() ?: 0.0),
                "${axis}_max" to (values.maxOrNull() ?: 0.0),
            )
        }
    }

    val frequencyDomainFeatures: (DataWindow) -> List<Pair<String, Double>> = { window ->
        val samples = window.events.filterIsInstance<SensorData>()
        val values = samples.map { magnitude(it) }
        val mean = values.average().orZero()
        val centred = values.map { it - mean }
        val seconds = (window.endTime.toEpochMilli() - window.startTime.toEpochMilli()) / 1000.0
        // Power of each frequency bin k = 1..n/2 of the discrete Fourier transform.
        val powers = (1..centred.size / 2).map { k ->
            var re = 0.0
            var im = 0.0
            centred.forEachIndexed { i, v ->
                val angle = 2 * PI * k * i / centred.size
                re += v * cos(angle)
                im -= v * sin(angle)
            }
            k to (re * re + im * im) / centred.size
        }
        val dominant = powers.maxByOrNull { it.second }
        listOf(
            "magnitude_dominant_frequency" to if (dominant == null || seconds <= 0) 0.0 else dominant.first / seconds,
            "magnitude_energy" to powers.sumOf { it.second },
        )
    }

    private fun magnitude(sample: SensorData): Double =
        sqrt((sample.x * sample.x + sample.y * sample.y + sample.z * sample.z).toDouble())

    private fun Double.orZero() = if (isNaN()) 0.0 else this
}
