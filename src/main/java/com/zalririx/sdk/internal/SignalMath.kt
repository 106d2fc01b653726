/*
 * Turns a window of three-axis sensor readings into feature lists. computeFeatures takes
 * time-domain statistics of the per-sample vector magnitude. computeSpectralFeatures resamples the
 * window and estimates a Welch power spectral density (computePsd, then computeSpectrogram,
 * computeFft and toMagnitudes2d); from that spectrum it derives mean and median frequency and six
 * peak frequencies with their powers. The spectral path throws on short or peak-poor windows, and
 * computeSpectralFeatures turns any such failure into an empty list. featuresMapper and
 * spectralMapper expose the two entry points as lambdas.
 */
package com.zalririx.sdk.internal

import org.jtransforms.fft.DoubleFFT_1D
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sqrt

internal object SignalMath {

    /**
     * Segment length in samples for each FFT; with NOVERLAP at half of it, consecutive Welch
     * segments overlap by 128 samples.
     */
    private const val SIGNAL_SIZE = 256
    private const val NOVERLAP = SIGNAL_SIZE / 2

    fun computeFeatures (dataWindow: DataWindow)
            : List<MeasurementParameter> {
        // Only SensorData events count, and each magnitude is the Euclidean norm of x, y and z.
        // With no such events the averages are NaN and max falls back to 0f.
        val magnitudes = dataWindow.events.filterIsInstance<SensorData>().map {
            sqrt(it.x * it.x + it.y * it.y + it.z * it.z)
        }
        val mean = magnitudes.average().toFloat()
        val meanSquare = magnitudes.map { it * it }.average().toFloat()
        val rms = sqrt(meanSquare)
        val max = magnitudes.maxOrNull() ?: 0f
        val meanSqrt = magnitudes.map { sqrt(it) }.average().toFloat()

        // Ratios use float division, so a zero mean or rms gives Infinity or NaN instead of an
        // exception. ClearanceFactor divides by the squared mean square root, e.g. magnitudes 1
        // and 4 give meanSqrt 1.5 and a divisor of 2.25.
        return listOf(
            RMS(max),
            QuadraticMean(rms),
            Mean(mean),
            StandardDeviation(magnitudes.computeRmsDeviation(mean)),
            ShapeFactor(rms / mean),
            CrestFactor(max / rms),
            ClearanceFactor(max / (meanSqrt * meanSqrt)),
            ImpulseFactor(max / mean)
        )
    }

    fun squaredDifference (
        mean: Float,
        current: Float
    ): Float {
        return (current - mean) * (current - mean)
    }

    /**
     * Population standard deviation: the summed squared differences are divided by size, not size
     * - 1; e.g. [1, 3] with mean 2 gives sqrt(2 / 2) = 1, and an empty list gives NaN.
     */
    fun List<Float>.computeRmsDeviation (
        mean: Float
    ): Float {
        val squareSum = fold(0f) { sum, curr ->
            squaredDifference(mean, curr) + sum
        }
        return sqrt(squareSum / size)
    }

    fun computeSpectrogram(x: DoubleArray, win: DoubleArray, novlp: Int): Array<Array<ComplexNumber>> {
        // With novlp = 128 the step is 128, so a 512-sample signal yields (512 - 128) / 128 = 3
        // segments starting at 0, 128 and 256, the last ending exactly at 512. Between 1 and 255
        // samples give zero segments; an empty signal gives -1, which makes Array throw.
        val step = SIGNAL_SIZE - novlp
        val segmentCount = (x.size - novlp) / step
        val segments = Array(segmentCount) { i -> x.sliceArray((i * step) until (i * step + SIGNAL_SIZE)) }
        // Each segment has its mean removed before the window is applied elementwise; win must be
        // at least SIGNAL_SIZE long.
        val detrended = Array(segmentCount) { MeanDetrendFunction(segments[it]) }
        val windowed = Array(segmentCount) { detrended[it].multiplyElementwise(win) }
        return Array(segmentCount) { computeFft(SIGNAL_SIZE, windowed[it]) }
    }


