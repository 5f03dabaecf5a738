package ru.calrerel.dbosme.products;

public final class R {
    private R() {}

    public static final class array {
        public static int products_acquiring_descriptions_array = 2130903058;
        public static int products_corp_card_descriptions_array = 2130903059;
        public static int products_eus_descriptions_array = 2130903060;
        public static int products_factoring_descriptions_array = 2130903061;
        public static int products_payroll_project_descriptions_array = 2130903062;
        public static int products_percent_to_balance_descriptions_array = 2130903063;
        public static int products_samozanyatye_descriptions_array = 2130903064;
        public static int products_ved_descriptions_array = 2130903065;
        public static int products_ved_descriptions_array_v2 = 2130903066;

        private array() {}
    }

    public static final class color {
        public static int products_close_color = 2131100609;

        private color() {}
    }

    public static final class drawable {
        public static int ic_payroll_company_1 = 2131232503;
        public static int ic_payroll_company_2 = 2131232504;
        public static int ic_payroll_company_3 = 2131232505;
        public static int ic_payroll_employee_1 = 2131232506;
        public static int ic_payroll_employee_2 = 2131232507;
        public static int ic_payroll_employee_3 = 2131232508;
        public static int ic_payroll_employee_4 = 2131232509;
        public static int products_banner_divider = 2131233421;
        public static int products_ic_plus = 2131233422;
        public static int products_ic_success = 2131233423;

        private drawable() {}
    }

    public static final class font {
        public static int roboto_regular = 2131296293;

        private font() {}
    }

    public static final class id {
        public static int areaContainer = 2131362122;
        public static int areaText = 2131362123;
        public static int bufferView = 2131362238;
        public static int cardsContainer = 2131362313;
        public static int cardsText = 2131362316;
        public static int close = 2131362375;
        public static int descriptionContainer = 2131362525;
        public static int emailContainer = 2131362639;
        public static int emailText = 2131362640;
        public static int employeesContainer = 2131362646;
        public static int employeesText = 2131362647;
        public static int fieldsContainer = 2131362705;
        public static int fieldsTitle = 2131362706;
        public static int icon = 2131362833;
        public static int nameContainer = 2131363211;
        public static int nameText = 2131363212;
        public static int phoneContainer = 2131363419;
        public static int phoneText = 2131363421;
        public static int policy = 2131363438;
        public static int productsRecyclerView = 2131363460;
        public static int scroll = 2131363622;
        public static int sendButton = 2131363692;
        public static int shadow = 2131363704;
        public static int sheetText = 2131363712;
        public static int sheet_root = 2131363714;
        public static int terminalContainer = 2131363957;
        public static int terminalText = 2131363958;
        public static int title = 2131364082;
        public static int toolbar = 2131364131;
        public static int turnoverContainer = 2131364171;
        public static int turnoverText = 2131364172;

        private id() {}
    }

    public static final class layout {
        public static int products_description_item = 2131558761;
        public static int products_description_main = 2131558762;
        public static int products_fragment_list = 2131558763;
        public static int products_fragment_request = 2131558764;
        public static int products_list_item = 2131558765;
        public static int products_privacy_sheet = 2131558766;

        private layout() {}
    }

