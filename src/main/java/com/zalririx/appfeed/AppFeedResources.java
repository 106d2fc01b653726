/*
 * Groups integer resource identifiers by kind in nested holder classes for view ids, a menu, a
 * navigation graph and drawables. The private constructor keeps the outer class from being
 * instantiated.
 */
package com.zalririx.appfeed;

public final class AppFeedResources {

    private AppFeedResources() {}

    public static final class ViewIds {
        public static int appFeedActivity = 2131296364;
        public static int appfeed_nav = 2131296365;
        public static int menu_app_feed = 2131297040;
    }

    public static final class menu {
        public static int app_feed_main_menu = 2131623936;
    }

    public static final class navigation {
        /**
         * The name appfeed_nav also appears under ViewIds with a different value, so references
         * must name the enclosing class.
         */
        public static int appfeed_nav = 2131755009;
    }

    public static final class drawable {

        public static int travolta = 2131165847;
        public static int cactus = 2131165399;
        public static int ic_alert_bell = 2131165520;
        public static int ic_alert_bell_new_messages = 2131165521;
    }
}