    /**
     *  Compute the FFT of an array
     *
     * Returns the non-negative frequency bins as complex numbers
     */
    fun computeFft(n: Int, signal: DoubleArray): Array<ComplexNumber> {
        // realForward works in place, so the input is cloned. For even n it packs arr[0] as the
        // real DC value, arr[1] as the real Nyquist value, then real and imaginary pairs at 2k and
        // 2k + 1; the mapping unpacks n / 2 + 1 bins, 129 for n = 256.
        val arr = signal.clone()
        DoubleFFT_1D(n.toLong()).realForward(arr)
        val width = n/2

        return (0..width).map {
            when (it) {
                0 -> ComplexNumber(arr[0], 0.0)
                width -> ComplexNumber(arr[1], 0.0)
                else -> ComplexNumber(arr[2*it], arr[2*it + 1])
            }
        }.toTypedArray()
    }

    /**
     * Spectral features of the resampled acceleration magnitudes; empty if they cannot be computed
     */
    fun computeSpectralFeatures (dataWindow: DataWindow) : List<MeasurementParameter> {
        try {
            // Any exception below, such as a bad segment count, the division-by-zero check or
            // fewer than six peaks, lands in the catch and yields an empty list.
            val eventData = RawMeasurement.resample(dataWindow.events,dataWindow.startTime)
            val magnitudes = eventData
                .map {sqrt(it.x * it.x + it.y * it.y + it.z * it.z).toDouble()}
            val (frequencies, pxx) = computePsd(magnitudes.toDoubleArray())
            val (meanFreq, medianf) = computeMedianFrequency(frequencies, pxx)
            val (pFreqs, pFreqs_Mags) = findPeakFrequencies(frequencies, pxx)

            /// RETURN VALS ///
            val freq = MeanFreq(meanFreq.toFloat())

            val median = MedianFreq(medianf.toFloat())

            // When findPeakFrequencies returns, both arrays hold exactly six entries, ordered from
            // the highest peak down.
            val pFreq1 = PeakFreq0(pFreqs[0].toFloat())
            val pFreq2 = PeakFreq1(pFreqs[1].toFloat())
            val pFreq3 = PeakFreq2(pFreqs[2].toFloat())
            val pFreq4 = PeakFreq3(pFreqs[3].toFloat())
            val pFreq5 = PeakFreq4(pFreqs[4].toFloat())
            val pFreq6 = PeakFreq5(pFreqs[5].toFloat())
            val pMag1 = pMag1(pFreqs_Mags[0].toFloat())
            val pMag2 = pMag2(pFreqs_Mags[1].toFloat())
            val pMag3 = pMag3(pFreqs_Mags[2].toFloat())
            val pMag4 = pMag4(pFreqs_Mags[3].toFloat())
            val pMag5 = pMag5(pFreqs_Mags[4].toFloat())
            val pMag6 = pMag6(pFreqs_Mags[5].toFloat())


            val result = listOf(
                freq, median, pFreq1, pFreq2, pFreq3, pFreq4, pFreq5, pFreq6, pMag1, pMag2,
                pMag3, pMag4, pMag5, pMag6
            )

            return result
        }catch (ex : Exception ){
            // the window cannot be analysed, e.g. too few samples or peaks
        }
        return listOf()
    }
    /**
     * Map 2D array of complex numbers to 2D array of squared magnitudes of each complex element
     */
    fun Array<Array<ComplexNumber>>.toMagnitudes2d () : Array<DoubleArray>{
        // Each spectrogram row becomes its per-bin power, the squared modulus of each complex
        // value.
        return map { toPowerSpectrum(it) }.toTypedArray()
    }

    fun toPowerSpectrum (complexArray : Array<ComplexNumber>) : DoubleArray{
        return complexArray.map {
            val real = it.real
            val imaginary = it.imag
            real * real + imaginary * imaginary
        }.toDoubleArray()
    }

    val featuresMapper = { segment : DataWindow -> computeFeatures(segment) }
    val spectralMapper = { segment : DataWindow -> computeSpectralFeatures(segment) }