    public static final class string {
        public static int products_acquiring_main_description = 2132018892;
        public static int products_all = 2132018893;
        public static int products_area_error_empty = 2132018894;
        public static int products_area_error_invalid = 2132018895;
        public static int products_business_ares_hint = 2132018896;
        public static int products_card_count_error_empty = 2132018897;
        public static int products_card_count_error_invalid = 2132018898;
        public static int products_card_count_hint = 2132018899;
        public static int products_card_count_hint_description = 2132018900;
        public static int products_close = 2132018901;
        public static int products_corp_card_main_description = 2132018902;
        public static int products_create_request = 2132018903;
        public static int products_duplicate_dialog_message = 2132018904;
        public static int products_duplicate_dialog_title = 2132018905;
        public static int products_email_error_empty = 2132018906;
        public static int products_email_error_invalid = 2132018907;
        public static int products_employees_count_hint = 2132018908;
        public static int products_empty_list_error_title = 2132018909;
        public static int products_error_int_value = 2132018910;
        public static int products_eus_main_description = 2132018911;
        public static int products_factoring_main_description = 2132018912;
        public static int products_field_error_empty = 2132018913;
        public static int products_field_error_generic = 2132018914;
        public static int products_list_toolbar_title = 2132018915;
        public static int products_mail_hint = 2132018916;
        public static int products_monthly_turnover_hint = 2132018917;
        public static int products_monthly_turnover_hint_description = 2132018918;
        public static int products_name_error_empty = 2132018919;
        public static int products_name_hint = 2132018920;
        public static int products_offer_snackbar_message = 2132018921;
        public static int products_payroll_project_company = 2132018922;
        public static int products_payroll_project_company_text_1 = 2132018923;
        public static int products_payroll_project_company_text_2 = 2132018924;
        public static int products_payroll_project_company_text_3 = 2132018925;
        public static int products_payroll_project_company_title_1 = 2132018926;
        public static int products_payroll_project_company_title_2 = 2132018927;
        public static int products_payroll_project_company_title_3 = 2132018928;
        public static int products_payroll_project_employees = 2132018929;
        public static int products_payroll_project_employees_text_1 = 2132018930;
        public static int products_payroll_project_employees_text_2 = 2132018931;
        public static int products_payroll_project_employees_text_3 = 2132018932;
        public static int products_payroll_project_employees_text_4 = 2132018933;
        public static int products_payroll_project_employees_title_1 = 2132018934;
        public static int products_payroll_project_employees_title_2 = 2132018935;
        public static int products_payroll_project_employees_title_3 = 2132018936;
        public static int products_payroll_project_employees_title_4 = 2132018937;
        public static int products_payroll_project_main_description = 2132018938;
        public static int products_percent_card_1 = 2132018939;
        public static int products_percent_card_2 = 2132018940;
        public static int products_percent_card_3 = 2132018941;
        public static int products_percent_card_cost_text = 2132018942;
        public static int products_percent_card_cost_title = 2132018943;
        public static int products_percent_card_min_amount = 2132018944;
        public static int products_percent_card_percent = 2132018945;
        public static int products_percent_card_term_text = 2132018946;
        public static int products_percent_card_term_title = 2132018947;
        public static int products_percent_details = 2132018948;
        public static int products_percent_info = 2132018949;
        public static int products_percent_title = 2132018950;
        public static int products_percent_to_balance_main_description = 2132018951;
        public static int products_phone_error_empty = 2132018952;
        public static int products_phone_error_invalid = 2132018953;
        public static int products_phone_hint = 2132018954;
        public static int products_policy_confirm_button = 2132018955;
        public static int products_policy_confirm_button_clickable = 2132018956;
        public static int products_policy_confirm_button_prefix = 2132018957;
        public static int products_privacy_policy = 2132018958;
        public static int products_request_advantages = 2132018959;
        public static int products_request_conditions = 2132018960;
        public static int products_request_description = 2132018961;
        public static int products_request_error = 2132018962;
        public static int products_request_error_retry = 2132018963;
        public static int products_request_error_retry_button = 2132018964;
        public static int products_request_success = 2132018965;
        public static int products_samozanyatye_main_description = 2132018966;
        public static int products_send_product = 2132018967;
        public static int products_subtitle_common_info = 2132018968;
        public static int products_subtitle_currency = 2132018969;
        public static int products_terminal_count_hint = 2132018970;
        public static int products_terminals_error_empty = 2132018971;
        public static int products_title_acquiring = 2132018972;
        public static int products_title_corp_card = 2132018973;
        public static int products_title_credit_pro = 2132018974;
        public static int products_title_deposit_create = 2132018975;
        public static int products_title_eus = 2132018976;
        public static int products_title_factoring = 2132018977;
        public static int products_title_payroll_project = 2132018978;
        public static int products_title_percent_to_balance = 2132018979;
        public static int products_title_samozanyatye = 2132018980;
        public static int products_title_tax_box = 2132018981;
        public static int products_title_unknown = 2132018982;
        public static int products_title_ved = 2132018983;
        public static int products_title_virtual_card = 2132018984;
        public static int products_turnover_error_empty = 2132018985;
        public static int products_turnover_error_invalid = 2132018986;
        public static int products_ved_currency_description = 2132018987;
        public static int products_ved_main_description = 2132018988;
        public static int products_ved_main_description_v2 = 2132018989;
        public static int products_ved_more_about_tariff = 2132018990;
        public static int products_ved_more_about_tariff_url = 2132018991;
        public static int products_ved_policy_confirm_button_clickable = 2132018992;
        public static int products_ved_policy_confirm_button_prefix = 2132018993;
        public static int products_ved_policy_url = 2132018994;
        public static int products_ved_send_product = 2132018995;

        private string() {}
    }

    public static final class style {
        public static int ProductsToolbarTheme = 2132083304;

        private style() {}
    }
}
