package ru.calrerel.dbosme.services;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_case = 2131231337;

        public static int ic_document_closed = 2131231649;

        public static int ic_edit = 2131231687;

        public static int ic_success = 2131233009;

        public static int ic_trash = 2131233082;

        private drawable() {}
    }

    public static final class plurals {
        public static int services_payroll_project_employees_count = 2131886104;

        private plurals() {}
    }

    public static final class string {
        public static int services_payroll_project_add_error = 2132019258;

        public static int services_payroll_project_add_text = 2132019259;

        public static int services_payroll_project_employee_add_dialog_action = 2132019260;

        public static int services_payroll_project_employee_add_dialog_description = 2132019261;

        public static int services_payroll_project_employee_add_dialog_title = 2132019262;

        public static int services_payroll_project_employee_count = 2132019263;

        public static int services_payroll_project_employee_create_failure_title = 2132019264;

        public static int services_payroll_project_employee_create_success_title = 2132019265;

        public static int services_payroll_project_employee_create_title = 2132019266;

        public static int services_payroll_project_employee_delete_dialog_action = 2132019267;

        public static int services_payroll_project_employee_delete_dialog_description = 2132019268;

        public static int services_payroll_project_employee_delete_dialog_title = 2132019269;

        public static int services_payroll_project_employee_delete_sign_error = 2132019270;

        public static int services_payroll_project_employee_delete_sign_loading = 2132019271;

        public static int services_payroll_project_employee_field_amount = 2132019272;

        public static int services_payroll_project_employee_field_amount_hint = 2132019273;

        public static int services_payroll_project_employee_field_amount_hold = 2132019274;

        public static int services_payroll_project_employee_field_fio = 2132019275;

        public static int services_payroll_project_employee_item_card_prefix = 2132019276;

        public static int services_payroll_project_employee_menu_delete = 2132019277;

        public static int services_payroll_project_employee_menu_edit = 2132019278;

        public static int services_payroll_project_employees_list = 2132019279;

        public static int services_payroll_project_employees_list_empty = 2132019280;

        public static int services_payroll_project_employees_list_error = 2132019281;

        public static int services_payroll_project_employees_list_error_retry = 2132019282;

        public static int services_payroll_project_employees_list_select_all = 2132019283;

        public static int services_payroll_project_employees_management_description = 2132019284;

        public static int services_payroll_project_employees_management_title = 2132019285;

        public static int services_payroll_project_employees_not_resident = 2132019286;

        public static int services_payroll_project_employees_resident = 2132019287;

        public static int services_payroll_project_employees_title = 2132019288;

        public static int services_payroll_project_failure_phone = 2132019289;

        public static int services_payroll_project_failure_text = 2132019290;

        public static int services_payroll_project_failure_text_with_phone = 2132019291;

        public static int services_payroll_project_next_button = 2132019292;

        public static int services_payroll_project_pay_button = 2132019293;

        public static int services_payroll_project_pay_error_retry = 2132019294;

        public static int services_payroll_project_pay_error_retry_message = 2132019295;

        public static int services_payroll_project_pay_sum = 2132019296;

        public static int services_payroll_project_pay_sum_value = 2132019297;

        public static int services_payroll_project_payment = 2132019298;

        public static int services_payroll_project_payment_account = 2132019299;

        public static int services_payroll_project_payment_account_amount_error_dialog = 2132019300;

        public static int services_payroll_project_payment_account_amount_error_select_other = 2132019301;

        public static int services_payroll_project_payment_account_amount_error_send_retry = 2132019302;

        public static int services_payroll_project_payment_account_amount_limit_dialog_available_text = 2132019303;

        public static int services_payroll_project_payment_account_amount_limit_dialog_title = 2132019304;

        public static int services_payroll_project_payment_close_dialog_message = 2132019305;

        public static int services_payroll_project_payment_close_dialog_title = 2132019306;

        public static int services_payroll_project_payment_field_account_number = 2132019307;

        public static int services_payroll_project_payment_field_date = 2132019308;

        public static int services_payroll_project_payment_field_helper_text = 2132019309;

        public static int services_payroll_project_payment_field_income_code_label = 2132019310;

        public static int services_payroll_project_payment_field_income_code_value = 2132019311;

        public static int services_payroll_project_payment_field_number = 2132019312;

        public static int services_payroll_project_payment_field_period = 2132019313;

        public static int services_payroll_project_payment_field_priority = 2132019314;

        public static int services_payroll_project_payment_field_purpose = 2132019315;

        public static int services_payroll_project_payment_field_purpose_code_helper_text = 2132019316;

        public static int services_payroll_project_payment_field_purpose_description = 2132019317;

        public static int services_payroll_project_payment_field_purpose_limit_helper_text = 2132019318;

        public static int services_payroll_project_payment_field_purpose_symbols = 2132019319;

        public static int services_payroll_project_payment_field_purpose_tax_not = 2132019320;

        public static int services_payroll_project_payment_registry_title = 2132019321;

        public static int services_payroll_project_payment_sign_error = 2132019322;

        public static int services_payroll_project_payment_sign_in_progress = 2132019323;

        public static int services_payroll_project_payment_sign_pay = 2132019324;

        public static int services_payroll_project_payment_sign_success_with_pp = 2132019325;

        public static int services_payroll_project_payment_sign_success_with_pp_description = 2132019326;

        public static int services_payroll_project_payment_sign_success_without_pp = 2132019327;

        public static int services_payroll_project_payment_sign_success_without_pp_description = 2132019328;

        public static int services_payroll_project_registry_import_error_title = 2132019329;

        public static int services_payroll_project_registry_import_file_error_format_text = 2132019330;

        public static int services_payroll_project_registry_import_file_error_format_title = 2132019331;

        public static int services_payroll_project_registry_import_file_error_format_xlsx = 2132019332;

        public static int services_payroll_project_registry_import_file_error_size_text = 2132019333;

        public static int services_payroll_project_registry_import_file_error_size_title = 2132019334;

        public static int services_payroll_project_registry_import_file_error_text = 2132019335;

        public static int services_payroll_project_registry_import_file_error_title = 2132019336;

        public static int services_payroll_project_registry_import_loading_title = 2132019337;

        public static int services_payroll_project_registry_import_success_title = 2132019338;

        public static int services_payroll_project_registry_info_employee_header_status_executed = 2132019339;

        public static int services_payroll_project_registry_info_employee_header_status_rejected = 2132019340;

        public static int services_payroll_project_registry_info_header_date = 2132019341;

        public static int services_payroll_project_registry_info_header_number = 2132019342;

        public static int services_payroll_project_registry_info_header_sheet_send_button = 2132019343;

        public static int services_payroll_project_registry_info_header_sheet_send_with_pp = 2132019344;

        public static int services_payroll_project_registry_info_header_sheet_send_without_pp = 2132019345;

        public static int services_payroll_project_registry_info_header_title = 2132019346;

        public static int services_payroll_project_registry_info_header_total_sum = 2132019347;

        public static int services_payroll_project_registry_info_pay_description = 2132019348;

        public static int services_payroll_project_registry_list_created = 2132019349;

        public static int services_payroll_project_registry_list_error_title = 2132019350;

        public static int services_payroll_project_registry_list_not_exists = 2132019351;

        public static int services_payroll_project_registry_list_sending = 2132019352;

        public static int services_payroll_project_registry_list_sent = 2132019353;

        public static int services_payroll_project_registry_list_show_all = 2132019354;

        public static int services_payroll_project_registry_number = 2132019355;

        public static int services_payroll_project_registry_number_prefix = 2132019356;

        public static int services_payroll_project_registry_sign_error = 2132019357;

        public static int services_payroll_project_registry_sign_in_progress_add_description = 2132019358;

        public static int services_payroll_project_registry_sign_in_progress_del_description = 2132019359;

        public static int services_payroll_project_registry_sign_in_progress_title = 2132019360;

        public static int services_payroll_project_registry_sign_loading = 2132019361;

        public static int services_payroll_project_registry_tab_status_all = 2132019362;

        public static int services_payroll_project_registry_tab_status_done = 2132019363;

        public static int services_payroll_project_registry_tab_status_partly_done = 2132019364;

        public static int services_payroll_project_registry_tab_status_processing = 2132019365;

        public static int services_payroll_project_registry_tab_status_rejected = 2132019366;

        public static int services_payroll_project_salary_make_payment_title = 2132019367;

        public static int services_payroll_project_salary_pay_dialog_button_text = 2132019368;

        public static int services_payroll_project_salary_pay_title = 2132019369;

        public static int services_payroll_project_salary_payment_title = 2132019370;

        public static int services_payroll_project_salary_record = 2132019371;

        public static int services_payroll_project_salary_records = 2132019372;

        public static int services_payroll_project_salary_records_empty = 2132019373;

        public static int services_payroll_project_salary_step = 2132019374;

        public static int services_payroll_project_salary_title = 2132019375;

        public static int services_payroll_project_send_button = 2132019376;

        public static int services_payroll_project_title = 2132019377;

        public static int services_qr_code_payment_description = 2132019378;

        public static int services_qr_code_payment_title = 2132019379;

        private string() {}
    }

    public static final class style {
        public static int DimmedBottomSheetStyle = 2132082995;

        private style() {}
    }
}
