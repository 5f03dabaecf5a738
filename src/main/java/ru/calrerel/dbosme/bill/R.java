package ru.calrerel.dbosme.bill;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_calendar = 2131231295;
        public static int ic_choose = 2131231444;
        public static int ic_ruble = 2131232752;

        private drawable() {}
    }

    public static final class string {
        public static int bill_add = 2132017391;
        public static int bill_button_next = 2132017392;
        public static int bill_details_action_download = 2132017393;
        public static int bill_details_actions = 2132017394;
        public static int bill_details_status = 2132017395;
        public static int bill_details_title = 2132017396;
        public static int bill_goods_button_add_text = 2132017397;
        public static int bill_goods_create_add_button = 2132017398;
        public static int bill_goods_create_count = 2132017399;
        public static int bill_goods_create_delete_position_title = 2132017400;
        public static int bill_goods_create_name = 2132017401;
        public static int bill_goods_create_price = 2132017402;
        public static int bill_goods_create_save_button = 2132017403;
        public static int bill_goods_create_tax = 2132017404;
        public static int bill_goods_create_tax_amount = 2132017405;
        public static int bill_goods_create_tax_custom = 2132017406;
        public static int bill_goods_create_tax_custom_included = 2132017407;
        public static int bill_goods_create_tax_custom_not_included = 2132017408;
        public static int bill_goods_create_tax_included = 2132017409;
        public static int bill_goods_create_tax_no = 2132017410;
        public static int bill_goods_create_tax_not_included = 2132017411;
        public static int bill_goods_create_title = 2132017412;
        public static int bill_goods_create_title_edit_mode = 2132017413;
        public static int bill_goods_create_total_price = 2132017414;
        public static int bill_goods_create_unit = 2132017415;
        public static int bill_goods_item_nds_text = 2132017416;
        public static int bill_goods_sheet_action_cancel = 2132017417;
        public static int bill_goods_sheet_action_delete = 2132017418;
        public static int bill_goods_sheet_action_edit = 2132017419;
        public static int bill_goods_title = 2132017420;
        public static int bill_list_empty_list = 2132017421;
        public static int bill_list_new_bill_button = 2132017422;
        public static int bill_list_title = 2132017423;
        public static int bill_main_layout_title = 2132017424;
        public static int bill_name = 2132017425;
        public static int bill_requisites_adr_title = 2132017426;
        public static int bill_requisites_inn_error_message = 2132017427;
        public static int bill_requisites_inn_screen_hint = 2132017428;
        public static int bill_requisites_inn_screen_title = 2132017429;
        public static int bill_requisites_inn_title = 2132017430;
        public static int bill_requisites_name_title = 2132017431;
        public static int bill_requisites_org_name = 2132017432;
        public static int bill_requisites_screen_account_title = 2132017433;
        public static int bill_requisites_screen_date_picker_title = 2132017434;
        public static int bill_requisites_screen_date_title = 2132017435;
        public static int bill_requisites_screen_main_select_account_title = 2132017436;
        public static int bill_requisites_screen_number_label = 2132017437;
        public static int bill_requisites_screen_payer_title = 2132017438;
        public static int bill_requisites_screen_title = 2132017439;
        public static int bill_sending_comments_helper_text = 2132017440;
        public static int bill_sending_comments_info_amount_sum = 2132017441;
        public static int bill_sending_comments_info_nds_sum = 2132017442;
        public static int bill_sending_comments_info_title = 2132017443;
        public static int bill_sending_comments_title = 2132017444;
        public static int bill_sending_email_error_empty = 2132017445;
        public static int bill_sending_email_error_invalid = 2132017446;
        public static int bill_sending_email_title = 2132017447;
        public static int bill_sending_title = 2132017448;
        public static int bill_status_draft = 2132017449;
        public static int bill_status_error_send = 2132017450;
        public static int bill_status_not_paid = 2132017451;
        public static int bill_status_paid = 2132017452;
        public static int bill_status_partially_paid = 2132017453;
        public static int bill_status_sample = 2132017454;
        public static int bill_tax = 2132017457;

        private string() {}
    }
}
