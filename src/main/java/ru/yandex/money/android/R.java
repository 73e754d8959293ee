package ru.yandex.money.android;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int ym_background = 2131100341;
        public static final int ym_button_primary = 2131100343;
        public static final int ym_button_secondary = 2131100345;
        public static final int ym_text_color_dark = 2131100353;
        public static final int ym_text_color_light = 2131100354;
        public static final int ym_text_color_pan_fragment = 2131100355;
        public static final int ym_text_color_placeholder = 2131100356;
        public static final int ym_text_color_title = 2131100357;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ym_card_item_drawable_padding = 2131165728;
        public static final int ym_card_item_height = 2131165729;
        public static final int ym_screen_border_margin = 2131165756;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ym_ae = 2131231530;
        public static final int ym_ae_card = 2131231531;
        public static final int ym_button_disabled = 2131231532;
        public static final int ym_button_overflow = 2131231533;
        public static final int ym_button_primary = 2131231534;
        public static final int ym_button_primary_background = 2131231535;
        public static final int ym_button_primary_pressed = 2131231536;
        public static final int ym_button_secondary = 2131231537;
        public static final int ym_button_secondary_background = 2131231538;
        public static final int ym_button_secondary_pressed = 2131231539;
        public static final int ym_card_active = 2131231540;
        public static final int ym_card_process = 2131231541;
        public static final int ym_card_saved = 2131231542;
        public static final int ym_default_card = 2131231543;
        public static final int ym_island = 2131231570;
        public static final int ym_island_list = 2131231571;
        public static final int ym_mc = 2131231572;
        public static final int ym_mc_card = 2131231573;
        public static final int ym_success_big = 2131231574;
        public static final int ym_success_marker = 2131231575;
        public static final int ym_visa = 2131231576;
        public static final int ym_visa_card = 2131231577;

        private drawable() {
        }
    }

    public static final class id {
        public static final int error_view = 2131296700;
        public static final int web_view = 2131297541;
        public static final int ym_actions = 2131297567;
        public static final int ym_cancel = 2131297568;
        public static final int ym_card = 2131297569;
        public static final int ym_card_container = 2131297570;
        public static final int ym_comment = 2131297572;
        public static final int ym_container = 2131297573;
        public static final int ym_csc = 2131297574;
        public static final int ym_csc_hint = 2131297575;
        public static final int ym_delete = 2131297576;
        public static final int ym_description = 2131297577;
        public static final int ym_error = 2131297578;
        public static final int ym_error_action = 2131297579;
        public static final int ym_error_message = 2131297580;
        public static final int ym_error_title = 2131297581;
        public static final int ym_pan_fragment = 2131297583;
        public static final int ym_pay = 2131297584;
        public static final int ym_payment_card_type = 2131297585;
        public static final int ym_payment_name = 2131297586;
        public static final int ym_payment_sum = 2131297587;
        public static final int ym_save_card = 2131297588;
        public static final int ym_success = 2131297589;
        public static final int ym_success_marker = 2131297590;

        private id() {
        }
    }

    public static final class layout {
        public static final int ym_card_item = 2131493198;
        public static final int ym_cards_footer = 2131493199;
        public static final int ym_cards_fragment = 2131493200;
        public static final int ym_csc_fragment = 2131493201;
        public static final int ym_error_fragment = 2131493203;
        public static final int ym_payment_activity = 2131493210;
        public static final int ym_success_fragment = 2131493211;
        public static final int ym_web_fragment = 2131493217;

        private layout() {
        }
    }

    public static final class menu {
        public static final int ym_card_actions = 2131558402;

        private menu() {
        }
    }

    public static final class string {
        public static final int ym_activity_label = 2131821402;
        public static final int ym_cards_delete_card = 2131821416;
        public static final int ym_cards_pay_another_card = 2131821417;
        public static final int ym_cards_payment_name = 2131821418;
        public static final int ym_cards_payment_options_available = 2131821419;
        public static final int ym_cards_payment_sum = 2131821420;
        public static final int ym_cards_payment_sum_value = 2131821421;
        public static final int ym_csc_back = 2131821425;
        public static final int ym_csc_code = 2131821426;
        public static final int ym_csc_four = 2131821427;
        public static final int ym_csc_front = 2131821428;
        public static final int ym_csc_hint = 2131821429;
        public static final int ym_csc_pay = 2131821430;
        public static final int ym_csc_three = 2131821431;
        public static final int ym_error_action_try_again = 2131821432;
        public static final int ym_error_action_try_another_card = 2131821433;
        public static final int ym_error_authorization_reject = 2131821434;
        public static final int ym_error_csc_invalid = 2131821435;
        public static final int ym_error_illegal_param_client_id = 2131821437;
        public static final int ym_error_illegal_param_client_id_title = 2131821438;
        public static final int ym_error_illegal_param_csc = 2131821439;
        public static final int ym_error_oops_title = 2131821441;
        public static final int ym_error_payee_not_found = 2131821442;
        public static final int ym_error_payment_refused = 2131821443;
        public static final int ym_error_something_wrong_title = 2131821445;
        public static final int ym_error_unknown = 2131821446;
        public static final int ym_success_card_saved_description = 2131821469;
        public static final int ym_success_comment = 2131821470;
        public static final int ym_success_save_card = 2131821471;
        public static final int ym_success_save_card_description = 2131821472;
        public static final int ym_success_saving_card = 2131821473;
        public static final int ym_success_saving_card_description = 2131821474;
        public static final int ym_success_thank_you = 2131821475;

        private string() {
        }
    }

    public static final class style {
        public static final int ym_button = 2131886974;
        public static final int ym_button_Primary = 2131886975;
        public static final int ym_button_Primary_Large = 2131886976;
        public static final int ym_button_Secondary = 2131886977;
        public static final int ym_card = 2131886978;
        public static final int ym_text_view = 2131886980;
        public static final int ym_text_view_Card = 2131886981;
        public static final int ym_text_view_Large = 2131886982;
        public static final int ym_text_view_Small = 2131886983;
        public static final int ym_text_view_Title = 2131886984;
        public static final int ym_theme = 2131886985;

        private style() {
        }
    }
}
