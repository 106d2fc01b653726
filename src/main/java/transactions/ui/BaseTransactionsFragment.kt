package transactions.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/** Hilt-style base of the payments tab: injected once from the app's graph, its view models from the graph through the hosting history screen. */
abstract class BaseTransactionsFragment : Fragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as PaymentHistoryFragment_GeneratedInjector)
                .injectPaymentHistoryFragment(this as PaymentHistoryFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
}

/** What the app's graph implements to inject the payments tab. */
interface PaymentHistoryFragment_GeneratedInjector {
    fun injectPaymentHistoryFragment(fragment: PaymentHistoryFragment)
}
