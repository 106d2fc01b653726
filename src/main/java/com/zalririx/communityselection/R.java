package com.zalririx.communityselection;

public final class R {
    private R() {
    }

    public static final class id {
        public static int buttonContinue = 2131296419;
        public static int checkbox = 2131296495;
        public static int constraintLayout = 2131296539;
        public static int continueBackground = 2131296560;
        public static int description = 2131296646;
        public static int regionList = 2131297314;
        public static int regionListDescription = 2131297315;
        public static int registration = 2131297317;
    }

    public static final class layout {
        public static int checkbox_with_description_item = 2131492933;
        public static int fragment_community_selection = 2131493021;
    }
}
