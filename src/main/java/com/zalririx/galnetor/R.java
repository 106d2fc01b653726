package com.zalririx.galnetor;

public final class R {

    public static final class attr {
        public static int dotColor = 2130903481;
        public static int dotGapSize = 2130903482;
        public static int dotRadius = 2130903483;
    }

    public static final class drawable {
        public static int bus = 2131165398;
        public static int circle_white = 2131165407;
        public static int empty_circle = 2131165499;
        public static int ferry = 2131165502;
        public static int ic_check = 2131165551;
        public static int ic_illu_slowbus_dark = 2131165605;
        public static int ic_illu_station_dark = 2131165606;
        public static int ic_journey_details_check_in = 2131165614;
        public static int ic_journey_details_check_out = 2131165615;
        public static int ic_journey_details_donut_empty = 2131165616;
        public static int ic_journey_details_donut_filled = 2131165617;
        public static int ic_ticket = 2131165682;
        public static int illu_clouds_connection_dark = 2131165706;
        public static int subway = 2131165826;
        public static int train = 2131165840;
        public static int tram = 2131165841;
    }

    public static final class id {
        public static int bus_animation = 2131296415;
        public static int checkIn = 2131296486;
        public static int checkInDottedLineBottom = 2131296487;
        public static int checkInStopIcon = 2131296488;
        public static int checkInTime = 2131296489;
        public static int checkOut = 2131296490;
        public static int checkOutDottedLineTop = 2131296491;
        public static int checkOutLabel = 2131296492;
        public static int checkOutStopIcon = 2131296493;
        public static int checkOutTime = 2131296494;
        public static int container = 2131296546;
        public static int dottedLineConnectorBottom = 2131296674;
        public static int dottedLineConnectorTop = 2131296675;
        public static int editText = 2131296694;
        public static int emoji_negative_feedback = 2131296734;
        public static int emoji_positive_feedback = 2131296735;
        public static int emoji_thank_you = 2131296736;
        public static int feedbackQuestion = 2131296757;
        public static int filledLineConnector = 2131296762;
        public static int filledLineConnectorBottom = 2131296763;
        public static int filledLineConnectorTop = 2131296764;
        public static int freeRidesWidget = 2131296790;
        public static int ftqPrice = 2131296792;
        public static int ftqPriceCurrency = 2131296793;
        public static int ftqPriceLabel = 2131296794;
        public static int guidelineDottedLine = 2131296818;
        public static int guidelineIcon = 2131296819;
        public static int guidelineText = 2131296820;
        public static int guidelineTextTime = 2131296821;
        public static int imageview_bus = 2131296881;
        public static int imageview_bus_stop = 2131296882;
        public static int journeyFeedback = 2131296920;
        public static int melveRaDetailsFragment = 2131296922;
        public static int journeyStations = 2131296924;
        public static int journeyTravellers = 2131296926;
        public static int journey_details_container = 2131296927;
        public static int journey_history_nav = 2131296928;
        public static int journey_nav = 2131296929;
        public static int layout_journey_feedback_thank_you = 2131296947;
        public static int layout_main_traveler = 2131296948;
        public static int main_view = 2131297007;
        public static int messageButton = 2131297047;
        public static int messageCardContainer = 2131297048;
        public static int messageImage = 2131297049;
        public static int messageText = 2131297050;
        public static int negative_feedback_container = 2131297112;
        public static int paymentProfileTag = 2131297208;
        public static int positive_feedback_container = 2131297237;
        public static int postJourneyErrorLabel = 2131297238;
        public static int postJourneyErrorMessageContainer = 2131297239;
        public static int postJourneyErrorRedCircleImage = 2131297240;
        public static int postJourneyFeedback = 2131297241;
        public static int postJourneyFragment = 2131297242;
        public static int postJourneyNoJourneyContainer = 2131297243;
        public static int postJourneyScrollableContainer = 2131297244;
        public static int postJourneyWaitingLabel = 2131297245;
        public static int postJourneyWaitingPriceLabel = 2131297246;
        public static int postJourneyWaitingPriceProgress = 2131297247;
        public static int postJourneyWaitingRedCircleImage = 2131297248;
        public static int postjourney_close = 2131297250;
        public static int postjourney_error_container = 2131297251;
        public static int postjourney_no_journey_container = 2131297252;
        public static int priceInfoLayout = 2131297261;
        public static int priceLoadingLayout = 2131297262;
        public static int recycler_view_journey_stations = 2131297305;
        public static int recycler_view_travelers = 2131297308;
        public static int reportAnIssueButton = 2131297318;
        public static int reportIssue = 2131297319;
        public static int mitaVioMessageCard = 2131297413;
        public static int mitaVioSettings = 2131297414;
        public static int standardPrice = 2131297446;
        public static int standardPriceCurrency = 2131297447;
        public static int standardPriceLabel = 2131297448;
        public static int stateCheckoutProgress = 2131297455;
        public static int stateCheckoutText = 2131297456;
        public static int stateTopCheckoutText = 2131297459;
        public static int state_checking_out_container = 2131297463;
        public static int state_checkout_container = 2131297464;
        public static int statioName = 2131297471;
        public static int stationName = 2131297475;
        public static int stopIcon = 2131297482;
        public static int summaryPrice = 2131297491;
        public static int text_feedback_header = 2131297616;
        public static int text_no = 2131297624;
        public static int text_thank_you_feedback_subtitle = 2131297628;
        public static int text_thank_you_feedback_title = 2131297629;
        public static int text_yes = 2131297635;
        public static int textview_main_traveler_header = 2131297652;
        public static int textview_travelers_header = 2131297678;
        public static int ticketClassTag = 2131297684;
        public static int ticketSettings = 2131297686;
        public static int time = 2131297694;
        public static int toMitaVioSettings = 2131297745;
    }

    public static final class integer {
        public static int journey_details_item_time_ems = 2131361808;
    }

    public static final class layout {
        public static int bus_animation_layout = 2131492928;
        public static int component_free_rides = 2131492940;
        public static int component_journey_bound = 2131492942;
        public static int component_journey_details = 2131492943;
        public static int component_journey_feedback = 2131492944;
        public static int component_journey_report_issue = 2131492945;
        public static int component_journey_stations = 2131492946;
        public static int component_journey_travelers = 2131492947;
        public static int component_message_card = 2131492953;
        public static int component_summary_price = 2131492963;
        public static int component_ticket_settings = 2131492966;
        public static int fragment_journey = 2131493037;
        public static int item_journey_station_check_in = 2131493091;
        public static int item_journey_station_check_out = 2131493092;
        public static int item_journey_station_intermediate = 2131493093;
        public static int item_journey_station_pt_end = 2131493094;
        public static int item_journey_station_pt_start = 2131493095;
        public static int post_journey_error = 2131493189;
        public static int post_journey_state_checkout = 2131493190;
        public static int postjourney_no_journey = 2131493191;
        public static int user_feedback_dialog = 2131493243;
    }

    public static final class navigation {
        public static int journey_history_nav = 2131755013;
        public static int journey_nav = 2131755014;
    }

    public static final class string {
        public static int thank_you_emoji = 2131953258;
        public static int thumbs_down_emoji = 2131953259;
        public static int thumbs_up_emoji = 2131953260;
    }

    public static final class styleable {
        public static int DottedLine_dotColor = 0;
        public static int DottedLine_dotGapSize = 1;
        public static int DottedLine_dotRadius = 2;
        public static int[] DottedLine = {attr.dotColor, attr.dotGapSize, attr.dotRadius};
    }

    private R() {
    }
}
