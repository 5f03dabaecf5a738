package ru.calrerel.dbosme.credit;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_attention = 0x7f0801a9;
        public static int ic_close_small_white_on_grey = 0x7f0802ed;
        public static int ic_credits_info = 0x7f08032f;
        public static int ic_credits_info_blue = 0x7f080330;
        public static int ic_credits_schedule = 0x7f080331;
        public static int ic_credits_tranche = 0x7f080332;

        private drawable() {
        }
    }

    public static final class id {
        public static int errorLayout = 0x7f0a0377;
        public static int footerButtonsLayout = 0x7f0a03b4;
        public static int iconBack = 0x7f0a0414;
        public static int inquirySignFragment = 0x7f0a04ab;
        public static int loader = 0x7f0a050e;
        public static int overdraftOfferFragment = 0x7f0a05fc;
        public static int pdfView = 0x7f0a0650;
        public static int scroll = 0x7f0a0726;
        public static int sheetText = 0x7f0a0780;
        public static int sheet_root = 0x7f0a0782;
        public static int toolbar = 0x7f0a0923;
        public static int toolbarLayout = 0x7f0a0924;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_inquiry_contract_sign = 0x7f0d005e;
        public static int overdraft_offer_conditions = 0x7f0d0135;

        private layout() {
        }
    }

    public static final class plurals {
        public static int credit_vkl_tranche_term_days = 0x7f120001;
        public static int credits_details_term_months = 0x7f120002;
        public static int credits_offers_info_term_years = 0x7f120003;

        private plurals() {
        }
    }

    public static final class string {
        public static int credit_inquiry_cancel_fail_title = 0x7f1401ca;
        public static int credit_inquiry_cancel_reasons_title = 0x7f1401cb;
        public static int credit_inquiry_sms_sign_fail_title = 0x7f1401cc;
        public static int credit_vkl_action_title = 0x7f1401cd;
        public static int credit_vkl_detail_info_title = 0x7f1401ce;
        public static int credit_vkl_get_tranche = 0x7f1401cf;
        public static int credit_vkl_inquiry_fail_title = 0x7f1401d0;
        public static int credit_vkl_inquiry_sms_success = 0x7f1401d1;
        public static int credit_vkl_no_limits = 0x7f1401d2;
        public static int credit_vkl_request_message = 0x7f1401d3;
        public static int credit_vkl_there_is_file_cabinet = 0x7f1401d4;
        public static int credit_vkl_tranche_amount_rub = 0x7f1401d5;
        public static int credit_vkl_tranche_button = 0x7f1401d6;
        public static int credit_vkl_tranche_cant_sign_description = 0x7f1401d7;
        public static int credit_vkl_tranche_cant_sign_title = 0x7f1401d8;
        public static int credit_vkl_tranche_card_title = 0x7f1401d9;
        public static int credit_vkl_tranche_conclusion_date = 0x7f1401da;
        public static int credit_vkl_tranche_contract_num = 0x7f1401db;
        public static int credit_vkl_tranche_destination_card = 0x7f1401dc;
        public static int credit_vkl_tranche_fail_screen_text = 0x7f1401dd;
        public static int credit_vkl_tranche_fail_screen_title = 0x7f1401de;
        public static int credit_vkl_tranche_max_sum_prompt = 0x7f1401df;
        public static int credit_vkl_tranche_min_sum_prompt = 0x7f1401e0;
        public static int credit_vkl_tranche_not_available = 0x7f1401e1;
        public static int credit_vkl_tranche_offer_rate = 0x7f1401e2;
        public static int credit_vkl_tranche_success_screen_text = 0x7f1401e3;
        public static int credit_vkl_tranche_success_screen_title = 0x7f1401e4;
        public static int credit_vkl_tranche_sum = 0x7f1401e5;
        public static int credit_vkl_tranche_term = 0x7f1401e6;
        public static int credit_vkl_tranche_term_help_message = 0x7f1401e7;
        public static int credit_vkl_tranche_title = 0x7f1401e8;
        public static int credits_amount = 0x7f1401e9;
        public static int credits_commissions_description_overdraft = 0x7f1401ea;
        public static int credits_commissions_description_vkl = 0x7f1401eb;
        public static int credits_commissions_details_title = 0x7f1401ec;
        public static int credits_commissions_fee_label = 0x7f1401ed;
        public static int credits_commissions_percent_label = 0x7f1401ee;
        public static int credits_commissions_title = 0x7f1401ef;
        public static int credits_credit = 0x7f1401f0;
        public static int credits_credit_amount_label = 0x7f1401f1;
        public static int credits_credit_header = 0x7f1401f2;
        public static int credits_credit_offer_rate_text_prefix = 0x7f1401f3;
        public static int credits_credit_sign_fail_title = 0x7f1401f4;
        public static int credits_credit_sign_success_title = 0x7f1401f5;
        public static int credits_credit_title = 0x7f1401f6;
        public static int credits_date = 0x7f1401f7;
        public static int credits_debt_next_payment_date_template = 0x7f1401f8;
        public static int credits_debt_next_payment_multiple_label = 0x7f1401f9;
        public static int credits_debt_next_payment_single_label = 0x7f1401fa;
        public static int credits_debt_payments_title = 0x7f1401fb;
        public static int credits_debt_title = 0x7f1401fc;
        public static int credits_debt_total_label = 0x7f1401fd;
        public static int credits_details_acctNum = 0x7f1401fe;
        public static int credits_details_acctNum_credit = 0x7f1401ff;
        public static int credits_details_closeDate = 0x7f140200;
        public static int credits_details_closeDate_credit = 0x7f140201;
        public static int credits_details_contractAmount = 0x7f140202;
        public static int credits_details_contractDate = 0x7f140203;
        public static int credits_details_contractNum = 0x7f140204;
        public static int credits_details_contractTypeName = 0x7f140205;
        public static int credits_details_contractTypeName_credit = 0x7f140206;
        public static int credits_details_debtBalance = 0x7f140207;
        public static int credits_details_debtBalance_credit = 0x7f140208;
        public static int credits_details_debtLimit = 0x7f140209;
        public static int credits_details_monthlyPaymentDate = 0x7f14020a;
        public static int credits_details_monthlyPaymentDate_value = 0x7f14020b;
        public static int credits_details_payAmount = 0x7f14020c;
        public static int credits_details_payAmount_credit = 0x7f14020d;
        public static int credits_details_percent = 0x7f14020e;
        public static int credits_details_rate = 0x7f14020f;
        public static int credits_details_term = 0x7f140210;
        public static int credits_details_toolbar_title = 0x7f140211;
        public static int credits_empty_credits = 0x7f140212;
        public static int credits_info_button = 0x7f140213;
        public static int credits_inquiry_badge_in_process = 0x7f140214;
        public static int credits_inquiry_badge_in_work = 0x7f140215;
        public static int credits_inquiry_badge_out_date = 0x7f140216;
        public static int credits_inquiry_badge_preparation = 0x7f140217;
        public static int credits_inquiry_badge_rejected = 0x7f140218;
        public static int credits_inquiry_badge_signing = 0x7f140219;
        public static int credits_inquiry_badge_signing_office = 0x7f14021a;
        public static int credits_inquiry_cancel_button_label = 0x7f14021b;
        public static int credits_inquiry_cancel_canceling_loader_label = 0x7f14021c;
        public static int credits_inquiry_cancel_description_error = 0x7f14021d;
        public static int credits_inquiry_cancel_success_title = 0x7f14021e;
        public static int credits_inquiry_cancel_toolbar_title = 0x7f14021f;
        public static int credits_inquiry_error_title = 0x7f140220;
        public static int credits_inquiry_loader_text = 0x7f140221;
        public static int credits_inquiry_sign_account_title = 0x7f140222;
        public static int credits_inquiry_sign_button_label = 0x7f140223;
        public static int credits_inquiry_sign_footer_text = 0x7f140224;
        public static int credits_inquiry_sign_general_error = 0x7f140225;
        public static int credits_inquiry_sign_see_contract_button_label = 0x7f140226;
        public static int credits_inquiry_sign_title = 0x7f140227;
        public static int credits_inquiry_sign_toolbar_title = 0x7f140228;
        public static int credits_inquiry_sms_fail_text = 0x7f140229;
        public static int credits_inquiry_sms_failure_text = 0x7f14022a;
        public static int credits_inquiry_sms_failure_title = 0x7f14022b;
        public static int credits_inquiry_sms_success_description = 0x7f14022c;
        public static int credits_inquiry_sms_success_title = 0x7f14022d;
        public static int credits_inquiry_success_description = 0x7f14022e;
        public static int credits_inquiry_success_title = 0x7f14022f;
        public static int credits_limits_date_range = 0x7f140230;
        public static int credits_limits_toolbar_title = 0x7f140231;
        public static int credits_main_badge_next_payment = 0x7f140232;
        public static int credits_main_badge_past_due = 0x7f140233;
        public static int credits_main_badge_past_due_2 = 0x7f140234;
        public static int credits_main_balance_limit = 0x7f140235;
        public static int credits_main_balance_remaining = 0x7f140236;
        public static int credits_main_error = 0x7f140237;
        public static int credits_main_payment = 0x7f140238;
        public static int credits_main_show_more = 0x7f140239;
        public static int credits_main_title = 0x7f14023a;
        public static int credits_monthly_payment = 0x7f14023b;
        public static int credits_offer_banner_button = 0x7f14023c;
        public static int credits_offers_all_title = 0x7f14023d;
        public static int credits_offers_amount_helper_text = 0x7f14023e;
        public static int credits_offers_amount_label = 0x7f14023f;
        public static int credits_offers_badge_approve_text = 0x7f140240;
        public static int credits_offers_condition_collateral = 0x7f140241;
        public static int credits_offers_condition_collateral_off = 0x7f140242;
        public static int credits_offers_condition_guarantee = 0x7f140243;
        public static int credits_offers_condition_guarantee_off = 0x7f140244;
        public static int credits_offers_condition_signing = 0x7f140245;
        public static int credits_offers_condition_signing_off = 0x7f140246;
        public static int credits_offers_credit_desc = 0x7f140247;
        public static int credits_offers_fa_credit_title = 0x7f140248;
        public static int credits_offers_fa_overdraft_title = 0x7f140249;
        public static int credits_offers_fa_vkl_title = 0x7f14024a;
        public static int credits_offers_info_params = 0x7f14024b;
        public static int credits_offers_info_title = 0x7f14024c;
        public static int credits_offers_limit_label = 0x7f14024d;
        public static int credits_offers_load_error = 0x7f14024e;
        public static int credits_offers_max_limit_info = 0x7f14024f;
        public static int credits_offers_overdraft_desc = 0x7f140250;
        public static int credits_offers_pre_credit_title = 0x7f140251;
        public static int credits_offers_pre_overdraft_title = 0x7f140252;
        public static int credits_offers_pre_vkl_title = 0x7f140253;
        public static int credits_offers_rate_from = 0x7f140254;
        public static int credits_offers_rate_to = 0x7f140255;
        public static int credits_offers_retry_button = 0x7f140256;
        public static int credits_offers_save_success_title = 0x7f140257;
        public static int credits_offers_select_button = 0x7f140258;
        public static int credits_offers_title = 0x7f140259;
        public static int credits_offers_vkl_desc = 0x7f14025a;
        public static int credits_overdraft = 0x7f14025b;
        public static int credits_overdraft_offer_amount_helper_text_error_high = 0x7f14025c;
        public static int credits_overdraft_offer_amount_helper_text_error_low = 0x7f14025d;
        public static int credits_overdraft_offer_amount_label = 0x7f14025e;
        public static int credits_overdraft_offer_amount_rub = 0x7f14025f;
        public static int credits_overdraft_offer_button_label = 0x7f140260;
        public static int credits_overdraft_offer_conditions_footer_clickable_text = 0x7f140261;
        public static int credits_overdraft_offer_conditions_footer_prefix = 0x7f140262;
        public static int credits_overdraft_offer_description = 0x7f140263;
        public static int credits_overdraft_offer_header = 0x7f140264;
        public static int credits_overdraft_offer_rate_label = 0x7f140265;
        public static int credits_overdraft_offer_rate_text = 0x7f140266;
        public static int credits_overdraft_offer_term_label = 0x7f140267;
        public static int credits_overdraft_offer_title = 0x7f140268;
        public static int credits_overdraft_sheet_text = 0x7f140269;
        public static int credits_overdraft_sheet_title = 0x7f14026a;
        public static int credits_past_due_amount_label = 0x7f14026b;
        public static int credits_past_due_description = 0x7f14026c;
        public static int credits_past_due_fee_label = 0x7f14026d;
        public static int credits_past_due_interest_label = 0x7f14026e;
        public static int credits_past_due_title = 0x7f14026f;
        public static int credits_past_due_total_label = 0x7f140270;
        public static int credits_schedule_button = 0x7f140271;
        public static int credits_sign = 0x7f140272;
        public static int credits_tab_title_details = 0x7f140273;
        public static int credits_tab_title_schedule = 0x7f140274;
        public static int credits_vkl = 0x7f140275;
        public static int credits_vkl_offer_description = 0x7f140276;
        public static int credits_vkl_offer_header = 0x7f140277;
        public static int credits_vkl_offer_title = 0x7f140278;

        private string() {
        }
    }
}
