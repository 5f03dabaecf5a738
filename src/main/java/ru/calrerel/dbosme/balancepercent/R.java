package ru.calrerel.dbosme.balancepercent;

public final class R {
    private R() { }

    public static final class array {
        public static int balance_percent_manage_condition_sheet_items = 2130903044;
        public static int balance_percent_manage_tariff_descriptions = 2130903045;
        public static int balance_percent_manage_tariff_title = 2130903046;
        public static int balance_percent_tariff_description_item = 2130903047;

        private array() { }
    }

    public static final class drawable {
        public static int ic_balance_attention = 2131231203;
        public static int ic_balance_percent_account_attention = 2131231204;
        public static int ic_balance_percent_right_arrow = 2131231205;
        public static int ic_balance_result_error = 2131231206;
        public static int ic_balance_result_success = 2131231207;

        private drawable() { }
    }

    public static final class string {
        public static int balance_percent_manage_account_name = 2132017331;
        public static int balance_percent_manage_change_tariff = 2132017332;
        public static int balance_percent_manage_condition_clickable_text = 2132017333;
        public static int balance_percent_manage_condition_description = 2132017334;
        public static int balance_percent_manage_condition_fail_attention_description = 2132017335;
        public static int balance_percent_manage_condition_fail_call_description = 2132017336;
        public static int balance_percent_manage_condition_fail_connect_title = 2132017337;
        public static int balance_percent_manage_condition_fail_disconnect_title = 2132017338;
        public static int balance_percent_manage_condition_fail_phone_number = 2132017339;
        public static int balance_percent_manage_condition_program_rules = 2132017340;
        public static int balance_percent_manage_condition_sheet_title = 2132017341;
        public static int balance_percent_manage_condition_success_description = 2132017342;
        public static int balance_percent_manage_condition_success_title = 2132017343;
        public static int balance_percent_manage_condition_url = 2132017344;
        public static int balance_percent_manage_conditions_postfix = 2132017345;
        public static int balance_percent_manage_conditions_prefix = 2132017346;
        public static int balance_percent_manage_connect_button = 2132017347;
        public static int balance_percent_manage_connect_result_screen_title = 2132017348;
        public static int balance_percent_manage_current_tariff = 2132017349;
        public static int balance_percent_manage_current_tariff_desc = 2132017350;
        public static int balance_percent_manage_description = 2132017351;
        public static int balance_percent_manage_disconnect_button = 2132017352;
        public static int balance_percent_manage_disconnect_result_screen_description = 2132017353;
        public static int balance_percent_manage_disconnect_result_screen_title = 2132017354;
        public static int balance_percent_manage_info_card = 2132017355;
        public static int balance_percent_manage_result_screen_connect_description = 2132017356;
        public static int balance_percent_manage_service_connect = 2132017357;
        public static int balance_percent_manage_service_disconnect = 2132017358;
        public static int balance_percent_manage_tariff_error_description = 2132017359;
        public static int balance_percent_manage_tariff_error_title = 2132017360;
        public static int balance_percent_manage_title = 2132017361;
        public static int balance_percent_tariff_description_title = 2132017362;

        private string() { }
    }
}
