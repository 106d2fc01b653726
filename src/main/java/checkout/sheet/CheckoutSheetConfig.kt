/*
 * Holds checkout sheet settings: only sessionId is required, and the defaults give a medium,
 * dismissible sheet that shows its header and footer cancel.
 */
package checkout.sheet

data class CheckoutSheetConfig constructor(
    val sessionId: String,
    val sheetStyle: SheetStyle = SheetStyle.MEDIUM,
    val dismissible: Boolean = true,
    val hideHeader: Boolean = false,
    val hideFooterCancel: Boolean = false,
    val closeButtonIcon: Int? = null,
    val closeButtonText: Int? = null
)
