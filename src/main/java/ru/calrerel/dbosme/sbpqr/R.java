package ru.calrerel.dbosme.sbpqr;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_arrows = 2131231133;
        public static int ic_error = 2131231710;
        public static int ic_home = 2131231999;
        public static int ic_qr = 2131232616;
        public static int ic_qr_sbp = 2131232618;
        public static int ic_sbp_big_background_white = 2131232779;
        public static int ic_sbp_payment_icon = 2131232781;
        public static int ic_sbp_product = 2131232782;

        private drawable() {}
    }

    public static final class id {
        public static int icon = 2131362833;
        public static int iconBack = 2131362836;
        public static int nestedScroll = 2131363235;
        public static int rootLayout = 2131363567;
        public static int sheetComposeView = 2131363711;

        private id() {}
    }

    public static final class layout {
        public static int sbp_item_sheet_layout = 2131558770;

        private layout() {}
    }

    public static final class string {
        public static int sbp_qr_account_num_prefix = 2132019074;
        public static int sbp_qr_add = 2132019075;
        public static int sbp_qr_additional_info = 2132019076;
        public static int sbp_qr_b2b_out_payments_screen_card_description = 2132019077;
        public static int sbp_qr_b2b_out_payments_screen_card_title = 2132019078;
        public static int sbp_qr_b2b_out_payments_screen_title = 2132019079;
        public static int sbp_qr_bank_phone_number = 2132019080;
        public static int sbp_qr_button_text = 2132019081;
        public static int sbp_qr_choose_filter_title = 2132019082;
        public static int sbp_qr_create_new_code_sheet_title = 2132019083;
        public static int sbp_qr_create_sheet_multiple_description = 2132019084;
        public static int sbp_qr_create_sheet_multiple_title = 2132019085;
        public static int sbp_qr_create_sheet_single_description = 2132019086;
        public static int sbp_qr_create_sheet_single_title = 2132019087;
        public static int sbp_qr_details_account_number_sheet_title = 2132019088;
        public static int sbp_qr_details_account_number_title = 2132019089;
        public static int sbp_qr_details_account_title = 2132019090;
        public static int sbp_qr_details_action_details = 2132019091;
        public static int sbp_qr_details_brand_name_title = 2132019092;
        public static int sbp_qr_details_date = 2132019093;
        public static int sbp_qr_details_date_short = 2132019094;
        public static int sbp_qr_details_date_title = 2132019095;
        public static int sbp_qr_details_destination_title = 2132019096;
        public static int sbp_qr_details_fio_title = 2132019097;
        public static int sbp_qr_details_identifier_title = 2132019098;
        public static int sbp_qr_details_operation_sum_title = 2132019099;
        public static int sbp_qr_details_payee_title = 2132019100;
        public static int sbp_qr_details_payer_title = 2132019101;
        public static int sbp_qr_details_payment_title = 2132019102;
        public static int sbp_qr_details_phone_title = 2132019103;
        public static int sbp_qr_details_refund_payee_title = 2132019104;
        public static int sbp_qr_details_screen_title = 2132019105;
        public static int sbp_qr_details_status = 2132019106;
        public static int sbp_qr_details_status_error = 2132019107;
        public static int sbp_qr_details_status_finished = 2132019108;
        public static int sbp_qr_details_status_format = 2132019109;
        public static int sbp_qr_details_status_sent = 2132019110;
        public static int sbp_qr_error_general_title = 2132019111;
        public static int sbp_qr_error_no_sbp_description = 2132019112;
        public static int sbp_qr_error_no_sbp_title = 2132019113;
        public static int sbp_qr_history_item_error_status = 2132019114;
        public static int sbp_qr_history_item_trx_id = 2132019115;
        public static int sbp_qr_merchant = 2132019116;
        public static int sbp_qr_multiple_delete_error_desc = 2132019117;
        public static int sbp_qr_multiple_delete_loading_title = 2132019118;
        public static int sbp_qr_multiple_desc = 2132019119;
        public static int sbp_qr_multiple_empty_description = 2132019120;
        public static int sbp_qr_multiple_empty_tittle = 2132019121;
        public static int sbp_qr_multiple_screen_title = 2132019122;
        public static int sbp_qr_multiple_title = 2132019123;
        public static int sbp_qr_new_qr_amount_empty_error = 2132019124;
        public static int sbp_qr_new_qr_amount_max_value_error = 2132019125;
        public static int sbp_qr_new_qr_amount_min_value_error = 2132019126;
        public static int sbp_qr_new_qr_amount_title = 2132019127;
        public static int sbp_qr_new_qr_details_title = 2132019128;
        public static int sbp_qr_new_qr_payment_destination_helper_text = 2132019129;
        public static int sbp_qr_new_qr_payment_destination_title = 2132019130;
        public static int sbp_qr_new_qr_product_name_title = 2132019131;
        public static int sbp_qr_new_qr_type_title = 2132019132;
        public static int sbp_qr_new_screen_account_sheet_title = 2132019133;
        public static int sbp_qr_new_screen_account_title = 2132019134;
        public static int sbp_qr_new_screen_merchant_title = 2132019135;
        public static int sbp_qr_new_single_info_text = 2132019136;
        public static int sbp_qr_new_success_title = 2132019137;
        public static int sbp_qr_new_unsuccess_description = 2132019138;
        public static int sbp_qr_new_unsuccess_title = 2132019139;
        public static int sbp_qr_refund_button_text = 2132019140;
        public static int sbp_qr_refund_info = 2132019141;
        public static int sbp_qr_refund_reason_title = 2132019142;
        public static int sbp_qr_refund_screen_title = 2132019143;
        public static int sbp_qr_refund_sum_title = 2132019144;
        public static int sbp_qr_screen_title = 2132019145;
        public static int sbp_qr_services_acquiring_desc = 2132019146;
        public static int sbp_qr_services_acquiring_title = 2132019147;
        public static int sbp_qr_services_acquring_banner_title = 2132019148;
        public static int sbp_qr_services_b2b_payment_desc = 2132019149;
        public static int sbp_qr_services_b2b_payment_title = 2132019150;
        public static int sbp_qr_services_screen_title = 2132019151;
        public static int sbp_qr_share_delete_dialog_description = 2132019152;
        public static int sbp_qr_share_delete_dialog_title = 2132019153;
        public static int sbp_qr_sheet_action_refund = 2132019154;
        public static int sbp_qr_sheet_close_button_text = 2132019155;
        public static int sbp_qr_sheet_delete_button_text = 2132019156;
        public static int sbp_qr_sheet_mcc_title = 2132019157;
        public static int sbp_qr_sheet_sent_msg = 2132019158;
        public static int sbp_qr_sheet_share_button_text = 2132019159;
        public static int sbp_qr_sheet_trade_discount_title = 2132019160;
        public static int sbp_qr_sheet_trade_discount_value = 2132019161;
        public static int sbp_qr_single_title = 2132019162;
        public static int sbp_qr_title_history = 2132019163;
        public static int sbp_qr_title_qrs = 2132019164;
        public static int sbp_qr_universal_desc = 2132019165;
        public static int sbp_qr_universal_empty_tittle = 2132019166;
        public static int sbp_qr_universal_screen_title = 2132019167;
        public static int sbp_qr_universal_title = 2132019168;

        private string() {}
    }
}
