package com.zalririx.motiondata;

public final class R {
    private R() {
    }

    public static final class string {
        public static int motion_data_service_message = 2131953132;
        public static int motion_data_service_title = 2131953133;
        public static int motion_data_upload_cancel = 2131953134;
        public static int motion_data_upload_in_progress = 2131953135;
    }
}
