package ru.calrerel.dbosme.select;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_clear_search_field = 0x7f0802e2;
        public static int ic_save = 0x7f080804;
        public static int ic_save_disabled = 0x7f080805;
        public static int ic_save_enabled = 0x7f080806;

        private drawable() {}
    }

    public static final class id {
        public static int bar = 0x7f0a0188;
        public static int checkItem = 0x7f0a022e;
        public static int done = 0x7f0a0321;
        public static int empty = 0x7f0a0358;
        public static int emptyImage = 0x7f0a035b;
        public static int emptyText = 0x7f0a0364;
        public static int error = 0x7f0a0372;
        public static int inputSearch = 0x7f0a048d;
        public static int listSelect = 0x7f0a050c;
        public static int parent = 0x7f0a0606;
        public static int progress = 0x7f0a068b;
        public static int search = 0x7f0a072c;
        public static int searchTitleHint = 0x7f0a0735;
        public static int searchTitleResult = 0x7f0a0736;
        public static int searchValue = 0x7f0a0737;
        public static int shadow = 0x7f0a0778;
        public static int textView50 = 0x7f0a08d7;
        public static int textView54 = 0x7f0a08db;

        private id() {}
    }

    public static final class layout {
        public static int fragment_select = 0x7f0d007d;
        public static int item_account_selectable = 0x7f0d0089;
        public static int item_inn_selectable = 0x7f0d0094;
        public static int item_selectable = 0x7f0d00a0;

        private layout() {}
    }

    public static final class menu {
        public static int selectable_menu = 0x7f0f0007;

        private menu() {}
    }

    public static final class string {
        public static int bank_code_not_found_error = 0x7f1400d4;
        public static int bank_inn_not_found_error = 0x7f1400d5;
        public static int bcc_not_found_error = 0x7f1400e9;
        public static int code_income_other = 0x7f140154;
        public static int done = 0x7f140341;
        public static int hint_bank_code_full = 0x7f140416;
        public static int hint_bank_inn_full = 0x7f140417;
        public static int hint_bcc_full = 0x7f14041a;
        public static int search_hint_bank_code = 0x7f140813;
        public static int search_result = 0x7f140817;
        public static int select_feature_address = 0x7f14081f;
        public static int select_feature_address_check_correctness = 0x7f140820;
        public static int select_feature_address_is_not_found = 0x7f140821;
        public static int select_feature_bcc = 0x7f140822;
        public static int select_feature_bcc_catalog_empty = 0x7f140823;
        public static int select_feature_bcc_catalog_error = 0x7f140824;
        public static int select_feature_bcc_catalog_none = 0x7f140825;
        public static int select_feature_bcc_input_hint = 0x7f140826;
        public static int select_feature_bcc_input_label = 0x7f140827;
        public static int select_feature_bic = 0x7f140828;
        public static int select_feature_bic_catalog_empty = 0x7f140829;
        public static int select_feature_bic_catalog_error = 0x7f14082a;
        public static int select_feature_bic_catalog_none = 0x7f14082b;
        public static int select_feature_bic_input_hint = 0x7f14082c;
        public static int select_feature_bic_input_label = 0x7f14082d;
        public static int select_feature_catalog_error = 0x7f14082e;
        public static int select_feature_inn = 0x7f14082f;
        public static int select_feature_inn_catalog_empty = 0x7f140830;
        public static int select_feature_inn_catalog_error = 0x7f140831;
        public static int select_feature_inn_catalog_none = 0x7f140832;
        public static int select_feature_inn_input_hint = 0x7f140833;
        public static int select_feature_inn_input_label = 0x7f140834;
        public static int select_feature_minimum_symbols_for_searching = 0x7f140835;
        public static int two_lines_text = 0x7f140a02;

        private string() {}
    }
}
