package ru.calrerel.dbosme.countriessheet;

public final class R {
    private R() {
    }

    public static final class string {
        public static int countries_sheet_check_correctness = 0x7f1401b0;
        public static int countries_sheet_country = 0x7f1401b1;
        public static int countries_sheet_country_code_or_key_word = 0x7f1401b2;
        public static int countries_sheet_country_is_not_found = 0x7f1401b3;

        private string() {
        }
    }
}
