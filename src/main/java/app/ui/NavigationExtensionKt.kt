package app.ui

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zalririx.common.navigation.Navigation

/** Follows a view model's navigation event: the action it names, with its arguments, on the screen's graph. */
fun Fragment.navigateExtension(navigation: Navigation) {
    val directions = navigation.payload?.directions ?: return
    findNavController().navigate(directions.getVersion(), directions.getBundle())
}
