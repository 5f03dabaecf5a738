package ru.calrerel.dbosme.sbp.registration;

public final class R {
    private R() {}

    public static final class array {
        public static int sbp_registration_info_advantages = 2130903067;

        private array() {}
    }

    public static final class string {
        public static int sbp_registration_account_sheet_title = 2132019169;
        public static int sbp_registration_acquiring_internet = 2132019170;
        public static int sbp_registration_acquiring_none = 2132019171;
        public static int sbp_registration_acquiring_select_title = 2132019172;
        public static int sbp_registration_acquiring_trade = 2132019173;
        public static int sbp_registration_add_merchant_screen_title = 2132019174;
        public static int sbp_registration_b2b_body_error = 2132019175;
        public static int sbp_registration_b2b_body_none = 2132019176;
        public static int sbp_registration_b2b_error_no_rights_description = 2132019177;
        public static int sbp_registration_b2b_error_no_rights_title = 2132019178;
        public static int sbp_registration_b2b_header_error = 2132019179;
        public static int sbp_registration_b2b_header_in_progress = 2132019180;
        public static int sbp_registration_b2b_header_none = 2132019181;
        public static int sbp_registration_b2b_sms_error_description = 2132019182;
        public static int sbp_registration_b2b_sms_error_title = 2132019183;
        public static int sbp_registration_b2b_sms_success_description = 2132019184;
        public static int sbp_registration_b2b_sms_success_title = 2132019185;
        public static int sbp_registration_b2b_sms_unsuccess_description = 2132019186;
        public static int sbp_registration_b2b_sms_unsuccess_title = 2132019187;
        public static int sbp_registration_error_empty_field = 2132019188;
        public static int sbp_registration_error_no_rights_description = 2132019189;
        public static int sbp_registration_error_no_rights_title = 2132019190;
        public static int sbp_registration_info_advantages_subtitle = 2132019191;
        public static int sbp_registration_info_description_main = 2132019192;
        public static int sbp_registration_mcc_check_correctness = 2132019193;
        public static int sbp_registration_mcc_comission = 2132019194;
        public static int sbp_registration_mcc_input_hint = 2132019195;
        public static int sbp_registration_mcc_is_not_found = 2132019196;
        public static int sbp_registration_merchant = 2132019197;
        public static int sbp_registration_merchant_address = 2132019198;
        public static int sbp_registration_merchant_mcc = 2132019199;
        public static int sbp_registration_merchant_mcc_info = 2132019200;
        public static int sbp_registration_merchant_name = 2132019201;
        public static int sbp_registration_merchant_no_site = 2132019202;
        public static int sbp_registration_merchant_site = 2132019203;
        public static int sbp_registration_refund_deadline = 2132019204;
        public static int sbp_registration_refund_deadline_15_mins = 2132019205;
        public static int sbp_registration_refund_deadline_5_am = 2132019206;
        public static int sbp_registration_screen_title = 2132019207;
        public static int sbp_registration_success_result_hint = 2132019208;
        public static int sbp_registration_terminal = 2132019209;
        public static int sbp_registration_terminal_internet_info = 2132019210;
        public static int sbp_registration_terminal_trade_info = 2132019211;

        private string() {}
    }
}