    /**
     * Computes the power spectral density of signal x using Welch's method
     */
    fun computePsd (x: DoubleArray): Pair<DoubleArray, DoubleArray> {

        // Periodic Hann window
        val angleStep = 2 * PI / SIGNAL_SIZE
        // (cos(2πk/256 - π) + 1) / 2 equals (1 - cos(2πk/256)) / 2: zero at k = 0 and one at k =
        // 128.
        val win = DoubleArray(SIGNAL_SIZE) { (cos(it * angleStep - PI) + 1) * 0.5 }
        // Sampling rate in Hz for the resampled data; bin k sits at k * 25 / 256 Hz, about 0.098
        // Hz apart, up to 12.5 Hz at bin 128.
        val fs = 25.0
        // Density scaling: each power is divided by fs times the sum of squared window values,
        // giving power per Hz.
        val scale = 1.0 / (win.multiplyElementwise(win).sum() * fs)
        val frequencies =
            DoubleArray(SIGNAL_SIZE / 2 + 1) { it * (fs / SIGNAL_SIZE) }
        val magnitude2d = computeSpectrogram(x, win, NOVERLAP).toMagnitudes2d()
        val scaledMagn = magnitude2d.map { r -> r.map { it * scale }.toDoubleArray() }
        // Interior bins are doubled to fold in the negative frequencies, while DC and Nyquist have
        // no mirror and stay unchanged.
        val oneSided = scaledMagn.map { doubleInteriorValues(it) }
        // Average every frequency bin over all segments
        val averaged = DoubleArray(oneSided[0].size) { bin ->
            DoubleArray(oneSided.size) { segment -> oneSided[segment][bin] }.average()
        }

        return Pair(frequencies, averaged)
    }

    fun doubleInteriorValues(arr: DoubleArray): DoubleArray =
        arr.mapIndexed { i, value -> if (i == 0 || i == arr.size - 1) value else value * 2 }.toDoubleArray()

    fun DoubleArray.multiplyElementwise(doubleArray: DoubleArray): DoubleArray =
        DoubleArray(size) { this[it] * doubleArray[it] }

    /**
     * Compute the median frequency from the power spectral density (PSD) of a signal.
     */
    fun computeMedianFrequency(freqs: DoubleArray, pxx: DoubleArray): Pair<Double, Double> {
        // An all-zero spectrum returns (0, 0) early, which also avoids dividing by zero in the
        // normalisation.
        val totalPower = pxx.sum()
        if(totalPower == 0.0)
            return Pair(0.0,0.0)
        // Normalize the power spectrum to create a probability distribution
        val normalizedPower = pxx.map { it / totalPower }.toDoubleArray()
        // Calculate the mean frequency by weighting each frequency by its normalized power
        val meanFreq = freqs.multiplyElementwise(normalizedPower).sum()

        // Cumulative sum of normalized power
        val cumulativePower = DoubleArray(normalizedPower.size)
        var runningSum = 0.0
        for (i in normalizedPower.indices) {
            runningSum += normalizedPower[i]
            cumulativePower[i] = runningSum
        }

        // Linear interpolation finds where cumulative power crosses 0.5; e.g. cumulative 0.2 at 1
        // Hz and 0.6 at 2 Hz gives (0.5 - 0.2) * (1 / 0.4) + 1 = 1.75 Hz. If the first bin already
        // holds half the power, its frequency is returned directly.
        val medianFreq = when {
            freqs.isEmpty() || freqs.size != cumulativePower.size -> 0.0
            0.5 <= cumulativePower.first() -> freqs.first()
            0.5 >= cumulativePower.last() -> freqs.last()
            else -> {
                var x = 0.0
                for (i in 0 until cumulativePower.size - 1) {
                    val y0 = cumulativePower[i]
                    val y1 = cumulativePower[i + 1]
                    if (0.5 >= y0 && 0.5 <= y1) {
                        val step = y1 - y0
                        // Reached only when two consecutive cumulative values both equal 0.5
                        // exactly.
                        if (step == 0.0)
                            throw IllegalArgumentException("division by zero")
                        val x0 = freqs[i]
                        val x1 = freqs[i + 1]
                        x = (0.5 - y0) * ((x1 - x0) / step) + x0
                        break
                    }
                }
                x
            }
        }

        return meanFreq to medianFreq
    }

