package app.ui.focus

/**
 * The kinds of view that show a focus border, with the corner radius of the border in dp.
 */
enum class FocusTargets(val cornerRadiusDp: Float) {
    Row(0f),
    Card(12f),
    DialogButton(24f),
}
