package com.zalririx.companions.anonymous;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_companion_link_arrow = 2131165561;
        public static int ic_companion_minus_active = 2131165565;
        public static int ic_companion_minus_inactive = 2131165566;
        public static int ic_companion_plus_active = 2131165567;
        public static int ic_companion_plus_inactive = 2131165568;
    }

    public static final class id {
        public static int close_drag_handle_anonymous_companions = 2131296510;
        public static int content_compose_view_anonymous_companions = 2131296555;
        public static int drag_handle_anonymous_companions = 2131296684;
    }

    public static final class layout {
        public static int fragment_anonymous_companions_bottom_sheet = 2131493017;
    }

    public static final class style {
        public static int AnonymousCompanionsBottomSheet = 2132017344;
        public static int AnonymousCompanionsBottomSheetDragHandler = 2132017345;
        public static int AnonymousCompanionsBottomSheetStyle = 2132017346;
    }
}
