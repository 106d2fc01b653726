package app.journey;

import androidx.recyclerview.widget.i_2;

import com.zalririx.galnetor.ui.JourneyFragment;

/**
 * Static setters write fields directly, replacing earlier values; no null check is made.
 */
public abstract class JourneyFragmentFieldInjector {
  public static void setLayoutManager(JourneyFragment instance, i_2 layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void setViewModelFactory(JourneyFragment instance,
      AccessibilityBinder viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
