package app.hilt

import androidx.databinding.ObservableField
import androidx.lifecycle.H_2
import androidx.lifecycle.ViewModel

/**
 * Holds the form's input text and its result event.
 */
class FormViewModel : ViewModel() {
    /**
     * Starts as an empty string rather than null, although the type allows null.
     */
    val input: ObservableField<String?> = ObservableField<String?>("")
    val resultEvent = H_2()
}