    /**
     * Find peak frequencies in the power spectral density (PSD) of a signal.
     */
    fun findPeakFrequencies(frequencies: DoubleArray, pxx: DoubleArray): Pair<DoubleArray, DoubleArray> {
        // Integer division makes this 3, so kept peaks must be at least three bins apart.
        val minPeakWidth = 25/8  // Minimal distance between two kept peaks
        val peakIndices = mutableListOf<Int>()
        val lefts = mutableListOf<Int>()
        val rights = mutableListOf<Int>()

        // Find peaks in the power spectrum
        val lastIndex = pxx.size - 1
        var i = 1
        // Bins 0 and lastIndex are never peaks. A rise followed by a plateau counts only if the
        // plateau then falls, and the peak is the plateau's midpoint; e.g. pxx [0, 1, 3, 3, 2]
        // gives the plateau 2..3 and peak index 2. Scanning resumes past the plateau.
        while (i < lastIndex) {
            if (pxx[i - 1] < pxx[i]) {
                var rightIndex = i + 1

                // check flats for equal peaks
                while (rightIndex < lastIndex && pxx[rightIndex] == pxx[i])
                    rightIndex++

                if (pxx[rightIndex] < pxx[i]) {
                    lefts.add(i)
                    rights.add(rightIndex - 1)
                    // lefts and rights grow together with peakIndices, so indexing them by
                    // peakIndices.size reads the entries just added.
                    peakIndices.add((lefts[peakIndices.size] + rights[peakIndices.size]) / 2)
                    // continue after the flat
                    i = rightIndex
                }
            }
            i++
        }

        val (peaks, _, _) = Triple(peakIndices.toIntArray(), lefts.toIntArray(), rights.toIntArray())
        val priority = pxx.correspondingDataValues(peaks)

        // Sort peaks by their importance (height)
        val sortedPeaks = priority.withIndex().sortedBy { it.value }.map { it.index }

        // Starting with the highest peak, drop lower peaks closer than minPeakWidth
        val peaksMask = BooleanArray(peaks.size) { true }
        // sortedPeaks is ascending by height, so walking k downwards visits the tallest peak
        // first. Each still-kept peak suppresses neighbouring peaks less than minPeakWidth bins
        // away; peaks already suppressed suppress nothing.
        for (k in peaks.size - 1 downTo 0) {
            val current = sortedPeaks[k]
            if (peaksMask[current]) {
                var j = current - 1
                while (j >= 0 && peaks[current] - peaks[j] < minPeakWidth) {
                    peaksMask[j] = false
                    j--
                }

                j = current + 1
                while (j < peaks.size && peaks[j] - peaks[current] < minPeakWidth) {
                    peaksMask[j] = false
                    j++
                }
            }
        }

        val filteredPeaks = peaksMask.toList()
            .mapIndexedNotNull { index, kept -> if (kept) peaks[index] else null }
            .toIntArray()
        // Fewer than six surviving peaks throw, and computeSpectralFeatures turns that into an
        // empty list.
        if(6 > filteredPeaks.size)
            throw IllegalArgumentException("k must me less or equal than number of peaks")

        // The six largest peak values, largest first
        val correspondingYValues = pxx.correspondingDataValues(filteredPeaks)
            .sorted()
            .takeLast(6)
            .toTypedArray()
            .reversedArray()

        // Each height is mapped back to a bin by the first index in pxx holding that exact value,
        // and that bin's frequency becomes the peak frequency.
        val peakPositions = correspondingYValues.map { value -> pxx.toTypedArray().indexOf(value) }
        val correspondingXValues = frequencies.correspondingDataValues(peakPositions.toIntArray())

        // Return the most important peaks
        return Pair(correspondingXValues, correspondingYValues.toDoubleArray())
    }

    /**
     * Gathers this array's values at the given indexes in order; an out-of-range index throws.
     */
    fun DoubleArray.correspondingDataValues(
        indexes: IntArray
    ): DoubleArray =
        indexes.map { this[it] }.toDoubleArray()
}
