package app.mitavio.settings;

import com.zalririx.mitavio.ui.MitaVioSettingsActivity;

/**
 * Holds the settings activity in a public final field set once at construction; up from the
 * graph's first screen finishes it.
 */
public final class SettingsActivityHolder implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener {
  public final MitaVioSettingsActivity activity;

  public SettingsActivityHolder(MitaVioSettingsActivity activity) {
    this.activity = activity;
  }

  /** Up from the first settings screen leaves the settings. */
  @Override
  public boolean onNavigateUp() {
    activity.finish();
    return true;
  }
}
