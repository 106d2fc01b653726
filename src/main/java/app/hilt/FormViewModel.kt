package app.hilt

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the form's input text and its result event.
 */
class FormViewModel : ViewModel() {
    /**
     * Starts as an empty string rather than null, although the type allows null.
     */
    val input: ObservableField<String?> = ObservableField<String?>("")
    val resultEvent = MutableLiveData<Boolean>()
}
