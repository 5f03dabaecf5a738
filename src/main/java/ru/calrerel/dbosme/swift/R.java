package ru.calrerel.dbosme.swift;

public final class R {

    private R() {
    }

    public static final class string {
        public static int swift_account_number_or_iban = 2132019506;
        public static int swift_account_restricted = 2132019507;
        public static int swift_address = 2132019508;
        public static int swift_amount = 2132019509;
        public static int swift_amount_hint = 2132019510;
        public static int swift_amount_less_than_min = 2132019511;
        public static int swift_bank_is_not_found = 2132019512;
        public static int swift_check_correctness = 2132019513;
        public static int swift_check_correctness_or_type_swift_code_manually = 2132019514;
        public static int swift_choose_account = 2132019515;
        public static int swift_city = 2132019516;
        public static int swift_country = 2132019517;
        public static int swift_currency_payment = 2132019518;
        public static int swift_destination_bank_name = 2132019519;
        public static int swift_destination_bank_swift_code = 2132019520;
        public static int swift_edit = 2132019521;
        public static int swift_fee_account = 2132019522;
        public static int swift_fee_ben_description = 2132019523;
        public static int swift_fee_our_description = 2132019524;
        public static int swift_fee_sha_description = 2132019525;
        public static int swift_foreign_currency_account = 2132019526;
        public static int swift_fx_acc = 2132019527;
        public static int swift_goods_are_not_found = 2132019528;
        public static int swift_has_intermediary_bank = 2132019529;
        public static int swift_illegal_symbols = 2132019530;
        public static int swift_info_for_recipient = 2132019531;
        public static int swift_inn = 2132019532;
        public static int swift_intermediary_bank_address = 2132019533;
        public static int swift_intermediary_bank_name = 2132019534;
        public static int swift_intermediary_bank_swift_code = 2132019535;
        public static int swift_max_len = 2132019536;
        public static int swift_minimum_symbols_for_searching = 2132019537;
        public static int swift_name = 2132019538;
        public static int swift_next = 2132019539;
        public static int swift_not_enough_money = 2132019540;
        public static int swift_not_necessary = 2132019541;
        public static int swift_org_city_input_hint = 2132019542;
        public static int swift_org_inn_input_hint = 2132019543;
        public static int swift_org_name = 2132019544;
        public static int swift_org_name_input_hint = 2132019545;
        public static int swift_organization = 2132019546;
        public static int swift_payer = 2132019547;
        public static int swift_payment_code = 2132019548;
        public static int swift_payment_code_is_not_found = 2132019549;
        public static int swift_payment_code_or_key_word = 2132019550;
        public static int swift_payment_type = 2132019551;
        public static int swift_payment_type_dividends = 2132019552;
        public static int swift_payment_type_goods = 2132019553;
        public static int swift_payment_type_investments = 2132019554;
        public static int swift_payment_type_others = 2132019555;
        public static int swift_payment_type_services = 2132019556;
        public static int swift_purpose_of_payment = 2132019557;
        public static int swift_purpose_of_payment_hint = 2132019558;
        public static int swift_recipient = 2132019559;
        public static int swift_recipient_additional_info = 2132019560;
        public static int swift_recipient_address = 2132019561;
        public static int swift_recipient_bank = 2132019562;
        public static int swift_recipient_bank_address = 2132019563;
        public static int swift_recipient_intermediary_bank = 2132019564;
        public static int swift_recipient_tertiary_banner_text = 2132019565;
        public static int swift_requisites_has_been_changed = 2132019566;
        public static int swift_save = 2132019567;
        public static int swift_save_to_draft = 2132019568;
        public static int swift_search_results = 2132019569;
        public static int swift_sender = 2132019570;
        public static int swift_senders_requisites = 2132019571;
        public static int swift_street_house = 2132019572;
        public static int swift_street_house_input_hint = 2132019573;
        public static int swift_swift_code = 2132019574;
        public static int swift_tn_ved_code_or_key_word = 2132019575;
        public static int swift_transfer_fee = 2132019576;

        private string() {
        }
    }
}
