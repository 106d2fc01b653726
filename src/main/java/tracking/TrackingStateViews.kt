package tracking

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.zalririx.androidkit.R as AppR
import com.zalririx.common.resources.R

/** The travel screen's journey state while a journey is tracked. */
class TrackingStateView(context: Context) : FrameLayout(context) {
    fun init() {
        LayoutInflater.from(context).inflate(AppR.layout.state_tracking, this, true)
    }
}

/** The travel screen's journey state while a journey is idle: it tells the user that the journey is not tracked now. */
internal class TrackingIdleStateView(context: Context) : FrameLayout(context) {
    private val text = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(text)
    }

    fun bind(owner: LifecycleOwner, viewModel: TrackingIdleViewModel) {
        viewModel.idleState.observe(owner) { text.setText(R.string.TrackingIdleWarningNotificationText) }
    }
}
