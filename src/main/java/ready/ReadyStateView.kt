package ready

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import com.zalririx.androidkit.R

/** The journey state shown while the SDK is ready to check in: it asks to slide the slider below, which checks in. */
class ReadyStateView(context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.state_ready, this, true)
    }

    val openUriEvents: SharedFlow<Uri> = MutableSharedFlow()
    val bannerModel: StateFlow<CharSequence?> = MutableStateFlow(null)
}
