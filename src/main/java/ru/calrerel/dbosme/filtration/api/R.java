package ru.calrerel.dbosme.filtration.api;

public final class R {

    private R() {}


    public static final class drawable {

        private drawable() {}

        public static int ic_arrow_down =
                2131231104;
    }

    public static final class string {

        private string() {}

        public static int filtration_action_apply =
                2132018014;
        public static int filtration_all_time =
                2132018015;
        public static int filtration_current_month =
                2132018016;
        public static int filtration_error_message =
                2132018017;
        public static int filtration_hand_select =
                2132018018;
        public static int filtration_hand_select_end =
                2132018019;
        public static int filtration_hand_select_start =
                2132018020;
        public static int filtration_last_month =
                2132018021;
        public static int filtration_menu_reset =
                2132018022;
        public static int filtration_select =
                2132018023;
        public static int filtration_title =
                2132018024;
        public static int filtration_today =
                2132018025;
        public static int filtration_yesterday =
                2132018026;
    }

}
