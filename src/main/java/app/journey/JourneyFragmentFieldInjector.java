/*
 * Static setters that write straight into a JourneyFragment: the DividerItemDecoration goes into
 * its layoutManager field and the AccessibilityBinder into its viewModelFactory field. Neither
 * setter checks for null, so a null is stored as given.
 */
package app.journey;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.zalririx.galnetor.ui.JourneyFragment;

public abstract class JourneyFragmentFieldInjector {
  public static void setLayoutManager(JourneyFragment instance, DividerItemDecoration layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void setViewModelFactory(JourneyFragment instance,
      AccessibilityBinder viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
