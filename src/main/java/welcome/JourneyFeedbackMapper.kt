package welcome

import androidx.lifecycle.ViewModel
import app.signup.di.WelcomeCallbacks

/** The welcome screen's view model: its buttons' actions go to the fragment's callbacks. */
class JourneyFeedbackMapper : ViewModel() {
    private var callbacks: WelcomeCallbacks? = null

    fun setCallbacks(callbacks: WelcomeCallbacks) {
        this.callbacks = callbacks
    }

    fun onContinue() {
        callbacks?.onContinue()
    }

    fun onBack() {
        callbacks?.onBack()
    }
}
