package ru.calrerel.dbosme.filtration;

public final class R {

    private R() {}

    public static final class id {

        private id() {}

        public static int btn_apply_filter =
                2131362236;
        public static int currentMonthHint =
                2131362460;
        public static int date_end =
                2131362483;
        public static int date_start =
                2131362485;
        public static int end_layout =
                2131362670;
        public static int filterList =
                2131362719;
        public static int filtration_item_reset =
                2131362721;
        public static int fragmentStatement =
                2131362750;
        public static int include =
                2131362928;
        public static int lastMonthHint =
                2131363051;
        public static int linearLayout =
                2131363078;
        public static int radioButtonAllTime =
                2131363483;
        public static int radioButtonCurrentMonth =
                2131363484;
        public static int radioButtonHandSelect =
                2131363485;
        public static int radioButtonLastMonth =
                2131363486;
        public static int radioButtonToday =
                2131363487;
        public static int radioButtonYesterday =
                2131363488;
        public static int radioGroup =
                2131363489;
        public static int scroll =
                2131363622;
        public static int start_layout =
                2131363785;
        public static int textView37 =
                2131364045;
        public static int textView40 =
                2131364047;
        public static int textView43 =
                2131364048;
        public static int textView44 =
                2131364049;
        public static int todayHint =
                2131364119;
        public static int yesterdayHint =
                2131364253;
    }


    public static final class layout {

        private layout() {}

        public static int fragment_filter =
                2131558493;
        public static int fragment_main_filter =
                2131558498;
        public static int item_filter_period =
                2131558546;
        public static int item_reset_layout =
                2131558559;
    }


    public static final class menu {

        private menu() {}

        public static int filter_menu =
                2131689474;
    }


    public static final class string {

        private string() {}

        public static int filtration_select =
                2132018023;
        public static int filtration_title =
                2132018024;
    }

    public static final class style {

        private style() {}

        public static int period_filter_hint =
                2132084271;
    }
}
