/*
 * Holds integer ids for drawables, views, layouts and navigation graphs as public static fields
 * grouped in nested classes, which other code reads by name. DataBinderMapperImpl, for instance,
 * keys its binding map on the two layout fields. The private constructor blocks instances.
 */
package com.zalririx.mitavio;

public final class MitaVioResources {

  private MitaVioResources() {}

  public static final class drawable {
    public static int bg_waved = 2131165381;
    public static int ic_smart_stop_dark = 2131165672;
    public static int ic_smart_stop_feature = 2131165673;
    public static int ic_smart_stop_off = 2131165674;
    public static int illu_smart_stop_settings = 2131165713;
    public static int shape_progress_red = 2131165814;
  }

  public static final class ViewIds {
    public static int constraint_layout_smart_stop_settings_group = 2131296540;
    public static int progress_circle_smart_stop_settings_loading = 2131297270;
    public static int settings_nav = 2131297384;
    public static int mitaVioCountdownContinueBtn = 2131297402;
    public static int mitaVioCountdownFragment = 2131297403;
    public static int mitaVioCountdownImage = 2131297404;
    public static int mitaVioCountdownMessage = 2131297405;
    public static int mitaVioCountdownProgress = 2131297406;
    public static int mitaVioCountdownStopBtn = 2131297407;
    public static int mitaVioCountdownTimer = 2131297408;
    public static int mitaVioCountdownTimerContainer = 2131297409;
    public static int mitaVioCountdownTitle = 2131297410;
    public static int mitaVioDescription = 2131297411;
    public static int mitaVioImage = 2131297412;
    public static int mitaVioSettingsFragment = 2131297416;
    public static int smart_stop_nav = 2131297418;
    public static int snack_bar_smart_stop_settings = 2131297420;
    public static int switch_smart_stop_settings_button = 2131297505;
    public static int text_view_smart_stop_settings_title = 2131297633;
  }

  /**
   * These fields are not final, so DataBinderMapperImpl's static block copies whatever they hold
   * when it loads; later changes reach its getLayoutId but not its layoutIds map.
   */
  public static final class layout {
    public static int fragment_smart_stop_countdown = 2131493056;
    public static int fragment_smart_stop_settings = 2131493057;
  }

  /**
   * smart_stop_nav here holds a different number from ViewIds.smart_stop_nav, so callers must name
   * the right nested class.
   */
  public static final class navigation {
    public static int smart_stop_nav = 2131755024;
    public static int smart_stop_settings_nav = 2131755025;
  }
}
