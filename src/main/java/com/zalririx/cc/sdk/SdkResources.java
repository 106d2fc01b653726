/*
 * Groups integer resource identifiers by kind (drawable, font, string) into nested holder classes,
 * which code such as MandatoryImage hands to painter and string lookups rather than loading assets
 * itself. The outer class and every nested class have private constructors, so all access goes
 * through the static fields.
 */
package com.zalririx.cc.sdk;

public final class SdkResources {
    /**
     * Private, so the class acts only as a namespace and holds no instance state.
     */
    private SdkResources() {
    }

    /**
     * The star drawable here is the image MandatoryImage paints next to mandatory fields.
     */
    public static final class drawable {
        private drawable() {
        }

        /**
         * The fields are static but not final, so each read sees the current value rather than a
         * constant folded in when the reading code is compiled.
         */
        public static int zalririx_ccsdk_ic_star = 2131165500;
    }

    /**
     * One identifier for each weight of the lato family, from regular through black.
     */
    public static final class font {
        private font() {
        }

        public static int lato_black = 2131230728;
        public static int lato_bold = 2131230729;
        public static int lato_medium = 2131230730;
        public static int lato_regular = 2131230731;
    }

    /**
     * MandatoryImage uses zalririx_ccsdk_validation_mandatory as the star's content description.
     * Each value is an Android resource ID, and resolving an ID that is not in the app's resources
     * throws.
     */
    public static final class string {
        private string() {
        }

        public static int zalririx_ccsdk_accessibility_email_form_field_label = 2131953044;
        public static int zalririx_ccsdk_accessibility_invalid_email_announcement = 2131953045;
        public static int zalririx_ccsdk_accessibility_issue_form_field_label = 2131953046;
        public static int zalririx_ccsdk_accessibility_mandatory_form_field_label = 2131953047;
        public static int zalririx_ccsdk_accessibility_picker_not_selectable_item = 2131953048;
        public static int zalririx_ccsdk_accessibility_picker_selectable_item = 2131953049;
        public static int zalririx_ccsdk_accessibility_picker_selected_item_announcement = 2131953050;
        public static int zalririx_ccsdk_accessibility_valid_email_announcement = 2131953051;
        public static int zalririx_ccsdk_common_invalid = 2131953052;
        public static int zalririx_ccsdk_description_hint = 2131953053;
        public static int zalririx_ccsdk_error_options_missing_issues = 2131953054;
        public static int zalririx_ccsdk_error_options_missing_journey = 2131953055;
        public static int zalririx_ccsdk_navigation_title = 2131953056;
        public static int zalririx_ccsdk_placeholder_email = 2131953057;
        public static int zalririx_ccsdk_placeholder_issue = 2131953058;
        public static int zalririx_ccsdk_placeholder_issue_type = 2131953059;
        public static int zalririx_ccsdk_placeholder_station_selector = 2131953060;
        public static int zalririx_ccsdk_station_selector_other = 2131953061;
        public static int zalririx_ccsdk_submit = 2131953062;
        public static int zalririx_ccsdk_toolbar_done = 2131953063;
        public static int zalririx_ccsdk_validation_mandatory = 2131953064;
    }
}
