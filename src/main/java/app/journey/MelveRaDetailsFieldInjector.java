/*
 * Static setters that write straight into a MelveRaDetailsFragment: the DividerItemDecoration goes
 * into its layoutManager field and the AccessibilityBinder into its viewModelFactory field.
 * Neither setter checks for null, so a null is stored as given.
 */
package app.journey;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.zalririx.galnetor.ui.MelveRaDetailsFragment;

public abstract class MelveRaDetailsFieldInjector {
  public static void setLayoutManager(MelveRaDetailsFragment instance, DividerItemDecoration layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void setViewModelFactory(MelveRaDetailsFragment instance,
      AccessibilityBinder viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
