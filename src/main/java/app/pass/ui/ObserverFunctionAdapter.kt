/*
 * Equality and hash code go by the wrapped lambda, so two adapters around the same lambda compare
 * equal and hash alike, while onNavigateUp just returns the lambda's result.
 */
package app.pass.ui

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

/** Adapter from a Kotlin function to an AppBarConfiguration.OnNavigateUpListener.  */
class ObserverFunctionAdapter(private val function: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun onNavigateUp(): Boolean {
        return function()
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        return if (other is AppBarConfiguration.OnNavigateUpListener) {
            // A listener must also be a function adapter to compare equal.
            other is FunctionAdapter && functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
