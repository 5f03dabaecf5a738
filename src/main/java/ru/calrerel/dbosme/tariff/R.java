package ru.calrerel.dbosme.tariff;

public final class R {

    private R() {
    }

    public static final class array {

        public static int tariff_tab_titles = 2130903068;

        private array() {
        }
    }

    public static final class drawable {

        public static int background_tariff_info = 2131230916;
        public static int background_tariff_option = 2131230917;
        public static int background_tariff_tab = 2131230918;
        public static int ic_tariff_arrow_right = 2131233026;
        public static int ic_tariff_done = 2131233027;
        public static int ic_tariff_done_transparent = 2131233028;
        public static int ic_tariff_other_info = 2131233029;

        private drawable() {
        }
    }

    public static final class id {

        public static int appBar = 2131362105;
        public static int chooseAnother = 2131362359;
        public static int coordinatorLayout = 2131362432;
        public static int description = 2131362520;
        public static int descriptionError = 2131362528;
        public static int error = 2131362674;
        public static int errorMessage = 2131362680;
        public static int imageNlo = 2131362873;
        public static int indicator = 2131362940;
        public static int monthTitle = 2131363152;
        public static int name = 2131363210;
        public static int progress = 2131363467;
        public static int recyclerView = 2131363498;
        public static int repeatLabel = 2131363519;
        public static int rootLayout = 2131363567;
        public static int sum = 2131363824;
        public static int sumMonth = 2131363828;
        public static int sumOneTime = 2131363829;
        public static int swipeRefresh = 2131363884;
        public static int tab = 2131363888;
        public static int title = 2131364082;
        public static int toolbar = 2131364131;
        public static int toolbarLayout = 2131364132;
        public static int viewPager = 2131364209;

        private id() {
        }
    }

    public static final class layout {

        public static int fragment_my_tariff = 2131558510;
        public static int fragment_tariff_main = 2131558529;
        public static int item_tariff_details = 2131558561;
        public static int item_tariff_header = 2131558562;
        public static int item_tariff_option = 2131558563;
        public static int item_tariff_other_header = 2131558564;
        public static int item_tariff_other_info = 2131558565;
        public static int item_tariff_other_option = 2131558566;
        public static int part_tariff_error = 2131558743;

        private layout() {
        }
    }

    public static final class string {

        public static int tariff_button_choose_another = 2132019579;
        public static int tariff_details_title = 2132019580;
        public static int tariff_free_description = 2132019581;
        public static int tariff_main_title = 2132019582;
        public static int tariff_month_description = 2132019583;
        public static int tariff_month_title = 2132019584;
        public static int tariff_one_time_price_description = 2132019585;
        public static int tariff_other_details_title = 2132019586;
        public static int tariff_other_info_message = 2132019587;
        public static int tariff_other_month_title = 2132019588;
        public static int tariff_other_one_time_title = 2132019589;
        public static int tariff_other_one_time_title_either = 2132019590;
        public static int tariff_standard_description = 2132019591;

        private string() {
        }
    }

    public static final class style {

        public static int tariff_custom_tab_layout_style = 2132084287;

        private style() {
        }
    }
}
