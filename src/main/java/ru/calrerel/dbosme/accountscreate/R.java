package ru.calrerel.dbosme.accountscreate;

public final class R {
    private R() {}

    public static final class string {
        private string() {
        }

        public static int accounts_create_about_tariffs = 2132017194;
        public static int accounts_create_account_creation = 2132017195;
        public static int accounts_create_aed_questionnaire = 2132017196;
        public static int accounts_create_aed_questionnaire_description = 2132017197;
        public static int accounts_create_aed_questionnaire_file_name = 2132017198;
        public static int accounts_create_aed_questionnaire_label = 2132017199;
        public static int accounts_create_aed_questionnaire_toolbar_text = 2132017200;
        public static int accounts_create_bottom_link_text = 2132017201;
        public static int accounts_create_bottom_text = 2132017202;
        public static int accounts_create_choose_currencies = 2132017203;
        public static int accounts_create_create_account = 2132017204;
        public static int accounts_create_currencies_info = 2132017205;
        public static int accounts_create_currency = 2132017206;
        public static int accounts_create_data_has_not_changed = 2132017207;
        public static int accounts_create_english_hint = 2132017208;
        public static int accounts_create_english_title = 2132017209;
        public static int accounts_create_feature_description = 2132017210;
        public static int accounts_create_invalid_org_english_name = 2132017211;
        public static int accounts_create_leave_feedback = 2132017212;
        public static int accounts_create_org_english_name_max_length = 2132017213;
        public static int accounts_create_organization_info = 2132017214;
        public static int accounts_create_policy_file_name = 2132017215;
        public static int accounts_create_policy_toolbar_text = 2132017216;
        public static int accounts_create_policy_url = 2132017217;
        public static int accounts_create_request_failed = 2132017218;
        public static int accounts_create_request_failed2 = 2132017219;
        public static int accounts_create_request_succeed = 2132017220;
        public static int accounts_create_required_field = 2132017221;
        public static int accounts_create_retry_or_leave_feedback = 2132017222;
        public static int accounts_create_russian_ruble = 2132017223;
        public static int accounts_create_success_sign = 2132017224;
        public static int accounts_create_tariffs_title = 2132017225;
        public static int accounts_create_tariffs_url = 2132017226;
        public static int accounts_create_you_can_choose_one_or_more = 2132017227;
    }
}
