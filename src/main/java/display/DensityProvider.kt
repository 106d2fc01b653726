package display

/** The screen's density, as display pixels per density-independent pixel. */
interface DensityProvider {
    val density: Float
}
