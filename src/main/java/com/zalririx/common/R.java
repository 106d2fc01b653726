package com.zalririx.common;

/**
 * Integer resource IDs for the common module, with one nested class per resource type. The fields
 * are not final.
 */
public final class R {
    private R() {
    }

    /**
     * NavigationActions builds its default transitions from four of these. slide_in_right and
     * slide_out_left are used going forward; slide_in_left and slide_out_right are used on pop.
     */
    public static final class anim {
        public static int slide_in_down = 2130772026;
        public static int slide_in_hold = 2130772027;
        public static int slide_in_left = 2130772028;
        public static int slide_in_right = 2130772030;
        public static int slide_in_up = 2130772032;
        public static int slide_out_down = 2130772033;
        public static int slide_out_left = 2130772034;
        public static int slide_out_right = 2130772036;
        public static int slide_out_up = 2130772038;
    }

    public static final class drawable {
        public static int icon_notif_checkout = 2131165698;
        public static int icon_notif_ticket = 2131165700;
        public static int illu_clouds_bus_dark = 2131165702;
    }

    /**
     * IDs of views inside the common layouts. They are separate from the layout IDs below.
     */
    public static final class id {
        public static int buttonContainer = 2131296418;
        public static int buttonText = 2131296427;
        public static int common_nav = 2131296516;
        public static int content_frame = 2131296556;
        public static int content_root_layout = 2131296557;
        public static int description = 2131296646;
        public static int icon = 2131296852;
        public static int iconChevron = 2131296853;
        public static int illustration = 2131296860;
        public static int itemLabelSubtitle = 2131296910;
        public static int itemLabelSubtitleAction = 2131296911;
        public static int itemLabelSubtitleActionTitle = 2131296912;
        public static int layout_traveller_summary_item = 2131296956;
        public static int loadingIndicatorBackground = 2131296984;
        public static int loadingIndicatorContainer = 2131296985;
        public static int loadingText = 2131296986;
        public static int messageAlertTitle = 2131297045;
        public static int nav_host = 2131297094;
        public static int nav_host_root = 2131297096;
        public static int negative_button = 2131297111;
        public static int positive_button = 2131297236;
        public static int progressBar = 2131297266;
        public static int sectionHeader = 2131297370;
        public static int snackbar_close = 2131297422;
        public static int snackbar_container = 2131297423;
        public static int snackbar_text = 2131297424;
        public static int text = 2131297527;
        public static int textView = 2131297570;
        public static int text_traveler_summary_count = 2131297630;
        public static int text_traveler_summary_subtitle = 2131297631;
        public static int text_traveler_summary_title = 2131297632;
        public static int text_view_toolbar_extra_title = 2131297634;
        public static int toolbar = 2131297757;
    }

    /**
     * DataBinderMapperImpl keys its table on eleven of these. fragment_activity,
     * fragment_nav_host, item_traveler_summary, snackbar and toolbar are not in that table, so
     * getDataBinder returns null for them.
     */
    public static final class layout {
        public static int component_loading_indicator = 2131492950;
        public static int component_message_alert = 2131492952;
        public static int fragment_activity = 2131493015;
        public static int fragment_nav_host = 2131493043;
        public static int header_text_item = 2131493075;
        public static int item_adding_button = 2131493084;
        public static int item_checkbox_label = 2131493085;
        public static int item_input_label = 2131493090;
        public static int item_label_subtitle_action = 2131493097;
        public static int item_section_footer = 2131493101;
        public static int item_section_header = 2131493102;
        public static int item_selectable_tag = 2131493103;
        public static int item_spacing = 2131493105;
        public static int item_traveler_summary = 2131493113;
        public static int snackbar = 2131493219;
        public static int toolbar = 2131493235;
    }

    public static final class navigation {
        public static int contact_nav = 2131755011;
    }
}
