package ru.calrerel.dbosme.payment;

public final class R {
    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_payment_back = 2131232494;
        public static int ic_payment_gisgmp_initial = 2131232498;
        public static int ic_payment_gisgmp_success = 2131232499;
        public static int ic_payment_gisgmp_unsuccess = 2131232500;
    }

    public static final class string {

        private string() {
        }

        public static int alert_unrecognized_error_title = 2132017250;
        public static int payment_budget_gisgmp_copy_msg = 2132018656;
        public static int payment_budget_gisgmp_initial_status = 2132018657;
        public static int payment_budget_gisgmp_loading_status = 2132018658;
        public static int payment_budget_gisgmp_result_discrepancies_sheet_description = 2132018659;
        public static int payment_budget_gisgmp_result_discrepancies_title = 2132018660;
        public static int payment_budget_gisgmp_result_not_available_description = 2132018661;
        public static int payment_budget_gisgmp_result_not_available_title = 2132018662;
        public static int payment_budget_gisgmp_result_not_correct_uin_description = 2132018663;
        public static int payment_budget_gisgmp_result_not_correct_uin_title = 2132018664;
        public static int payment_budget_gisgmp_result_not_found_uin_title = 2132018665;
        public static int payment_budget_gisgmp_result_status = 2132018666;
        public static int payment_budget_gisgmp_result_success_description = 2132018667;
        public static int payment_budget_gisgmp_result_success_title = 2132018668;
        public static int payment_budget_gisgmp_result_unsuccess_description = 2132018669;
        public static int payment_budget_gisgmp_result_unsuccess_description_clickable = 2132018670;
        public static int payment_budget_screen_title = 2132018671;
        public static int payment_choose_from_the_list = 2132018672;
        public static int payment_credit_account = 2132018675;
        public static int payment_debit_account = 2132018677;
        public static int payment_debit_account_not_found_error_description = 2132018678;
        public static int payment_details_title = 2132018682;
        public static int payment_doc_number_loading_failed = 2132018683;
        public static int payment_empty_validator_message = 2132018684;
        public static int payment_error_field_amount_limit = 2132018685;
        public static int payment_failed_dialog_message = 2132018686;
        public static int payment_field_amount_hint = 2132018687;
        public static int payment_field_amount_label = 2132018688;
        public static int payment_field_compiler_status_label = 2132018689;
        public static int payment_field_inn_label = 2132018690;
        public static int payment_field_inn_screen_empty_catalog = 2132018691;
        public static int payment_field_inn_screen_hint = 2132018692;
        public static int payment_field_inn_screen_title = 2132018693;
        public static int payment_field_kbk_hint = 2132018694;
        public static int payment_field_kbk_is_empty = 2132018695;
        public static int payment_field_kbk_label = 2132018696;
        public static int payment_field_kpp_label = 2132018697;
        public static int payment_field_name_label = 2132018698;
        public static int payment_field_oktmo_hint = 2132018699;
        public static int payment_field_oktmo_is_empty = 2132018700;
        public static int payment_field_oktmo_is_not_valid = 2132018701;
        public static int payment_field_oktmo_label = 2132018702;
        public static int payment_field_oktmo_not_full_length_error = 2132018703;
        public static int payment_field_optional = 2132018704;
        public static int payment_field_payee_account_is_empty = 2132018705;
        public static int payment_field_payee_account_not_correct = 2132018706;
        public static int payment_field_payee_account_number_hint = 2132018707;
        public static int payment_field_payee_account_number_info_description = 2132018708;
        public static int payment_field_payee_account_number_info_title = 2132018709;
        public static int payment_field_payee_account_number_label = 2132018710;
        public static int payment_field_payee_bank_code_hint = 2132018711;
        public static int payment_field_payee_bank_code_label = 2132018712;
        public static int payment_field_payee_bank_name_label = 2132018713;
        public static int payment_field_payee_bik_info_description = 2132018714;
        public static int payment_field_payee_bik_info_title = 2132018715;
        public static int payment_field_payee_bik_is_empty = 2132018716;
        public static int payment_field_payee_bik_label = 2132018717;
        public static int payment_field_payee_bik_not_valid = 2132018718;
        public static int payment_field_payee_error_field_value = 2132018719;
        public static int payment_field_payee_error_uin_four_zeros = 2132018720;
        public static int payment_field_payee_inn_info_description = 2132018721;
        public static int payment_field_payee_inn_info_title = 2132018722;
        public static int payment_field_payee_inn_is_empty = 2132018723;
        public static int payment_field_payee_inn_not_valid = 2132018724;
        public static int payment_field_payee_kpp_info_description = 2132018725;
        public static int payment_field_payee_kpp_info_title = 2132018726;
        public static int payment_field_payee_kpp_is_empty = 2132018727;
        public static int payment_field_payee_kpp_is_empty_individual = 2132018728;
        public static int payment_field_payee_kpp_is_not_valid = 2132018729;
        public static int payment_field_payee_name_info_description = 2132018730;
        public static int payment_field_payee_name_info_title = 2132018731;
        public static int payment_field_payee_name_is_empty = 2132018732;
        public static int payment_field_payee_name_not_valid = 2132018733;
        public static int payment_field_payee_number_uin_is_empty = 2132018734;
        public static int payment_field_payee_purpose_of_payment_hint = 2132018735;
        public static int payment_field_payee_purpose_of_payment_info_description = 2132018736;
        public static int payment_field_payee_purpose_of_payment_info_description_non_resident = 2132018737;
        public static int payment_field_payee_purpose_of_payment_info_title = 2132018738;
        public static int payment_field_payee_purpose_of_payment_is_empty = 2132018739;
        public static int payment_field_payee_purpose_of_payment_label = 2132018740;
        public static int payment_field_payee_uin_incorrect = 2132018741;
        public static int payment_field_payee_uin_incorrect_alternative = 2132018742;
        public static int payment_field_payment_number_hint = 2132018743;
        public static int payment_field_payment_number_is_empty = 2132018744;
        public static int payment_field_payment_number_label = 2132018745;
        public static int payment_field_payment_number_starts_with_zero = 2132018746;
        public static int payment_field_priority_info_description = 2132018747;
        public static int payment_field_priority_info_title = 2132018748;
        public static int payment_field_priority_is_empty = 2132018749;
        public static int payment_field_priority_label = 2132018750;
        public static int payment_field_sum_empty = 2132018751;
        public static int payment_field_tax_base_is_empty = 2132018752;
        public static int payment_field_tax_base_label = 2132018753;
        public static int payment_field_tax_doc_number_hint = 2132018754;
        public static int payment_field_tax_doc_number_is_empty = 2132018755;
        public static int payment_field_tax_doc_number_label = 2132018756;
        public static int payment_field_tax_document_date_incorrect = 2132018757;
        public static int payment_field_tax_document_date_label = 2132018758;
        public static int payment_field_tax_document_date_not_in_range = 2132018759;
        public static int payment_field_tax_document_date_partially_filled = 2132018760;
        public static int payment_field_tax_period_hint = 2132018761;
        public static int payment_field_tax_period_is_empty = 2132018762;
        public static int payment_field_tax_period_is_not_valid = 2132018763;
        public static int payment_field_tax_period_label = 2132018764;
        public static int payment_field_uin_hint = 2132018765;
        public static int payment_field_uin_label = 2132018766;
        public static int payment_filed_compiler_status_is_empty = 2132018767;
        public static int payment_fx_operation_code_error = 2132018768;
        public static int payment_minimum_amount = 2132018783;
        public static int payment_nds_free = 2132018784;
        public static int payment_next_button_title = 2132018785;
        public static int payment_not_saved = 2132018789;
        public static int payment_payee = 2132018791;
        public static int payment_payer = 2132018792;
        public static int payment_prepared_document_date_updated_message = 2132018793;
        public static int payment_prepared_document_date_updated_title = 2132018794;
        public static int payment_save_changes_in_draft_button_title = 2132018800;
        public static int payment_save_in_draft_button_title = 2132018801;
        public static int payment_select_credit_account = 2132018802;
        public static int payment_select_debit_account = 2132018803;
        public static int payment_send_button_title = 2132018804;
        public static int payment_send_general_error_dialog_description = 2132018808;
        public static int payment_send_general_error_dialog_title = 2132018809;
        public static int payment_step_title = 2132018810;
        public static int payment_success_saved = 2132018812;
        public static int payment_template_saved_receipt_error = 2132018813;
        public static int payment_transfer_action_change_account = 2132018814;
        public static int payment_transfer_action_continue = 2132018815;
        public static int payment_transfer_alert_over_account_amount_message = 2132018816;
        public static int payment_transfer_credit_account_not_found_error_description = 2132018817;
        public static int payment_transfer_debit_and_credit_account_not_found_error_description = 2132018818;
        public static int payment_transfer_destination = 2132018819;
        public static int payment_transfer_rights_error_message_transfer = 2132018820;
        public static int payment_transfer_rights_error_no_rights_title = 2132018821;
        public static int payment_transfer_screen_title = 2132018822;
        public static int payment_type_manually = 2132018835;
        public static int payment_with_nds = 2132018843;
        public static int payment_zhku_error_no_id = 2132018845;
        public static int payment_zhku_error_no_id_and_period = 2132018846;
        public static int payment_zhku_error_no_period = 2132018847;
    }
}
