package com.evdedor.checkout;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int rp_loading_spinner_diameter = 2131100512;
    }

    public static final class drawable {
        public static int evdedor_close_icon = 2131165383;
    }

    public static final class id {
        public static int rp_button_close = 2131297333;
        public static int rp_button_close_text = 2131297334;
        public static int rp_errorScreen = 2131297335;
        public static int rp_loadingScreen = 2131297336;
        public static int rp_webView = 2131297337;
    }

    public static final class layout {
        public static int checkout_sheet = 2131492934;
    }

    public static final class string {
        public static int rp_close_button_description = 2131953233;
        public static int rp_close_button_text = 2131953234;
        public static int rp_loading_error_message = 2131953235;
    }
}
