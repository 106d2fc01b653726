/*
 * Base list view model holding a divider decoration and live data for a pending action, a loading
 * flag and messages.
 */
package app.pass.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration

abstract class DecoratedListViewModel(val itemDecoration: DividerItemDecoration) : ViewModel() {
    val pendingAction = MutableLiveData<Any>()
    val loading = MutableLiveData(false)
    val messages = MutableLiveData<Any>()
}
