package ru.calrerel.dbosme.requisites;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        public static int requisites_account_number = 2132019023;
        public static int requisites_all_legal_name = 2132019024;
        public static int requisites_bank = 2132019025;
        public static int requisites_bik_bank = 2132019026;
        public static int requisites_correspondent_account_bank = 2132019027;
        public static int requisites_currency_account = 2132019028;
        public static int requisites_currency_bank = 2132019029;
        public static int requisites_currency_org_name = 2132019030;
        public static int requisites_currency_title = 2132019031;
        public static int requisites_deposit_account_number = 2132019032;
        public static int requisites_deposit_qr_description = 2132019033;
        public static int requisites_deposit_qr_title = 2132019034;
        public static int requisites_inn = 2132019035;
        public static int requisites_inn_bank = 2132019036;
        public static int requisites_kpp = 2132019037;
        public static int requisites_legal_address = 2132019038;
        public static int requisites_legal_address_of_bank = 2132019039;
        public static int requisites_ogrn = 2132019040;
        public static int requisites_ogrn_ip = 2132019041;
        public static int requisites_qr_description = 2132019042;
        public static int requisites_qr_title = 2132019043;
        public static int requisites_requisites_title = 2132019044;
        public static int requisites_share_button_text = 2132019045;
        public static int requisites_share_error_text = 2132019046;
        public static int requisites_title = 2132019047;
        public static int requisites_title_deposit = 2132019048;
    }

}
