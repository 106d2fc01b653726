package app.credithistory

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/** A tab of the history screen: its label, and its view models from the app's graph (through the hosting history screen). */
abstract class BaseHistoryFragment : Fragment() {

    @get:StringRes
    abstract val title: Int

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
}
