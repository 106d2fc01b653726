package ready

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The journey state shown while the SDK is ready to check in (the slider below does the check-in). */
class ReadyStateView(context: Context) : FrameLayout(context) {
    val openUriEvents: SharedFlow<Uri> = MutableSharedFlow()
    val bannerModel: StateFlow<CharSequence?> = MutableStateFlow(null)
}
