package popover

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zalririx.common.model.MessagePopOverModel

/** The travel screen's pop-over: a message with its two buttons. */
class MessagePopOverViewModel : ViewModel() {
    fun createModel(context: Context?): MessagePopOverModel =
        MessagePopOverModel(null, android.R.string.ok, android.R.string.cancel)
}
